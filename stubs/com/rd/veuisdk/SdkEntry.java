// Stand-in for the RD video SDK (not served): its entry point. The SDK is licensed: initialize checks
// the key and secret with the vendor, which this stand-in never does, so it always refuses, the SDK
// stays uninitialised, and every editing call does nothing, as an unlicensed SDK does. Drafts are
// kept in a small JSON file in the app's files directory.
package com.rd.veuisdk;

import android.content.Context;
import android.util.Log;

import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.manager.VEOSDBuilder;
import com.rd.veuisdk.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SdkEntry {
    private static final String TAG = "SdkEntry";
    private static final String DRAFT_FILE = "rd_drafts.json";
    private static boolean debugLog;
    private static SdkService sdkService;
    private static Class<? extends VEOSDBuilder> osdBuilderClass;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    /**
     * Licence check: refused, as no licence is held. isInitialized() stays false.
     */
    public static boolean initialize(Context context, String cachePath, String appKey, String appSecret, Object callback) {
        PathUtils.initialize(cachePath);
        Log.w(TAG, "initialize: not authorised");
        return false;
    }

    public static boolean isInitialized() {
        return false;
    }

    public static synchronized SdkService getSdkService() {
        if (sdkService == null) {
            sdkService = new SdkService();
        }
        return sdkService;
    }

    public static void onExitApp(Context context) {
        osdBuilderClass = null;
    }

    public static void registerOSDBuilder(Class<? extends VEOSDBuilder> clazz) {
        osdBuilderClass = clazz;
    }

    private static void refused(String call) {
        if (debugLog) {
            Log.w(TAG, call + ": SDK not initialised");
        }
    }

    public static void selectMedia(Context context) {
        refused("selectMedia");
    }

    public static void selectMedia(Context context, int requestCode) {
        refused("selectMedia");
    }

    public static void openAlbum(Context context, int type, int requestCode) {
        refused("openAlbum");
    }

    public static void openAlbum(Context context, int type, int limit, int requestCode) {
        refused("openAlbum");
    }

    public static void record(Context context, int requestCode) {
        refused("record");
    }

    public static void onCustomizeAlbum(Context context, ArrayList<String> paths) {
        refused("onCustomizeAlbum");
    }

    public static void videoTrim(Context context, int mode) {
        refused("videoTrim");
    }

    public static void editMedia(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        refused("editMedia");
    }

    public static void trimVideo(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("trimVideo");
    }

    public static void splice(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        refused("splice");
    }

    public static void videoTransition(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        refused("videoTransition");
    }

    public static void AEAnimation(Context context, ArrayList<String> paths, int requestCode, boolean fromAlbum) throws InvalidArgumentException {
        refused("AEAnimation");
    }

    public static void videoTrans(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoTrans");
    }

    public static void videoCrop(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoCrop");
    }

    public static void videoTon(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoTon");
    }

    public static void videoSpeed(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoSpeed");
    }

    public static void videoSoundEffect(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoSoundEffect");
    }

    public static void videoDubbing(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoDubbing");
    }

    public static void videoReverse(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoReverse");
    }

    public static void videoCover(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoCover");
    }

    public static void videoIntercept(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoIntercept");
    }

    public static void videoSubtitle(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoSubtitle");
    }

    public static void videoStiker(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoStiker");
    }

    public static void videoFilter(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoFilter");
    }

    public static void videoEffect(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoEffect");
    }

    public static void videoOSD(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoOSD");
    }

    public static void videoCollage(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoCollage");
    }

    public static void videoGraffiti(Context context, String path, int requestCode) throws InvalidArgumentException {
        refused("videoGraffiti");
    }

    /**
     * Opening a draft needs the editor; a draft whose cover file is gone counts as missing.
     */
    public static void onEditDraft(Context context, IShortVideoInfo info, int requestCode) throws InvalidArgumentException {
        if (info == null) {
            throw new InvalidArgumentException("draft is null");
        }
        refused("onEditDraft");
    }

    // ---- drafts: a JSON array of {id, cover, createTime, duration} in <filesDir>/rd_drafts.json ----

    public static synchronized List<IShortVideoInfo> getDraftList(Context context) {
        List<IShortVideoInfo> list = new ArrayList<>();
        JSONArray array = readDrafts(context);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                list.add(new Draft(o.optInt("id"), o.optString("cover", null), o.optLong("createTime"),
                        (float) o.optDouble("duration", 0)));
            }
        }
        return list;
    }

    public static synchronized boolean deleteDraft(Context context, IShortVideoInfo info) {
        if (info == null) {
            return false;
        }
        JSONArray array = readDrafts(context);
        JSONArray kept = new JSONArray();
        boolean found = false;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && o.optInt("id") == info.getId()) {
                found = true;
            } else if (o != null) {
                kept.put(o);
            }
        }
        return found && writeDrafts(context, kept);
    }

    /**
     * What the editor's "save draft" stores (the editor itself needs the licence). Returns the new
     * draft's id, or -1 when the file cannot be written.
     */
    public static synchronized int addDraft(Context context, String cover, float duration) {
        JSONArray array = readDrafts(context);
        int id = 1;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                id = Math.max(id, o.optInt("id") + 1);
            }
        }
        try {
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("cover", cover);
            o.put("createTime", System.currentTimeMillis());
            o.put("duration", duration);
            array.put(o);
        } catch (JSONException e) {
            return -1;
        }
        return writeDrafts(context, array) ? id : -1;
    }

    private static File draftFile(Context context) {
        return new File(context.getFilesDir(), DRAFT_FILE);
    }

    private static JSONArray readDrafts(Context context) {
        File file = draftFile(context);
        if (file.exists()) {
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                return new JSONArray(new String(bytes, StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Log.e(TAG, "drafts unreadable", e);
            }
        }
        return new JSONArray();
    }

    private static boolean writeDrafts(Context context, JSONArray array) {
        File file = draftFile(context);
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "drafts not written", e);
            return false;
        }
        return tmp.renameTo(file);
    }

    private static class Draft implements IShortVideoInfo {
        private final int id;
        private final String cover;
        private final long createTime;
        private final float duration;

        Draft(int id, String cover, long createTime, float duration) {
            this.id = id;
            this.cover = cover;
            this.createTime = createTime;
            this.duration = duration;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getCover() {
            return cover;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public float getDuration() {
            return duration;
        }
    }
}

/*
 * Turns the results of album and recorder activities into launches of the SDK's video tools. Every
 * per-tool handler follows one pattern: it acts only on Activity.RESULT_OK, reads the selected
 * paths from the "album_result" string-list extra, and, when the first path is non-empty, calls
 * the matching SdkEntry method with either that first path or the whole list, plus the value 102.
 * Each handler catches an InvalidArgumentException from the SDK itself, so it never reaches the
 * handler's caller. Instance fields wrap the static handlers as
 * Tool2Fragment.ActivityResultHandler lambdas, and registerHandlers puts them into a
 * caller-supplied SparseArray keyed by request code; the handlers hold no state of their own.
 */
package com.fentarex.cliped.utils.rd_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fentarex.cliped.mvp.ui.fragment.Tool2Fragment;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.SdkEntry;

import java.util.ArrayList;

/**
 * 按 requestCode 注册各视频工具的 Activity 结果处理器。
 */
public class VideoToolResultRouter {

    /**
     * Codes 2000 to 2016 each key exactly one tool handler in registerHandlers; the other three
     * keys registered there, 1022, 101 and 1018, are written as literals instead of constants.
     */
    public static final int REQUEST_CODE_2000 = 2000;
    public static final int REQUEST_CODE_2001 = 2001;
    public static final int REQUEST_CODE_2002 = 2002;
    public static final int REQUEST_CODE_2003 = 2003;
    public static final int REQUEST_CODE_2004 = 2004;
    public static final int REQUEST_CODE_2005 = 2005;
    public static final int REQUEST_CODE_2006 = 2006;
    public static final int REQUEST_CODE_2007 = 2007;
    public static final int REQUEST_CODE_2008 = 2008;
    public static final int REQUEST_CODE_2009 = 2009;
    public static final int REQUEST_CODE_2010 = 2010;
    public static final int REQUEST_CODE_2011 = 2011;
    public static final int REQUEST_CODE_2012 = 2012;
    public static final int REQUEST_CODE_2013 = 2013;
    public static final int REQUEST_CODE_2014 = 2014;
    public static final int REQUEST_CODE_2015 = 2015;
    public static final int REQUEST_CODE_2016 = 2016;

    // 相册选择返回后，用所选路径打开对应的 SDK 编辑界面
    private static void handleVideoTrans(Context context, int resultCode, Intent dataIntent) {
        // Any result other than RESULT_OK, such as a cancelled album pick, returns without opening
        // an editor or showing a message.
        if (resultCode == Activity.RESULT_OK) {
            // Every handler in this class reads the selection from this same "album_result" key,
            // so the key must stay identical across all of them.
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            // size() is tested before get(0), so an empty selection is skipped rather than raising
            // IndexOutOfBoundsException; a list like ["", "/b.mp4"] is also skipped, because only
            // the first entry is checked.
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // Only the first selected path is used, so a selection of ["/a.mp4", "/b.mp4"]
                    // opens videoTrans on "/a.mp4" alone.
                    SdkEntry.videoTrans(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    // An InvalidArgumentException from the SDK is printed and shown to the user
                    // as a toast, and the editor does not open.
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoCrop(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // Only the first path reaches videoCrop; any further selections are ignored,
                    // exactly as in handleVideoTrans.
                    SdkEntry.videoCrop(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoTon(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoTon receives the first path and the same value 102 that every
                    // single-path handler here passes.
                    SdkEntry.videoTon(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoSpeed(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // Like the crop and ton handlers, videoSpeed gets only selectPaths.get(0); the
                    // catch below keeps a rejected path from propagating out of this handler.
                    SdkEntry.videoSpeed(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoSoundEffect(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoSoundEffect is launched on the first path only; if it throws, the catch
                    // below ends the handler, with no retry on the next selected path.
                    SdkEntry.videoSoundEffect(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoDubbing(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // Dubbing follows the single-path pattern: first entry only, value 102, and
                    // any exception is reported through a short toast.
                    SdkEntry.videoDubbing(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoTransition(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // Unlike the single-path handlers, videoTransition receives the whole list, so
                    // ["/a.mp4", "/b.mp4"] is passed with both entries; only the first entry was
                    // checked for emptiness, and later entries go to the SDK as they are.
                    SdkEntry.videoTransition(context, selectPaths, 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoReverse(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoReverse takes the first path; the remaining entries of a multi-select
                    // are dropped.
                    SdkEntry.videoReverse(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoCover(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoCover is called with the first path alone.
                    SdkEntry.videoCover(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Registered under the literal request code 1022 rather than one of the REQUEST_CODE
     * constants.
     */
    private static void handleSplice(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // splice receives the full selection list in the order it came back in the
                    // intent; as with videoTransition, the emptiness check covers the first entry
                    // only.
                    SdkEntry.splice(context, selectPaths, 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoIntercept(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoIntercept gets the first path, so a multi-select is reduced to one
                    // clip.
                    SdkEntry.videoIntercept(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoSubtitle(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoSubtitle is called with the first selected path.
                    SdkEntry.videoSubtitle(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoSticker(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoStiker receives the first selected path; this handler is keyed by
                    // REQUEST_CODE_2011.
                    SdkEntry.videoStiker(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoFilter(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoFilter is called on the first path; this handler is keyed by
                    // REQUEST_CODE_2012.
                    SdkEntry.videoFilter(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoEffect(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoEffect gets the first path; this handler is registered under
                    // REQUEST_CODE_2013, which registerHandlers puts after 2014.
                    SdkEntry.videoEffect(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoOsd(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoOSD gets the first path; this handler is keyed by REQUEST_CODE_2014.
                    SdkEntry.videoOSD(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoCollage(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoCollage is given only the first path, not the list, even when several
                    // were picked.
                    SdkEntry.videoCollage(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static void handleVideoGraffiti(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // videoGraffiti gets the first path; this is the handler for the highest
                    // constant, REQUEST_CODE_2016.
                    SdkEntry.videoGraffiti(context, selectPaths.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // resultCode 为 11 时进入录制，否则把所选路径逐行提示出来
    private static void handleRecordOrToast(Context context, int resultCode, Intent dataIntent) {
        // Code 11 is tested first and leads straight to the recorder with the value 100; the data
        // intent is not read on this branch.
        if (resultCode == 11) {
            SdkEntry.record(context, 100);
        } else if (resultCode == Activity.RESULT_OK) {
            // Here an empty list still produces a toast, with empty text, and any result code
            // other than 11 or RESULT_OK falls through both branches and does nothing.
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            String path = "";
            for (String p : selectPaths) {
                // Each path is followed by a newline, so ["/a.mp4", "/b.mp4"] becomes
                // "/a.mp4\n/b.mp4\n", trailing newline included.
                path = path + p + "\n";
            }
            // LENGTH_LONG, unlike the short error toasts elsewhere in this class, leaves more time
            // to read several lines of paths.
            Toast.makeText(context, path, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registered under the literal request code 1018.
     */
    private static void handleAeAnimation(Context context, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = dataIntent.getStringArrayListExtra("album_result");
            if (selectPaths.size() > 0 && !TextUtils.isEmpty(selectPaths.get(0))) {
                try {
                    // AEAnimation receives the whole list plus a trailing true that no other call
                    // here passes; the emptiness check again covers only the first entry.
                    SdkEntry.AEAnimation(context, selectPaths, 102, true);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Each field adapts one static handler to the Tool2Fragment.ActivityResultHandler interface;
     * the lambda only forwards its three arguments, so all behaviour lives in the static methods
     * above.
     */
    private Tool2Fragment.ActivityResultHandler videoTransHandler = (context, resultCode, data) -> handleVideoTrans(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoCropHandler = (context, resultCode, data) -> handleVideoCrop(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoTonHandler = (context, resultCode, data) -> handleVideoTon(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoSpeedHandler = (context, resultCode, data) -> handleVideoSpeed(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoSoundEffectHandler = (context, resultCode, data) -> handleVideoSoundEffect(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoDubbingHandler = (context, resultCode, data) -> handleVideoDubbing(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoTransitionHandler = (context, resultCode, data) -> handleVideoTransition(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoReverseHandler = (context, resultCode, data) -> handleVideoReverse(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoCoverHandler = (context, resultCode, data) -> handleVideoCover(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler spliceHandler = (context, resultCode, data) -> handleSplice(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoInterceptHandler = (context, resultCode, data) -> handleVideoIntercept(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoSubtitleHandler = (context, resultCode, data) -> handleVideoSubtitle(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoStickerHandler = (context, resultCode, data) -> handleVideoSticker(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoFilterHandler = (context, resultCode, data) -> handleVideoFilter(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoEffectHandler = (context, resultCode, data) -> handleVideoEffect(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoOsdHandler = (context, resultCode, data) -> handleVideoOsd(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoCollageHandler = (context, resultCode, data) -> handleVideoCollage(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler videoGraffitiHandler = (context, resultCode, data) -> handleVideoGraffiti(context, resultCode, data);
    /**
     * Unlike every other handler, this one acts on a result code besides RESULT_OK, namely 11.
     */
    private Tool2Fragment.ActivityResultHandler recordOrToastHandler = (context, resultCode, data) -> handleRecordOrToast(context, resultCode, data);
    private Tool2Fragment.ActivityResultHandler aeAnimationHandler = (context, resultCode, data) -> handleAeAnimation(context, resultCode, data);

    /**
     * SparseArray.put replaces any existing entry under the same key, so after this call the 20
     * codes below map to these handlers whatever was there before, while keys not listed here are
     * left untouched.
     */
    public void registerHandlers(@NonNull SparseArray<Tool2Fragment.ActivityResultHandler> handlerMap) {
        handlerMap.put(REQUEST_CODE_2000, videoTransHandler);
        handlerMap.put(REQUEST_CODE_2001, videoCropHandler);
        handlerMap.put(REQUEST_CODE_2002, videoTonHandler);
        handlerMap.put(REQUEST_CODE_2003, videoSpeedHandler);
        handlerMap.put(REQUEST_CODE_2004, videoSoundEffectHandler);
        handlerMap.put(REQUEST_CODE_2005, videoDubbingHandler);
        handlerMap.put(REQUEST_CODE_2006, videoTransitionHandler);
        handlerMap.put(REQUEST_CODE_2007, videoReverseHandler);
        handlerMap.put(REQUEST_CODE_2008, videoCoverHandler);
        // 1022 is a bare literal, not one of the REQUEST_CODE constants; a lookup reaches
        // spliceHandler only under this exact number.
        handlerMap.put(1022, spliceHandler);
        handlerMap.put(REQUEST_CODE_2009, videoInterceptHandler);
        // 2014 is put before 2013, but SparseArray keeps its keys sorted, so insertion order has
        // no effect on lookup.
        handlerMap.put(REQUEST_CODE_2014, videoOsdHandler);
        handlerMap.put(REQUEST_CODE_2013, videoEffectHandler);
        handlerMap.put(REQUEST_CODE_2010, videoSubtitleHandler);
        handlerMap.put(REQUEST_CODE_2011, videoStickerHandler);
        handlerMap.put(REQUEST_CODE_2012, videoFilterHandler);
        handlerMap.put(REQUEST_CODE_2015, videoCollageHandler);
        handlerMap.put(REQUEST_CODE_2016, videoGraffitiHandler);
        // Code 101 maps to the handler that either starts recording or lists the selected paths,
        // depending on the result code.
        handlerMap.put(101, recordOrToastHandler);
        // 1018 is the only key whose handler passes the extra true flag to the SDK.
        handlerMap.put(1018, aeAnimationHandler);
    }
}

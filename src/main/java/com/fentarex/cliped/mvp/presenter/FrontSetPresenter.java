/*
 * Presenter for picking a font from a remote list, with FontDownloader fetching any font that is
 * missing. loadFontList stores the list in fontModes, records each font id's position in
 * fontIdIndex, and sets each row's state from whether "<cacheDir>/<fontId>.ttf/" exists: 1 when
 * downloaded, 0 when not, and -1 while a download runs. Picking a font either applies it at once
 * or starts a download; the onProgress and onFinished callbacks update the row by position and
 * apply the font when it finishes. Applying means finding the first .ttf file in that folder and
 * sending its path to the view. selectFont, the callbacks and getPosition all read fontModes, so
 * loadFontList must have delivered first.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.model.entity.RdFrontResMode;
import com.fentarex.cliped.mvp.contract.ResourceContract;
import com.fentarex.cliped.utils.FontDownloader;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.mvp.BasePresenter;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.FragmentScope
public class FrontSetPresenter extends BasePresenter<ResourceContract.ResourceModel, ResourceContract.ResourceView> implements FontDownloader.DownloadCallback {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    @Inject
    com.jess.arms.integration.AppManager mAppManager;
    @Inject
    RxSchedulerProvider mSchedulerProvider;


    private List<RdFrontResMode> fontModes;
    /**
     * The folder of the chosen font, not the font file itself; null means no font is chosen.
     */
    private String selectedFontDir;
    /**
     * Maps a font id to its row in fontModes. It is filled by loadFontList and findFontIndex and
     * read by getPosition.
     */
    ArrayMap<Long, Integer> fontIdIndex = new ArrayMap<>();

    @Inject
    public FrontSetPresenter(ResourceContract.ResourceModel model, ResourceContract.ResourceView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        // Removes the listener that selectFont registers before it starts a download.
        FontDownloader.removeListener(this);
    }


    public void loadFontList() {
        mModel.fetchResources()
                .compose(mSchedulerProvider.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<RdFrontResMode>>(mErrorHandler) {

                    @Override
                    public void onResult(List<RdFrontResMode> fontBeans) {
                        showFontModes(fontBeans);
                    }

                    public void showFontModes(List<RdFrontResMode> fontModes) {
                        FrontSetPresenter.this.fontModes = fontModes;
                        for (int i = 0; i < fontModes.size(); i++) {
                            RdFrontResMode resMode = fontModes.get(i);
                            Long fontId = resMode.getFontId();
                            fontIdIndex.put(fontId, i);

                            // The font's folder is named after its id with a .ttf suffix. For
                            // example, id 12 gives "<cacheDir>/12.ttf/", and the font file sits
                            // inside it.
                            String fontDirPath = App.getInstance().getCacheDir().getPath() + "/" + fontId + ".ttf/";
                            File fontDir = new File(fontDirPath);
                            if (fontDir.exists()) {
                                //已下载
                                resMode.setState(1);
                            } else {
                                resMode.setState(0);
                            }

                        }
                        mRootView.showResources(fontModes);
                    }

                    // This override does not call super, so a failed load shows only the message
                    // and never reaches mErrorHandler.
                    @Override
                    public void onError(Throwable e) {
                        mRootView.showMessage("获取字体列表失败~");
                    }
                });
    }


    /**
     * Position -1 clears the selection and calls showResourceName(null). A downloaded row is
     * applied at once. Any other row registers this presenter for its id, is marked -1, and starts
     * a download; the font is then applied from onFinished.
     */
    public void selectFont(int position) {
        if (position == -1) {
            selectedFontDir = null;
            mRootView.showResourceName(selectedFontDir);
            return;
        }
        RdFrontResMode rdFrontResMode = fontModes.get(position);
        if (rdFrontResMode.getState() == 1) {
            applyFont(rdFrontResMode);
        } else {
            long fontId = rdFrontResMode.getFontId();
            FontDownloader.addListener(this, fontId);
            // 下载中
            rdFrontResMode.setState(-1);
            FontDownloader.download(rdFrontResMode.getFile(), fontId);
        }
    }

    /**
     * selectedFontDir is set before the folder is searched. If the folder holds no .ttf file, the
     * view is not told, but getSelectedFontPath will still look in that folder.
     */
    private void applyFont(RdFrontResMode rdFrontResMode) {
        selectedFontDir = App.getInstance().getCacheDir().getPath() + "/" + rdFrontResMode.getFontId() + ".ttf/";
        File fontDir = new File(selectedFontDir);
        File[] files = fontDir.listFiles();
        for (File tempFile : files) {
            if (tempFile.getName().endsWith(".ttf")) {
                String fontFilePath = tempFile.getPath();
                mRootView.showResourceName(fontFilePath);
                break;
            }
        }
    }

    /**
     * The position's row takes record as its progress, and the view's current index is moved to
     * that position.
     */
    @Override
    public void onProgress(int every, int record) {
        timber.log.Timber.e("onProgress");
        RdFrontResMode rdFrontResMode = fontModes.get(every);
        rdFrontResMode.setProgress(record);
        mRootView.setCurrentIndex(every);
    }

    /**
     * Marks the row downloaded at 100% and applies the font only when the view reports this
     * position as its current index.
     */
    @Override
    public void onFinished(int every, String path) {
        timber.log.Timber.e("Finished");
        RdFrontResMode rdFrontResMode = fontModes.get(every);
        rdFrontResMode.setProgress(100);
        rdFrontResMode.setState(1);
        mRootView.setCurrentIndex(every);
        if(every==mRootView.getCurrentIndex()){
            applyFont(rdFrontResMode);
        }
    }

    @Override
    public int getPosition(long fontId) {
        // Returns the row that the last loadFontList or findFontIndex pass stored for fontId.
        return fontIdIndex.get(fontId);
    }

    /**
     * Searches the same way as applyFont and returns the first .ttf path; it returns null when
     * nothing is chosen or the folder holds no .ttf file.
     */
    public String getSelectedFontPath() {
        if (selectedFontDir == null) {
            return null;
        } else {
            File fontDir = new File(selectedFontDir);
            File[] files = fontDir.listFiles();
            for (File tempFile : files) {
                if (tempFile.getName().endsWith(".ttf")) {
                    return tempFile.getPath();
                }
            }
            return null;
        }
    }

    /**
     * Unlike selectFont(-1), this clears the selection without telling the view.
     */
    public void clearSelectedFont() {
        selectedFontDir = null;
    }

    /**
     * Turns a font file path back into a row. Rows are checked in order, and only those whose
     * folder exists are searched; each file path is compared exactly with resourceName. For
     * example, "<cacheDir>/12.ttf/Foo.ttf" returns the row with id 12. It also refreshes
     * fontIdIndex for each row it visits, and returns -1 for null or when nothing matches.
     */
    public int findFontIndex(String resourceName) {
        if (resourceName == null) {
            return -1;
        }
        for (int i = 0; i < fontModes.size(); i++) {
            Long fontId = fontModes.get(i).getFontId();
            fontIdIndex.put(fontId, i);

            String fontDirPath = App.getInstance().getCacheDir().getPath() + "/" + fontId + ".ttf/";
            File fontDir = new File(fontDirPath);
            if (fontDir.exists()) {
                File[] podFonts = fontDir.listFiles();
                for (File pod : podFonts) {
                    if (TextUtils.equals(pod.getPath(), resourceName)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }
}

/*
 * Backs a screen for picking images from a tagged resource library. loadTags fills the tag list
 * and selects the first tag. selectTag changes the current tag, and refreshImages and
 * loadMoreImages page through that tag's images in pages of pageSize. Paging state lives in
 * currentPage and currentTagId and is updated only by the response handlers and selectTag.
 * returnImagesToCaller turns the chosen images into resources, copies each one's encoded bytes
 * from the Fresco pipeline into the app cache directory, and returns them to the calling activity.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.model.entity.GetImageByTagMode;
import com.fentarex.cliped.mvp.contract.ImageTagContract;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

@com.jess.arms.di.scope.FragmentScope
public class DouCeImageResourceLibraryPresenter extends BasePresenter<ImageTagContract.ImageTagModel, ImageTagContract.ImageTagView> {

    @Inject
    RxErrorHandler errorHandler;

    @Inject
    Application application;

    @Inject
    AppManager appManager;

    @Inject
    RxSchedulerProvider rxLifecycleHelper;
    /**
     * currentPage is the last page loaded, or -1 once a page came back shorter than pageSize and
     * nothing more is left to load. currentTagId is the tag that every image request uses.
     */
    int currentPage;
    String currentTagId;

    /**
     * tagList is kept from the last non-null tag response so that selectTag can map a list
     * position to its "tagId".
     */
    private List<Map<String, String>> tagList;

    private ArrayList<DouCeResourceLibraryActivity.DouCeImageResource> imageResources;

    int pageSize = 30;

    @Inject
    public DouCeImageResourceLibraryPresenter(ImageTagContract.ImageTagModel model, ImageTagContract.ImageTagView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void loadTags() {
        mModel.fetchTagList()
                .compose(rxLifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<Map<String, String>>>(errorHandler) {
                    @Override
                    public void onResult(List<Map<String, String>> o) {
                        renderTagList(o);
                    }

                    public void renderTagList(List<Map<String, String>> tagList) {
                        if (tagList != null) {
                            // The qualified this is needed because the parameter hides the tagList
                            // field.
                            DouCeImageResourceLibraryPresenter.this.tagList = tagList;
                            mRootView.showTagMap(tagList);

                            if (tagList.size() > 0) {
                                Map<String, String> tag = tagList.get(0);
                                // The first tag becomes current without a request being made here.
                                // Images load only when refreshImages is called.
                                currentTagId = tag.get("tagId");
                                mRootView.showLoadingImages();
                            }
                        }
                    }
                });
    }

    /**
     * Page and page size are sent as strings. page is final so that the subscriber can tell a
     * first page, which replaces the shown images, from a later page, which is appended.
     */
    private void loadImages(String tagId, final int page) {
        mModel.fetchImageByTag(String.valueOf(page), String.valueOf(pageSize), tagId)
                .compose(rxLifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<GetImageByTagMode>(errorHandler) {
                    @Override
                    public void onResult(GetImageByTagMode o) {
                        renderImages(o);
                    }

                    public void renderImages(GetImageByTagMode getImageByTagMode) {
                        if (getImageByTagMode != null) {
                            List<GetImageByTagMode.ListBean> images = getImageByTagMode.getList();
                            if (page == 1) {
                                mRootView.showImages(images);
                            } else {
                                mRootView.appendImages(images);
                            }
                            // A short page ends paging. With pageSize 30, a page 2 reply with 12
                            // images sets currentPage to -1, so the next loadMoreImages makes no
                            // request. A full reply of 30 sets currentPage to 2, so the next call
                            // asks for page 3.
                            if (images.size() < pageSize) {
                                currentPage = -1;
                                mRootView.hideLoadingImages();
                            } else {
                                currentPage = page;
                                mRootView.showEmptyImages();
                            }
                        } else {
                            // A null body counts as end of data for the view: both indicators are
                            // hidden and an empty list is appended, so the images already shown
                            // stay.
                            mRootView.hideLoadingImages();
                            mRootView.hideEmptyImages();
                            mRootView.appendImages(new ArrayList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError still reports the failure through the RxErrorHandler, and
                        // after it the view's indicators are hidden. currentPage is unchanged, so
                        // a later loadMoreImages retries the same next page.
                        super.onError(e);
                        mRootView.hideLoadingImages();
                        mRootView.hideEmptyImages();
                    }
                });
    }

    public void refreshImages() {
        // Always restarts at page 1 for the current tag. If no tag has been chosen yet,
        // currentTagId is null and is passed on as it is.
        loadImages(currentTagId, 1);
    }

    public void loadMoreImages() {
        if (currentPage == -1) {
            // no further page: the running load-more ends with the no-more-data footer
            mRootView.hideLoadingImages();
            return;
        }
        // Before any page has loaded, currentPage is 0, so this asks for page 1.
        loadImages(currentTagId, currentPage + 1);
    }

    public void selectTag(int position) {
        // A position of -1, or no tags loaded yet, is ignored. A position outside the list makes
        // List.get throw.
        if (tagList != null && position != -1) {
            Map<String, String> tag = tagList.get(position);
            String tagId = tag.get("tagId");
            // Choosing the tag that is already current does nothing, so it does not trigger
            // another load.
            if (TextUtils.equals(currentTagId, tagId)) {
                return;
            }
            currentTagId = tagId;
            mRootView.showLoadingImages();
        }
    }

    /**
     * 返回选中图片资源
     */
    public void returnImagesToCaller(Activity activity, List<GetImageByTagMode.ListBean> imageResult) {
        // A new list is built on each call, so earlier results are not carried over.
        imageResources = new ArrayList<>();
        for (int i = 0; i < imageResult.size(); i++) {
            GetImageByTagMode.ListBean listBean = imageResult.get(i);
            DouCeResourceLibraryActivity.DouCeImageResource imageResource = new DouCeResourceLibraryActivity.DouCeImageResource();
            imageResource.setUrl(listBean.getImageUrl());
            imageResources.add(imageResource);
            // cacheImage runs on the calling thread for each image in turn, before the activity
            // finishes.
            cacheImage(listBean, imageResource);
        }
        Intent argsIntent = activity.getIntent();
        // The request code comes from the launching intent's "requestCode" extra and defaults to
        // -1.
        int requestCode = argsIntent.getIntExtra("requestCode", -1);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("requestCode", requestCode);
        bundle.putSerializable("datas", imageResources);
        intent.putExtras(bundle);
        // The request code is used as the result code. With -1 no result is set, yet the activity
        // still finishes.
        if (requestCode != -1)
            activity.setResult(requestCode, intent);
        activity.finish();
    }

    private void cacheImage(GetImageByTagMode.ListBean listBean, DouCeResourceLibraryActivity.DouCeImageResource imageResource) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequest.fromUri(listBean.getImageUrl());
        // Fetching the encoded bytes returns a DataSource. getResult gives the bytes only if they
        // are already available, otherwise null, and in that case the resource keeps its URL but
        // gets no path.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(imageRequest, App.getInstance());
        try {
            final CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
            if (imageReference != null) {
                try {
                    PooledByteBuffer pooledByteBuffer = imageReference.get();
                    InputStream is = new PooledByteBufferInputStream(pooledByteBuffer);
                    // The file name comes from the resource object's hashCode, so it is created in
                    // the app cache directory and can overwrite a file of the same name.
                    File imageFile = new File(App.getInstance().getCacheDir().getPath() + "/" + String.valueOf(imageResource.hashCode()) + ".jpg");
                    Sink imageOutput = Okio.sink(imageFile);
                    BufferedSink buffer = Okio.buffer(imageOutput);
                    Source source = Okio.source(is);
                    try {
                        try {
                            buffer.writeAll(source);
                            // The path is set only after writeAll has finished. On an IOException
                            // the stack trace is printed and the resource keeps just its URL.
                            imageResource.setPath(imageFile.getPath());
                        } finally {
                            // The nested finally blocks close the source and then the sink. After
                            // that the pooled buffer reference and the data source are closed, so
                            // pipeline memory is returned even if the write fails.
                            source.close();
                        }
                    } finally {
                        buffer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    CloseableReference.closeSafely(imageReference);
                }
            }
        } finally {
            dataSource.close();
        }
    }
}

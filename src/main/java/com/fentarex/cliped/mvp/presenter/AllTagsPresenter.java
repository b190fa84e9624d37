/*
 * Builds the sectioned tag list for a tag screen and lets the user follow a tag. loadTagList is
 * the entry point: it fetches the followed tags and appends a header plus one section holding
 * them. It then calls loadTagGroups, which appends a header and a tag section for each group, and
 * only then hands the whole list to the view. Both steps add to the shared tagSections field, so
 * the followed block comes before the groups. followTag is separate and asks the view to refresh
 * its template pager when the server reports code 0.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.model.entity.TagGroupBean;
import com.fentarex.cliped.basic.model.entity.TagSection;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.AllTagsContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class AllTagsPresenter extends BasePresenter<AllTagsContract.TagModel, AllTagsContract.TagView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RxSchedulerProvider lifecycleHelper;

    /**
     * Shared by both loaders and only appended to; nothing in this class clears it, so each load
     * adds its sections after those already present.
     */
    private List<TagSection> tagSections = new ArrayList<>();

    @Inject
    public AllTagsPresenter(AllTagsContract.TagModel model, AllTagsContract.TagView rootView) {
        super(model, rootView);
    }

    /**
     * When reached from loadTagList's success path, groups land after the followed section. Each
     * group adds two entries: a header whose text is its name and icon, and a section of its tags.
     * The view is updated once, after the loop, with the full list.
     */
    public void loadTagGroups() {
        mModel.getTagGroups().compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<List<TagGroupBean>>(errorHandler) {
                    @Override
                    public void onResult(List<TagGroupBean> list) {
                        handleTagGroups(list);
                    }

                    public void handleTagGroups(List<TagGroupBean> list) {
                        for (TagGroupBean tagGroupBean : list) {
                            // section header: group name and icon joined by '&'
                            tagSections.add(new TagSection(true,
                                    tagGroupBean.getGroupName() + "&" + tagGroupBean.getGroupIcon(),
                                    false));
                            tagSections.add(new TagSection(tagGroupBean.getTags()));
                        }
                        mRootView.showTagSections(tagSections);
                    }
                });
    }

    public void loadTagList() {
        mModel.getFollowedTags().compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<List<TagBean>>(errorHandler) {
                    @Override
                    public void onResult(List<TagBean> list) {
                        handleTagList(list);
                    }

                    public void handleTagList(List<TagBean> list) {

                        // Header for the followed block, in the same name&icon text form as the
                        // group headers; it is the only header built with true as its last
                        // argument.
                        tagSections.add(new TagSection(true, "我的关注&https://cdn.example/oss/156145752459652", true));
                        for (TagBean tagBean : list) {
                            // Every tag returned by this request is already followed, so its focus
                            // flag is set before it is shown.
                            tagBean.setFocus(true);
                        }
                        // A fixed entry with id 0 goes in at index 0, ahead of the followed tags;
                        // an empty reply still yields a section holding just this entry.
                        list.add(0, new TagBean(0, "精选", false, false, true));
                        tagSections.add(new TagSection(list));

                        // Because of this chaining, if the followed-tags request fails, the groups
                        // are never requested and showTagSections is not called.
                        loadTagGroups();
                    }
                });
    }

    public void followTag(String tagId) {
        mModel.followTag(tagId).compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applyResponseTransformer())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse response) {
                        handleFollowResult(response);
                    }

                    public void handleFollowResult(BaseResponse response) {
                        // Only code 0 counts: the server message is logged and the view rebuilds
                        // its template pager. Any other code does nothing here.
                        if (response.getCode() == 0) {
                            timber.log.Timber.e(response.getMsg());
                            mRootView.updateTemplatePager();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}

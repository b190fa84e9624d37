/*
 * Pairs a tag screen's view with a model that has three calls, each returning an RxJava Observable
 * of BaseResponse: followed tags, tag groups, and a follow request with no typed payload. The view
 * receives tag data already grouped into TagSection lists.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.model.entity.TagGroupBean;
import com.fentarex.cliped.basic.model.entity.TagSection;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @desc covered by MvpArms
 */
public interface AllTagsContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface TagView extends IView{
    void showTagSections(List<TagSection> sectionList);

    void updateTemplatePager();
  }

  interface TagModel extends IModel {
    Observable<BaseResponse<List<TagBean>>> getFollowedTags();
    Observable<BaseResponse<List<TagGroupBean>>> getTagGroups();
    /**
     * tagIds is one String, so several ids must be packed into that single value before the call.
     */
    Observable<BaseResponse> followTag(String tagIds);
  }
}

/*
 * Loads images for a tag page by page and fetches the tag list as string maps. The view toggles
 * loading and empty states separately, and either shows a fresh ListBean list or appends a later
 * page to it.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.GetImageByTagMode;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * @desc covered by MvpArms
 */
public interface ImageTagContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface ImageTagView extends IView{
    void showEmptyImages();

    void showLoadingImages();

    void hideLoadingImages();

    void hideEmptyImages();

    void showImages(List<GetImageByTagMode.ListBean> beans);

    void appendImages(List<GetImageByTagMode.ListBean> imageList);

    void showTagMap(List<Map<String, String>> categoryList);
  }

  interface ImageTagModel extends IModel {

    /**
     * All three arguments, including page, are Strings, so a numeric page number has to be
     * converted to text before calling.
     */
    Observable<BaseResponse<GetImageByTagMode>> fetchImageByTag(String tag,String userId,String page);

    Observable<BaseResponse<List<Map<String, String>>>> fetchTagList();
  }
}

/*
 * Declares the listener that receives both home video lists, each a CopyOnWriteArrayList, in a
 * single callback when they change.
 */
package com.fentarex.cliped.mvp.presenter.contract;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Describe: 首页数据列表监听
 */

public interface HomeVideoListCallback {

    void onVideoListsChanged(CopyOnWriteArrayList<HomeVideoBean> aVideoList, CopyOnWriteArrayList<HomeVideoBean> bVideoList);
}

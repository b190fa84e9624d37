/*
 * Has the same layout as MyReleaseListMode and reuses its ListBean for the items, so both parse
 * the same page JSON; with no setters Gson fills it, and an absent list stays null.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * One page of the videos the user published (Gson bean).
 */
public class MyPublishBean {
    private List<MyReleaseListMode.ListBean> list;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;

    public List<MyReleaseListMode.ListBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}

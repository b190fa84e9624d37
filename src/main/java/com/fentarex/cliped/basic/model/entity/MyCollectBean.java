/*
 * Holds one page of HomeVideoBean items, the home feed's item type, with page number, size, count
 * and total; a missing list stays null, unlike HomeWaterFallBean's empty default.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * One page of collected (or exchanged) template videos (Gson bean).
 */
public class MyCollectBean {
    private List<HomeVideoBean> list;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;

    public List<HomeVideoBean> getList() {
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

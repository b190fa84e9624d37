/*
 * Wraps one page of GoldCoinBean records with the page number, page size, page count and total;
 * with no setters only Gson fills it, and an absent list stays null.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * One page of coin records (Gson bean).
 */
public class GoldCoinRecordBean {
    private List<GoldCoinBean> list;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;

    public List<GoldCoinBean> getList() {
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

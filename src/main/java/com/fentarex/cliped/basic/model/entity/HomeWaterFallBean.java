/*
 * Holds one page of HomeVideoBean items with page number, size, count and total; unlike the other
 * page beans here, each counter also has a setter.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * One page of template videos (Gson bean).
 */
public class HomeWaterFallBean {
    /**
     * Starts as an empty ArrayList, so when the JSON has no list key getList still returns an
     * empty list rather than null; Gson replaces it when the key is present.
     */
    private List<HomeVideoBean> list = new java.util.ArrayList<>();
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

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

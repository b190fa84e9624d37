/*
 * Carries one page of a tag's images with its page number, size, count and total; Gson fills the
 * fields by name, so a missing key leaves the list null and a counter 0.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * One page of images of a tag (Gson bean).
 */
public class GetImageByTagMode {
    private List<ListBean> list;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;

    public List<ListBean> getList() {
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

    /**
     * Each entry holds just the image's URL.
     */
    public static class ListBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}

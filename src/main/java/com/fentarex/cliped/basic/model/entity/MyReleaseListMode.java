/*
 * Holds one page of the user's published videos with page number, size, count and total; its
 * nested ListBean is also the item type of MyPublishBean, so a change to that class changes both.
 */
package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * One page of the videos the user published (Gson bean).
 */
public class MyReleaseListMode {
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
     * Each item carries its own id, the id and name of the template it was made from, and the
     * video's URL and cover; none has a setter.
     */
    public static class ListBean {
        private int id;
        private int templateId;
        private String templateName;
        private String videoUrl;
        private String videoCover;

        public int getId() {
            return id;
        }

        public int getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoCover() {
            return videoCover;
        }
    }
}

/*
 * Serializable page of messages: page number, page size, total count, page count and the list of
 * Msg entries for that page. Every field is read-only except each Msg's status.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable {

    private int pageNum;
    private int pageSize;
    private int total;
    private int pages;
    private List<Msg> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<Msg> getList() {
        return list;
    }

    /**
     * Msg is a non-static inner class, so each entry holds a reference to the MsgBean page it
     * belongs to and is serialized along with it.
     */
    public class Msg implements Serializable {

        private long id;
        private long userId;
        private String msgTitle;
        private String msgContent;
        private int msgStatus;
        private String createTime;
        private String updateTime;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        /**
         * This is the only setter in the file; it lets callers change a message's status in place.
         */
        public void setMsgStatus(int msgStatus) {
            this.msgStatus = msgStatus;
        }

        public int getMsgStatus() {
            return msgStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

}

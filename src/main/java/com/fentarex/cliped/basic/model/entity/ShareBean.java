/*
 * Holds the four strings of one share: title, message, link and image URL. Unlike most beans here
 * each field has a setter, so a share can be built in code as well as parsed from JSON; any field
 * left unset is null.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * Title, text, link and image of a share (Gson bean).
 */
public class ShareBean {
    private String shareTitle;
    private String shareMsg;
    private String shareLink;
    private String shareImg;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}

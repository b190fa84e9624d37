package com.fentarex.cliped.basic.model.entity;

/**
 * A WeChat account as the share SDK reports it (Gson bean).
 */
public class WxEntryBean {
    private String uid;
    private String name;
    private String iconurl;
    private String openid;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getOpenid() {
        return openid;
    }
}

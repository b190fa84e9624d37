package com.fentarex.cliped.basic.network;

import java.io.Serializable;

/**
 * The reply that carries code 112: the user signed in on another device.
 */
public class DownlineUserMode implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Read-only Serializable holder for an int flag and a message string.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class PretendBean implements Serializable {

    /**
     * The flag starts at -1, so a flag that was never assigned can be told apart from a zero
     * value.
     */
    private int isPretend = -1;
    private String publishMsg;

    public int getIsPretend() {
        return isPretend;
    }

    public String getPublishMsg() {
        return publishMsg;
    }
}

/*
 * Holds one coin record: its text, creation time as a string, an integer record type and the score
 * as a string; this class gives the type's values no meaning.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * A record of coins earned or spent (Gson bean).
 */
public class GoldCoinBean {
    private String content;
    private String createTime;
    private int recordType;
    private String score;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getScore() {
        return score;
    }
}

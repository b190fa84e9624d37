package com.dalmeren.func.entity;

import app.network.ApiResult;

/** A server answer carrying one string (the upload's task id). */
public class StringResult extends ApiResult {
    private String data;

    public String getData() {
        return data;
    }
}

/*
 * Server answer whose data field carries one page of backgrounds.
 */
package com.dalmeren.func.entity;

import app.network.ApiResult;

public class BackgroundListResult extends ApiResult {
    private BackgroundListData data;

    public BackgroundListData getData() {
        return data;
    }
}

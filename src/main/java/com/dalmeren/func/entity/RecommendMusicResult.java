/*
 * Server answer whose data field carries one page of library tracks.
 */
package com.dalmeren.func.entity;

import app.network.ApiResult;

public class RecommendMusicResult extends ApiResult {
    private RecommendMusicData data;

    public RecommendMusicData getData() {
        return data;
    }
}

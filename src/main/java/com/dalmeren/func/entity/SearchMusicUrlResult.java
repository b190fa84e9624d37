/*
 * Server answer whose data is a list of playable urls for a found song.
 */
package com.dalmeren.func.entity;

import java.util.List;
import app.network.ApiResult;

public class SearchMusicUrlResult extends ApiResult {
    private List<SearchMusicUrl> data;

    public List<SearchMusicUrl> getData() {
        return data;
    }
}

/*
 * Server answer whose result field, not data, carries the found songs.
 */
package com.dalmeren.func.entity;

import app.network.ApiResult;

public class SearchMusicResult extends ApiResult {
    private SearchMusic result;

    public SearchMusic getResult() {
        return result;
    }
}

/*
 * A server answer whose data is one page of fonts.
 */
package com.dalmeren.func.entity;

import app.network.ApiResult;

public class TextFontListResult extends ApiResult {
    private TextFontData data;

    public TextFontData getData() {
        return data;
    }
}

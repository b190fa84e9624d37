package com.dalmeren.func.entity;

import java.util.List;

/** A page of fonts. */
public class TextFontData {
    private List<TextFont> content;

    public List<TextFont> getContent() {
        return content;
    }
}

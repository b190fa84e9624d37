package com.dalmeren.func.adapter;

public interface TextVideoMenuListener {
    /** position 1–8: text style, template, words, voice, volume, music, background, dynamic background. */
    void onMenuItemClick(int position);
}

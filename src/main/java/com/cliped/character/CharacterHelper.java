package com.cliped.character;

import android.app.Activity;

import com.dalmeren.func.TextAnimeActivity;

/** Entry of the text-animation module from the tools page. */
public class CharacterHelper {

    public static void start(Activity activity, boolean finishCurrent) {
        TextAnimeActivity.start(activity, finishCurrent);
    }
}

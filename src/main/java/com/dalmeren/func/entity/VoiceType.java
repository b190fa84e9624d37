/*
 * Each constant pairs a label and an icon with the audio change to apply. VT_NONE has all three
 * changes at zero and an empty prefix, and isOrigin tests for it by identity.
 */
package com.dalmeren.func.entity;

import com.dalmeren.func.R;

/** Voice changes: pitch in semitones, rate and tempo in percent; typeFlag prefixes the processed file's name. */
public enum VoiceType {
    VT_NONE("原声", R.drawable.voice_origin, "", 0f, 0f, 0f),
    VT_CHILD("童声", R.drawable.voice_child, "child_", 8f, 0f, 0f),
    /**
     * Example: VT_GIRL shifts pitch up 5 semitones and tempo up 10 percent while leaving the rate
     * unchanged at 0.
     */
    VT_GIRL("萝莉", R.drawable.voice_girl, "girl_", 5f, 0f, 10f),
    VT_UNCLE("大叔", R.drawable.voice_uncle, "uncle_", -5f, 0f, 0f),
    VT_MONSTER("怪兽", R.drawable.voice_monster, "monster_", -10f, 0f, -10f),
    VT_FAST("快放", R.drawable.voice_fast, "fast_", 0f, 50f, 0f);

    public final String name;
    public final int res;
    public final String typeFlag;
    public final float pitchSemi;
    public final float rateChange;
    public final float tempoChange;

    VoiceType(String name, int res, String typeFlag, float pitchSemi, float rateChange, float tempoChange) {
        this.name = name;
        this.res = res;
        this.typeFlag = typeFlag;
        this.pitchSemi = pitchSemi;
        this.rateChange = rateChange;
        this.tempoChange = tempoChange;
    }

    /**
     * Identity comparison is enough, because each enum constant is a single instance.
     */
    public boolean isOrigin() {
        return this == VT_NONE;
    }
}

/*
 * A mutable holder of public settings with their default values, grouped into cloud resources,
 * editor UI, export, trim and camera. Callers read and write the fields directly. copyFrom
 * overwrites every instance field of this object with another's, so a fresh ConfigData can be
 * filled from a stored one. The three static URL constants are shared and never copied.
 */
package com.fentarex.cliped.utils.rd_sdk;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Settings fed to the editing SDK's camera, UI, trim and export configuration builders
 * (Tool2Fragment, ToolActivity). The resource URLs stay empty: the SDK's own resources are used.
 */
public class ConfigData {
    /**
     * These are static and final, so copyFrom skips them and every instance sees the same empty
     * values.
     */
    public static final String effectUrl = "";
    public static final String typeUrl = "";
    public static final String dataUrl = "";

    // Cloud resources
    public boolean newStyleFlag = false;
    public String themeUrl = "";
    public boolean mvEnabled = false;
    public boolean localMusicEnabled = true;
    public boolean titlingAndSpecialEffectOuter = true;

    // Editor (UI configuration)
    public boolean wizardEnabled = false;
    public boolean autoRepeatEnabled = true;
    public boolean soundEffectEnabled = true;
    public boolean dewatermarkEnabled = true;
    public boolean draftEnabled = true;
    public boolean customAlbumEnabled = false;
    public boolean albumCameraEnabled = true;
    public boolean collageEnabled = true;
    public boolean coverEnabled = true;
    public boolean graffitiEnabled = true;
    /**
     * Stored as raw integers and passed on as they are; nothing here checks their range.
     */
    public int voiceLayoutType = 1;
    public int albumSupportFormat = 0;
    public int videoProportion = 0;
    /**
     * A value of 0 is the default. This class gives it no meaning of its own.
     */
    public int mediaCountLimit = 0;
    public boolean soundtrackVisible = true;
    public boolean dubbingVisible = true;
    public boolean soundVisible = true;
    public boolean musicManyVisible = true;
    public boolean filterVisible = true;
    public boolean titlingVisible = true;
    public boolean specialEffectsVisible = true;
    public boolean effectsVisible = true;
    public boolean clipEditingVisible = true;
    public boolean imageDurationControlVisible = true;
    public boolean editVisible = true;
    public boolean trimVisible = true;
    public boolean videoSpeedControlVisible = true;
    public boolean splitVisible = true;
    public boolean copyVisible = true;
    public boolean proportionVisible = true;
    public boolean sortVisible = true;
    public boolean textVisible = true;
    public boolean reverseVisible = true;

    // Export
    public float videoDuration = 0;
    public boolean watermarkEnabled = false;
    public boolean textWatermarkEnabled = false;

    // Trim
    public boolean trimDefault1x1Crop = false;
    public boolean enable1x1 = true;
    public int trimReturnMode = 0;
    public int trimType = 0;
    /**
     * The defaults keep the trim length inside its bounds: 15 falls between the minimum of 3 and
     * the maximum of 15. Changing one bound without the others can break that.
     */
    public float trimDuration = 15;
    public float trimMinDuration = 3;
    public float trimMaxDuration = 15;

    // Camera
    public float videoMinTime = 2;
    public float videoMaxTime = 60;
    public boolean multiShootEnabled = true;
    public boolean singleCameraSaveToAlbum = false;
    public boolean faceuEnabled = false;
    public boolean defaultRearCamera = false;
    public boolean albumEnabled = true;
    public boolean hideMV = false;
    public boolean hidePhoto = false;
    public boolean hideRec = false;
    public float cameraMvMinTime = 3;
    public float cameraMvMaxTime = 15;
    public boolean cameraWatermarkEnabled = false;
    public float endTrailerTime = 0;
    public boolean antiChangeEnabled = false;
    public boolean frontMirrorEnabled = false;
    public int orientation = 0;
    public boolean playMusicEnabled = false;
    public boolean beautyEnabled = true;

    /** Copies every setting of {@code other} into this one. */
    public void copyFrom(ConfigData other) {
        // A null source leaves every field as it was.
        if (other == null) {
            return;
        }
        try {
            // getDeclaredFields lists only fields declared in ConfigData, so any field added later
            // is copied without touching this method. Fields of a subclass are not copied.
            for (Field field : ConfigData.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Values are copied by reference, which is enough because every instance field
                    // is a primitive or a String.
                    field.set(this, field.get(other));
                }
            }
        } catch (IllegalAccessException e) {
            // The fields are public, so access should not be refused. If it ever is, the checked
            // exception becomes an unchecked one instead of a half-finished copy passing silently.
            throw new IllegalStateException(e);
        }
    }
}

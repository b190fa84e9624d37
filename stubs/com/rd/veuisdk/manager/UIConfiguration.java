// Stand-in for the RD video SDK (not served): settings of the SDK's album and editing screens, kept
// as set.
package com.rd.veuisdk.manager;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UIConfiguration {
    public enum ClipEditingModules {
        SORT, PROPORTION, IMAGE_DURATION_CONTROL, TRANSITION, EDIT, COPY, TRIM, VIDEO_SPEED_CONTROL, SPLIT, TEXT, REVERSE
    }

    public enum EditAndExportModules {
        SOUNDTRACK, DUBBING, SOUND, MUSIC_MANY, FILTER, TITLING, SPECIAL_EFFECTS, EFFECTS, CLIP_EDITING
    }

    public final Map<String, Object> values;
    public final Map<ClipEditingModules, Boolean> clipEditingModules;
    public final Map<EditAndExportModules, Boolean> editAndExportModules;

    private UIConfiguration(Builder b) {
        values = new HashMap<>(b.values);
        clipEditingModules = new EnumMap<>(b.clipEditingModules);
        editAndExportModules = new EnumMap<>(b.editAndExportModules);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final Map<ClipEditingModules, Boolean> clipEditingModules = new EnumMap<>(ClipEditingModules.class);
        private final Map<EditAndExportModules, Boolean> editAndExportModules = new EnumMap<>(EditAndExportModules.class);

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setClipEditingModuleVisibility(ClipEditingModules module, boolean visible) {
            clipEditingModules.put(module, visible);
            return this;
        }

        public Builder setEditAndExportModuleVisibility(EditAndExportModules module, boolean visible) {
            editAndExportModules.put(module, visible);
            return this;
        }

        public Builder enableMV(boolean enable, String url) {
            put("mv", enable);
            return put("mvUrl", url);
        }

        public Builder enableNewMV(boolean enable, String url) {
            put("newMv", enable);
            return put("newMvUrl", url);
        }

        public Builder setSoundUrl(String typeUrl, String url) {
            put("soundTypeUrl", typeUrl);
            return put("soundUrl", url);
        }

        public Builder setNewCloudMusicUrl(String typeUrl, String url, String artist, String site, String siteUrl, String sign, String licenceImage) {
            put("newCloudMusicTypeUrl", typeUrl);
            put("newCloudMusicCredits", new String[]{artist, site, siteUrl, sign, licenceImage});
            return put("newCloudMusicUrl", url);
        }

        public Builder setNewCloudMusicUrl(String url, String artist, String site, String siteUrl, String sign, String licenceImage) {
            put("newCloudMusicCredits", new String[]{artist, site, siteUrl, sign, licenceImage});
            return put("newCloudMusicUrl", url);
        }

        public Builder useCustomAlbum(boolean value) {
            return put("customAlbum", value);
        }

        public Builder setAlbumSupportFormat(int value) {
            return put("albumSupportFormat", value);
        }

        public Builder setMediaCountLimit(int value) {
            return put("mediaCountLimit", value);
        }

        public Builder enableLocalMusic(boolean value) {
            return put("localMusic", value);
        }

        public Builder setFilterType(int value) {
            return put("filterType", value);
        }

        public Builder enableAlbumCamera(boolean value) {
            return put("albumCamera", value);
        }

        public Builder enableSoundEffect(boolean value) {
            return put("soundEffect", value);
        }

        public Builder enableDewatermark(boolean value) {
            return put("dewatermark", value);
        }

        public Builder enableDraft(boolean value) {
            return put("draft", value);
        }

        public Builder enableWizard(boolean value) {
            return put("wizard", value);
        }

        public Builder enableAutoRepeat(boolean value) {
            return put("autoRepeat", value);
        }

        public Builder setVoiceLayoutType(int value) {
            return put("voiceLayoutType", value);
        }

        public Builder setVideoProportion(int value) {
            return put("videoProportion", value);
        }

        public Builder setEffectUrl(String value) {
            return put("effectUrl", value);
        }

        public Builder setMusicUrl(String value) {
            return put("musicUrl", value);
        }

        public Builder setCloudMusicUrl(String value) {
            return put("cloudMusicUrl", value);
        }

        public Builder enableTitlingAndSpecialEffectOuter(boolean value) {
            return put("titlingAndSpecialEffectOuter", value);
        }

        public Builder enableCollage(boolean value) {
            return put("collage", value);
        }

        public Builder enableCover(boolean value) {
            return put("cover", value);
        }

        public Builder enableGraffiti(boolean value) {
            return put("graffiti", value);
        }

        public Builder setResouceTypeUrl(String value) {
            return put("resouceTypeUrl", value);
        }

        public Builder setAEUrl(String value) {
            return put("aEUrl", value);
        }

        public Builder setFilterUrl(String value) {
            return put("filterUrl", value);
        }

        public Builder setTitlingUrl(String value) {
            return put("titlingUrl", value);
        }

        public Builder setFontUrl(String value) {
            return put("fontUrl", value);
        }

        public Builder setSpecialEffectsUrl(String value) {
            return put("specialEffectsUrl", value);
        }

        public Builder setTransitionUrl(String value) {
            return put("transitionUrl", value);
        }

        public Builder setNewMusicUrl(String value) {
            return put("newMusicUrl", value);
        }

        public UIConfiguration get() {
            return new UIConfiguration(this);
        }
    }
}

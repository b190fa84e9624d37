// Stand-in for the RD video SDK (not served): camera settings, kept as set.
package com.rd.veuisdk.manager;

import java.util.HashMap;
import java.util.Map;

public class CameraConfiguration {
    public final Map<String, Object> values;

    private CameraConfiguration(Builder b) {
        values = new HashMap<>(b.values);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setVideoMinTime(float seconds) {
            return put("videoMinTime", seconds);
        }

        public Builder setVideoMaxTime(float seconds) {
            return put("videoMaxTime", seconds);
        }

        public Builder useMultiShoot(boolean use) {
            return put("multiShoot", use);
        }

        public Builder setCameraUIType(int type) {
            return put("cameraUIType", type);
        }

        public Builder setSingleCameraSaveToAlbum(boolean save) {
            return put("singleCameraSaveToAlbum", save);
        }

        public Builder setAudioMute(boolean mute) {
            return put("audioMute", mute);
        }

        public Builder enableFaceu(boolean enable) {
            return put("faceu", enable);
        }

        /** The face-effect pack (bytes or path). */
        public Builder setPack(Object pack) {
            return put("pack", pack);
        }

        public Builder setDefaultRearCamera(boolean rear) {
            return put("defaultRearCamera", rear);
        }

        public Builder enableAlbum(boolean enable) {
            return put("album", enable);
        }

        public Builder useCustomAlbum(boolean use) {
            return put("customAlbum", use);
        }

        public Builder hideMV(boolean hide) {
            return put("hideMV", hide);
        }

        public Builder hidePhoto(boolean hide) {
            return put("hidePhoto", hide);
        }

        public Builder hideRec(boolean hide) {
            return put("hideRec", hide);
        }

        public Builder setCameraMVMinTime(float seconds) {
            return put("cameraMVMinTime", seconds);
        }

        public Builder setCameraMVMaxTime(float seconds) {
            return put("cameraMVMaxTime", seconds);
        }

        public Builder enableWatermark(boolean enable) {
            return put("watermark", enable);
        }

        public Builder setCameraTrailerTime(VEOSDBuilder.OSDState state, float seconds) {
            return put("trailerTime." + state, seconds);
        }

        public Builder enableAntiChange(boolean enable) {
            return put("antiChange", enable);
        }

        public Builder enableFrontMirror(boolean enable) {
            return put("frontMirror", enable);
        }

        public Builder setOrientation(int orientation) {
            return put("orientation", orientation);
        }

        public Builder enablePlayMusic(boolean enable) {
            return put("playMusic", enable);
        }

        public Builder enableBeauty(boolean enable) {
            return put("beauty", enable);
        }

        public Builder setCloudMusicUrl(String url) {
            return put("cloudMusicUrl", url);
        }

        public Builder setCloudMusicUrl(String url, String artist, String site, String siteUrl, String sign, String licenceImage) {
            put("cloudMusicCredits", new String[]{artist, site, siteUrl, sign, licenceImage});
            return put("cloudMusicUrl", url);
        }

        public Builder setFilterUrl(String url) {
            return put("filterUrl", url);
        }

        public CameraConfiguration get() {
            return new CameraConfiguration(this);
        }
    }
}

// Stand-in for the RD video SDK (not served): export settings, kept as set.
package com.rd.veuisdk.manager;

import java.util.HashMap;
import java.util.Map;

public class ExportConfiguration {
    /** Folder the SDK saves exports to; null means its default folder. */
    public final String saveDir;
    public final Map<String, Object> values;

    private ExportConfiguration(Builder b) {
        saveDir = b.saveDir;
        values = new HashMap<>(b.values);
    }

    public static class Builder {
        private String saveDir;
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setSavePath(String dir) {
            saveDir = dir;
            return this;
        }

        public Builder setVideoMaxWH(int maxWH) {
            return put("videoMaxWH", maxWH);
        }

        public Builder setVideoBitRate(double mbps) {
            return put("videoBitRate", mbps);
        }

        public Builder useExportVideoSizeDialog(boolean use) {
            return put("exportVideoSizeDialog", use);
        }

        public Builder setVideoFrameRate(int fps) {
            return put("videoFrameRate", fps);
        }

        public Builder setVideoDuration(float seconds) {
            return put("videoDuration", seconds);
        }

        public Builder setImportVideoDuration(float seconds) {
            return put("importVideoDuration", seconds);
        }

        public Builder setWatermarkPath(String path) {
            return put("watermarkPath", path);
        }

        public Builder setWatermarkShowMode(int mode) {
            return put("watermarkShowMode", mode);
        }

        public Builder enableTextWatermark(boolean enable) {
            return put("textWatermark", enable);
        }

        public ExportConfiguration get() {
            return new ExportConfiguration(this);
        }
    }
}

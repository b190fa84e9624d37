// Stand-in for the RD video SDK (not served): trim settings, kept as set.
package com.rd.veuisdk.manager;

import java.util.HashMap;
import java.util.Map;

public class TrimConfiguration {
    public final Map<String, Object> values;

    private TrimConfiguration(Builder b) {
        values = new HashMap<>(b.values);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setVideoMaxWH(int maxWH) {
            return put("videoMaxWH", maxWH);
        }

        public Builder setVideoBitRate(double mbps) {
            return put("videoBitRate", mbps);
        }

        public Builder setDefault1x1CropMode(boolean on) {
            return put("default1x1CropMode", on);
        }

        public Builder enable1x1(boolean enable) {
            return put("enable1x1", enable);
        }

        public Builder setTrimReturnMode(int mode) {
            return put("trimReturnMode", mode);
        }

        public Builder setTrimType(int type) {
            return put("trimType", type);
        }

        public Builder setTrimDuration(float seconds) {
            return put("trimDuration", seconds);
        }

        public Builder setTrimDuration(float minSeconds, float maxSeconds) {
            put("trimMinDuration", minSeconds);
            return put("trimMaxDuration", maxSeconds);
        }

        public TrimConfiguration get() {
            return new TrimConfiguration(this);
        }
    }
}

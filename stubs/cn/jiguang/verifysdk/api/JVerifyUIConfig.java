// Stand-in for JVerification (not served): the look of the one-tap login screen. No screen is shown
// here, so the builder keeps nothing.
package cn.jiguang.verifysdk.api;

import android.view.View;

public class JVerifyUIConfig {
    public static class Builder {
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setLogoOffsetY(int y) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetX(int x) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyText(String begin, String and1, String and2, String end) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder addCustomView(View view, boolean finishOnClick, JVerifyUIClickCallback callback) { return this; }
        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean bottom) { return this; }

        /**
         * In this stub build returns an empty config, so none of the builder's settings reach
         * anything; JVerification's config carries them to its login screen.
         */
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}

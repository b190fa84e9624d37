// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): view conversion for AutoLayout, which this app
// doesn't use, so no view is converted.
package com.jess.arms.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ThirdViewUtil {
    private ThirdViewUtil() {
    }

    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}

/*
 * Sets a field of the system InputMethodManager, whose name comes from variableName, to null by
 * reflection.
 */
package com.fentarex.cliped.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {

    private static boolean reflectionAvailable = true;
    /**
     * The Field is looked up once and cached across calls; if the lookup throws, it stays null and
     * the next call tries again.
     */
    private static Field lastServedViewField;
    public static void clearInputMethodFocus(Context context) {
        if(!reflectionAvailable) return;
        final String[] variableName = {"mLastSrvView"};

        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager == null) return;

        for (String aVariableName : variableName) {
            try {
                if (lastServedViewField == null) {
                    lastServedViewField = mInputMethodManager.getClass().getDeclaredField(aVariableName);
                }
                if (lastServedViewField == null) {
                    reflectionAvailable = false;
                }
                if (lastServedViewField != null) {
                    lastServedViewField.setAccessible(true);
                    lastServedViewField.set(mInputMethodManager, null);
                }
            } catch (Throwable t) {
                // Any reflection failure is printed and swallowed, so callers never receive an
                // exception.
                t.printStackTrace();
            }
        }
    }
}

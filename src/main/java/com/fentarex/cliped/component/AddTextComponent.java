/*
 * Injection contract with a single method taking an AddTextActivity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.ui.activity.AddTextActivity;

public interface AddTextComponent {
    void inject(AddTextActivity addTextActivity);
}

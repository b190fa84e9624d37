/*
 * Injection contract with a single method taking an AddWeChatServiceActivity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.ui.activity.AddWeChatServiceActivity;

public interface AddWeChatServiceComponent {
    void inject(AddWeChatServiceActivity addWeChatServiceActivity);
}

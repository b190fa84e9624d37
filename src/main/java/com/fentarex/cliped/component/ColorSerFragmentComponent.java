/*
 * Injection contract with a single method taking a ColorSerFragment.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.ui.fragment.ColorSerFragment;

public interface ColorSerFragmentComponent {
    void inject(ColorSerFragment fragment);
}

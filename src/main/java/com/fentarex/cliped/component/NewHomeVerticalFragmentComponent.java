/*
 * Declares a single entry point that injects a NewHomeVerticalFragment.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.ui.fragment.NewHomeVerticalFragment;

public interface NewHomeVerticalFragmentComponent {
    void inject(NewHomeVerticalFragment fragment);
}

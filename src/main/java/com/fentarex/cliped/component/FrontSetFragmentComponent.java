/*
 * Declares one inject method that supplies a FrontSetFragment with its dependencies.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.ui.fragment.FrontSetFragment;

public interface FrontSetFragmentComponent {
    void inject(FrontSetFragment fragment);
}

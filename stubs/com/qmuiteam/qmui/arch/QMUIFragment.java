// Stand-in for QMUI 1.x arch QMUIFragment (the arch module is not served; qmui 2.0.1 lacks it): a plain
// androidx Fragment base for the app's fragments.
package com.qmuiteam.qmui.arch;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
    /** 1.x's content hook; the app's BaseFragment builds its view in the framework's onCreateView instead. */
    protected abstract View onCreateView();
}

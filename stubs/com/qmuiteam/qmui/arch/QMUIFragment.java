// Stand-in for QMUI 1.x arch QMUIFragment (the arch module is not served; qmui 2.0.1 lacks it): a plain
// androidx Fragment base for the app's fragments.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
}

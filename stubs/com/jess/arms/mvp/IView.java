// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the view side of an MVP screen.
package com.jess.arms.mvp;

import android.content.Intent;

import com.jess.arms.utils.ArmsUtils;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    default void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    default void killMyself() {
    }
}

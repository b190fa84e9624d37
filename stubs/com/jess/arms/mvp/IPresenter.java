// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the presenter side of an MVP screen.
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}

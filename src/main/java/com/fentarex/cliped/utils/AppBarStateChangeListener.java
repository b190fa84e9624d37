/*
 * Turns the raw vertical offsets an AppBarLayout reports into three states. It calls
 * onStateChanged only when the new state differs from the last one seen. Offset 0 means EXPANDED,
 * an absolute offset at or beyond getTotalScrollRange() means COLLAPSED, and anything in between
 * means IDLE.
 */
package com.fentarex.cliped.utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    //枚举表示AppBarLayout当前的状态
    public enum State {
        EXPANDED, //已展开
        COLLAPSED, //已折叠
        IDLE //中间状态
    }

    //默认是中间状态
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        //根据offset的值来判断当前是展开状态还是折叠状态，还是中间状态，并把当前的状态传回去
        if (offset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }


    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

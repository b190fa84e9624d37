// Stand-in for FlycoTabLayout 2.x (not served): tab click callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}

// Stand-in for FlycoTabLayout 2.x, the app's fork (not served): one tab's title, icons and the
// fork's subtitle array.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    String[] getTabSubtitles();

    void setTabSubtitles(String[] subtitles);
}

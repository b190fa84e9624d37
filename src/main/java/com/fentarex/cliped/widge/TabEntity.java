/*
 * Plain holder that gives the Flyco CustomTabEntity interface a tab's title, its selected and
 * unselected icon resources, and its subtitles.
 */
package com.fentarex.cliped.widge;

public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
    String title;
    int selectedIcon;
    int unselectedIcon;
    /**
     * The array is stored and returned by reference and never copied, so changes the caller makes
     * to it show through.
     */
    private String[] subtitles;

    public TabEntity(String title, int selectedIcon, int unselectedIcon, String[] subtitles) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.subtitles = subtitles;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

    @Override
    public String[] getTabSubtitles() {
        return subtitles;
    }

    /**
     * Replaces the subtitle array that getTabSubtitles() returns.
     */
    @Override
    public void setTabSubtitles(String[] strings) {
        subtitles = strings;
    }
}

package com.fentarex.cliped.widge;

/**
 * Adapts title, icons and subtitles to the tab layout's interface.
 */
public class TabEntity implements com.flyco.tablayout.a.a_2 {
    String title;
    int selectedIcon;
    int unselectedIcon;
    private String[] subtitles;

    public TabEntity(String title, int selectedIcon, int unselectedIcon, String[] subtitles) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.subtitles = subtitles;
    }

    /**
     * Returns the title given to the constructor.
     */
    @Override
    public String a() {
        return title;
    }

    @Override
    public int c() {
        return selectedIcon;
    }

    @Override
    public int d() {
        return unselectedIcon;
    }

    @Override
    public String[] b() {
        return subtitles;
    }

    /**
     * Replaces the subtitle array that b() returns.
     */
    @Override
    public void a(String[] strings) {
        subtitles = strings;
    }
}

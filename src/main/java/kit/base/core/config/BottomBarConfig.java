/*
 * Holds four public bottom bar settings set by the constructor. tabCount is not checked, so zero
 * or negative values are kept as given.
 */
package kit.base.core.config;

/**
 * Bottom bar settings of an activity. Only stored: the app shows no bottom bar.
 */
public class BottomBarConfig {
    public boolean visible;
    public boolean showIcons;
    public boolean showTitles;
    public int tabCount;

    public BottomBarConfig(boolean visible, boolean showIcons, boolean showTitles, int tabCount) {
        this.visible = visible;
        this.showIcons = showIcons;
        this.showTitles = showTitles;
        this.tabCount = tabCount;
    }
}

/*
 * Mutable settings that a BaseActivity subclass fills in createActivityConfig and that
 * BaseActivity reads in onCreate. The layout id goes to setContentView, and the first fragment
 * class is instantiated into the container id. An immersive status bar config changes the window
 * flags and colour. The three methods with fixed results are hooks a subclass can override.
 */
package kit.base.core.config;

import app.model2.StatusBarBean;

/**
 * What a BaseActivity is built from: its layout, the container its fragments go into, the fragment
 * classes it may show (the first one is shown at start) and the status bar. It also serves as the
 * activity's settings for fragment transfers.
 */
public class ActivityConfig {
    private int layoutId;
    /**
     * A view id inside layoutId; BaseActivity adds the first fragment to this view.
     */
    private int containerId;
    private boolean toolbarVisible;
    private boolean animationEnabled;
    /**
     * Each class must be a Fragment with an accessible no-argument constructor, because
     * BaseActivity creates the first one with newInstance and casts it. A failure there ends
     * onCreate with a RuntimeException. The class name becomes the fragment tag.
     */
    private Class[] fragmentClasses;
    private boolean navigationEnabled;
    private BottomBarConfig bottomBarConfig;
    private boolean backPressHandled;
    /**
     * Null leaves the window as it is; only a config with immersion set changes the flags and the
     * status bar colour.
     */
    private StatusBarBean statusBarConfig;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    public void setToolbarVisible(boolean toolbarVisible) {
        this.toolbarVisible = toolbarVisible;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public Class[] getFragmentClasses() {
        // Returns the stored array itself, so changing its elements changes the config.
        return fragmentClasses;
    }

    public void setFragmentClasses(Class[] fragmentClasses) {
        this.fragmentClasses = fragmentClasses;
    }

    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    public void setNavigationEnabled(boolean navigationEnabled) {
        this.navigationEnabled = navigationEnabled;
    }

    public BottomBarConfig getBottomBarConfig() {
        return bottomBarConfig;
    }

    public void setBottomBarConfig(BottomBarConfig bottomBarConfig) {
        this.bottomBarConfig = bottomBarConfig;
    }

    public boolean isBackPressHandled() {
        return backPressHandled;
    }

    public void setBackPressHandled(boolean backPressHandled) {
        this.backPressHandled = backPressHandled;
    }

    public StatusBarBean getStatusBarConfig() {
        return statusBarConfig;
    }

    public void setStatusBarConfig(StatusBarBean statusBarConfig) {
        this.statusBarConfig = statusBarConfig;
    }

    /**
     * Enter animation of the fragment shown again on back; 0 means none.
     */
    public int popEnterAnim() {
        return 0;
    }

    /**
     * Exit animation of the fragment left on back; 0 means none.
     */
    public int popExitAnim() {
        return 0;
    }

    /**
     * False: fragments show their toasts as system toasts, not as an overlay on the top activity.
     */
    public boolean useGlobalToast() {
        return false;
    }
}

/*
 * Builds the activity from the config returned by createActivityConfig: window flags first, then
 * the layout, then the first fragment, which is added only on a fresh start. Subclasses supply the
 * config and may override initWindow, handleBackPress and onEventReceived. Back presses go to the
 * top BaseFragment while stackRecord holds more than one tag.
 */
package kit.base.core.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.fragment.BaseFragment;
import app.model2.StatusBarBean;
import app.ui.StackState;

import kit.base.core.config.ActivityConfig;

/**
 * Activity that hosts BaseFragments in one container. Its config names the layout, the container
 * and the fragment classes; the first class is shown at start. stackRecord holds the tags (class
 * names) of the fragments in the container, the newest last, and the history of every fragment
 * shown.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ActivityConfig fragmentConfig;
    /**
     * Same object as fragmentConfig, so a change made through either name shows in both.
     */
    public ActivityConfig settings;
    public final StackState stackRecord = new StackState();
    public final StackState stackState = new StackState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the config cannot reach views. It must not return null,
        // because the next line reads it at once.
        fragmentConfig = createActivityConfig();
        settings = fragmentConfig;
        StatusBarBean statusBar = fragmentConfig.getStatusBarConfig();
        // Immersion draws the layout under the status bar; the screens add its height themselves.
        if (statusBar != null && statusBar.isImmersion()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(statusBar.getColor());
        }
        setContentView(fragmentConfig.getLayoutId());
        initWindow();
        Class[] classes = fragmentConfig.getFragmentClasses();
        // After a re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null && classes != null && classes.length > 0) {
            String tag = classes[0].getName();
            Fragment fragment;
            try {
                fragment = (Fragment) classes[0].newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // commit schedules the transaction, so the fragment is not yet attached when onCreate
            // returns, while the tags below are recorded at once.
            getSupportFragmentManager().beginTransaction().add(fragmentConfig.getContainerId(), fragment, tag).commit();
            // In a re-created activity stackRecord starts empty, because nothing here restores it,
            // so back then goes straight to handleBackPress.
            stackRecord.tags.add(tag);
            stackRecord.history.add(tag);
        }
    }

    /**
     * With more than one fragment in the stack the top one goes back to the one below it;
     * otherwise handleBackPress decides, and the activity finishes unless it returns true.
     */
    @Override
    public void onBackPressed() {
        if (stackRecord.tags.size() > 1) {
            // The newest tag is the last one. If no fragment has that tag, or that fragment is not
            // a BaseFragment, back falls through to handleBackPress.
            Fragment top = getSupportFragmentManager().findFragmentByTag(stackRecord.tags.get(stackRecord.tags.size() - 1));
            if (top instanceof BaseFragment) {
                ((BaseFragment) top).handleBackStack();
                return;
            }
        }
        if (!handleBackPress()) {
            finish();
        }
    }

    /**
     * Called after setContentView in onCreate.
     */
    public void initWindow() {
    }

    public void onEventReceived(Object o) {
    }

    /**
     * Back on the last fragment; true when handled.
     */
    public boolean handleBackPress() {
        return false;
    }

    public abstract ActivityConfig createActivityConfig();
}

/*
 * Exercises BaseFragment.showToast and ToastHelper under Robolectric. Repeated fragment toasts
 * reuse one system Toast, which is cancelled about three seconds later. A host whose
 * ActivityConfig asks for the global toast gets a ToastView overlay in its decor view instead.
 * ToastHelper accepts calls from a worker thread. Each test starts MainActivity through the shared
 * startHome helper, sleeps in real time so wall-clock timers expire, and then drains the main
 * looper with idle before asserting.
 */
package app.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.home2.HomeFragment;
import app.ui2.ToastView;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.R;
import com.toolkit.ui.toast.ToastHelper;
import kit.base.core.config.ActivityConfig;

import static app.ui.settings.SettingsFragmentTest.idle;
import static app.ui.settings.SettingsFragmentTest.startHome;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BaseFragmentToastTest {

    /**
     * findFragmentByTag gives null when no fragment carries this class-name tag, so a missing home
     * shows up as a NullPointerException in the caller.
     */
    static BaseFragment home(MainActivity activity) {
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    @Test
    public void fragmentToastsReplaceEachOtherAndGoAfterThreeSeconds() throws Exception {
        MainActivity activity = startHome();
        BaseFragment fragment = home(activity);
        fragment.showToast("first");
        fragment.showToast("second");
        // Kept before the sleep so the cancellation check targets this very instance.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        // distinct() over the shown list counts one Toast object although showToast ran twice, so
        // the second text went into the same toast rather than a new one.
        assertEquals(1, shadowOf(activity.getApplication()).getShownToasts().stream().distinct().count());
        // 3.3 s of real time passes the three-second lifetime with 300 ms to spare; the idle that
        // follows runs the cancel that became due.
        Thread.sleep(3300);
        idle(100);
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void globalToastsShowAsAnOverlayOnTheTopActivity() throws Exception {
        MainActivity activity = startHome();
        // a host whose settings ask for the application-level toast
        activity.settings = new ActivityConfig() {
            @Override
            public boolean useGlobalToast() {
                return true;
            }
        };
        home(activity).showToast("saved");
        View overlay = activity.getWindow().getDecorView().findViewById(R.id.viewOverlayAndLoading);
        assertTrue(overlay instanceof ToastView);
        assertEquals("saved", ((ToastView) overlay).textView.getText().toString());
        assertNull(ShadowToast.getLatestToast());
        Thread.sleep(3300);
        idle(1000);
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.viewOverlayAndLoading));
    }

    @Test
    public void libraryToastsShowTheirTextFromAnyThread() throws Exception {
        Thread worker = new Thread(() -> ToastHelper.show(R.string.permission_denied));
        worker.start();
        // join makes sure ToastHelper.show has returned before the main looper is drained, so
        // whatever it posted there runs inside idle.
        worker.join();
        idle(100);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.permission_denied),
                message.getText().toString());
    }
}

/*
 * Tests MainActivity's start and its exit on back, advancing the Robolectric main looper's clock
 * by hand. Both tests begin with startThroughSplash. It idles 9 s and checks that the home has not
 * started, then idles 2 s more, so the handover must fall between those points. The privacy test
 * confirms the dialog, then starts a new activity to see that the choice was kept. The back test
 * swaps in a SecurityManager so the app's exit call can be caught instead of ending the test JVM.
 */
package color.fun.coloring.book.color.by.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.PolicyDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity startThroughSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
        assertFalse("splash still runs before the countdown ends", activity.mainStarted);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void splashLeadsToHomeAndPrivacyChoiceIsKept() {
        MainActivity activity = startThroughSplash();
        assertTrue(activity.mainStarted);
        assertEquals(View.GONE, activity.findViewById(R.id.splashView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentContainer).getVisibility());
        assertNotNull(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.home2.HomeFragment).findFirst().orElse(null));

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PolicyDialog && privacy.isShowing());
        privacy.findViewById(R.id.tv_confirm).performClick();
        assertFalse(privacy.isShowing());

        // Clearing the recorded dialogs makes getLatestDialog return null unless the second start
        // opens a new one.
        ShadowDialog.reset();
        startThroughSplash();
        assertNull("no privacy dialog once confirmed", ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = startThroughSplash();
        activity.onBackPressed();
        // The first back only shows the warning toast and leaves the activity running.
        assertEquals(activity.getString(R.string.app_exit_warn), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // Every permission check passes so the runner keeps working; only exit is refused, which
        // turns System.exit(0) into an exception whose message carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            // Reached only if the second back returned without calling System.exit.
            fail("a second back within 3 s exits");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restoring the previous manager in finally keeps the override out of later tests,
            // whatever the outcome.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
    }
}

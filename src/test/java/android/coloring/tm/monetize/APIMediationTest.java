/*
 * Runs the monetize mediation singleton on both networks chosen by setMediationPlat, where 1 ends
 * in AdMob views and 2 in AppLovin MaxAdView views. Every BaseCaller callback is recorded as a
 * string in one list, so each test can compare the exact order of loads, impressions, closes and
 * errors. The main looper is idled between calls because results arrive through posted work.
 * Static switches on MobileAds and AppLovinSdk make loads or shows fail, and tearDown resets them
 * because they outlive a test.
 */
package android.coloring.tm.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * The monetize mediation API, called the way a caller would: pick the network, init, load, show.
 */
@RunWith(RobolectricTestRunner.class)
public class APIMediationTest {

    /**
     * JUnit builds a new test instance per test, so this list starts empty in each test; all four
     * callbacks of caller append to it.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback becomes one string with its arguments, so order and values can be compared at
     * once; a close with reward result 1 for unit inter is recorded as "closed inter 1".
     */
    private final BaseCaller caller = new BaseCaller() {
        @Override
        public void onAdLoaded(String adUnitId) {
            events.add("loaded " + adUnitId);
        }

        @Override
        public void onAdError(int errorCode, String errorMessage) {
            events.add("error " + errorCode + " " + errorMessage);
        }

        @Override
        public void onAdClosed(String adUnitId, int rewardResult) {
            events.add("closed " + adUnitId + " " + rewardResult);
        }

        @Override
        public void onAdImpression(String adUnitId) {
            events.add("impression " + adUnitId);
        }
    };

    @After
    public void tearDown() {
        // These switches are static and would otherwise make the next test's loads or shows fail.
        MobileAds.failLoads = false;
        MobileAds.failShows = false;
        AppLovinSdk.failLoads = false;
    }

    @Test
    public void loadsAndShowsThroughAdMobAndThroughAppLovin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APIMediation api = APIMediation.getIns();
        // The same sequence runs for plat 1 and then plat 2. Clearing events at the start of each
        // pass lets one expected list serve both networks.
        for (int plat : new int[] {1, 2}) {
            events.clear();
            api.setMediationPlat(plat);
            api.init(activity);
            api.loadInterstitial(activity, 0, "inter", caller);
            // The 500 passed here is why the video is still unavailable after a plain idle and
            // becomes available only once the looper has advanced 500 ms.
            api.loadReward("video", 500, activity, caller);
            ShadowLooper.idleMainLooper();
            assertTrue(api.isInterstitialLoaded("inter"));
            assertFalse(api.isRewardedVideoAvailable("video"));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(api.isRewardedVideoAvailable("video"));
            api.showInterstitial(activity, "inter");
            api.showReward(activity, "video", caller);
            ShadowLooper.idleMainLooper();
            // Loads report in call order, and each show then yields an impression followed by a
            // close with reward result 1; the message names the failing plat.
            assertEquals("plat " + plat, List.of("loaded inter", "loaded video", "impression inter", "closed inter 1",
                    "impression video", "closed video 1"), events);
            // each loaded ad shows once
            assertFalse(api.isInterstitialLoaded("inter") || api.isRewardedVideoAvailable("video"));

            // AdMob reports its banner's load; the AppLovin banner only shows itself
            events.clear();
            LinearLayout parent = new LinearLayout(activity);
            api.showBanner(activity, parent, false, "banner", caller);
            ShadowLooper.idleMainLooper();
            assertEquals(plat == 1 ? List.of("loaded banner") : List.of(), events);
            // The banner view becomes the parent's first child, and its class tells which network
            // served it; it must also be visible.
            assertEquals(plat == 1 ? AdView.class : MaxAdView.class, parent.getChildAt(0).getClass());
            assertEquals(View.VISIBLE, parent.getChildAt(0).getVisibility());
        }
    }

    /**
     * No failure switch is reset inside the test, so every error here comes from the one
     * MobileAds.failLoads set below.
     */
    @Test
    public void errorsReachTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APIMediation api = APIMediation.getIns();
        api.setMediationPlat(1);
        MobileAds.failLoads = true;
        // An empty unit id is refused with "unit id is null" before any load, while a failing load
        // of a real unit reports an empty message.
        api.loadInterstitial(activity, 0, "", caller);
        api.loadInterstitial(activity, 0, "inter", caller);
        api.loadReward("video", 0, activity, caller);
        ShadowLooper.idleMainLooper();
        // This show has no idle after it, so its "no video" error must be delivered synchronously
        // because nothing was cached for the unit.
        api.showReward(activity, "video", caller);
        assertEquals(List.of("error -1 unit id is null", "error -1 ", "error -1 No fill: video", "error -1 no video"),
                events);
        assertFalse(api.isInterstitialLoaded("inter"));
    }

    @Test
    public void anAdMobInterstitialIsSpentByItsShowAndAFailedShowIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MediationAdMob is used directly, without APIMediation, but with the same caller, so its
        // events open the expected list.
        MediationAdMob admob = new MediationAdMob();
        admob.loadInterstitial(activity, "once", false, caller);
        ShadowLooper.idleMainLooper();
        admob.showInterstitial(activity, "once");
        ShadowLooper.idleMainLooper();
        assertFalse(admob.isInterstitialLoaded("once"));

        APIMediation api = APIMediation.getIns();
        api.setMediationPlat(1);
        api.loadInterstitial(activity, 0, "failing", caller);
        ShadowLooper.idleMainLooper();
        // The switch is set only after the load succeeded, so only the show fails. The error names
        // the unit, and no impression or close is recorded for it.
        MobileAds.failShows = true;
        api.showInterstitial(activity, "failing");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded once", "impression once", "closed once 1", "loaded failing",
                "error -1 Show failed: failing"), events);
    }
}

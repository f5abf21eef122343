/*
 * Drives the app's static ad entry points in app.ads.AdManager over ads.mediation.AdManager. It
 * inspects the mediation singleton's interstitialQueue, rewardedQueue and adsByUnit to see what is
 * cached, and AdManager's static lastShownTime, retryCount and delayedRetryCount to see what was
 * shown or retried. Real screens are started: MainActivity for the splash interstitial and
 * PlayArea for leaving a picture and for the banner. setUp clears the singletons and static fields
 * so each test gets a new mediation object, and idle and openPicture pump the main looper until a
 * screen reports the state being waited for.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.mediation.AdProvider;
import ads.mediation.AdmobAdProvider;
import ads.mediation.AppLovinAdProvider;
import ads.mediation.NoOpAdCallback;
import ads.placement.AdPlacements;
import app.play.util.Preferences;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.PlayArea;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * The app's ad flows (app.ads.AdManager over ads.mediation.*) through the AdMob and AppLovin
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * The tests and the app code read the same mediation object, so queue contents seen here are
     * what the app cached.
     */
    private ads.mediation.AdManager mediation;

    @Before
    public void setUp() {
        // static singletons; each test has its own files
        UserDataManager.instance = null;
        // Running tearDown first also resets the static ad state before the test, so the
        // getInstance call below sees a nulled instance.
        tearDown();
        mediation = ads.mediation.AdManager.getInstance();
    }

    @After
    public void tearDown() {
        MobileAds.failLoads = false;
        MobileAds.failShows = false;
        AppLovinSdk.failLoads = false;
        AppLovinSdk.failShows = false;
        // Nulling the static instance, together with the counters below, keeps cached ads and
        // retry counts from one test out of the next.
        ads.mediation.AdManager.instance = null;
        AdManager.lastShownTime = 0;
        AdManager.pendingListener = null;
        AdManager.retryCount = 0;
        AdManager.delayedRetryCount = 0;
    }

    /** A caller of a rewarded video that notes what it hears. */
    static NoOpAdCallback rewardRecorder(List<String> events) {
        // Records "shown" and then the unit with its reward; a credited reward for unit u arrives
        // as "u 1". Every other callback stays a no-op.
        return new NoOpAdCallback() {
            @Override
            public void onShown(String unitId) {
                events.add("shown");
            }

            @Override
            public void onRewardClosed(String unitId, int reward) {
                events.add(unitId + " " + reward);
            }
        };
    }

    @Test
    public void interstitialShownAtStartAndOnLeavingAPictureOncePerInterval() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // adPending turns true once the start interstitial is cached, so peeking now captures the
        // ad the splash should show.
        idle(() -> main.adPending);
        AdProvider startAd = mediation.interstitialQueue.peek();
        assertTrue(startAd instanceof AdmobAdProvider);
        idle(() -> main.mainStarted);
        // shown at the end of the splash, and the next one loaded once it closed
        assertFalse(mediation.interstitialQueue.contains(startAd));
        assertFalse(mediation.interstitialQueue.isEmpty());

        // Loading the picture first lets the back press reach the interstitial show; lastShownTime
        // was 0 before, so any positive value means an ad was shown.
        PlayArea area = openPicture(true);
        area.onBackPressed();
        idle(area::isFinishing);
        assertTrue(AdManager.lastShownTime > 0);
        assertTrue(area.isFinishing());

        // within the interval the next picture is left without one
        long shownAt = AdManager.lastShownTime;
        PlayArea next = openPicture(false);
        // A copy of the queue is taken so that, after leaving, it can be checked that none of
        // these cached ads was used.
        List<AdProvider> waiting = new ArrayList<>(mediation.interstitialQueue);
        assertFalse(waiting.isEmpty());
        next.onBackPressed();
        idle(next::isFinishing);
        assertTrue(next.isFinishing());
        // An unchanged lastShownTime and a queue still holding the copy both show that no
        // interstitial ran within the interval.
        assertEquals(shownAt, AdManager.lastShownTime);
        assertTrue(mediation.interstitialQueue.containsAll(waiting));
    }

    @Test
    public void noInterstitialForPremiumOrWithAdsRemoved() throws Exception {
        PlayArea area = openPicture(true);
        List<AdProvider> waiting = new ArrayList<>(mediation.interstitialQueue);
        assertFalse(waiting.isEmpty());
        // ads removed (the flag the remove-ads purchase sets): the cached ad stays unshown
        Preferences.putBoolean(area, "k:srr:pre", true);
        area.onBackPressed();
        idle(area::isFinishing);
        assertTrue(area.isFinishing());
        // tearDown reset lastShownTime to 0, so 0 here means no interstitial was shown at all.
        assertEquals(0, AdManager.lastShownTime);
        assertEquals(waiting, new ArrayList<>(mediation.interstitialQueue));

        // premium: the start loads none, so the splash ends without one
        Preferences.putBoolean(area, "k:srr:pre", false);
        AppUtils.setPremiumFlag(area);
        // Emptying the queue means any ad found below could only have been loaded by the new
        // start.
        mediation.interstitialQueue.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(() -> main.mainStarted);
        // Six more seconds pass after the start so that posted or delayed work has run before the
        // queues are checked.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(main.adPending);
        assertTrue(mediation.interstitialQueue.isEmpty() && mediation.rewardedQueue.isEmpty());
    }

    @Test
    public void rewardedVideoCreditsItsRewardToTheCaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.loadRewarded(activity, AdPlacements.REWARD);
        ShadowLooper.idleMainLooper();
        assertTrue(AdManager.isRewardedReady(AdPlacements.REWARD));
        // A loaded rewarded ad is both the head of rewardedQueue and the adsByUnit entry for its
        // unit.
        assertSame(mediation.rewardedQueue.peek(), mediation.adsByUnit.get(AdPlacements.REWARD));
        List<String> events = new ArrayList<>();
        AdManager.showRewardedAd(activity, AdPlacements.REWARD, rewardRecorder(events));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown", AdPlacements.REWARD + " 1"), events);
        // Showing removes the ad from both the queue and the unit map.
        assertTrue(mediation.rewardedQueue.isEmpty() && mediation.adsByUnit.isEmpty());
        // the next one loads two seconds after this one showed
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(AdManager.isRewardedReady(AdPlacements.REWARD));
    }

    @Test
    public void failedLoadsAreRetriedAsWrittenThenReported() throws Exception {
        // Loads fail from the start, so both the play screen's banner and its interstitial fail.
        MobileAds.failLoads = true;
        PlayArea area = openPicture(true);
        ViewGroup banner = area.findViewById(R.id.banner_container);
        View firstBanner = banner.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // the interstitial load was tried once and retried ten times; nothing is cached
        assertEquals(11, AdManager.retryCount);
        assertTrue(mediation.interstitialQueue.isEmpty());
        // the banner is tried again every ten seconds
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After ten seconds a new view replaces the failed banner, and it is again an AdView.
        assertNotSame(firstBanner, banner.getChildAt(0));
        assertTrue(banner.getChildAt(0) instanceof AdView);

        List<String> errors = new ArrayList<>();
        NoOpAdCallback caller = new NoOpAdCallback() {
            @Override
            public void onError(int code, String message) {
                errors.add(code + " " + message);
            }
        };
        // The failing interstitial load reports "-1 " with an empty message to this caller.
        AdManager.loadInterstitial(area, AdPlacements.INTERSTITIAL, true, caller);
        AdManager.loadRewarded(area, AdPlacements.REWARD);
        ShadowLooper.idleMainLooper();
        // Like retryCount above, 11 is one try and ten retries.
        assertEquals(11, AdManager.delayedRetryCount);
        // With nothing cached, the show reports "no " followed by the unit to the caller right
        // away.
        AdManager.showRewardedAd(area, AdPlacements.REWARD, caller);
        assertEquals(List.of("-1 ", "-1 no " + AdPlacements.REWARD), errors);

        // with nothing cached the picture is left without an ad; a later load succeeds again
        MobileAds.failLoads = false;
        area.onBackPressed();
        idle(area::isFinishing);
        assertTrue(area.isFinishing());
        assertEquals(0, AdManager.lastShownTime);
        AdManager.loadRewarded(area, AdPlacements.REWARD);
        ShadowLooper.idleMainLooper();
        // A successful rewarded load sets delayedRetryCount back to 0.
        assertEquals(0, AdManager.delayedRetryCount);
        assertEquals(1, mediation.rewardedQueue.size());
        // and a loaded interstitial starts the count of retries afresh
        AdManager.loadInterstitial(area, AdPlacements.INTERSTITIAL, false, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, AdManager.retryCount);
    }

    @Test
    public void aFailedInterstitialShowIsReportedByAdMobAndByAppLovin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        NoOpAdCallback caller = new NoOpAdCallback() {
            @Override
            public void onError(int code, String message) {
                events.add(code + " " + message);
            }
        };
        // providerType 1 then 2 gives one error per network, each with its own text: AdMob's names
        // the unit, AppLovin's is "Display failed".
        for (int type : new int[] {1, 2}) {
            mediation.providerType = type;
            // Shows must succeed while loading so that an ad is cached; they are made to fail only
            // just before the show.
            MobileAds.failShows = AppLovinSdk.failShows = false;
            AdManager.loadInterstitial(activity, AdPlacements.INTERSTITIAL, false, caller);
            ShadowLooper.idleMainLooper();
            MobileAds.failShows = AppLovinSdk.failShows = true;
            // The show passes no caller, so both recorded errors reach the caller that was given
            // at load.
            AdManager.showInterstitial(activity, AdPlacements.INTERSTITIAL, null);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("-1 Show failed: " + AdPlacements.INTERSTITIAL, "-1 Display failed"), events);
    }

    @Test
    public void bannerShownOnThePlayScreenAndHiddenWhenAdsAreRemoved() throws Exception {
        PlayArea area = openPicture(true);
        ViewGroup banner = area.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // after the remove-ads purchase, and for premium
        Preferences.putBoolean(area, "k:srr:pre", true);
        assertNoBanner(openPicture(true));
        Preferences.putBoolean(area, "k:srr:pre", false);
        AppUtils.setPremiumFlag(area);
        assertNoBanner(openPicture(true));
    }

    /**
     * Without a banner, the container is INVISIBLE and holds no child view.
     */
    private static void assertNoBanner(PlayArea area) {
        ViewGroup banner = area.findViewById(R.id.banner_container);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void appLovinServesEveryFormatWhenProviderTypeIsNotOne() throws Exception {
        // With 2, AppLovin serves the banner, the interstitial and the rewarded video.
        mediation.providerType = 2;
        PlayArea area = openPicture(true);
        ViewGroup banner = area.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        assertTrue(mediation.interstitialQueue.peek() instanceof AppLovinAdProvider);

        // two rewarded loads for one unit: both ready, the unit maps to the later one
        AdManager.loadRewarded(area, AdPlacements.REWARD);
        AdManager.loadRewarded(area, AdPlacements.REWARD);
        ShadowLooper.idleMainLooper();
        assertEquals(2, mediation.rewardedQueue.size());
        // The later of the two queued ads is the one that the unit map points to after the second
        // load.
        AdProvider later = new ArrayList<>(mediation.rewardedQueue).get(1);
        assertTrue(later instanceof AppLovinAdProvider);
        assertSame(later, mediation.adsByUnit.get(AdPlacements.REWARD));
        List<String> events = new ArrayList<>();
        AdManager.showRewardedAd(area, AdPlacements.REWARD, rewardRecorder(events));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown", AdPlacements.REWARD + " 1"), events);

        area.onBackPressed();
        idle(area::isFinishing);
        assertTrue(area.isFinishing());
        // The interstitial shown on leaving also comes from AppLovin, so lastShownTime becomes
        // positive.
        assertTrue(AdManager.lastShownTime > 0);
    }

    /**
     * The picture opened is item b001. With load true, the helper waits for area.loaded and then
     * one more second, so the ad requests made after loading have run.
     */
    private static PlayArea openPicture(boolean load) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayArea.class).putExtra("itemId", "b001");
        PlayArea area = Robolectric.buildActivity(PlayArea.class, intent).setup().get();
        if (load) {
            idle(() -> area.loaded);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return area;
    }

    /**
     * Up to 400 rounds, each advancing the looper 100 ms and sleeping 5 ms of real time so
     * background threads can progress. It never fails on timeout; callers assert the state
     * afterwards.
     */
    private static void idle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }
}

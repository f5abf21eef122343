/*
 * Checks ten custom adapters against the formats each is expected to load, recording every
 * callback they make into one shared log. load initialises an adapter and requests a banner, an
 * interstitial and a rewarded ad. loader stores each ad that arrives under its format key and
 * hands back a recorder, a dynamic proxy that appends "format.method" to log for each event. The
 * tests clear log and loaded between runs, compare them as joined strings, and idle the main
 * looper after loads and shows to get the answers. MobileAds.failLoads is static, so tearDown
 * resets it, and a failing-load setting cannot leak into the next test.
 */
package com.google.ads.mediation.custom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * The ten custom AdMob adapters, driven the way the AdMob SDK drives a custom event: initialise,
 * load each format, show what loaded. Their ads come from the AdMob stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FunAdaptersTest {

    /**
     * Event names in call order, such as "inter.onAdOpened". When an event's first argument is an
     * AdError, its code is appended, as in "banner.onFailure 3".
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Loaded ads keyed by format. LinkedHashMap keeps request order, so the keys join into strings
     * like "banner inter reward" that can be compared directly.
     */
    private final Map<String, Object> loaded = new LinkedHashMap<>();

    @After
    public void tearDown() {
        MobileAds.failLoads = false;
    }

    @Test
    public void eachAdapterLoadsAndShowsTheFormatsItImplements() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each value lists the formats the adapter must load, in request order. A format left out
        // of the value must never reach onSuccess, or the joined keys would not match.
        Map<Adapter, String> adapters = new LinkedHashMap<>();
        adapters.put(new FunAdColoyAdapter(), "banner inter reward");
        adapters.put(new FunMaioAdapter(), "banner inter reward");
        adapters.put(new FunPangleAdapter(), "banner inter reward");
        adapters.put(new FunSmaatoAdapter(), "banner inter reward");
        adapters.put(new FunVerveAdapter(), "banner inter reward");
        adapters.put(new FunLineAdapter(), "inter");
        adapters.put(new FunTapjoyAdapter(), "inter");
        adapters.put(new FunUnityAdapter(), "inter");
        adapters.put(new FunYahooAdapter(), "inter");
        adapters.put(new FunYandexAdapter(), "inter");
        for (Map.Entry<Adapter, String> entry : adapters.entrySet()) {
            String name = entry.getKey().getClass().getSimpleName();
            log.clear();
            loaded.clear();
            load(entry.getKey(), activity);
            // The first logged event must be initialisation success. Any later entries come from
            // the load requests.
            assertEquals(name, "init.onInitializationSucceeded", log.get(0));
            assertEquals(name, entry.getValue(), String.join(" ", loaded.keySet()));
            if (loaded.containsKey("banner")) {
                assertTrue(((MediationBannerAd) loaded.get("banner")).getView() instanceof AdView);
            }
            // Cleared so the final comparison covers only the show events.
            log.clear();
            ((MediationInterstitialAd) loaded.get("inter")).showAd(activity);
            if (loaded.containsKey("reward")) {
                ((MediationRewardedAd) loaded.get("reward")).showAd(activity);
            }
            // Idling the main looper delivers the show events queued there. Until then, log holds
            // none of them.
            ShadowLooper.idleMainLooper();
            // Every value in the table includes inter, so the interstitial is always shown and its
            // three events are always expected. The rewarded ad adds five more only when it
            // loaded.
            String shown = "inter.onAdOpened inter.reportAdImpression inter.onAdClosed";
            if (loaded.containsKey("reward")) {
                shown += " reward.onAdOpened reward.onVideoStart reward.reportAdImpression"
                        + " reward.onUserEarnedReward reward.onAdClosed";
            }
            assertEquals(name, shown, String.join(" ", log));
        }
    }

    @Test
    public void failedLoadsReachTheSdkAndShowsNeedAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // FunVerveAdapter loads all three formats, so loaded holds an interstitial and a rewarded
        // ad for the show attempts below.
        load(new FunVerveAdapter(), activity);
        log.clear();
        // a show without an activity is refused
        ((MediationInterstitialAd) loaded.get("inter")).showAd(activity.getApplicationContext());
        ((MediationRewardedAd) loaded.get("reward")).showAd(activity.getApplicationContext());
        ShadowLooper.idleMainLooper();
        // Each refusal is logged as onAdFailedToShow with its AdError code. The interstitial and
        // the rewarded ad report different codes.
        assertEquals("[inter.onAdFailedToShow -1, reward.onAdFailedToShow 103]", log.toString());

        // With failLoads set, initialisation still succeeds, but every load reports onFailure with
        // code 3, and nothing is put in loaded.
        MobileAds.failLoads = true;
        log.clear();
        loaded.clear();
        // A new adapter instance, so nothing from the first load carries over.
        load(new FunVerveAdapter(), activity);
        assertEquals("[init.onInitializationSucceeded, banner.onFailure 3, inter.onFailure 3, reward.onFailure 3]",
                log.toString());
        assertTrue(loaded.isEmpty());
    }

    /** What the SDK does: initialise the adapter, then request each format from it. */
    private void load(Adapter adapter, Context context) {
        // The empty list passes no mediation configurations to initialize.
        adapter.initialize(context, recorder(InitializationCompleteCallback.class, "init"), new ArrayList<>());
        adapter.loadBannerAd(new MediationBannerAdConfiguration(context, AdSize.BANNER),
                loader("banner", MediationBannerAdCallback.class));
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(context),
                loader("inter", MediationInterstitialAdCallback.class));
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context),
                loader("reward", MediationRewardedAdCallback.class));
        // One idle after all three requests delivers the initialisation and load answers. When
        // load returns, loaded and log are filled.
        ShadowLooper.idleMainLooper();
    }

    /** A load callback that keeps the loaded ad and hands back a recorder for its events. */
    @SuppressWarnings("unchecked")
    private <A, C> MediationAdLoadCallback<A, C> loader(String format, Class<C> events) {
        return new MediationAdLoadCallback<A, C>() {
            @Override
            public C onSuccess(A ad) {
                loaded.put(format, ad);
                // The returned object is what the adapter calls for this ad's later events, such
                // as opens and impressions. Returning a recorder logs each of them as
                // format.method.
                return recorder(events, format);
            }

            @Override
            public void onFailure(AdError adError) {
                // Failures go only to log, never to loaded, so a failed format stays out of the
                // joined keys.
                log.add(format + ".onFailure " + adError.getCode());
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String name) {
        // The proxy implements the one requested interface. Every call on it, whichever method it
        // is, is logged under name and returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String event = name + "." + method.getName();
            // args is null for methods with no arguments, so the null check guards args[0]. For
            // example, onAdFailedToShow with an AdError of code 103 on "reward" logs
            // "reward.onAdFailedToShow 103".
            log.add(args != null && args[0] instanceof AdError ? event + " " + ((AdError) args[0]).getCode() : event);
            return null;
        });
    }
}

/*
 * Loads a banner, an interstitial and a rewarded ad from FunPangleAdapter the way the AdMob SDK
 * would, and prints how each load ends. loadEachFormat initialises the adapter and issues the
 * three loads, each with its own Printer. Only then does it idle the main looper, so the queued
 * answers are delivered. main runs the same test through JUnit as a plain Java program and turns
 * the result into the exit status.
 */
package com.google.ads.mediation.custom;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.google.ads.mediation.custom.adapter.FunPangleAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * Example: the host's part for a custom mediation adapter. The AdMob SDK creates the adapter named
 * in its mediation setup, initialises it and asks it for each format; here that is done by hand
 * under Robolectric, the AdMob stand-in serves the ads, and what the callbacks report is printed.
 * The host is a plain application: the colouring app itself (and its content fetches) stays off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterExample {

    public static void main(String[] args) {
        // JUnitCore still honours the RunWith annotation, so the test gets Robolectric's Android
        // environment even when started from main.
        Result result = JUnitCore.runClasses(AdapterExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void loadEachFormat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Adapter adapter = new FunPangleAdapter();
        // The lambda stands in for the initialisation callback, so success prints a line. The
        // empty list gives the adapter no mediation configurations.
        adapter.initialize(activity, () -> System.out.println("adapter initialised"), new ArrayList<>());
        // All three requests are made before the looper runs, so every loaded or failed line
        // prints only after the last request.
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, AdSize.BANNER), new Printer<>("banner"));
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity), new Printer<>("interstitial"));
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity), new Printer<>("rewarded"));
        // the stand-in answers on the main looper
        ShadowLooper.idleMainLooper();
    }

    /** Prints what the adapter reports for one load. */
    static class Printer<A, C> implements MediationAdLoadCallback<A, C> {
        /**
         * The label that starts each printed line, so the three loads can be told apart in the
         * output.
         */
        final String format;

        Printer(String format) {
            this.format = format;
        }

        @Override
        public C onSuccess(A ad) {
            // ad is the adapter's object for this format, and only its simple class name is
            // printed.
            System.out.println(format + " loaded: " + ad.getClass().getSimpleName());
            // the SDK hands back its event callback here; nothing is shown in this example
            return null;
        }

        @Override
        public void onFailure(AdError adError) {
            System.out.println(format + " failed: " + adError.getCode() + " " + adError.getMessage());
        }
    }
}

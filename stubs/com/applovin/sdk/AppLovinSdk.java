// Stand-in for the AppLovin MAX SDK (not served here): SDK entry point. initializeSdk reports
// initialised on the main looper. failLoads is for tests only: when set, every MAX stand-in load
// reports onAdLoadFailed instead of onAdLoaded. failShows, likewise: an interstitial show reports
// onAdDisplayFailed instead.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public static boolean failLoads;
    public static boolean failShows;
    private static AppLovinSdk instance;
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /**
     * Always succeeds one main-looper turn later, with no network work; the real SDK fetches its
     * configuration first.
     */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}

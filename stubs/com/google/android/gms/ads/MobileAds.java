// Stand-in for the AdMob SDK (Google Mobile Ads, not served here): start-up entry point.
// Initialisation reports complete on the main looper. failLoads is for tests only: when set,
// every AdMob stand-in load reports onAdFailedToLoad instead of onAdLoaded. failShows, likewise:
// an interstitial show reports onAdFailedToShowFullScreenContent instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static boolean failLoads;
    public static boolean failShows;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The status lists no adapters; the real one maps each mediation adapter to
                    // its state.
                    listener.onInitializationComplete(new InitializationStatus());
                }
            }
        });
    }
}

// Stand-in for the AppLovin MAX SDK (not served here): interstitial ad. loadAd answers on the main
// looper (onAdLoaded, or onAdLoadFailed when AppLovinSdk.failLoads is set); showAd reports
// displayed and hidden on the main looper (display failed when AppLovinSdk.failShows is set).
// Nothing is displayed.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AppLovinSdk.failLoads) {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                        @Override
                        public String getMessage() {
                            return "No fill";
                        }
                    });
                } else {
                    ready = true;
                    listener.onAdLoaded(new MaxAd() {
                    });
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Displayed and hidden come together in one posted task, so nothing waits on the user, unlike
     * the real SDK, where onAdHidden comes only when the user closes the ad.
     */
    public void showAd() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaxAd ad = new MaxAd() {
                };
                if (AppLovinSdk.failShows) {
                    listener.onAdDisplayFailed(ad, new MaxError() {
                        @Override
                        public String getMessage() {
                            return "Display failed";
                        }
                    });
                    return;
                }
                listener.onAdDisplayed(ad);
                listener.onAdHidden(ad);
            }
        });
    }
}

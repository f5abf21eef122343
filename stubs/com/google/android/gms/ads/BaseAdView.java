// Stand-in for the AdMob SDK (not served here): banner view. An empty view; loadAd reports
// onAdLoaded (or onAdFailedToLoad when MobileAds.failLoads is set) on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;

    public BaseAdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored, and loadAd checks for neither size nor unit id; the real view throws
     * IllegalStateException then.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (MobileAds.failLoads) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill: " + adUnitId, "com.google.android.gms.ads"));
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}

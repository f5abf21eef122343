/*
 * Bridges an interstitial request from the Google Mobile Ads mediation layer to a real
 * InterstitialAd load and back. An adapter builds the loader with the mediation configuration and
 * load callback, then calls loadAd. The SDK later calls onAdLoaded or onAdFailedToLoad on this
 * same object, because it is passed as the load callback. On success the loaded ad and the
 * callback returned by onSuccess are stored, and showAd uses both to display the ad and forward
 * its full-screen events. Before a successful load, showAd shows nothing and reports nothing.
 */
package com.google.ads.mediation.custom;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.custom.base.CELogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

// the custom Interstitial Ad Loader
public class AdLoaderInter extends InterstitialAdLoadCallback implements MediationInterstitialAd {

    /**
     * Supplies the Context for the load request and is kept for the object's lifetime.
     */
    private final MediationInterstitialAdConfiguration adCfg;
    /**
     * Receives the load outcome: onFailure with the load error, or onSuccess with this object.
     */
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> adCallback;
    /**
     * Null until onAdLoaded runs; it then holds the value onSuccess returned, and every forwarded
     * show event goes through it.
     */
    private MediationInterstitialAdCallback interCallback;

    public AdLoaderInter(MediationInterstitialAdConfiguration adCfg, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> adCallback) {
        this.adCfg = adCfg;
        this.adCallback = adCallback;
    }

    /**
     * Starts an asynchronous load with a default AdRequest; the result arrives later on this
     * object's load callbacks, not as a return value.
     */
    public void loadAd(String adID) {
        // begin to load the Interstitial Ad
        AdRequest interAdRequest = new AdRequest.Builder().build();
        // Passing this as the load callback is what ties the SDK's result back to the stored
        // adCallback.
        InterstitialAd.load(adCfg.getContext(), adID, interAdRequest, this);
    }


    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // the Interstitial on failed load
        super.onAdFailedToLoad(loadAdError);
        CELogger.i("onAdFailedToLoad:" + loadAdError.getMessage());
        // The LoadAdError goes straight to the mediation layer; mInterstitialAd and interCallback
        // stay null.
        adCallback.onFailure(loadAdError);
    }

    @Override
    public void showAd(Context context) {
        // to show the interstitial ad, you need the activity context
        CELogger.i("Inter showAd:");
        // An Exception thrown while checking, wiring or showing is printed and not rethrown to the
        // caller.
        try {
            // A null or non-Activity context cannot show a full-screen ad. The failure is reported
            // only if a load succeeded, because interCallback is null before that.
            if (!(context instanceof Activity)) {
                if (interCallback != null) {
                    // The code -1 and these strings are built here, not returned by the SDK.
                    AdError adError = new AdError(-1, "NULL", "context is Null");
                    interCallback.onAdFailedToShow(adError);
                }
                return;
            }
            Activity activity = (Activity) context;

            // If no ad has loaded yet, nothing is shown or reported.
            if (mInterstitialAd != null) {
                // The callback is attached before show so that opening, click, dismiss and failure
                // events reach the mediation layer.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        interCallback.reportAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        interCallback.onAdClosed();
                        CELogger.i("onAdDismissedFullScreenContent");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        interCallback.onAdFailedToShow(adError);

                    }

                    // Nothing is forwarded here, because the impression is reported from
                    // onAdShowedFullScreenContent.
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Opening and the impression are reported together when the full-screen
                        // content appears.
                        interCallback.onAdOpened();
                        interCallback.reportAdImpression();
                    }
                });
                mInterstitialAd.show(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // the successfully loaded interstitial ad
    private InterstitialAd mInterstitialAd;

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // store the InterstitialAd for show
        CELogger.i("onAdLoaded:" + interstitialAd.getAdUnitId());
        // The callback that onSuccess returns becomes interCallback, which every event forwarder
        // in showAd depends on.
        mInterstitialAd = interstitialAd;
        // notify the ad loaded successfully, should add listeners in onSuccess method
        interCallback = adCallback.onSuccess(this);
    }
}

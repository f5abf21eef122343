/*
 * Adapts a Google Mobile Ads AdView to the mediation banner interface. loadAd builds the AdView
 * with the configuration's context and size, makes this object its listener and starts a load. The
 * listener then reports success or failure to the mediation load callback. On success the callback
 * returned by onSuccess is kept, and later AdView events are forwarded to it.
 */
package com.google.ads.mediation.custom;

import android.view.View;

import com.google.ads.mediation.custom.base.CELogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

// the custom Banner Ad Loader
public class AdLoaderBanner extends AdListener implements MediationBannerAd {
    private final MediationBannerAdConfiguration adCfg;
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adCallback;
    private MediationBannerAdCallback bannerCallback;
    /**
     * Null until loadAd runs, so getView returns null before then.
     */
    private AdView adView;

    public AdLoaderBanner(MediationBannerAdConfiguration adCfg, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adCallback) {
        this.adCfg = adCfg;
        this.adCallback = adCallback;
    }

    public void loadAd(String adID) {
        adView = new AdView(adCfg.getContext());
        adView.setAdSize(adCfg.getAdSize());
        adView.setAdUnitId(adID);
        adView.setAdListener(this);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        CELogger.i("Banner onAdLoaded");
        // The returned callback is the only route for later events. Until it is set, the null
        // checks below drop clicks, impressions, opens and closes.
        bannerCallback = adCallback.onSuccess(this);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        CELogger.i("Banner onAdFailedToLoad:" + loadAdError.getMessage());
        // The error is passed on unchanged, and bannerCallback stays null, so no events are
        // forwarded afterwards.
        adCallback.onFailure(loadAdError);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (bannerCallback != null) {
            bannerCallback.reportAdClicked();
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (bannerCallback != null) {
            bannerCallback.reportAdImpression();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (bannerCallback != null) {
            bannerCallback.onAdOpened();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (bannerCallback != null) {
            bannerCallback.onAdClosed();
        }
    }
}

/*
 * Mediation adapter that serves only interstitial requests. Each such request gets a new
 * AdLoaderInter with a fixed ad unit ID. The banner, native and rewarded load methods start
 * nothing and never call their callbacks. initialize reports success at once, and both version
 * queries return the same VersionInfo.
 */
package com.google.ads.mediation.custom.adapter;

import android.content.Context;

import com.google.ads.mediation.custom.AdLoaderInter;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

// manage Line Ads, only interstitial ads are loaded from Line
public class FunLineAdapter  extends Adapter {
    /**
     * Success is reported at once, whatever context or configuration list is passed.
     */
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // initialize the adapter if needed
        initializationCompleteCallback.onInitializationSucceeded();
    }

    /**
     * No banner load is started, so mediationAdLoadCallback receives neither onSuccess nor
     * onFailure.
     */
    @Override
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        // Each request gets its own loader, which owns this request's callback until the load
        // succeeds or fails.
        AdLoaderInter interAd = new AdLoaderInter(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
        // The ad unit ID is fixed here rather than taken from the mediation configuration.
        interAd.loadAd("YOUR_LINE_INTERSTITIAL_AD_UNIT_ID");
    }

    /**
     * Native requests start no load and get no callback.
     */
    @Override
    public void loadNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {

    }

    /**
     * Rewarded requests start no load and get no callback.
     */
    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {

    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        try {
            // Returns 10.1.5; if building it throws, 1.0.0 is returned instead.
            return new VersionInfo(10, 1, 5);
        } catch (Exception e) {
            return new VersionInfo(1, 0, 0);
        }
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Delegates to getSDKVersionInfo, so both queries report 10.1.5.
        return getSDKVersionInfo();
    }
}

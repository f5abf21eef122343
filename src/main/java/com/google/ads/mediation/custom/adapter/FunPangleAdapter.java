/*
 * Mediation adapter that passes banner, interstitial and rewarded requests to AdLoaderBanner,
 * AdLoaderInter and AdLoaderReward respectively, creating one loader per request with a fixed ad
 * unit ID. Each loader reports the load result to the mediationAdLoadCallback it was given. Native
 * requests are accepted but start no load. initialize succeeds immediately, and getVersionInfo
 * returns the SDK version.
 */
package com.google.ads.mediation.custom.adapter;

import android.content.Context;

import com.google.ads.mediation.custom.AdLoaderBanner;
import com.google.ads.mediation.custom.AdLoaderInter;
import com.google.ads.mediation.custom.AdLoaderReward;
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

public class FunPangleAdapter extends Adapter {
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Reports success immediately; the context and configuration list are not read.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // Each banner request gets its own loader holding this request's configuration and
        // callback.
        AdLoaderBanner adLoaderBanner = new AdLoaderBanner(mediationBannerAdConfiguration, mediationAdLoadCallback);
        // The ad unit ID is a fixed string here, not read from the mediation configuration.
        adLoaderBanner.loadAd("YOUR_PANGLE_BANNER_AD_UNIT_ID");
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        // A new AdLoaderInter per request ties the loaded ad and its show callback to this
        // request.
        AdLoaderInter interAd = new AdLoaderInter(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
        interAd.loadAd("YOUR_PANGLE_INTERSTITIAL_AD_UNIT_ID");
    }

    /**
     * No native load is started, and mediationAdLoadCallback is left uncalled.
     */
    @Override
    public void loadNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {

    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // A new AdLoaderReward per request keeps each load's ad and reward state separate.
        AdLoaderReward adLoaderReward = new AdLoaderReward(mediationRewardedAdConfiguration, mediationAdLoadCallback);
        adLoaderReward.loadAd("YOUR_PANGLE_REWARDED_AD_UNIT_ID");
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        try {
            // Returns 4.2.2; if building it throws, 1.0.0 is returned instead.
            return new VersionInfo(4, 2, 2);
        } catch (Exception e) {
            return new VersionInfo(1, 0, 0);
        }
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Both version queries report 4.2.2.
        return getSDKVersionInfo();
    }
}

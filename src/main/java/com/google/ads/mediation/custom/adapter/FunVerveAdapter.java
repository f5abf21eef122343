/*
 * Serves as a Google Mobile Ads mediation Adapter that loads three formats: banner, interstitial
 * and rewarded. For each format, it builds a matching loader from the request's configuration and
 * load callback and starts it with a constant unit ID. Initialization reports success immediately,
 * and the native method has an empty body. The class keeps no fields, so every request is handled
 * independently. The adapter version and the SDK version are both reported as 4.0.9.
 */
package com.google.ads.mediation.custom.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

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

public class FunVerveAdapter extends Adapter {

    @Override
    public void initialize(Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {
        // Readiness is signalled synchronously, with no use of the context or configuration list,
        // so the SDK can move on to load calls as soon as this returns.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
                             @NonNull MediationAdLoadCallback<MediationBannerAd,
                                     MediationBannerAdCallback> mediationAdLoadCallback) {
        // The banner loader takes this request's configuration and callback. A new one per call
        // keeps concurrent banner requests from sharing a callback.
        AdLoaderBanner adLoaderBanner = new AdLoaderBanner(mediationBannerAdConfiguration, mediationAdLoadCallback);
        // A fixed banner ID is used for every banner request.
        adLoaderBanner.loadAd("YOUR_VERVE_BANNER_AD_UNIT_ID");
    }


    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration adConfiguration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd,
                                           MediationInterstitialAdCallback> callback) {

        // The interstitial path follows the same pattern as the banner path, with its own loader
        // type and a separate fixed ID.
        AdLoaderInter adLoaderInter = new AdLoaderInter(adConfiguration, callback);
        adLoaderInter.loadAd("YOUR_VERVE_INTERSTITIAL_AD_UNIT_ID");
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                               @NonNull MediationAdLoadCallback<MediationRewardedAd,
                                       MediationRewardedAdCallback> mediationAdLoadCallback) {


        // The rewarded loader is paired with the rewarded callback type; the generic types on
        // mediationAdLoadCallback must match what AdLoaderReward accepts.
        AdLoaderReward adLoaderReward = new AdLoaderReward(mediationRewardedAdConfiguration,
                mediationAdLoadCallback);
        // A constant rewarded ID is passed on every call.
        adLoaderReward.loadAd("YOUR_VERVE_REWARDED_AD_UNIT_ID");
    }

    @Override
    public void loadNativeAd(@NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration,
                             @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper,
                                     MediationNativeAdCallback> mediationAdLoadCallback) {
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        try {
            // The three arguments are major, minor and micro, so this reports 4.0.9.
            return new VersionInfo(4, 0 ,9);
        } catch (Exception e) {
            // Returned only when constructing the VersionInfo above throws.
            return new VersionInfo(1,0,0);
        }
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Mirrors getSDKVersionInfo, so both versions stay identical and only one place holds the
        // numbers.
        return getSDKVersionInfo();
    }
}

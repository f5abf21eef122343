/*
 * Acts as a Google Mobile Ads mediation Adapter whose working path is interstitial loading: each
 * request's configuration and load callback go to a fresh AdLoaderInter, which is started with a
 * constant unit ID. Initialization succeeds at once, and the banner, rewarded and native methods
 * have empty bodies. The three declared fields are never assigned or read by the methods below, so
 * calls share no state through them. Both version methods report 3.8.0.
 */
package com.google.ads.mediation.custom.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.ads.mediation.custom.AdLoaderInter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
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
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

public class FunYahooAdapter extends Adapter   {


    private Context context;
    private InterstitialAd mInterstitialAd;
    private MediationInterstitialListener interCaller;

    @Override
    public void initialize(Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {
        // Initialization is reported as succeeded before this returns, without touching the
        // context, the configuration list or any field.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
                             @NonNull MediationAdLoadCallback<MediationBannerAd,
                                     MediationBannerAdCallback> mediationAdLoadCallback) {
    }


    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration adConfiguration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd,
                                           MediationInterstitialAdCallback> callback) {

        // A separate loader per request binds this configuration to this callback. The loader is
        // held only locally, not in mInterstitialAd or interCaller.
        AdLoaderInter adLoaderInter = new AdLoaderInter(adConfiguration, callback);
        // Every interstitial load from this adapter uses this one literal ID.
        adLoaderInter.loadAd("YOUR_YAHOO_INTERSTITIAL_AD_UNIT_ID");
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                               @NonNull MediationAdLoadCallback<MediationRewardedAd,
                                       MediationRewardedAdCallback> mediationAdLoadCallback) {
    }

    @Override
    public void loadNativeAd(@NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration,
                             @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper,
                                     MediationNativeAdCallback> mediationAdLoadCallback) {
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        try {
            // Passed as major, minor and micro, so the reported version is 3.8.0.
            return new VersionInfo(3, 8, 0);
        } catch (Exception e) {
            // The fallback triple is used only if the constructor above throws.
            return new VersionInfo(1,0,0);
        }
    }

    @Override
    public VersionInfo getVersionInfo() {
        // Returns the SDK triple as the adapter version too, so the two always match.
        return getSDKVersionInfo();
    }
}

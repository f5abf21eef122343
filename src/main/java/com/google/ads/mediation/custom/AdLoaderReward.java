/*
 * Loads a rewarded ad for the Google Mobile Ads mediation layer, shows it on request and forwards
 * its events. The constructor stores the mediation configuration and load callback. loadAd starts
 * RewardedAd.load with this object as the load callback, so onAdLoaded or onAdFailedToLoad reports
 * the result later. onAdLoaded keeps the RewardedAd and the MediationRewardedAdCallback returned
 * by onSuccess, and showAd uses both, so showAd is meant to follow a successful load. During a
 * show, the reward listener sets isEarnedReward and passes the RewardItem on, and the dismiss
 * handler logs that flag.
 */
package com.google.ads.mediation.custom;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.custom.base.CELogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

// the custom Reward Ad Loader
public class AdLoaderReward extends RewardedAdLoadCallback implements MediationRewardedAd {
    /**
     * Receives the load result; the value its onSuccess returns becomes rewardedAdCallback.
     */
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adCallback;
    private final MediationRewardedAdConfiguration adCfg;
    /**
     * Null until onAdLoaded stores the loaded ad.
     */
    private RewardedAd mRewardAdLoaded;
    /**
     * Set only in onAdLoaded; every show event is forwarded through it.
     */
    private MediationRewardedAdCallback rewardedAdCallback;
    /**
     * True once the user has earned a reward during the current show. It is reset at the start of
     * each showAd and only read by the dismiss log.
     */
    private boolean isEarnedReward = false;

    public AdLoaderReward(MediationRewardedAdConfiguration adCfg, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adCallback) {
        this.adCfg = adCfg;
        this.adCallback = adCallback;
    }

    /**
     * Starts an asynchronous load with a default AdRequest; the result arrives on this object's
     * load callbacks.
     */
    public void loadAd(String adID) {
        // begin to load the RewardedAd
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(adCfg.getContext(), adID, adRequest, this);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        CELogger.i("onAdFailedToLoad:" + loadAdError.getMessage());
        // The load error goes straight to the mediation layer, and no ad or callback is stored.
        adCallback.onFailure(loadAdError);
    }

    @Override
    public void showAd(Context context) {

        // A context that is not an Activity is rejected with error 103, and showAd returns before
        // anything is wired.
        if (context != null && !(context instanceof Activity)) {
            rewardedAdCallback.onAdFailedToShow(
                    new AdError(
                            103,
                            "An activity context is required to show the  ad",
                            ""));
            return;
        }

        if (mRewardAdLoaded == null) {
            rewardedAdCallback.onAdFailedToShow(
                    new AdError(
                            104,
                            "mRewardAdLoaded is NULL",
                            ""));
        }

        // Cleared for each show so that the dismiss log reflects only this showing.
        isEarnedReward = false;

        Activity activity = (Activity) context;

        // Attached before show so that every full-screen event of this showing reaches
        // rewardedAdCallback.
        mRewardAdLoaded.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                CELogger.i("onAdClicked:");
                rewardedAdCallback.reportAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                rewardedAdCallback.onAdClosed();
                CELogger.i("onAdDismissedFullScreenContent:" + isEarnedReward);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                rewardedAdCallback.onAdFailedToShow(adError);
                CELogger.i("onAdFailedToShow:" + adError);
            }

            // The SDK's own impression event is only logged; the impression is reported from
            // onAdShowedFullScreenContent.
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                CELogger.i("onAdImpression:");

            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                CELogger.i("onAdShowedFullScreenContent:");
                rewardedAdCallback.onAdOpened();
                // Opening, video start and the impression are reported in that order when the
                // full-screen content appears.
                rewardedAdCallback.onVideoStart();
                rewardedAdCallback.reportAdImpression();
            }
        });

        // The reward listener is passed with show. It sets isEarnedReward before it forwards the
        // RewardItem, so a dismiss after a reward logs true.
        mRewardAdLoaded.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                isEarnedReward = true;
                rewardedAdCallback.onUserEarnedReward(rewardItem);

                CELogger.i("onUserEarnedReward:");
            }
        });
    }

    // the rewarded ad has been successfully loaded
    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        // store the AdObject
        CELogger.i("onAdLoaded:" + rewardedAd.getAdUnitId());

        // The loaded ad is kept for showAd, and the callback that onSuccess returns is kept for
        // forwarding show events.
        mRewardAdLoaded = rewardedAd;
        // notify the ad loaded successfully, should add listeners in onSuccess method
        rewardedAdCallback = adCallback.onSuccess(this);
    }
}

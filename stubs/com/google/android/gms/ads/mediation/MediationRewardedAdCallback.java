// Stand-in for the AdMob SDK mediation adapter API (not served here): rewarded show events an adapter reports.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onAdFailedToShow(AdError adError);

    void reportAdClicked();

    void onAdClosed();

    void onAdOpened();

    void reportAdImpression();

    void onVideoStart();

    void onUserEarnedReward(RewardItem rewardItem);
}

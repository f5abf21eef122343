// Stand-in for the AdMob SDK mediation adapter API (not served here): interstitial show events an adapter reports.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialAdCallback {
    void onAdFailedToShow(AdError adError);

    void reportAdClicked();

    void onAdClosed();

    void onAdOpened();

    void reportAdImpression();
}

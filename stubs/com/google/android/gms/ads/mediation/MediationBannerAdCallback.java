// Stand-in for the AdMob SDK mediation adapter API (not served here): banner events an adapter reports.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}

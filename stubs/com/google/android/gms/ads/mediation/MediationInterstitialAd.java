// Stand-in for the AdMob SDK mediation adapter API (not served here): an adapter's loaded interstitial.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}

// Stand-in for the AdMob SDK mediation adapter API (not served here): an adapter's loaded rewarded ad.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}

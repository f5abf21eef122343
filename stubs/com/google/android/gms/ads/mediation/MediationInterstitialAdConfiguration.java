// Stand-in for the AdMob SDK mediation adapter API (not served here): what an interstitial request hands
// an adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public class MediationInterstitialAdConfiguration {
    private final Context context;

    public MediationInterstitialAdConfiguration(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

// Stand-in for the AdMob SDK mediation adapter API (not served here): what a banner request hands an
// adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class MediationBannerAdConfiguration {
    private final Context context;
    private final AdSize adSize;

    public MediationBannerAdConfiguration(Context context, AdSize adSize) {
        this.context = context;
        this.adSize = adSize;
    }

    public Context getContext() {
        return context;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}

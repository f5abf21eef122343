// Stand-in for the AdMob SDK mediation adapter API (not served here): what a rewarded request hands an
// adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public class MediationRewardedAdConfiguration {
    private final Context context;

    public MediationRewardedAdConfiguration(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

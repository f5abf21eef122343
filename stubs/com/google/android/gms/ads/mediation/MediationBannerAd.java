// Stand-in for the AdMob SDK mediation adapter API (not served here): an adapter's loaded banner.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}

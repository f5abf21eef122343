// Stand-in for the AdMob SDK mediation adapter API (not served here): native ad events (type only).
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
}

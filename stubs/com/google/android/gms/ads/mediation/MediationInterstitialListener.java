// Stand-in for the AdMob SDK mediation adapter API (not served here): the old interstitial listener (type only).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
}

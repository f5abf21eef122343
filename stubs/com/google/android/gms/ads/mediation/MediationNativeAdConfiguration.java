// Stand-in for the AdMob SDK mediation adapter API (not served here): native request configuration (type only).
package com.google.android.gms.ads.mediation;

public class MediationNativeAdConfiguration {
}

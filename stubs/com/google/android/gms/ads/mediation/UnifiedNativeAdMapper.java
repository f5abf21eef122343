// Stand-in for the AdMob SDK mediation adapter API (not served here): a native ad mapper (type only).
package com.google.android.gms.ads.mediation;

public class UnifiedNativeAdMapper {
}

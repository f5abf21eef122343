// Stand-in for the AdMob SDK mediation adapter API (not served here): per-adapter server configuration (type only).
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
}

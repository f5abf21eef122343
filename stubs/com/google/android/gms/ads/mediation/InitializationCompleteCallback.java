// Stand-in for the AdMob SDK mediation adapter API (not served here): adapter start-up result.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}

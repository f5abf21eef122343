// Stand-in for the AppLovin MAX SDK (not served here): a loaded ad (type only).
package com.applovin.mediation;

public interface MaxAd {
}

// Stand-in for the AppLovin MAX SDK (not served here): a granted reward (type only).
package com.applovin.mediation;

public interface MaxReward {
}

// Stand-in for the AdMob SDK (not served here): the reward handed to the reward listener.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here, unlike the SDK interface, which declares getAmount and getType.
 */
public interface RewardItem {
}

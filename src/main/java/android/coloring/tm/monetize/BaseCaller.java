/*
 * Every event carries the unit id except onAdError, which passes a numeric code and a message
 * instead.
 */
package android.coloring.tm.monetize;

/**
 * Events of one ad request. rewardResult is BaseMediation.EARNED_REWARD or NOT_EARNED_REWARD.
 */
public interface BaseCaller {
    void onAdLoaded(String adUnitId);

    void onAdError(int errorCode, String errorMessage);

    void onAdClosed(String adUnitId, int rewardResult);

    void onAdImpression(String adUnitId);
}

/*
 * Abstract listener for ad events: a load, a show, a close with a reward flag, and an error.
 */
package ads.mediation;

public abstract class AdCallback {
    public abstract void onRewardClosed(String unitId, int isUserEarnedReward);
    public abstract void onError(int errorType, String errorMsg);
    public abstract void onShown(String unitId);
    public abstract void onLoaded(String unitId);
}

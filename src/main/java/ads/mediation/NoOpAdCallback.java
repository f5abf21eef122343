/*
 * Concrete AdCallback that ignores all four events. AdManager's load methods take this type, and
 * both listener wrappers extend it.
 */
package ads.mediation;

public class NoOpAdCallback extends AdCallback {
    @Override
    public void onRewardClosed(String unitId, int isUserEarnedReward) {}
    @Override
    public void onError(int errorType, String errorMsg) {}
    @Override
    public void onShown(String unitId) {}
    @Override
    public void onLoaded(String unitId) {}
}

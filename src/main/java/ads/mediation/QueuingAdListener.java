/*
 * Wraps the caller's callback for an interstitial load started by AdManager. Every event is
 * forwarded unchanged to delegate, and a successful load also appends the provider to the
 * manager's interstitialQueue.
 */
package ads.mediation;

public class QueuingAdListener extends NoOpAdCallback {
    public final AdManager manager;
    public final NoOpAdCallback delegate;
    public final AdProvider provider;

    public QueuingAdListener(AdManager manager, NoOpAdCallback delegate, AdProvider provider) {
        this.manager = manager;
        this.delegate = delegate;
        this.provider = provider;
    }

    @Override
    public void onRewardClosed(String unitId, int isUserEarnedReward) {
        delegate.onRewardClosed(unitId, isUserEarnedReward);
    }


    @Override
    public void onError(int errorType, String errorMsg) {
        delegate.onError(errorType, errorMsg);
    }

    @Override
    public void onShown(String unitId) {
        delegate.onShown(unitId);
    }

    
    /**
     * A provider that reports several loads is appended once for each load, and nothing in this
     * class removes it.
     */
    @Override
    public void onLoaded(String adUnitID) {
        // Queued before the delegate is told, so delegate code already finds the provider in
        // interstitialQueue.
        manager.interstitialQueue.add(provider);
        delegate.onLoaded(adUnitID);
    }
}

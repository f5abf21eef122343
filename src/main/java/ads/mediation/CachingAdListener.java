/*
 * AdManager builds one of these for each rewarded load. It holds the manager, the caller's
 * callback as delegate, and the provider being loaded, and reports all four events to the
 * delegate.
 */
package ads.mediation;

/**
 * Forwards every event to delegate; on load it also records the provider in rewardedQueue and under
 * its unit id.
 */
public class CachingAdListener extends NoOpAdCallback {
    public final AdManager manager;
    public final NoOpAdCallback delegate;
    public final AdProvider provider;
    public CachingAdListener(AdManager manager, NoOpAdCallback delegate, AdProvider provider) {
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


    @Override
    public void onLoaded(String unitId) {
        // 走到这里说明广告已准备好，我们可以开始把它放到就绪队列

        manager.rewardedQueue.add(provider);

        // The map write locks on adsByUnit because LinkedHashMap is not thread-safe, while the
        // concurrent queue above needs no lock. A second load for the same unit id replaces the
        // map entry, but the queue keeps both providers.
        synchronized (manager.adsByUnit) {
            manager.adsByUnit.put(unitId, provider);
        }

        // The caller hears onLoaded only after the provider is recorded in both places.
        delegate.onLoaded(unitId);
    }
}

/*
 * Observes the ON_START event of whatever lifecycle it is added to and receives AppLovin MAX ad
 * callbacks; the start handler and every ad callback have empty bodies except onAdDisplayFailed.
 */
package color.fun.coloring.book.color.by.number.ad.max;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class AppOpenManager implements LifecycleObserver, MaxAdListener {
    /**
     * The annotation makes a Lifecycle that this observer is added to call the method on each
     * ON_START event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        throw null;
    }
}

/*
 * Turns Google full-screen events for one interstitial into AdCallback calls tagged with a fixed
 * unit id. A null callback turns every event into a no-op.
 */
package ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdmobFullScreenCallback extends FullScreenContentCallback {
    public final AdCallback callback;
    public final String unitId;

    public AdmobFullScreenCallback(AdCallback callback, String unitId) {
        this.callback = callback;
        this.unitId = unitId;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (callback != null) {
            // An interstitial has no reward, so dismissal always reports 1 as the flag.
            callback.onRewardClosed(unitId, 1);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        if (callback != null) {
            callback.onError(-1, adError.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (callback != null) {
            // onShown is sent on the impression. The showed-content event below only runs the base
            // method.
            callback.onShown(unitId);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}

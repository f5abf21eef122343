/*
 * Contract that both platform adapters implement: load an interstitial or rewarded ad into the
 * adapter and report through a BaseCaller, then show the held ad. Banners load straight into a
 * parent view.
 */
package android.coloring.tm.monetize;

import android.app.Activity;
import android.widget.LinearLayout;

public interface BaseMediation {
    int NOT_EARNED_REWARD = -1;

    int EARNED_REWARD = 1;

    void recycle();

    boolean isInterstitialLoaded(String id);

    void loadInterstitial(Activity activity, String id, boolean debug, BaseCaller caller);

    void showInterstitial(Activity activity, String id);

    void loadReward(Activity activity, boolean debug, String id, BaseCaller caller);

    void showReward(Activity activity, String id, BaseCaller caller);

    void loadBanner(Activity activity, boolean isPad, LinearLayout bannerParent, String bannerId, BaseCaller caller);
}

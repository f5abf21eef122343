/*
 * Common contract for the two ad-network providers: load and show interstitial and rewarded ads,
 * and place a banner in a container view found by id.
 */
package ads.mediation;

import android.app.Activity;

public interface AdProvider {
     
     void showRewarded(Activity activity,  String unitId,  AdCallback callback);

     void loadInterstitial(Activity activity,  String unitId, boolean higherFloor,  AdCallback callback);

     void showBanner(Activity activity, boolean isTop, int id,  String adUnitId,  AdCallback callback);

     void loadRewarded(Activity activity, boolean higherFloor,  String unitId,  AdCallback callback);

     void showInterstitial(Activity activity, String unitId);
}

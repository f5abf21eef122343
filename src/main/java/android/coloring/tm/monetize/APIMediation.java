/*
 * Routes all ad requests in the app through one shared instance to either an AdMob or an AppLovin
 * adapter, chosen by mPlat. Interstitial and rewarded loads are posted to mHandler with a delay.
 * requestInterstitial or requestReward then creates a fresh adapter and, once that adapter reports
 * a load, stores it in adCacheMapping under the reported unit id. The show methods take the
 * adapter out of that map, so each successful load serves one show. setMediationPlat must run
 * before init and before any load, because both read mPlat.
 */
package android.coloring.tm.monetize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.unity3d.ads.metadata.MetaData;

import java.util.HashMap;
import java.util.Map;

public class APIMediation {
    /**
     * Message codes that tell handleMessage which request method to run for a queued AdMessage.
     */
    private static final int WHAT_INTERSTITIAL = 1000;
    private static final int WHAT_VIDEO = 1001;

    /**
     * Set once by getIns and never reassigned afterwards.
     */
    private static APIMediation proxy;

    /**
     * 管理缓存的广告id
     */
    private final Map<String, BaseMediation> adCacheMapping = new HashMap<>();

    public static APIMediation getIns() {
        if (proxy == null) {
            proxy = new APIMediation();
        }
        return proxy;
    }

    public void gcAd() {
    }

    /**
     * Defaults to 2, which newMediationPlat and init treat as AppLovin, since only 1 selects
     * AdMob.
     */
    private int mPlat = 2;

    /**
     * 1: admob
     * other: applovin
     */
    public void setMediationPlat(int plat){
        mPlat = plat;
    }

    /**
     * Returns a new adapter on every call, so each load or banner request owns its own SDK objects
     * and listener state.
     */
    private BaseMediation newMediationPlat(){
        if(mPlat==1){
            return  new MediationAdMob();
        }
        return new MediationAppLovin();
    }

    /**
     * Initializes only the SDK that matches the current mPlat, so changing the platform afterwards
     * leaves the newly chosen SDK uninitialized. The Unity Ads MetaData is committed whichever
     * platform is chosen.
     */
    public void init(Activity activity) {
        if(mPlat==1){
            MediationAdMob.init(activity);
        } else {
            MediationAppLovin.init(activity);
        }
        MetaData metaData = new MetaData(activity);
        //operation required: pass non-behavioral or behavioral to the set() method
        metaData.set("privacy.mode", "mixed");
        metaData.set("user.nonbehavioral", false);
        metaData.commit();
    }

    /**
     * Both availability checks read the same map, so each answers for any ad type cached under
     * that id. Each turns false as soon as a show call removes the entry.
     */
    public boolean isInterstitialLoaded(String adUnitId) {
        return adCacheMapping.containsKey(adUnitId);
    }

    public boolean isRewardedVideoAvailable(String adUnitId) {
        return adCacheMapping.containsKey(adUnitId);
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INTERSTITIAL:
                    AdMessage adMessage = (AdMessage) msg.obj;
                    requestInterstitial(adMessage.getActivity(), adMessage.getAdUnitId(), adMessage.getCaller());
                    break;
                case WHAT_VIDEO:
                    AdMessage videoMessage = (AdMessage) msg.obj;
                    requestReward(videoMessage.getActivity(), videoMessage.getAdUnitId(), videoMessage.getCaller());
                    break;
            }
        }
    };

    /**
     * delay is in milliseconds. The cache check sees only completed loads, so a second call for
     * the same id while the first is still queued or loading posts another request. A null
     * activity drops the call with no callback.
     */
    public void loadInterstitial(Activity activity, int delay, String adUnitId, final BaseCaller caller) {
        if (activity == null) {
            return;
        }
        if (adCacheMapping.containsKey(adUnitId)) {
            return;
        }
        Message msg = Message.obtain();
        msg.obj = new AdMessage(activity, adUnitId, caller);
        msg.what = WHAT_INTERSTITIAL;
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Same flow as loadInterstitial, with a different parameter order (id first, activity third)
     * and the WHAT_VIDEO code.
     */
    public void loadReward(String adUnitId, int delay, Activity activity, BaseCaller caller) {
        if (activity == null) {
            return;
        }
        if (adCacheMapping.containsKey(adUnitId)) {
            return;
        }
        Message msg = Message.obtain();
        msg.obj = new AdMessage(activity, adUnitId, caller);
        msg.what = WHAT_VIDEO;
        mHandler.sendMessageDelayed(msg, delay);
    }

    private void requestInterstitial(Activity activity, String adUnitId, BaseCaller caller) {
        try {
            // A null or empty id is reported through onAdError with code -1 and never reaches the
            // SDK.
            if (adUnitId == null || adUnitId.equals("")) {
                caller.onAdError(BaseMediation.NOT_EARNED_REWARD, "unit id is null");
                return;
            }
            final BaseMediation proxy = newMediationPlat();
            proxy.loadInterstitial(activity, adUnitId, false, new BaseCaller() {
                @Override
                public void onAdLoaded(String adUnitID) {
                    // The key is the id the adapter reports, which both adapters take from the id
                    // passed in, so later show calls find the entry by the same key.
                    adCacheMapping.put(adUnitID, proxy);
                    caller.onAdLoaded(adUnitID);
                }

                @Override
                public void onAdError(int errorCode, String errorMessage) {
                    caller.onAdError(errorCode, errorMessage);
                }

                @Override
                public void onAdClosed(String adUnitID, int rewardResult) {
                    caller.onAdClosed(adUnitID, rewardResult);
                }

                @Override
                public void onAdImpression(String adUnitID) {
                    caller.onAdImpression(adUnitID);
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while starting the load are only printed, and the caller gets no
            // error callback for them.
            e.printStackTrace();
        }
    }

    private void requestReward(Activity activity, String adUnitId, BaseCaller caller) {
        try {
            if (adUnitId == null || adUnitId.equals("")) {
                caller.onAdError(BaseMediation.NOT_EARNED_REWARD, "unit id is null");
                return;
            }
            final BaseMediation proxy = newMediationPlat();
            proxy.loadReward(activity, false, adUnitId, new BaseCaller() {
                @Override
                public void onAdLoaded(String adUnitID) {
                    adCacheMapping.put(adUnitID, proxy);
                    caller.onAdLoaded(adUnitID);
                }

                @Override
                public void onAdError(int errorCode, String errorMessage) {
                    caller.onAdError(errorCode, errorMessage);
                }

                @Override
                public void onAdClosed(String adUnitID, int rewardResult) {
                    caller.onAdClosed(adUnitID, rewardResult);
                }

                @Override
                public void onAdImpression(String adUnitID) {
                    caller.onAdImpression(adUnitID);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banners bypass the cache: every call builds a new adapter, hands it the caller directly and
     * does not keep it here.
     */
    public void showBanner(Activity activity, LinearLayout bannerParent, boolean isPad, String bannerId, BaseCaller caller) {
        BaseMediation proxy = newMediationPlat();
        proxy.loadBanner(activity, isPad, bannerParent, bannerId, caller);
    }

    public void showInterstitial(Activity activity, String adUnitId) {
        // The entry is removed before the show, so a second show for the same id is ignored until
        // a new load completes. An id with no cached ad is silently ignored.
        if (adCacheMapping.containsKey(adUnitId)) {
            BaseMediation proxy = adCacheMapping.remove(adUnitId);
            proxy.showInterstitial(activity, adUnitId);
        }
    }

    public void showReward(Activity activity, String adUnitId, BaseCaller caller) {
        if (adCacheMapping.containsKey(adUnitId)) {
            BaseMediation proxy = adCacheMapping.remove(adUnitId);
            proxy.showReward(activity, adUnitId, caller);
        } else {
            // Unlike showInterstitial, a missing rewarded ad is reported to the caller; for
            // example, id "abc" yields the message "no abc" with code -1.
            caller.onAdError(BaseMediation.NOT_EARNED_REWARD, "no " + adUnitId);
        }
    }
}

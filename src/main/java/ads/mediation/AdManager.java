/*
 * Keeps one lazily created manager that loads ads and holds the providers that finished loading. A
 * caller posts a message to handler whose what is 1000 or 1001 and whose obj is a LoadRequest. The
 * handler calls the matching load method, which builds a fresh provider through createProvider and
 * gives it a wrapping listener. That listener adds the provider to interstitialQueue, or to
 * rewardedQueue and adsByUnit, when it reports a load, then tells the caller's callback.
 */
package ads.mediation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Creates providers and routes loads: interstitials end up in interstitialQueue, rewarded ads in
 * rewardedQueue and adsByUnit.
 */
public class AdManager {

    public static AdManager instance;
    public final ConcurrentLinkedQueue<AdProvider> interstitialQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<AdProvider> rewardedQueue = new ConcurrentLinkedQueue<>();
    public final LinkedHashMap<String, AdProvider> adsByUnit = new LinkedHashMap<>();
    /**
     * createProvider reads this value on every load: 1 gives an AdmobAdProvider and any other
     * value gives an AppLovinAdProvider.
     */
    public int providerType = 1;


    /**
     * The first call builds the manager, and with it the handler, which the no-argument Handler
     * constructor binds to the calling thread's Looper.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // 1000：加载插屏广告，1001：加载激励广告
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    // msg.obj must be a LoadRequest, or this cast throws inside handleMessage.
                    LoadRequest req = (LoadRequest) msg.obj;
                    AdManager.this.performLoadInterstitial(req.activity, req.unitId, req.callback);
                } break;
                // This case has no break, but it is the last one, so nothing else runs after it.
                case 1001:
                    LoadRequest req = (LoadRequest) msg.obj;
                    AdManager.this.performLoadRewarded(req.activity, req.unitId, req.callback);
            }
        }
    };


    private void performLoadInterstitial(Activity activity, String unitId, NoOpAdCallback callback) {
        try {
            // A null or empty id goes straight to the caller's callback with -1, and no provider
            // is created.
            if (unitId == null || unitId.equals("")) {
                callback.onError(-1, "unit id is null");
                return;
            }
            AdProvider provider = createProvider();
            // false is passed as higherFloor, and neither shown provider reads that argument.
            provider.loadInterstitial(activity, unitId, false, new QueuingAdListener(this, callback, provider));
        } catch (Exception e) {
            // An exception thrown while the load starts is only printed, and the caller's callback
            // hears nothing.
            e.printStackTrace();
        }
    }

    private void performLoadRewarded(Activity activity, String unitId, NoOpAdCallback callback) {
        try {
            if (unitId == null || unitId.equals("")) {
                callback.onError(-1, "unit id is null");
                return;
            }
            AdProvider provider = createProvider();
            provider.loadRewarded(activity, false, unitId, new CachingAdListener(this, callback, provider));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final AdProvider createProvider() {
        if (providerType == 1) {
            return new AdmobAdProvider();
        }
        return new AppLovinAdProvider();
    }



}

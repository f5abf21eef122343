/*
 * Static facade over the mediation singleton ads.mediation.AdManager: it posts interstitial and
 * rewarded load requests to that manager's handler, shows ads polled from its ready queues, and
 * gates interstitials on a ten-second cool-down and the user's premium or server-reward state.
 * Loads re-issue themselves from their own callbacks and count attempts in shared static counters.
 * showInterstitial parks the caller's callback in pendingListener, and the callback built in
 * loadInterstitial forwards show and close events to it. All state is static and shared by every
 * caller.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import ads.mediation.AdFlags;
import ads.mediation.AdProvider;
import ads.mediation.LoadRequest;
import ads.mediation.NoOpAdCallback;
import ads.placement.AdPlacements;
import ads.placement.AdSdk;

import app.play.InterstitialExitListener;
import app.util.AppUtils;

import color.fun.coloring.play.PlayArea;

public class AdManager {
    /**
     * Callback of the interstitial currently being shown; showInterstitial sets it and the
     * load-time callback clears it after forwarding the close.
     */
    public static NoOpAdCallback pendingListener;
    /**
     * Wall-clock milliseconds of the last forwarded interstitial close. It is zero until then, so
     * the first cool-down check always passes.
     */
    public static long lastShownTime;
    /**
     * Consecutive failed interstitial loads across every loadInterstitial chain; a successful load
     * resets it.
     */
    public static int retryCount;
    /**
     * The same count for rewarded loads made through loadRewardedDelayed.
     */
    public static int delayedRetryCount;
    public static int itemOpenCount;

    public static boolean canShowAd(String placement, Context context) {
        // Integer division truncates to whole seconds: 9999 ms gives 9 and is still blocked, while
        // 10000 ms gives 10 and is allowed.
        long delta = (System.currentTimeMillis() - lastShownTime) / 1000;
        AdSdk.getInstance();
        if (delta < 10) return false;
        // Past the cool-down, an interstitial must be queued, and the user must be neither premium
        // nor holding a ready server reward.
        return isInterstitialReady(placement) && !AppUtils.isPremium(context) && !AppUtils.isServerRewardReady(context);
    }

    /**
     * The placement is ignored here and in isInterstitialReady; any queued ad of the kind counts.
     */
    public static boolean isRewardedReady(String placement) {
        return !ads.mediation.AdManager.getInstance().rewardedQueue.isEmpty();
    }

    public static boolean isInterstitialReady(String placement) {
        return !ads.mediation.AdManager.getInstance().interstitialQueue.isEmpty();
    }

    public static void loadInterstitialWithRetry(Activity activity) {
        loadInterstitial(activity, AdPlacements.defaultPlacement, true, null);
    }

    public static void loadInterstitial(Activity activity, String placement, boolean retry, NoOpAdCallback callback) {
        // Premium users and users with a ready server reward never load interstitials, so no retry
        // chain starts for them.
        if (AppUtils.isPremium(activity) || AppUtils.isServerRewardReady(activity)) return;

        ads.mediation.AdManager manager = ads.mediation.AdManager.getInstance();
        NoOpAdCallback adCallback = new NoOpAdCallback() {
            @Override
            public void onError(int code, String message) {
                // The test passes for counts 0 through 10, so up to 11 immediate retries follow,
                // each with a fresh callback. Only when they run out, or retry is false, does the
                // caller's onError receive the last error.
                if (retry && retryCount <= 10) {
                    retryCount++;
                    AdManager.loadInterstitial(activity, placement, true, callback);
                } else if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onRewardClosed(String placement, int reward) {
                if (callback != null) callback.onRewardClosed(placement, reward);
                // The close reaches the showInterstitial caller once. Then the cool-down is
                // stamped and the listener cleared, so a later close cannot reach it again.
                if (pendingListener != null) {
                    pendingListener.onRewardClosed(placement, reward);
                    lastShownTime = System.currentTimeMillis();
                    pendingListener = null;
                }
                // When the chain was started with retry, every close preloads the next
                // interstitial.
                if (retry) {
                    AdManager.loadInterstitial(activity, placement, true, callback);
                }
            }

            @Override
            public void onShown(String placement) {
                if (pendingListener != null) pendingListener.onShown(placement);

            }

            @Override
            public void onLoaded(String placement) {
                // The reset gives a later failure the full retry budget again.
                retryCount = 0;
                if (callback != null) callback.onLoaded(placement);
            }
        };
        // With a null activity nothing is queued and none of these callbacks ever fires.
        if (activity != null) {
            Message message = Message.obtain();
            message.obj = new LoadRequest(activity, placement, adCallback);
            message.what = 1000;
            // Even with zero delay the load goes through the handler, so it starts after this
            // method has returned.
            manager.handler.sendMessageDelayed(message, 0);
        }
    }

    public static void loadRewardedDelayed(Activity activity, int delay, boolean retry, String placement) {
        // Unlike interstitials, only premium status blocks rewarded loads.
        if (AppUtils.isPremium(activity)) return;

        ads.mediation.AdManager manager = ads.mediation.AdManager.getInstance();
        NoOpAdCallback adCallback = new NoOpAdCallback() {
            @Override
            public void onError(int code, String message) {
                // Retries reuse the original delay, and the final error is passed to no one.
                if (retry && delayedRetryCount <= 10) {
                    delayedRetryCount++;
                    AdManager.loadRewardedDelayed(activity, delay, true, placement);
                }
            }

            @Override
            public void onLoaded(String placement) {
                delayedRetryCount = 0;
            }
        };
        if (activity != null) {
            Message message = Message.obtain();
            message.obj = new LoadRequest(activity, placement, adCallback);
            message.what = 1001;
            // The delay is in milliseconds, as sendMessageDelayed expects.
            manager.handler.sendMessageDelayed(message, delay);
        }
    }

    public static void loadRewarded(Activity activity, String placement) {
        loadRewardedDelayed(activity, 0, true, placement);
    }

    public static void showInterstitial(Activity activity, String placement, NoOpAdCallback callback) {
        // The callback is stored before the queue is checked. If no interstitial is queued, it
        // stays set and nothing is shown.
        pendingListener = callback;
        AdFlags.switchEnabled = false;

        ads.mediation.AdManager manager = ads.mediation.AdManager.getInstance();
        if (!manager.interstitialQueue.isEmpty()) {
            // poll removes the ad from the queue, so each loaded interstitial is shown at most
            // once.
            manager.interstitialQueue.poll().showInterstitial(activity, placement);
        }
    }

    /**
     * Leaves the play area through the exit interstitial when one may be shown, otherwise at once.
     */
    public static void closePlayArea(PlayArea area) {
        // PlayArea serves as both the Context for the check and the Activity for showing.
        if (canShowAd(AdPlacements.INTERSTITIAL, area)) {
            showInterstitial(area, AdPlacements.INTERSTITIAL, new InterstitialExitListener(area));
        } else {
            Message msg = Message.obtain();
            msg.arg1 = 1101;
            msg.what = 8006;
            // Without an ad, the play area's own UI handler receives the message directly.
            area.uiHandler.sendMessage(msg);
        }
    }

    public static void showRewardedAd(Activity activity, String placement, NoOpAdCallback callback) {
        AdFlags.switchEnabled = false;

        ads.mediation.AdManager manager = ads.mediation.AdManager.getInstance();
        NoOpAdCallback adCallback = new NoOpAdCallback() {
            @Override
            public void onRewardClosed(String placement, int reward) {
                if (callback != null) callback.onRewardClosed(placement, reward);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) callback.onError(code, message);
            }

            @Override
            public void onShown(String placement) {
                // A replacement rewarded ad is scheduled 2000 ms after this one shows, but only
                // when the caller passed a callback.
                if (callback != null) {
                    callback.onShown(placement);
                    AdManager.loadRewardedDelayed(activity, 2000, true, placement);
                }
            }

        };
        if (!manager.rewardedQueue.isEmpty()) {
            AdProvider provider = manager.rewardedQueue.poll();
            provider.showRewarded(activity, placement, adCallback);
            // drop the shown ad from the unit map
            synchronized (manager.adsByUnit) {
                if (manager.adsByUnit.containsValue(provider)) {
                    for (String key : manager.adsByUnit.keySet()) {
                        if (manager.adsByUnit.get(key).equals(provider)) {
                            manager.adsByUnit.remove(key);
                            break;
                        }
                    }
                }
            }
        } else {
            // With an empty queue, error -1 goes through the same wrapper, so the caller's onError
            // still fires.
            adCallback.onError(-1, "no " + placement);
        }
    }
}

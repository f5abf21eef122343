/*
 * Implements AdProvider over the AppLovin MAX SDK. Each load method creates or gets the SDK ad
 * object, attaches a listener and starts loading. Each show method presents the ad only when the
 * SDK reports it ready; otherwise it returns without any callback. Rewarded load results go to the
 * callback given to loadRewarded. Rewarded display, hide and display-failure events go to the
 * static sharedCallback set by showRewarded, so a load and a later show can report to different
 * listeners. Every interstitial event goes to the callback given to loadInterstitial.
 */
package ads.mediation;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import android.util.Log;

import color.fun.coloring.book.color.by.number.R;

public class AppLovinAdProvider implements AdProvider{
    public MaxRewardedAd rewardedAd;
    public boolean rewardEarned = false;
    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerView;
    // 展示激励广告时设置，供激励广告的展示与关闭回调使用
    public static AdCallback sharedCallback;

    @Override
    public void showRewarded(Activity activity,  final String unitId,  final AdCallback callback) {
        // Cleared before showing, so a reward from an earlier ad does not carry over into this
        // close.
        rewardEarned = false;
        // sharedCallback is static, so this replaces the listener for rewarded display, hide and
        // display-failure events on every instance, not only this one.
        sharedCallback = callback;
        // rewardedAd must already be set by loadRewarded on this instance. If the ad is not ready,
        // nothing is shown and no callback fires.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd(unitId);
        }
    }

    @Override
    public void loadInterstitial(Activity activity,  final String unitId, boolean higherFloor,  final AdCallback callback) {
        // Every load replaces the field with a new MaxInterstitialAd, so showInterstitial only
        // ever sees the latest one.
        interstitialAd = new MaxInterstitialAd(unitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (callback != null) {
                    callback.onLoaded(unitId);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (callback != null) {
                    callback.onShown(unitId);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (callback != null) {
                    // Hiding an interstitial always reports 1 as the reward flag, the same as the
                    // AdMob interstitial path.
                    callback.onRewardClosed(unitId, 1);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (callback != null) {
                    // Failure reports -1 with an empty message; the error text goes only to the log.
                    callback.onError(-1, "");
                    Log.d("AppLovinAdProvider", "interstitialAd onAdError:" + adUnitId + ", error:" + error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (callback != null) {
                    callback.onError(-1, error.getMessage());
                }
            }
        });
        // Loading starts only after the listener is attached, so the load result reaches this
        // callback.
        interstitialAd.loadAd();
    }

    @Override
    public void showBanner(Activity activity, boolean isTop, int id, String unitId,  AdCallback callback) {
        try {
            // Each call builds a new banner view for the given unit and stores it in bannerView,
            // which the retry below reads.
            bannerView = new MaxAdView(unitId, activity);
            bannerView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad){

                }
                @Override
                public void onAdLoaded(MaxAd ad) {
                    bannerView.setVisibility(View.VISIBLE);
                    // Visibility and auto refresh are switched on only after a load succeeds.
                    bannerView.startAutoRefresh();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    // Example: after a failed load, the retry runs 5000 * 10 = 50000 ms later,
                    // which is 50 seconds. It reloads whatever view bannerView holds at that time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != bannerView) {
                                bannerView.loadAd();
                            }
                        }
                    }, 5000 * 10);
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });
            // Height comes from a dimension resource; the width fills the parent.
            int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ViewGroup viewBannerContainer = activity.findViewById(id);
            // If no view has this id, the lookup returns null and addView throws. The catch below
            // only prints the exception, and the banner never loads.
            viewBannerContainer.addView(bannerView);
            if (null != bannerView) {
                // The load starts only after the view is in the container.
                bannerView.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadRewarded(Activity activity, boolean higherFloor,  final String unitId,  final AdCallback callback) {
        // Got through the SDK's getInstance for this unit id, then given a new listener that
        // carries this load's callback.
        rewardedAd = MaxRewardedAd.getInstance(unitId, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Only sets the flag; the result is reported when the ad is hidden.
                rewardEarned = true;
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (callback != null) {
                    // Load success and load failure go to this method's callback, unlike the
                    // display events, which go to sharedCallback.
                    callback.onLoaded(unitId);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d("AppLovinAdProvider", "onAdDisplayed:" + sharedCallback);
                if (sharedCallback != null) {
                    sharedCallback.onShown(unitId);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("AppLovinAdProvider", "onAdHidden：" + sharedCallback + ", isEarnedReward:" + rewardEarned);
                if (sharedCallback != null) {
                    // Example: a reward granted before the hide gives 1, and a hide with no reward
                    // gives -1. The value goes to sharedCallback, not to the load callback.
                    sharedCallback.onRewardClosed(unitId, rewardEarned ? 1 : -1);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (callback != null) {
                    callback.onError(-1, error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure also goes to sharedCallback, so the caller of showRewarded
                // hears about it.
                if (sharedCallback != null) {
                    sharedCallback.onError(-1, error.getMessage());
                }
            }
        });
        rewardedAd.loadAd();
    }

    @Override
    public void showInterstitial(Activity activity, String unitId) {
        // If the ad is not loaded or not ready, this returns without any callback.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }
}

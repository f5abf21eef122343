/*
 * Adapts the AppLovin MAX SDK to BaseMediation. Interstitial and rewarded objects are set up on
 * each load and report load results to the caller captured at load time. The rewarded listener
 * instead sends display, close and display-failure events to mRewardCaller, which showReward sets.
 * isEarnedReward is set by the reward callback and read when the ad is hidden. Banners load into a
 * MaxAdView that starts auto-refresh once loaded and retries fifty seconds after each failure
 * until recycle destroys it.
 */
package android.coloring.tm.monetize;

import android.app.Activity;
import android.coloring.tm.utils.GMLog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import color.fun.coloring.book.color.by.number.R;

public class MediationAppLovin implements BaseMediation {
    /**
     * Static, so every instance shares it: the latest showReward call on any instance decides who
     * receives the display and close events.
     */
    private static BaseCaller mRewardCaller;
    /**
     * Per instance, unlike mRewardCaller; showReward resets it and onUserRewarded sets it.
     */
    private boolean isEarnedReward = false;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;

    public static void init(Context context) {
        // The mediation provider is set before initializeSdk, and the initialization callback does
        // nothing.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
    }

    @Override
    public void recycle() {
        try {
            if (adView != null) {
                // Hides, stops refresh and destroys the view before nulling it; the null also
                // makes a pending retry's loadBannerAd do nothing.
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
                adView.destroy();
                adView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isInterstitialLoaded(String id) {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void loadInterstitial(Activity activity, String id, boolean debug, BaseCaller caller) {
        // A new MaxInterstitialAd replaces any earlier one on this instance, so
        // isInterstitialLoaded and showInterstitial see only the latest.
        interstitialAd = new MaxInterstitialAd(id, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (caller != null) {
                    caller.onAdLoaded(id);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (caller != null) {
                    caller.onAdImpression(id);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (caller != null) {
                    // Closing always reports EARNED_REWARD for interstitials.
                    caller.onAdClosed(id, BaseMediation.EARNED_REWARD);
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                if (caller != null) {
                    // The SDK error text goes only to the log; the caller receives -1 and an empty
                    // message.
                    caller.onAdError(-1, "");
                    GMLog.d("interstitialAd onAdError:" + adUnitId + ", error:" + error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void showInterstitial(Activity activity, String id) {
        // Nothing happens when the ad is not ready, and no callback is made.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void loadReward(Activity activity, boolean debug, String id, BaseCaller caller) {
        // The object comes from the SDK's getInstance factory, and setListener then binds its
        // events to this load's caller and id.
        rewardedAd = MaxRewardedAd.getInstance(id, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                isEarnedReward = true;
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (caller != null) {
                    caller.onAdLoaded(id);
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                // Display, close and display-failure events go to mRewardCaller from showReward,
                // while load events go to the caller from the load.
                GMLog.d("onAdDisplayed:" + mRewardCaller);
                if (mRewardCaller != null) {
                    mRewardCaller.onAdImpression(id);
                }
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                GMLog.d("onAdHidden：" + mRewardCaller + ", isEarnedReward:" + isEarnedReward);
                if (mRewardCaller != null) {
                    // For example, if onUserRewarded fired before hiding, the close reports
                    // EARNED_REWARD (1); otherwise it reports NOT_EARNED_REWARD (-1).
                    mRewardCaller.onAdClosed(id, isEarnedReward ? BaseMediation.EARNED_REWARD : BaseMediation.NOT_EARNED_REWARD);
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                if (caller != null) {
                    caller.onAdError(-1, error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                if (mRewardCaller != null) {
                    mRewardCaller.onAdError(-1, error.getMessage());
                }
            }
        });
        rewardedAd.loadAd();
    }

    @Override
    public void showReward(Activity activity, String id, BaseCaller caller) {
        // Requires an earlier loadReward on this instance, because rewardedAd is used directly.
        // The flag and caller are set before showAd so that callbacks fired during the show see
        // them. If the ad is not ready, nothing is reported.
        isEarnedReward = false;
        mRewardCaller = caller;
        if (rewardedAd.isReady()) {
            // The id is passed as the placement argument of showAd.
            rewardedAd.showAd(id);
        }
    }

    @Override
    public void loadBanner(Activity activity, boolean debug, LinearLayout bannerParent, String id, BaseCaller caller) {
        try {
            adView = new MaxAdView(id, activity);
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(final MaxAd ad) {
                }

                @Override
                public void onAdCollapsed(final MaxAd ad) {
                }

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    // The view becomes visible and auto-refresh starts only after a successful
                    // load.
                    adView.setVisibility(View.VISIBLE);
                    adView.startAutoRefresh();
                }

                @Override
                public void onAdClicked(final MaxAd ad) {}

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Retries after 50000 ms; loadBannerAd checks adView, so a retry after recycle
                    // does nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAd();
                        }
                    }, 50000);
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {}

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}

                @Override
                public void onAdHidden(final MaxAd ad) {}
            });
            // The height comes from the banner_height dimension resource, and the width fills the
            // parent.
            int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            // The view is appended without clearing the parent, so each call adds another banner
            // view.
            bannerParent.addView(adView);
            loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd(){
        if (adView != null) {
            adView.loadAd();
        }
    }
}

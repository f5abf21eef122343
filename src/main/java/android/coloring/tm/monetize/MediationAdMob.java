/*
 * Adapts the Google Mobile Ads SDK to BaseMediation. Each instance holds at most one loaded
 * InterstitialAd and one RewardedAd; the SDK load callbacks set them and a show clears them. SDK
 * callbacks are translated into BaseCaller events. Banner inputs live in fields so the private
 * banner method can rebuild and reload the AdView on its own, retrying ten seconds after each
 * failure; recycle ends further attempts by clearing the activity and the parent.
 */
package android.coloring.tm.monetize;

import android.app.Activity;
import android.coloring.tm.utils.GMLog;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class MediationAdMob implements BaseMediation {
    /**
     * Banner inputs kept from loadBanner so that banner() can run again from the retry Runnable
     * without arguments.
     */
    private Activity activity;
    private boolean isPad;
    private LinearLayout mBannerParent;
    private String mBannerId;
    private BaseCaller mBannerCaller;
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * Set by the reward listener during a show and read when the ad is dismissed; showReward
     * resets it to false first.
     */
    private boolean isEarnedReward = false;

    public MediationAdMob() {
    }

    /**
     * The completion listener does nothing, so no code here waits for initialization to finish
     * before loading.
     */
    public static void init(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    @Override
    public void recycle() {
        // Clearing these makes any pending banner retry return at the null check in banner().
        activity = null;
        mBannerParent = null;
    }

    @Override
    public boolean isInterstitialLoaded(String id) {
        // Reflects only whether a loaded ad is held; the id is not compared.
        return mInterstitialAd != null;
    }

    @Override
    public void loadInterstitial(Activity activity, String adUnitId, boolean debug, BaseCaller caller) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Full-screen callbacks are attached as soon as the ad loads, so they report with the
            // caller and id of this load, not those passed to showInterstitial.
            InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Drops any interstitial held from before and reports code -1 with an empty
                    // message.
                    mInterstitialAd = null;
                    if (caller != null) {
                        caller.onAdError(-1, "");
                    }
                }


                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            if (caller != null) {
                                // Dismissal always reports EARNED_REWARD, because no reward is
                                // tracked for interstitials.
                                caller.onAdClosed(adUnitId, BaseMediation.EARNED_REWARD);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (caller != null) {
                                caller.onAdError(-1, adError.getMessage());
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            if (caller != null) {
                                caller.onAdImpression(adUnitId);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                    if (caller != null) {
                        caller.onAdLoaded(adUnitId);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInterstitial(Activity activity, String id) {
        if (mInterstitialAd != null) {
            // The reference is cleared right after show, so each loaded ad is shown at most once
            // and a new loadInterstitial is needed before the next show.
            mInterstitialAd.show(activity);
            mInterstitialAd = null;
        }
    }

    @Override
    public void loadReward(Activity activity, boolean debug, String adUnitId, BaseCaller caller) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Unlike the interstitial path, no full-screen callback is set here; showReward
            // attaches one bound to the caller given at show time.
            RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (caller != null) {
                        caller.onAdError(-1, loadAdError.getMessage());
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    if (caller != null) {
                        caller.onAdLoaded(adUnitId);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showReward(final Activity activity, final String adUnitId, final BaseCaller caller) {
        // Reset before showing so that a reward earned in an earlier show cannot carry over into
        // this dismissal.
        isEarnedReward = false;
        if (mRewardedAd != null && activity != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (caller != null) {
                        // Reports EARNED_REWARD only if onUserEarnedReward ran before dismissal;
                        // for example, closing early yields NOT_EARNED_REWARD (-1).
                        caller.onAdClosed(adUnitId, isEarnedReward ? BaseMediation.EARNED_REWARD : BaseMediation.NOT_EARNED_REWARD);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (caller != null) {
                        caller.onAdError(-1, adError.getMessage());
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    if (caller != null) {
                        // The impression is reported when the ad goes full screen, not from a
                        // separate SDK impression callback.
                        caller.onAdImpression(adUnitId);
                    }
                }
            });
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    isEarnedReward = true;
                }
            });
            // Cleared after show so the same rewarded ad is never shown twice.
            mRewardedAd = null;
        } else {

            // With no ad held or a null activity, the message tells the caller which case applied.
            if (activity == null) {
                caller.onAdError(-1, "MediationAdMob:activity is null");
            } else {
                caller.onAdError(-1, "MediationAdMob:others");
            }
        }
    }

    @Override
    public void loadBanner(Activity activity, boolean isPad, LinearLayout bannerParent, String bannerId, BaseCaller caller) {
        // Stores the request in fields, replacing any earlier banner caller and parent, then
        // starts the first attempt.
        this.activity = activity;
        this.isPad = isPad;
        this.mBannerId = bannerId;
        this.mBannerCaller = caller;
        this.mBannerParent = bannerParent;
        banner();
    }

    private void banner() {
        try {
            GMLog.d("activity:" + activity + ", " + mBannerParent);
            // Returns silently after recycle; this is how the retry loop ends.
            if (activity == null || mBannerParent == null) {
                return;
            }
            // Each attempt builds a new AdView with the fixed BANNER size, and the old view is
            // detached by removeAllViews below.
            BaseAdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    GMLog.d("onAdLoaded");
                    if (mBannerCaller != null) {
                        mBannerCaller.onAdLoaded(mBannerId);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    GMLog.d("onAdFailedToLoad");
                    if (mBannerCaller != null) {
                        mBannerCaller.onAdError(adError.getCode(), adError.getMessage());
                    }
                    // Reruns banner() ten seconds after each failure, which rebuilds the view; the
                    // Handler uses the Looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            banner();
                        }
                    }, 10000);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {

                }
            });
            adView.setAdUnitId(mBannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            if (mBannerParent == null) {
                return;
            }
            // Clears the parent first so that only the latest AdView stays attached across
            // repeated retries.
            mBannerParent.removeAllViews();
            mBannerParent.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

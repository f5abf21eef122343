/*
 * Wraps the Google Mobile Ads SDK behind AdProvider. It keeps the last loaded rewarded and
 * interstitial ads in fields, so a later show call on the same instance can present them. Load
 * results go to the callback given to the load method, and rewarded show events go to the callback
 * given to showRewarded. Interstitial show events go through an AdmobFullScreenCallback built from
 * the load callback. showBanner saves the activity, container and unit id, so loadBanner can
 * rebuild the banner every ten seconds after a failed load.
 */
package ads.mediation;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import android.util.Log;

public class AdmobAdProvider implements AdProvider {

    /**
     * Set only by a successful rewarded load. A failed load leaves it unchanged, and so does
     * showing it.
     */
    public RewardedAd rewardedAd;
    /**
     * Set by a successful interstitial load and set to null by a failed one; when it is null,
     * showInterstitial does nothing.
     */
    public InterstitialAd interstitialAd;
    /**
     * These banner fields are saved by showBanner because loadBanner takes no arguments and must
     * rebuild the banner on each retry.
     */
    public Activity activity;
    public LinearLayout bannerContainer;
    public String adUnitId;
    /**
     * Reset at the start of each showRewarded and set by the earned-reward listener. It is read on
     * dismissal to report 1 or -1.
     */
    public boolean rewardEarned = false;

    @Override
    public void showRewarded(Activity activity, final String unitId,  final AdCallback callback) {
        rewardEarned = false;
        // A missing ad or a missing activity ends the call with one error and no SDK call. The
        // activity message wins when both are missing.
        if (rewardedAd == null || activity == null) {
            if (activity == null) {
                callback.onError(-1, "MediationAdMob:activity is null");
            } else {
                callback.onError(-1, "MediationAdMob:others");
            }
            return;
        }
        // Installed before show is called, so this presentation's events reach this call's
        // callback and unitId.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (callback != null) {
                    // Example: if the user watched until the reward was granted, rewardEarned is
                    // true and onRewardClosed gets 1. If the user closed the ad early, the flag
                    // stays false and it gets -1.
                    callback.onRewardClosed(unitId, rewardEarned ? 1 : -1);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                if (callback != null) {
                    callback.onError(-1,adError.getMessage());
                }
            }


            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) {
                    callback.onShown(unitId);
                }
            }
        });

        // The reward listener only sets the flag; reporting waits until the ad is dismissed.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                rewardEarned = true;
            }
        });
    }

    @Override
    public void loadInterstitial(Activity activity, final String unitId, boolean higherFloor, final AdCallback callback) {
        try {
            // The result arrives later on the SDK callback, and this method returns at once.
            InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            interstitialAd = null;
                            if (callback != null) {
                                // The SDK's error is not passed on: the caller gets -1 with an
                                // empty message.
                                callback.onError(-1,"");
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            interstitialAd = ad;
                            // Show events for this interstitial reuse the callback and unit id of
                            // this load.
                            interstitialAd.setFullScreenContentCallback(new AdmobFullScreenCallback(callback, unitId));

                            if (callback != null) {
                                callback.onLoaded(unitId);
                                // The log call is inside the null check, so a load with no
                                // callback logs nothing.
                                Log.d("AdmobAdProvider", "mInterstitialAd onAdSuccess:" + unitId);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBanner(Activity activity, boolean isTop, int id, String unitId,  AdCallback callback) {
        this.activity = activity;
        this.adUnitId = unitId;
        // The container is looked up by id in the activity's layout. If the lookup returns null,
        // loadBanner returns before it creates any view.
        bannerContainer = activity.findViewById(id);
        loadBanner();
    }

    @Override
    public void loadRewarded(Activity activity, boolean higherFloor, final String unitId, final AdCallback callback) {
        try {
            RewardedAd.load(activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (callback != null) {
                        callback.onError(-1,loadAdError.getMessage());
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd = ad;
                    // The new ad replaces any earlier one before onLoaded runs, so a show called
                    // from inside onLoaded finds it.
                    if (callback != null) {
                        callback.onLoaded(unitId);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each run builds a new standard-size AdView and replaces whatever the container held, so
     * retries do not stack banners.
     */
    public final void loadBanner() {
        try {
            if (activity == null || bannerContainer == null) {
                return;
            }
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Example: after a failed load, loadBanner runs again 10 * 1000 = 10000 ms
                    // later. Each later failure schedules one more retry.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBanner();
                        }
                    }, 10 * 1000);
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });
            adView.setAdUnitId(adUnitId);
            // The load starts before the view is attached; the view is added to the container just
            // below.
            adView.loadAd(new AdRequest.Builder().build());
            if (bannerContainer == null) {
                return;
            }
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInterstitial(Activity activity, String unitId) {
        // If no interstitial has loaded, this does nothing. The field is not cleared after
        // showing.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}

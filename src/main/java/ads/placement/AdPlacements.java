/*
 * Copies the current AdSdk unit ids into many public static aliases, so every placement name of
 * one kind reads the same id. Class loading runs reload once. The fields are plain copies and do
 * not follow AdSdk, so init or reload must run again after AdSdk's instance changes.
 */
package ads.placement;

import android.text.TextUtils;

/**
 * Ad unit ids by placement. Each placement uses the interstitial, rewarded or banner unit of the
 * current AdSdk configuration.
 */
public class AdPlacements {
    // interstitial unit
    public static String START_INTERSTITIAL;
    public static String MAIN_INTERSTITIAL;
    public static String INTERSTITIAL;
    public static String INTERSTITIAL_FINISH;
    public static String INTERSTITIAL_RESTART;
    public static String interstitial;
    public static String interstitialPlacement;
    public static String defaultPlacement;
    public static String adId;
    // rewarded unit (SPLASH_INTERSTITIAL is only preloaded through loadRewarded, a rewarded load)
    public static String SPLASH_INTERSTITIAL;
    public static String REWARD;
    public static String rewardPlacement;
    public static String picVideoPlacement;
    public static String REWARDED_PLACEMENT;
    public static String REWARDED_WATERMARK;
    public static String rewardedVideo;
    public static String rewardedPlacement;
    // banner unit
    public static String bannerId;

    static {
        // Runs at class load, so the fields already hold the current AdSdk ids before any caller
        // reads them, as long as those ids are non-empty.
        reload();
    }

    public static void init() {
        reload();
    }

    /**
     * Takes the non-empty unit ids of the current AdSdk configuration.
     */
    public static void reload() {
        AdSdk sdk = AdSdk.getInstance();
        // TextUtils.isEmpty is true for null as well as "", so a missing id keeps the previous
        // value instead of clearing it; that value is null if no id was ever set.
        if (!TextUtils.isEmpty(sdk.interstitialId)) {
            START_INTERSTITIAL = MAIN_INTERSTITIAL = INTERSTITIAL = INTERSTITIAL_FINISH = INTERSTITIAL_RESTART =
                    interstitial = interstitialPlacement = defaultPlacement = adId = sdk.interstitialId;
        }
        if (!TextUtils.isEmpty(sdk.rewardedId)) {
            SPLASH_INTERSTITIAL = REWARD = rewardPlacement = picVideoPlacement = REWARDED_PLACEMENT =
                    REWARDED_WATERMARK = rewardedVideo = rewardedPlacement = sdk.rewardedId;
        }
        if (!TextUtils.isEmpty(sdk.bannerId)) {
            bannerId = sdk.bannerId;
        }
    }
}

/*
 * Keeps one shared instance in a static field. getInstance creates the default instance lazily,
 * and AdPlacements.reload reads its three ids.
 */
package ads.placement;

/**
 * Remote ad configuration (config.json, parsed with fastjson) and the one in use. Until a config
 * arrives the defaults below apply.
 */
public class AdSdk {
    public static AdSdk instance;
    public String interstitialId = "interstitial";
    public String rewardedId = "rewarded";
    public String bannerId = "banner";

    public static AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    /**
     * Replaces the configuration in use; null goes back to the defaults.
     */
    public void setInstance(AdSdk sdk) {
        // Although this is an instance method, it writes the static field, so it changes what
        // getInstance returns to every caller.
        instance = sdk;
    }
}

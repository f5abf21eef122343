/*
 * Saves the remote config response to config.dat, parses it with fastjson into an AdSdk that is
 * installed in the singleton, then reloads ad placements.
 */
package app.play;

import android.content.Context;

import ads.placement.AdPlacements;
import ads.placement.AdSdk;
import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.color.config.RequestClient;

public class ConfigRequestCallback implements RequestClient.ConfigCallback {

    public final Context context;

    public ConfigRequestCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigLoaded(String response) {
        try {
            // Saving comes before parsing, so the file is written even when the response cannot be
            // parsed.
            AppUtils.writeConfigFile(context, "config.dat", response);
            AdSdk sdk = JSON.parseObject(response, AdSdk.class);
            AdSdk.getInstance().setInstance(sdk);
            AdPlacements.reload();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onConfigFailed(int code, String message) {

    }
}

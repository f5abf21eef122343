/*
 * Runs the rewarded-video path for a shop row. On tap it logs a click event chosen by asset type,
 * then shows the rewarded ad if one is ready, or a short toast if not. The reward itself is handed
 * out by VideoRewardCallback once the ad closes.
 */
package app.home;

import android.widget.Toast;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.analytics.AnalyticsHub;
import app.touch.ScaleTouchListener;

import color.fun.coloring.play.item.AssetsItem;
import color.fun.coloring.play.item.ShopItem;

public class VideoAdPurchaseAction implements ScaleTouchListener.ScaleTouchCallback {

    public final ShopItem item;

    public final ShopAdapter.ShopViewHolder holder;

    public VideoAdPurchaseAction(ShopAdapter.ShopViewHolder holder, ShopItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onTap() {
        ShopAdapter adapter = holder.adapter;
        AssetsItem asset = item.getAsset();
        // Type 1 assets log as hint clicks; every other type logs as gem clicks.
        if (asset.getType() == 1) {
            AnalyticsHub.instance.logEvent("hints1_video_click");
        } else {
            AnalyticsHub.instance.logEvent("gem10_video_click");
        }

        // Readiness is checked first, so the user gets a toast instead of a silent tap when no ad
        // is loaded.
        boolean loaded = AdManager.isRewardedReady(AdPlacements.REWARDED_PLACEMENT);
        if (!loaded) {
            Toast.makeText(adapter.activity, 2131886864, Toast.LENGTH_SHORT).show();
        } else {
            AdManager.showRewardedAd(adapter.activity, AdPlacements.REWARDED_PLACEMENT, new VideoRewardCallback(adapter, asset));
        }
    }
}

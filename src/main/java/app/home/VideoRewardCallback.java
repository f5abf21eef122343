/*
 * Ad callback for a shop video. When the ad appears, it logs a show event chosen by asset type.
 * When the ad closes with reward 1, it posts a PurchaseEntity for the asset on the default
 * EventBus for subscribers to act on.
 */
package app.home;

import color.fun.coloring.play.item.AssetsItem;
import color.fun.coloring.play.item.PurchaseEntity;

import ads.mediation.NoOpAdCallback;
import app.analytics.AnalyticsHub;

import org.greenrobot.eventbus.EventBus;

public class VideoRewardCallback extends NoOpAdCallback {

    public final AssetsItem asset;

    public VideoRewardCallback(ShopAdapter adapter, AssetsItem asset) {
        this.asset = asset;
    }

    @Override
    public void onRewardClosed(String placement, int reward) {
        // Any reward value other than 1 posts nothing.
        if (reward == 1) {
            PurchaseEntity entity = new PurchaseEntity(6, asset);
            EventBus.getDefault().post(entity);
        }
    }

    @Override
    public void onShown(String placement) {
        // Same type split as the click events: type 1 logs as hints, any other type as gems.
        if (asset.getType() == 1) {
            AnalyticsHub.instance.logEvent("hints1_video_show");
        } else {
            AnalyticsHub.instance.logEvent("gem10_video_show");
        }
    }
}

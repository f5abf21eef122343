/*
 * Reacts to the rewarded video offered before a gated picture. Impressions and cancels are logged.
 * A finished video records the item as unlocked and opens it. An error starts loading another
 * rewarded ad. The itemId and flag given at construction name the picture the reward unlocks, and
 * the adapter supplies the activity and the open step.
 */
package app.ui.gallery;

import android.app.Activity;

import color.fun.coloring.play.item.UINotifyEvent;

import ads.mediation.NoOpAdCallback;
import app.analytics.AnalyticsHub;
import app.ads.AdManager;
import app.play.util.Preferences;
import app.play.util.ArtDataCleaner;
import ads.placement.AdPlacements;

import org.greenrobot.eventbus.EventBus;

public class AdVideoCallback extends NoOpAdCallback {

    public final String itemId;
    public final String flag;
    public final ArtAdapter adapter;

    public AdVideoCallback(ArtAdapter artAdapter, String id, String itemFlag) {
        adapter = artAdapter;
        itemId = id;
        flag = itemFlag;
    }

    @Override
    public void onLoaded(String ad) {
    }

    @Override
    public void onShown(String ad) {
        AnalyticsHub.instance.logEventWithParam("pic_video_impression", AdPlacements.rewardedVideo);
    }

    @Override
    public void onRewardClosed(String ad, int result) {
        // Only result 1 counts as a watched video; any other value is logged as a cancel and
        // nothing opens.
        if (result == 1) {
            Activity activity = adapter.activity;
            String data = Preferences.getString(activity, "sp:watch:video");
            if (data == null) {
                data = "";
            }
            // Ids are appended after a "|" separator, e.g. "" becomes "|a7", then "|a7|b2";
            // ArtAdapter.shouldShowAd reads this string, so an unlocked item stops asking for a
            // video.
            Preferences.putString(activity, "sp:watch:video", data + "|" + itemId);
            ArtDataCleaner.getInstance().clean(1);
            EventBus.getDefault().post(new UINotifyEvent(3));

            // Launch PlayArea now
            adapter.openItem(itemId, flag, true, adapter.theme != null);
        } else {
            AnalyticsHub.instance.logEventWithParam("pic_video_cancel", AdPlacements.rewardedVideo);
        }
    }

    @Override
    public void onError(int code, String msg) {
        AdManager.loadRewarded(adapter.activity, AdPlacements.rewardedVideo);
    }
}

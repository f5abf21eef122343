package app.dialog2;

import android.widget.Toast;

import color.fun.coloring.book.color.by.number.R;

import java.util.Objects;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.touch.ScaleTouchListener;

public final class WatchAdCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final VideoRewardDialog dialog;

    public WatchAdCallback(VideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Without a cached ad, loadRewarded gets no callback, so closedByAd is never set.
     * Exceptions from either call are dropped and the tap does nothing more.
     */
    @Override
    public final void onTap() {
        VideoRewardDialog vrd = dialog;
        Objects.requireNonNull(vrd);
        try {
            if (!AdManager.isRewardedReady(AdPlacements.rewardPlacement)) {
                Toast.makeText(vrd.activity, R.string.txt_download_toast, Toast.LENGTH_LONG).show();
                AdManager.loadRewarded(vrd.activity, AdPlacements.rewardPlacement);
            }
            else {
                AdManager.showRewardedAd(vrd.activity, AdPlacements.rewardPlacement,
                        new VideoAdCallback(vrd));
            }
        } catch (Exception ignored) {

        }
    }
}

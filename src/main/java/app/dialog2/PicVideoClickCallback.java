/*
 * Tap handler for PicVideoDialog's watch-video card. When a listener is set, it logs
 * pic_video_click. It then either shows a rewarded ad for the pic-video placement, if one is
 * ready, or opens an AdDialog with the download toast string and a MyArtCallback. The dialog is
 * dismissed whether or not a listener exists.
 */
package app.dialog2;

import color.fun.coloring.book.color.by.number.R;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.analytics.AnalyticsHub;
import app.dialog.AdDialog;
import app.touch.ScaleTouchListener;
import app.ui.gallery.AdVideoCallback;
import app.ui.gallery.ArtAdapter;
import app.ui.gallery.ItemDialogCallback;
import app.ui.gallery.MyArtCallback;

public final class PicVideoClickCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final PicVideoDialog dialog;

    public PicVideoClickCallback(PicVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTap() {
        PicVideoDialog pvd = dialog;

        BaseDialog.ImageActionListener listener = pvd.listener;
        if (listener != null) {
            // The cast is unchecked, so the listener has to be an ItemDialogCallback. Its adapter,
            // itemId and flag are handed to whichever ad callback is built.
            ItemDialogCallback cb = (ItemDialogCallback) listener;

            AnalyticsHub.instance.logEventWithParam("pic_video_click", AdPlacements.picVideoPlacement);
            if (AdManager.isRewardedReady(AdPlacements.picVideoPlacement)) {
                ArtAdapter adapter = cb.adapter;
                String itemId = cb.itemId, flag = cb.flag;
                AdManager.showRewardedAd(adapter.activity, AdPlacements.picVideoPlacement,
                        new AdVideoCallback(adapter, itemId, flag));
            } else {
                ArtAdapter adapter = cb.adapter;
                String itemId = cb.itemId, flag = cb.flag;
                MyArtCallback callback = new MyArtCallback(adapter, itemId, flag);
                AdDialog adDialog = new AdDialog(adapter.activity);
                adDialog.showAd(AdPlacements.picVideoPlacement, true, R.string.txt_download_toast,
                        callback);
            }
        }

        // This also runs when listener is null, so the tap closes the dialog in both cases.
        pvd.dismiss();
    }
}

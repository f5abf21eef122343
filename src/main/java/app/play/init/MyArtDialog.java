/*
 * Bottom-anchored dialog for one saved artwork that lets the user continue or restart coloring,
 * delete it, remove the watermark via a rewarded ad, or export it as an image and video and
 * optionally share. onCreate loads the preview and, for a completed piece, the paint data. Button
 * clicks, permission callbacks and EventBus commands all funnel into startExport. startExport
 * reports through the message handler, whose 1001 case is the single point where saving ends, the
 * dialog closes and sharing may start. Calling dismiss unregisters from EventBus, drops pending
 * messages and releases the paint view, so the dialog is single-use.
 */
package app.play.init;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.coloring.tm.game.OilPaintImageView;
import android.coloring.tm.game.listener.AutoPlayFinishedListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.play.PlayArea;
import color.fun.coloring.play.item.DataResponseEvent;

import app.dialog.AdDialog;
import app.userdata.UserDataManager;
import app.ads.AdManager;
import app.share.ShareHelper;
import app.dialog2.MessageDialog;
import app.callback2.CompletionCallback;
import app.callback2.ConfirmCallback;
import app.play.util.MediaFiles;
import app.play.util.Preferences;
import app.play.util.ArtDataCleaner;
import app.play.util.Analytics;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ads.placement.AdPlacements;
import com.toolkit.core.NetworkUtils;
import com.toolkit.ui.toast.ToastHelper;

import ads.mediation.AdFlags;
import ads.mediation.NoOpAdCallback;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyArtDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity, used for permissions, ads, preferences and launching the coloring screen; the
     * permission calls cast it to FragmentActivity.
     */
    public final Activity activity;
    public final String itemId;
    /**
     * Chooses between the finished layout (save, share, export on the main button) and the
     * in-progress layout (main button continues coloring).
     */
    public final boolean completed;
    /**
     * Notified only after a confirmed delete.
     */
    public final CompletionCallback finishListener;
    public OilPaintImageView paintView;
    /**
     * Progress dialog shown by startExport; every handler message dismisses it first.
     */
    public final AdDialog loadingDialog;

    public ImageView watermarkView;
    /**
     * Passed to image and video export and to sharing; it becomes false for premium users, when
     * the per-item preference is false, or after a rewarded ad.
     */
    public boolean watermarkEnabled = true;

    /**
     * Forces startExport to rebuild the image and video even if the files exist; set after
     * watermark removal and cleared once a save finishes.
     */
    public boolean forceRegenerate;
    /**
     * Set for a completed piece that still carries the watermark; its first load starts the 6001
     * poll.
     */
    public boolean firstLoad;
    /**
     * Remembered by startExport so the 1001 handler case knows whether to open the share dialog
     * after saving.
     */
    public boolean shareAfterSave;

    /**
     * Fill state read from the completed database row in loadPaintData; case 6002 replays it when
     * both it and allSortColors differ from the empty string.
     */
    public String filledIds = "";
    public String allSortColors;
    public String savePath = "";
    public String videoPath = "";

    /**
     * Shared retry budget for loadPaintData, covering both an unreadable stream and init failures;
     * with 3, calls run at 2, 1 and 0, so three attempts, and the fourth call returns early.
     */
    public int retryCount = 3;

    public MyArtDialog(@NonNull Activity activity, @NonNull String itemId, boolean completed,
                       CompletionCallback finishListener) {
        super(activity, R.style.MyDefaultDialog);
        this.activity = activity;
        this.itemId = itemId;
        this.completed = completed;
        this.forceRegenerate = false;
        this.finishListener = finishListener;
        loadingDialog = new AdDialog(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width, wrap-content height and bottom gravity make this a bottom sheet; registering
        // with EventBus here is matched by the unregister in dismiss.
        setContentView(R.layout.dialog_my_app_detail);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        EventBus.getDefault().register(this);

        paintView = findViewById(R.id.paintView);
        String pngPath = AppUtils.getPngPath(getContext(), itemId);
        // Both caches are skipped so the preview reflects the PNG currently on disk rather than a
        // copy from an earlier visit.
        Glide.with(getContext())
                .load(pngPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(paintView);

        watermarkView = findViewById(R.id.remove_watermark);

        TextView save = findViewById(R.id.saveFile);
        TextView share = findViewById(R.id.share);

        FrameLayout btnPlay = findViewById(R.id.btnPlay);
        TextView btnPlayTxt = findViewById(R.id.btnPlayTxt);
        ImageView videoSelect = findViewById(R.id.videoSelect);
        // saveTextView and save resolve to the same view, so visibility changes apply to the
        // button wired above.
        TextView saveTextView = findViewById(R.id.saveFile);

        save.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        share.setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);

        if (completed) {
            btnPlay.setVisibility(View.INVISIBLE);
            share.setVisibility(View.VISIBLE);
            saveTextView.setVisibility(View.VISIBLE);
            btnPlayTxt.setText(R.string.dgApp_enlarger_finished);

            int radius = Analytics.dpToPx(activity, 20f);
            int color = Color.parseColor("#347FD4");
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(radius);

            videoSelect.setVisibility(View.VISIBLE);
            btnPlay.setBackground(gradientDrawable);

            // Paint data is loaded only while online; offline the dialog shows just the static
            // preview.
            if (NetworkUtils.isNetworkAvailable()) {
                loadPaintData();
            }

            // The watermark preference is keyed per item, defaults to true, and is set to false by
            // WatermarkRemoveCallback after a rewarded ad.
            boolean addWatermark = Preferences.getBoolean(activity, itemId + "_watermark", true);
            if (!addWatermark || AppUtils.isPremium(getContext())) {
                watermarkEnabled = false;
                watermarkView.setVisibility(View.GONE);
            } else {
                watermarkEnabled = true;
                firstLoad = true;
                watermarkView.setVisibility(View.VISIBLE);
                watermarkView.setOnClickListener(this);
            }

        } else {
            btnPlay.setVisibility(View.VISIBLE);
            videoSelect.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            saveTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Main-looper handler that collects results from export and playback; it is the object passed
     * to paintView.downloadVideo and ShareHelper.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any incoming message ends the loading state before the case-specific work.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            switch (msg.what) {
                case 0:
                    dismiss();
                    break;
                case 6001:
                    // Polls every 200 ms until a rewarded ad is ready, then shows the
                    // remove-watermark button; dismiss removes any pending 6001 so the poll stops
                    // with the dialog.
                    if (AdManager.isRewardedReady(AdPlacements.rewardedPlacement)) {
                        watermarkView.setVisibility(View.VISIBLE);
                    } else {
                        sendEmptyMessageDelayed(6001, 200);
                    }
                    break;

                case 1001: // Save finished
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A finished save means any regenerated files are now current, so later
                    // exports reuse them.
                    forceRegenerate = false;
                    Toast.makeText(getContext(), R.string.did_successfully_save_finished_img, Toast.LENGTH_SHORT).show();
                    dismiss();
                    // Share
                    if (shareAfterSave) {
                        ShareHelper shareHelper = new ShareHelper();
                        shareHelper.activity = activity;
                        shareHelper.mediaName = itemId;
                        // dismiss() above has nulled the handler field, so pass this handler itself
                        shareHelper.handler = this;
                        shareHelper.watermark = watermarkEnabled;
                        shareHelper.showShareDialog();
                    }
                    break;

                case 1002:
                    Analytics.logEventWithParam("pic_share", itemId);
                    break;

                // Replays the stored coloring: restores fill ids and sorted colors when both are
                // present, otherwise asks the view to restore a completed state, then auto-plays
                // and makes the view visible when playback finishes.
                case 6002:
                    try {
                        if (paintView != null) {
                            if (!"".equals(filledIds) && !"".equals(allSortColors)) { // Restore
                                paintView.setFilledIds(filledIds);
                                paintView.setAllSortColors(allSortColors);
                            } else {
                                paintView.autoRestoreCompleted();
                            }
                            paintView.setAutoPlayListener(new AutoPlayFinishedListener() {
                                @Override
                                public void onFinish() {
                                    if (paintView != null) {
                                        paintView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            paintView.autoPlay(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Export failures leave the dialog open so the user can try again; only the error
                // is logged.
                case -1001: // Save error
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Analytics.logEventWithParam("pic_finish_save_error", "MyArtView WHAT_SAVE_FAIL:" + msg.obj);
                    break;

                case 10011: // Save succeeded
                    forceRegenerate = false;
                    Analytics.logEventWithParam("pic_finish_save", itemId);
                    sendEmptyMessage(1001);
                    break;

                // A video failure is logged but still routed to 1001, so the user sees the
                // image-save success message and sharing continues.
                case -10011: // Save error
                    Analytics.logEventWithParam("pic_finish_save_error", "MyArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    sendEmptyMessage(1001);
                    break;

                // A share failure is logged and closes the dialog.
                case -1002:
                    Analytics.logEventWithParam("unexpected", "MyArDetail share file error:" + msg.obj);
                    dismiss();
                    break;

            }
        }

    };

    @Override
    public void dismiss() {
        // Cleanup order matters: after unregistering, no EventBus command can call startExport,
        // and nulling the handler drops its reference to this dialog.
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(6001);
            handler.removeMessages(6002);
            handler = null;
        }
        if (paintView != null) {
            // The paint view's drawing layers are cleared and recycled before the reference is
            // dropped to release its bitmaps.
            paintView.clear();
            paintView.recycleDrawableLayer();
            paintView = null;
        }

        System.gc();

    }

    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();
            if (viewId == R.id.btnPlay) { // Color
                // For a completed piece the main button saves without sharing, once storage
                // permission checks pass; otherwise it closes the dialog and opens the coloring
                // screen, possibly after an interstitial.
                if (completed) {
                    if (Analytics.checkStoragePermission(activity, 0)) {
                        startExport(false);
                    }
                } else {
                    Analytics.logEventWithParam("pic_click", itemId);
                    Analytics.logAction("my_art_continue");
                    dismiss();

                    playWithAd();
                }

            } else if (viewId == R.id.setting) { // Restart
                showConfirmDialog(false, R.string.pp_act_restart_title);

            } else if (viewId == R.id.share) { // Share
                shareWithPermission();

            } else if (viewId == R.id.delete) { // Delete
                showConfirmDialog(true, R.string.delete_this_picture);

            } else if (viewId == R.id.remove_watermark) {
                // The click does nothing once the watermark is already off; with no ad loaded it
                // shows a downloading toast instead.
                if (!watermarkEnabled) {
                    return;
                }

                if (!AdManager.isRewardedReady(AdPlacements.rewardedPlacement)) {
                    Toast.makeText(activity, R.string.downloading, Toast.LENGTH_SHORT).show();
                } else {
                    AdManager.showRewardedAd(activity, AdPlacements.rewardedPlacement, new WatermarkRemoveCallback(this));
                }

            } else if (viewId == R.id.saveFile) { // Save
                saveWithPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the item's data stream and the completed database row, then hands the stream, saved
     * fill ids and picked color to the paint view; PaintInitListener reports failures back through
     * onInitFailed.
     */
    public final void loadPaintData() {
        // The counter drops before the check, so the early exit applies to the fourth call.
        retryCount--;
        if (retryCount < 0) {
            return;
        }

        if (paintView == null) {
            return;
        }

        String dataPath = AppUtils.getDataPath2(getContext(), itemId);
        final InputStream is = AppUtils.readSvgStream(getContext(), dataPath);
        // A null stream retries right away through the shared budget rather than waiting.
        if (is == null) {
            loadPaintData();
            return;
        }

        UserDataManager userDataManager = UserDataManager.getInstance();
        MyArtEntity myArt = userDataManager.artDao.findByItemIdAndStatus(itemId, "completed");
        String pickColor = "";
        if (myArt != null) {
            pickColor = myArt.getPickColor();
            filledIds = myArt.getFilledIds();
            allSortColors = myArt.getAllSortColor();
        }

        paintView.setInputStream(is, true, filledIds, pickColor, new PaintInitListener(this));
    }

    /**
     * A failed load of the paint data tries again while retries are left.
     */
    public final void onInitFailed() {
        loadPaintData();
    }

    /**
     * API 33 and newer ask for READ_MEDIA_IMAGES, older versions for WRITE_EXTERNAL_STORAGE; even
     * after a grant, checkStoragePermission must also pass before the export-and-share path
     * starts.
     */
    public final void shareWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33+
            new PermissionMediator((FragmentActivity) activity).permissions(android.Manifest.permission.READ_MEDIA_IMAGES).request(new RequestCallback() {
                @Override
                public void onResult(boolean success, @NonNull List<String> granted, @NonNull List<String> denied) {
                    if (success) {
                        if (!Analytics.checkStoragePermission(activity, 0)) {
                            ToastHelper.showToast(R.string.permission_denied);
                            return;
                        }
                        startExport(true);
                    } else {
                        ToastHelper.showToast(R.string.permission_denied);
                    }
                }
            });
        } else { // below API 33
            new PermissionMediator((FragmentActivity) activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                @Override
                public void onResult(boolean success, @NonNull List<String> granted, @NonNull List<String> denied) {
                    if (success) {
                        if (!Analytics.checkStoragePermission(activity, 0)) {
                            ToastHelper.showToast(R.string.permission_denied);
                            return;
                        }
                        startExport(true);
                    } else {
                        ToastHelper.showToast(R.string.permission_denied);
                    }
                }
            });
        }
    }

    /**
     * The image is written at once; the video step then ends in the 1001 case, either through a
     * 500 ms delayed message or through downloadVideo's messages to the handler.
     */
    public final void startExport(final boolean shareAfterSave) {
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        this.shareAfterSave = shareAfterSave;

        savePath = MediaFiles.getImagePath(itemId);
        // An existing image is reused unless the watermark was just removed, which sets
        // forceRegenerate.
        if (!new File(savePath).exists() || forceRegenerate) {
            MediaFiles.exportImage(activity, savePath, itemId, watermarkEnabled);
        }

        // Offline, the video step is skipped and the save is reported finished after 500 ms.
        if (!NetworkUtils.isNetworkAvailable()) {
            handler.sendEmptyMessageDelayed(1001, 500);
            return;
        }

        try {
            videoPath = MediaFiles.getVideoPath(itemId);
            String loadMaterialPath = AppUtils.getMp4Path(activity, itemId);
            // The video is rebuilt when its source MP4 is missing or regeneration is forced;
            // otherwise the existing MP4 is copied to the public path only if that copy is
            // missing.
            if (!new File(loadMaterialPath).exists() || forceRegenerate) {
                if (paintView != null) {
                    paintView.downloadVideo(activity.getApplication(), handler, itemId,
                            AppUtils.getMp4Path(activity, itemId), AppUtils.getJpgPath(activity, itemId), R.drawable.ad_h, watermarkEnabled);

                } else {
                    handler.sendEmptyMessageDelayed(1001, 500);
                }
            } else {
                if (!new File(videoPath).exists()) {
                    AppUtils.copyMediaFile(activity, AppUtils.getMp4Path(activity, itemId), itemId);
                }
                handler.sendEmptyMessageDelayed(1001, 500);
            }

        } catch (Exception e) {
            // Any exception becomes a -1001 message carrying its text, so failures take the same
            // logged error path as other save errors.
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = -1001;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);

        }
    }

    /**
     * The same dialog serves both delete and restart and shows the same subtitle; both clear the
     * item's art data.
     */
    public final void showConfirmDialog(boolean isDelete, int resId) {
        MessageDialog dialog = new MessageDialog(activity, activity.getString(resId));
        dialog.subtitle = "The current progress will be lost";
        dialog.listener = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (isDelete) {
                    Analytics.clearArtData(activity, itemId);
                    Analytics.logAction("my_art_delete");
                    //Run 'Delete' actions
                    Toast.makeText(activity, R.string.art_deleted, Toast.LENGTH_SHORT).show();
                    // Delete also clears categories 1 to 4 in ArtDataCleaner, notifies
                    // finishListener and starts a DelayedMessageTask thread; the dialog itself is
                    // not dismissed here.
                    ArtDataCleaner.getInstance().clearCategory(1);
                    ArtDataCleaner.getInstance().clearCategory(2);
                    ArtDataCleaner.getInstance().clearCategory(3);
                    ArtDataCleaner.getInstance().clearCategory(4);
                    if (finishListener != null) finishListener.onComplete();
                    new Thread(new DelayedMessageTask(MyArtDialog.this)).start();
                } else {
                    // Restart closes this dialog and reopens the coloring screen from a cleared
                    // state.
                    Analytics.clearArtData(activity, itemId);
                    Analytics.logAction("my_art_restart");

                    dismiss();
                    Analytics.logEventWithParam("pic_click", itemId);
                    playWithAd();
                }
            }

            @Override
            public void onCancel() {
            }

        };

        dialog.show();
    }

    public final void openPlayArea() {
        // Ad switching is turned off before the coloring screen starts; the result returns to the
        // host activity under request code 1111.
        AdFlags.switchEnabled = false;
        Intent intent = new Intent(activity, PlayArea.class);
        intent.putExtra("itemId", itemId);
        activity.startActivityForResult(intent, 1111);
    }

    /**
     * When an interstitial may be shown, the coloring screen opens only after the ad is closed;
     * otherwise it opens at once.
     */
    public final void playWithAd() {
        if (AdManager.canShowAd(AdPlacements.interstitialPlacement, getContext())) {
            AdManager.showInterstitial(activity, AdPlacements.interstitialPlacement, new NoOpAdCallback() {
                @Override
                public void onRewardClosed(String placement, int state) {
                    Analytics.logAction("ad_interstitial_enter");
                    openPlayArea();
                }

            });
        } else {
            openPlayArea();
        }
    }

    /**
     * Runs on the main thread; command 6 saves, 7 saves then shares, and other commands are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent event) {

        switch (event.getCmd()) {
            case 6:
                startExport(false);
                break;
            case 7:
                startExport(true);
                break;
        }

    }

    /**
     * Same permission flow as shareWithPermission, but the export ends without sharing.
     */
    public final void saveWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33+
            new PermissionMediator((FragmentActivity) activity).permissions(android.Manifest.permission.READ_MEDIA_IMAGES).request(new RequestCallback() {
                @Override
                public void onResult(boolean success, @NonNull List<String> granted, @NonNull List<String> denied) {
                    if (success) {
                        if (!Analytics.checkStoragePermission(activity, 0)) {
                            ToastHelper.showToast(R.string.permission_denied);
                            return;
                        }
                        startExport(false);
                    } else {
                        ToastHelper.showToast(R.string.permission_denied);
                    }
                }
            });
        } else { // below API 33
            new PermissionMediator((FragmentActivity) activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                @Override
                public void onResult(boolean success, @NonNull List<String> granted, @NonNull List<String> denied) {
                    if (success) {
                        if (!Analytics.checkStoragePermission(activity, 0)) {
                            ToastHelper.showToast(R.string.permission_denied);
                            return;
                        }
                        startExport(false);
                    } else {
                        ToastHelper.showToast(R.string.permission_denied);
                    }
                }
            });
        }
    }
}

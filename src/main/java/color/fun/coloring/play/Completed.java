/*
 * Shows the finish screen for a completed picture, with a cover image, a count of completed art,
 * and buttons to share, continue, restart, replay the painting or remove the watermark through a
 * rewarded ad. onCreate binds the views and listeners and may schedule a finish interstitial and a
 * delayed video save. onRequestPermissionsResult calls prepareResources, which writes the image
 * and, when video saving is on, the video, then posts to the inner UiHandler. UiHandler runs each
 * follow-up on the main thread: the save toast and share dialog, error logging, cleanup before
 * restart or continue, and the entry animation. The fields showWatermark, watermarkRemoved and
 * pendingSave carry state from a button press through the save to the handler.
 */
package color.fun.coloring.play;

import android.app.Activity;
import android.coloring.tm.game.OilPaintImageView;
import android.coloring.tm.utils.GMEnvUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.play.item.UINotifyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.dialog.AdDialog;
import app.play.CompletedExitCallback;
import app.play.ShowDialogClickListener;
import app.play.FilePermissionClickListener;
import app.play.MediaPermissionClickListener;
import app.play.InitResultListener;
import app.play.CompletedSaveTask;
import app.play.InterstitialEnterListener;
import app.touch.ScaleTouchListener;
import app.ads.AdManager;
import app.share.ShareHelper;
import app.play.util.MediaFiles;
import app.play.util.Preferences;
import app.play.util.ArtDataCleaner;
import app.play.util.Analytics;
import app.util.AppUtils;
import app.userdata.UserDataManager;
import ads.placement.AdPlacements;
import ads.mediation.AdFlags;
import ads.mediation.NoOpAdCallback;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the watermark and replay buttons only; the other buttons get
 * separate listener objects in bindListeners.
 */
public class Completed extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from the "itemId" intent extra; it keys every file path, the per-item watermark
     * preference and the database lookup.
     */
    public String itemId;
    public OilPaintImageView oilPaintView;
    public AdDialog loadingDialog;

    public ImageView coverImage;
    public ImageView autoPlayButton;
    public ImageView watermarkButton;

    /**
     * Set in onCreate from the "<itemId>_watermark" preference (default true) and premium status,
     * and passed to every image, video and share write.
     */
    public boolean showWatermark = true;
    /**
     * Set after a rewarded ad so the next prepareResources rewrites the image and video without
     * the watermark even when the files exist; cleared again by WHAT_SAVE_IMG and 10011.
     */
    public boolean watermarkRemoved = false;
    /**
     * Set by prepareResources; when true, the WHAT_SAVE_IMG case opens the share dialog after the
     * save.
     */
    public boolean pendingSave = false;
    /**
     * Attempt budget for loadArtwork, decremented before each try and not reset here: 3→2 reads,
     * 2→1 reads, 1→0 stops, so at most two reads happen.
     */
    public int retryCount = 3;

    /**
     * Created with the activity on the main thread, so Handler() binds to the main looper and
     * every case below runs on the UI thread.
     */
    public final UiHandler handler = new UiHandler();
    public TextView artCountText;
    public TextView restartText;
    public TextView shareText;
    public TextView continueText;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        try {
            // The interstitial is posted with a 50 ms delay, so it runs only after onCreate has
            // returned.
            if(AdManager.canShowAd(AdPlacements.INTERSTITIAL_FINISH, this)){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.showInterstitial(Completed.this, AdPlacements.INTERSTITIAL_FINISH, new NoOpAdCallback() {
                            @Override
                            public void onRewardClosed(String placement, int state) {
                                Analytics.logEvent("ad_interstitial_finish");

                            }
                        });
                            }
                },50);
            }
            findViews();
            loadingDialog = new AdDialog(this);
            Intent intent = getIntent();
            if (null != intent) {
                itemId = intent.getStringExtra("itemId");
                String flag = intent.getStringExtra("g_flag");
                // Skipping both the memory and disk caches makes Glide read the PNG from disk each
                // time, so the just-finished picture is shown rather than an older cached copy.
                Glide.with(this).load(AppUtils.getPngPath(this, itemId)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(coverImage);
                if (GMEnvUtils.isSaveVideo()) {
                    // One second later WHAT_SAVE_VIDEO starts CompletedSaveTask in the background.
                    handler.sendEmptyMessageDelayed(UiHandler.WHAT_SAVE_VIDEO, 1000);
                }
            }
            Analytics.logEventWithValue("pic_finish", itemId);
            bindListeners();
            // The button shows only when this picture's watermark preference is still true and the
            // user is not premium; otherwise the save keeps no watermark.
            if (Preferences.getBoolean(this, itemId + "_watermark", true) && !AppUtils.isPremium(this)) {
                watermarkButton.setVisibility(View.VISIBLE);
                showWatermark = true;
            } else {
                watermarkButton.setVisibility(View.GONE);
                showWatermark = false;
            }
        } catch (Exception ex) {
            // 崩溃
        }
    }


    public final void findViews(){
        oilPaintView = findViewById(R.id.oilPaintView);
        coverImage = findViewById(R.id.coverImage);
        shareText = findViewById(R.id.share);
        continueText = findViewById(R.id.continueGame);
        restartText = findViewById(R.id.restart);
        watermarkButton = findViewById(R.id.watermark);
        autoPlayButton = findViewById(R.id.autoPlayBtn);
        artCountText = findViewById(R.id.artCount);
        // The count comes from the size of the completed-art list held by UserDataManager.
        artCountText.setText("" + UserDataManager.getInstance().getCompletedArts().size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 64207 is read; message 1002 logs pic_share only when
        // the result-args bundle has didComplete set to true and no completionGesture key.
        if(requestCode == 64207){
            if(resultCode == Activity.RESULT_OK){
                if(data!=null&&data.getExtras() != null){
                    Bundle bundle = data.getExtras();
                    if(bundle.containsKey("com.facebook.platform.protocol.RESULT_ARGS")){
                        Bundle resultBundle = bundle.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
                        if(resultBundle.containsKey("didComplete") && resultBundle.getBoolean("didComplete") && !resultBundle.containsKey("completionGesture")){
                            handler.sendEmptyMessage(1002);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.autoPlayBtn) {
            // autoPlay(false) replays the painting, and the button is hidden so the replay is not
            // started twice.
            oilPaintView.autoPlay(false);
            autoPlayButton.setVisibility(View.GONE);
        } else if (id == R.id.watermark) {
            Analytics.logEventWithValue("video_click", AdPlacements.REWARDED_WATERMARK);
            // With no rewarded ad loaded, a toast and a failure event are the only effects.
            if (!AdManager.isRewardedReady(AdPlacements.REWARDED_WATERMARK)) {
                Toast.makeText(this, R.string.txt_download_toast, Toast.LENGTH_SHORT).show();
                Analytics.logEventWithValue("video_fail", "ad load failed:" + AdPlacements.REWARDED_WATERMARK);
                return;
            }
            AdManager.showRewardedAd(this, AdPlacements.REWARDED_WATERMARK, new NoOpAdCallback() {
                @Override
                public void onRewardClosed(String placement, int state) {
                    // 1 means the reward was earned
                    if (state == 1) {
                        // Storing false under "<itemId>_watermark" keeps the button hidden on
                        // later visits; watermarkRemoved makes the next save regenerate the files.
                        Preferences.putBoolean(Completed.this, itemId + "_watermark", false);
                        showWatermark = false;
                        watermarkRemoved = true;
                        watermarkButton.setVisibility(View.GONE);
                        Analytics.logEventWithValue("watermark_remove_success", itemId);
                    } else {
                        Analytics.logEventWithValue("video_cancel", AdPlacements.REWARDED_WATERMARK);
                    }
                }

                @Override
                public void onShown(String placement) {
                    Analytics.logEventWithValue("video_impression", AdPlacements.REWARDED_WATERMARK);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the painting view's layers; nulling loadingDialog makes handler messages that
        // arrive later skip their dismiss calls.
        if (null != oilPaintView) {
            oilPaintView.recycleDrawableLayer();
            oilPaintView.clear();
            oilPaintView = null;
        }
        loadingDialog = null;
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked: request 0 just saves, and request 1 saves and
        // then opens the share dialog through pendingSave.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                prepareResources(false);
            } else if (requestCode == 1) {
                prepareResources(true);
            }
        }
    }

    public final void loadArtwork() {
        // Decrementing first means the third call returns at once, even before any read.
        --retryCount;
        if (retryCount <= 0) {
            return;
        }
        String dataPath = AppUtils.getDataPath2(this, itemId);
        InputStream inputStream = AppUtils.readSvgStream(this, dataPath);
        if (null != inputStream) {
            UserDataManager manager = UserDataManager.getInstance();
            // The earlier completed record supplies the filled ids and colors; with no record the
            // view loads with empty strings.
            MyArtEntity entity = manager.artDao.findByItemIdAndStatus(itemId, "completed");
            String pickColor = "";
            String filledIds = "";
            String allSortColor = "";
            if (null != entity) {
                pickColor = entity.getPickColor();
                allSortColor = entity.getAllSortColor();
                filledIds = entity.getFilledIds();
            }
            // InitResultListener receives the filled ids and sorted colors to finish setting up
            // after the stream is parsed.
            oilPaintView.setInputStream(inputStream, true, filledIds, pickColor, new InitResultListener(this, filledIds, allSortColor));
        }else{
            // A null stream retries by recursion, bounded by retryCount.
            loadArtwork();
        }
    }

    /**
     * The picture could not be loaded for the replay: the cover stays and the replay button goes.
     */
    public final void onLoadFailed() {
        coverImage.setVisibility(View.VISIBLE);
        autoPlayButton.setVisibility(View.GONE);
    }

    public final void bindListeners() {
        watermarkButton.setOnClickListener(this);
        autoPlayButton.setOnClickListener(this);
        // The seek control is hidden and the title text is set to the finish message.
        findViewById(R.id.seek).setVisibility(View.GONE);
        TextView artText = findViewById(R.id.art);
        artText.setText(R.string.pic_finish);
        CardView button = findViewById(R.id.back);
        // The back card exits through CompletedExitCallback, attached with a scale-on-touch
        // effect.
        new ScaleTouchListener().attach(button, new CompletedExitCallback(this));
        shareText.setOnClickListener(new FilePermissionClickListener(this));
        continueText.setOnClickListener(new MediaPermissionClickListener(this));
        restartText.setOnClickListener(new ShowDialogClickListener(this));
        // Message 1007 runs the entry animation once all listeners are in place.
        handler.sendEmptyMessage(1007);
    }



    public final void prepareResources(boolean save) {
        // The dialog opens first; every message that reaches UiHandler closes it again.
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        pendingSave = save;
        String imgPath = MediaFiles.getImagePath(itemId);
        File imgFile = new File(imgPath);
        // The image is written if missing, or rewritten when the watermark was just removed.
        if (!imgFile.exists() || watermarkRemoved) {
            MediaFiles.saveImageFile(this, imgPath, itemId, this.showWatermark);
        }
        // Without video saving, only the image is saved, and success is reported after 500 ms.
        if (!GMEnvUtils.isSaveVideo()) {
            handler.sendEmptyMessageDelayed(UiHandler.WHAT_SAVE_IMG, 500);
        } else {
            try {
                String galleryVideoPath = MediaFiles.getVideoDataPath(itemId);
                String videoPath = AppUtils.getMp4Path(this, itemId);
                File videoFile = new File(videoPath);
                if (!videoFile.exists() || watermarkRemoved) {
                    // With no painting view, the video can't be rendered, so the save falls back
                    // to the image-only success path.
                    if (oilPaintView == null){
                        handler.sendEmptyMessageDelayed(UiHandler.WHAT_SAVE_IMG, 500);
                        return;
                    }
                    // The view receives the handler and the mp4 and jpg paths; no message is
                    // posted here, so the dialog stays open until one reaches the handler.
                    oilPaintView.downloadVideo(getApplication(), handler, itemId, AppUtils.getMp4Path(this, itemId), AppUtils.getJpgPath(this, itemId), R.drawable.ad_h, this.showWatermark);
                } else {
                    // The video exists already, so it is copied to the gallery path only if no
                    // copy is there yet.
                    File galleryVideoFile = new File(galleryVideoPath);
                    if (!galleryVideoFile.exists()) {
                        AppUtils.copyMediaFile(this, AppUtils.getMp4Path(this, itemId), itemId);
                    }
                    handler.sendEmptyMessageDelayed(UiHandler.WHAT_SAVE_IMG, 500);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure becomes WHAT_DOWNLOAD_ERROR carrying the exception message, which
                // logs it and still reports the image save.
                Message message = Message.obtain();
                message.what = UiHandler.WHAT_DOWNLOAD_ERROR;
                message.obj = ex.getMessage();
                handler.sendMessageDelayed(message, 500);
            }
        }
    }

    public final void openPlayArea(){
        // AdFlags.switchEnabled is cleared before PlayArea starts under request code 1111.
        AdFlags.switchEnabled = false;
        Intent intent = new Intent(Completed.this, PlayArea.class);
        intent.putExtra("itemId", itemId);
        startActivityForResult(intent, 1111);
    }

    /**
     * Dispatches on msg.what; several cases forward to WHAT_SAVE_IMG, so every save path ends in
     * the same toast and optional share dialog.
     */
    public class UiHandler extends Handler {

        private static final int WHAT_SAVE_VIDEO = 1;
        private static final int WHAT_SAVE_IMG = 1001;

        private static final int WHAT_SAVE_VIDEO_ERROR = -10011;
        private static final int WHAT_SHARE_FILE_ERROR = -1002;
        private static final int WHAT_DOWNLOAD_ERROR = -1001;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message closes the loading dialog before its case runs.
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case WHAT_SAVE_VIDEO:
                    // Each save runs CompletedSaveTask on a new single-thread executor, off the UI
                    // thread; the executor's thread ends once the task is done.
                    ExecutorService saver = Executors.newFixedThreadPool(1);
                    saver.submit(new CompletedSaveTask(Completed.this));
                    saver.shutdown();
                    break;
                // A video failure is logged, then handled as an image-only success.
                case WHAT_SAVE_VIDEO_ERROR:
                    Analytics.logEventWithValue("pic_finish_save_error", " ArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    handler.sendEmptyMessage(WHAT_SAVE_IMG);
                    break;
                case WHAT_SHARE_FILE_ERROR:
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Analytics.logEventWithValue("unexpected", " share file error:" + msg.obj);
                    break;
                case WHAT_DOWNLOAD_ERROR:
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Analytics.logEventWithValue("pic_finish_save_error", " download file error:" + msg.obj);
                    handler.sendEmptyMessage(WHAT_SAVE_IMG);
                    break;
                case WHAT_SAVE_IMG:
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Clearing this means a later save reuses the files just written instead of
                    // rewriting them.
                    watermarkRemoved = false;
                    Toast.makeText(Completed.this, R.string.tip_save_success2, Toast.LENGTH_SHORT).show();
                    if (pendingSave) {
                        // The share dialog is skipped when the activity is already finishing.
                        if (!Completed.this.isFinishing()) {
                            ShareHelper shareHelper = new ShareHelper();
                            shareHelper.activity = Completed.this;
                            shareHelper.mediaName = itemId;
                            shareHelper.handler = handler;
                            shareHelper.watermark = showWatermark;
                            shareHelper.showShareDialog();
                        }
                    }
                    break;
                // Message 10011 reports a finished save: it logs pic_finish_save and forwards to
                // WHAT_SAVE_IMG.
                case 10011:
                    watermarkRemoved = false;
                    Analytics.logEventWithValue("pic_finish_save", itemId);
                    handler.sendEmptyMessage(WHAT_SAVE_IMG);
                    break;
                case 1002:
                    Analytics.logEventWithValue("pic_share", itemId);
                    break;
                case 1004:
                    // Message 1004 stores "1" under the share-tip key.
                    Preferences.putString(Completed.this, "sp:share:tip", "1");
                    break;
                // Message 1009 prepares a restart: it may post a rate-us event, cleans stored art
                // data, frees the painting view, then schedules 1010.
                case 1009:
                    try {
                        String rateUs = Preferences.getString(Completed.this, "sp:rate:us");
                        boolean showRateUs = null == rateUs;
                        if (showRateUs && !AppUtils.isDateToday(Completed.this)) {
                            EventBus.getDefault().post(new UINotifyEvent(UINotifyEvent.TYPE_RATE_US));
                        }
                        ArtDataCleaner.getInstance().clean(1);
                        ArtDataCleaner.getInstance().clean(3);
                        // Pending messages, such as a queued save, are dropped before 1010 is
                        // sent; removing them afterwards would drop 1010 too.
                        handler.removeCallbacksAndMessages(null);
                        if (null != oilPaintView) {
                            oilPaintView.clear();
                            oilPaintView.recycleDrawableLayer();
                        }
                        System.gc();
                        // The 500 ms delay gives the cleanup and the garbage collection request
                        // time before restart.
                        handler.sendEmptyMessageDelayed(1010, 500);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        finish();
                    }
                    break;
                case 1006:
                    // Message 1006 has no action.
                    break;
                // Message 1005 is the continue path: same rate-us check and cleanup as 1009, but
                // it then just closes this screen.
                case 1005:
                    try {
                        Analytics.logEventWithValue("pic_continue", itemId);
                        String rateUs = Preferences.getString(Completed.this, "sp:rate:us");
                        boolean showRateUs = null == rateUs;
                        if (showRateUs && !AppUtils.isDateToday(Completed.this)) {
                            EventBus.getDefault().post(new UINotifyEvent(UINotifyEvent.TYPE_RATE_US));
                        }
                        ArtDataCleaner.getInstance().clean(1);
                        ArtDataCleaner.getInstance().clean(3);
                        handler.removeCallbacksAndMessages(null);
                        if (null != oilPaintView) {
                            oilPaintView.clear();
                        }
                        AdFlags.switchEnabled = false;
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        finish();
                    }
                    break;
                case 1008:
                    // Message 1008 shows the restart interstitial without a follow-up action.
                    AdManager.showInterstitial(Completed.this, AdPlacements.INTERSTITIAL_RESTART, new NoOpAdCallback() {
                        @Override
                        public void onRewardClosed(String placement, int state) {
                        }
                    });
                    break;
                case 1010:
                    // Message 1010 clears this picture's art data, then either shows the restart
                    // interstitial, whose InterstitialEnterListener holds this activity, or opens
                    // PlayArea directly.
                    Analytics.clearArtData(Completed.this, itemId);
                    Analytics.logEvent("my_art_restart");
                    Analytics.logEventWithValue("pic_click", itemId);
                    if(AdManager.canShowAd(AdPlacements.INTERSTITIAL_RESTART, Completed.this)){
                        AdManager.showInterstitial(Completed.this, AdPlacements.INTERSTITIAL_RESTART,new InterstitialEnterListener(Completed.this));
                    }else{
                        openPlayArea();
                    }
                    // Both branches finish this screen.
                    finish();
                    break;
                case 1007:
                    // Message 1007 reveals the cover and button layouts and runs one overshoot
                    // animation on both.
                    Animation animation = AnimationUtils.loadAnimation(Completed.this, R.anim.overshoot_anim);
                    LinearLayout buttonLayout = findViewById(R.id.buttonLayout);
                    RelativeLayout coverLayout = findViewById(R.id.targetLayout);
                    coverLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    coverLayout.setAnimation(animation);
                    buttonLayout.setAnimation(animation);
                    break;
            }
        }
    }

}

/*
 * Colouring activity that loads one picture's palette and SVG into the paint view and the colour
 * list, then saves progress. onCreate reads the item id, builds resourceDir under the files
 * directory, wires views and listeners, then calls startLoad, which takes local data, bundled
 * assets or a download. load puts the palette into the SVGColorPick singleton, restores saved
 * fills from the user record and gives the SVG stream to the paint view; a missing stream is
 * retried up to three times before the reload button shows. Later steps run through PlayHandler on
 * the main looper, driven by codes from listeners and tasks. onDestroy nulls the handlers, so
 * later posters must check them.
 */
package color.fun.coloring.play;

import android.animation.ObjectAnimator;
import android.coloring.tm.game.OilPaintImageView;
import android.coloring.tm.game.adapter.ColorPickAdapter;
import android.coloring.tm.game.listener.ColorPaintFinishedListener;
import android.coloring.tm.game.svg.SVGColorPick;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.play.animator.SmoothScrollLayoutManager;
import color.fun.coloring.play.item.AssetsItem;

import com.color.config.RequestClient;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.dialog.AdDialog;
import app.dialog2.BaseDialog;
import app.dialog2.VideoRewardDialog;
import app.download.DownloadTask;
import app.play.AdsInitRunnable;
import app.play.AreaReloadCallback;
import app.play.ClosePlayAreaTask;
import app.play.ColorPickFinishListener;
import app.play.ColorPickScrollListener;
import app.play.DownloadProgressListener;
import app.play.HintConfirmListener;
import app.play.NoopTouchListener;
import app.play.PaintLoadListener;
import app.play.PlayAreaAnimatorListener;
import app.play.PlayAreaFinishTask;
import app.play.ResetPositionListener;
import app.touch.ScaleTouchListener;
import app.userdata.UserDataManager;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Executors;

/**
 * The colouring screen for the picture named by the intent extra "itemId". Its data (1.data palette,
 * 2.data SVG) is fetched as data.zip into resourceDir when missing; saving writes the record, 3.png
 * and 5.jpg there.
 */
public class PlayArea extends AppCompatActivity implements ColorPaintFinishedListener {
    public String pictureId;
    public String resourceDir;
    public OilPaintImageView paintView;
    public RecyclerView colorRecyclerView;
    public ColorPickAdapter colorAdapter;
    public int firstVisiblePosition = 0;
    /**
     * Guess at the last visible palette position before any scroll; onScrolled replaces both
     * values with real ones.
     */
    public int lastVisiblePosition = 6;
    /**
     * Starts empty; load sets it to the palette's first colour or to the saved pick.
     */
    public String pickedColor = "";
    /**
     * Milestone event names, one per 20 percent step, copied into a mutable list so entries can be
     * removed.
     */
    public final Collection<String> progressEvents = new ArrayList<>(
            Arrays.asList("pic_painting_20", "pic_painting_40", "pic_painting_60", "pic_painting_80"));
    public TextView hintCountText;
    /**
     * One handler takes both code ranges: 5001-6004 for loading and 8001-8006 for saving and
     * leaving. Both are null after onDestroy.
     */
    public Handler handler;
    /**
     * Same object as handler; the two are cleared together in onDestroy.
     */
    public Handler uiHandler;
    /**
     * Set in onDestroy, so work finishing on other threads can tell that the activity is gone.
     */
    public boolean destroyed;
    /**
     * Gates saveWork and the save in onPause; while it is false, no record or image is written.
     */
    public boolean loaded;
    /**
     * Counts failed loads within one attempt; reload resets it to 0.
     */
    public int retryCount;
    public boolean showProgressReward;
    public LinearProgressIndicator progressIndicator;
    public TextView progressText;
    public View rewardView;
    public View hintView;
    public View resetView;
    public View loadingView;
    public TextView loadingText;
    public View reloadView;
    public AdDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_area);
        pictureId = getIntent().getStringExtra("itemId");
        // For example, id abc gives <filesDir>/abc, where the data files, the archive and the
        // saved images all go.
        resourceDir = AppUtils.getFilesDirCanonicalPath(this) + File.separator + pictureId;
        handler = new PlayHandler();
        uiHandler = handler;
        loadingDialog = new AdDialog(this);

        paintView = findViewById(R.id.paintView);
        colorRecyclerView = findViewById(R.id.colorList);
        hintCountText = findViewById(R.id.hintCount);
        hintView = findViewById(R.id.hint);
        resetView = findViewById(R.id.resetZoom);
        rewardView = findViewById(R.id.reward);
        loadingView = findViewById(R.id.loadingLayout);
        loadingText = findViewById(R.id.loadingText);
        reloadView = findViewById(R.id.reload);

        hintCountText.setText(AppUtils.getHintLabel(this));
        // The overlay swallows touches until 5005 hides it.
        loadingView.setOnTouchListener(NoopTouchListener.INSTANCE);

        colorAdapter = new ColorPickAdapter(this);
        colorAdapter.addColorPickListener(new ColorPickScrollListener(this));
        colorAdapter.addColorPickFinishedListener(new ColorPickFinishListener(this));
        colorRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // After each scroll, the adapter is told which palette entries are on screen.
        colorRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisiblePosition = manager.findFirstVisibleItemPosition();
                lastVisiblePosition = manager.findLastVisibleItemPosition();
                colorAdapter.setFirstLastPosition(firstVisiblePosition, lastVisiblePosition);
            }
        });
        // The paint view calls finished and initColorList back on this activity.
        paintView.setColorFinishedListener(this);

        new ScaleTouchListener().attach(hintView, new HintConfirmListener(this));
        new ScaleTouchListener().attach(resetView, new ResetPositionListener(this));
        new ScaleTouchListener().attach(reloadView, new AreaReloadCallback(this));
        // The on-screen back button takes the same path as the system back key.
        new ScaleTouchListener().attach(findViewById(R.id.back), this::onBackPressed);

        // Runs last, because a synchronous load already uses the adapter, the list and the paint
        // view.
        startLoad();
    }

    /**
     * Loads at once when 2.data is there, else unpacks a bundled item's data.zip from assets, else
     * downloads data.zip first (5001 progress, 5003 done, 5002 failed).
     */
    public final void startLoad() {
        // Only 2.data is checked; a missing 1.data shows up later as an exception in load's
        // palette step.
        if (new File(AppUtils.getDataPath2(this, pictureId)).exists()) {
            load(false);
        } else if (unzipBundled()) {
            load(false);
        } else {
            // For example, id 42 fetches base URL plus /items/42/data.zip; the progress listener
            // reports back through the handler codes.
            String url = RequestClient.baseUrl + "/items/" + pictureId + "/data.zip";
            new DownloadTask(url, resourceDir + File.separator + "data.zip", new DownloadProgressListener(this)).start();
        }
    }

    /**
     * Bundled items (src 1) ship their archive as assets/items/<itemId>/data.zip.
     */
    public final boolean unzipBundled() {
        try {
            // Any IOException, a missing asset included, counts as not bundled and leads to the
            // download.
            return AppUtils.unzipStream(this, getAssets().open("items/" + pictureId + "/data.zip"), resourceDir);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The palette goes into SVGColorPick before the SVG is parsed: the numbers, the first highlight
     * and the fill lookup all read it.
     */
    public final void load(boolean retrying) {
        try {
            // A missing or bad palette is only logged; loading goes on with whatever list the
            // singleton currently holds.
            SVGColorPick.Instance().initColorItem(AppUtils.readFileText(AppUtils.getDataPath1(this, pictureId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        colorAdapter.initColorList(SVGColorPick.Instance().getColorList());
        colorRecyclerView.setAdapter(colorAdapter);

        String filledIds = "";
        String allSortColor = "";
        // The default pick is the palette's first colour, replaced by the saved pick when one is
        // stored and not empty.
        pickedColor = SVGColorPick.Instance().getFirstColor();
        MyArtEntity art = UserDataManager.getInstance().getMyArt(pictureId);
        // No record means a fresh picture, so empty fill and sort strings are passed.
        if (art != null) {
            filledIds = art.getFilledIds();
            allSortColor = art.getAllSortColor();
            if (!TextUtils.isEmpty(art.getPickColor())) {
                pickedColor = art.getPickColor();
            }
        }
        // The view reports nothing for a missing stream, so that case retries here.
        InputStream stream = AppUtils.readSvgStream(this, AppUtils.getDataPath2(this, pictureId));
        if (stream == null) {
            retry(retrying);
            return;
        }
        // The listener gets the retrying flag and the saved sort order, so it can finish setup
        // once the view has parsed the SVG.
        paintView.setInputStream(stream, false, filledIds, pickedColor, new PaintLoadListener(this, retrying, allSortColor));
    }

    public void retry(boolean retrying) {
        // The counter is shared by nested retries: counts 1, 2 and 3 load again, and the fourth
        // failure calls onLoadFailed, so there are at most three reloads.
        retryCount++;
        if (retryCount > 3) {
            onLoadFailed();
            return;
        }
        load(true);
    }

    /**
     * The data is dropped so that the reload button fetches it again.
     */
    public void onLoadFailed() {
        // Only 2.data is deleted; 1.data stays, and a bundled item is unpacked from assets again
        // on the next start.
        AppUtils.deleteFileInDir(resourceDir, "2.data");
        reloadView.setVisibility(View.VISIBLE);
    }

    public void reload() {
        reloadView.setVisibility(View.GONE);
        // The text starts again at 0% for fresh 5001 progress, and the counter reset gives the new
        // attempt its three retries.
        loadingText.setText("0%");
        retryCount = 0;
        startLoad();
    }

    /**
     * Called at 80 % and above: an interstitial for the finish screen is loaded if none waits.
     */
    public void onNearlyFinished() {
        // Skipped when an interstitial for that placement is already ready, so a call at each step
        // above 80 % does not request another.
        if (!AdManager.isInterstitialReady(AdPlacements.INTERSTITIAL_FINISH)) {
            AdManager.loadInterstitial(this, AdPlacements.INTERSTITIAL_FINISH, false, null);
        }
    }

    /**
     * Runs on the task's thread; posting keeps the finish behind the 8003 save already queued.
     */
    public void onTaskFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public void showGetHintsDialog() {
        VideoRewardDialog dialog = new VideoRewardDialog(this);
        dialog.listener = new VideoRewardCallback();
        dialog.show();
    }

    public void showResult() {
        setResult(RESULT_OK);
        // The result is set before finish so the caller sees OK; Completed gets the same item id.
        Intent intent = new Intent(this, Completed.class);
        intent.putExtra("itemId", pictureId);
        startActivity(intent);
        finish();
    }

    /**
     * Type 1 credits hints; the label shows the new balance.
     */
    public void updateState(int type, int amount) {
        AppUtils.grantItemReward(this, new AssetsItem(type, amount), 1);
        // The label is read again from AppUtils after the grant rather than computed here.
        hintCountText.setText(AppUtils.getHintLabel(this));
    }

    /**
     * Saves the record as "completed" once every colour is done, else "inprogress", and writes the
     * picture as 3.png (cover, my-art thumbnail) and 5.jpg (gallery, share and video source).
     */
    public final void saveWork() {
        // Nothing is saved before the picture has loaded, so an early exit cannot write a record
        // from an empty view.
        if (!loaded || paintView == null) {
            return;
        }
        // A count of 0 or below counts as done.
        String status = paintView.getColorsNotPaint() <= 0 ? "completed" : "inprogress";
        UserDataManager.getInstance().saveMyArt(status, pictureId, paintView.getFilledIds(), paintView.getPickColor(),
                paintView.getAllSortColor(), paintView.getColorPercent());
        BitmapDrawable drawable = (BitmapDrawable) paintView.getMyDrawable();
        // The record is already saved at this point; only the images are skipped.
        if (drawable == null) {
            return;
        }
        // Always 1080 by 1080, whatever the drawable's size or aspect ratio; the PNG is lossless
        // and the JPEG is at quality 95.
        Bitmap bitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), 1080, 1080, true);
        try {
            FileOutputStream png = new FileOutputStream(AppUtils.getPngPath(this, pictureId));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            png.close();
            FileOutputStream jpg = new FileOutputStream(AppUtils.getJpgPath(this, pictureId));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpg);
            jpg.close();
        } catch (Exception e) {
            // Any failure is only logged; an exception while writing the PNG also skips the JPEG.
            e.printStackTrace();
        }
    }

    @Override
    public void finished(String initStr) {
        // Forwards the finished colour to the adapter.
        colorAdapter.finishedColor(initStr);
    }

    @Override
    public void initColorList() {
        // The singleton list is rebuilt first; the adapter then returns the colour to pick, and
        // the paint view switches to it.
        SVGColorPick.Instance().refreashColorList();
        pickedColor = colorAdapter.refreshColorList(SVGColorPick.Instance().getColorList());
        paintView.switchPickColor(pickedColor);
    }

    /**
     * Leaving goes through the ad manager: the exit interstitial, or straight to 8006.
     */
    @Override
    public void onBackPressed() {
        // handler is null after onDestroy, so a late back press does nothing.
        if (handler != null) {
            handler.post(new ClosePlayAreaTask(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loaded) {
            // The save runs off the UI thread on a new single-thread pool, and only once the
            // picture has loaded.
            Executors.newFixedThreadPool(1).submit(new PlayAreaFinishTask(this, true, false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Queued messages and callbacks are dropped before the handler is nulled, so none runs
        // against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        uiHandler = null;
        paintView.clear();
        paintView.recycleDrawableLayer();
        colorAdapter.clear();
        loadingDialog.dismiss();
    }

    /**
     * Hints earned by a video from VideoRewardDialog, which reports code 2 once the ad was watched.
     */
    public class VideoRewardCallback implements BaseDialog.VideoActionListener {
        public void onResult(int code, Object data) {
            // Other codes grant nothing; a watched video gives one hint.
            if (code == 2) {
                updateState(AssetsItem.REWARD_TYPE_HINT, 1);
            }
        }
    }

    public class PlayHandler extends Handler {
        public PlayHandler() {
            // The main looper makes every code run on the UI thread, whatever thread sent it.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5001:
                    // arg1 is a percent: 42 shows "42%".
                    loadingText.setText(msg.arg1 + "%");
                    break;
                case 5002:
                    // 5002 means the download failed; the reload button lets the user start it
                    // again.
                    reloadView.setVisibility(View.VISIBLE);
                    break;
                case 5003:
                    boolean unzipped = false;
                    try {
                        // The downloaded archive unpacks into the same directory, then load starts
                        // with retrying false.
                        unzipped = AppUtils.unzipStream(PlayArea.this,
                                new FileInputStream(resourceDir + File.separator + "data.zip"), resourceDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed unpack also falls back to the reload button instead of loading.
                    if (unzipped) {
                        load(false);
                    } else {
                        reloadView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5005:
                    loadingView.setVisibility(View.GONE);
                    break;
                case 6003:
                    // The hint and reset controls appear only once this code arrives.
                    hintView.setVisibility(View.VISIBLE);
                    resetView.setVisibility(View.VISIBLE);
                    break;
                case 6004:
                    // Posted rather than run, so ad setup starts after this message has been
                    // handled.
                    post(new AdsInitRunnable(PlayArea.this));
                    break;
                case 8001:
                    loadingDialog.show();
                    break;
                case 8002:
                    loadingDialog.dismiss();
                    // Resets the zoom, then fades the palette out over 600 ms; the listener
                    // carries on when the animation ends.
                    paintView.resetPositon();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(colorRecyclerView, "alpha", 1f, 0f);
                    animator.setDuration(600L);
                    animator.addListener(new PlayAreaAnimatorListener(PlayArea.this));
                    animator.start();
                    break;
                case 8003:
                    // Runs on the UI thread, in queue order with the other codes.
                    saveWork();
                    break;
                case 8006:
                    // The final save, with flags false and false, unlike the true and false that
                    // onPause passes.
                    Executors.newFixedThreadPool(1).submit(new PlayAreaFinishTask(PlayArea.this, false, false));
                    break;
            }
        }
    }
}

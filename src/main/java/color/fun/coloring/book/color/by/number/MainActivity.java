/*
 * Runs the launch screen: a splash with a progress bar stays up while the ad, analytics and config
 * SDKs start, and then the fragment container is revealed. Timing goes through one main-thread
 * handler. onCreate queues message 6, which runs initSdks and starts the progress countdown.
 * Message 7 ends the splash, showing the start interstitial first only when adPending is set, then
 * startMainFlow. startMainFlow and showMainAndPrivacy queue the later messages 10004, 4 and 17.
 * Separately, the activity subscribes on EventBus to purchase results and turns each successful
 * SKU into a flag, a reward or a UI event.
 */
package color.fun.coloring.book.color.by.number;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;

import ads.mediation.AdmobInitListener;
import ads.mediation.AppLovinInitListener;
import ads.placement.AdPlacements;
import ads.placement.AdSdk;

import app.dialog.PolicyDialog;
import color.fun.coloring.book.color.by.number.monetize.AppSwitchManager;
import color.fun.coloring.book.color.by.number.quests.DateTimeMonitorReceiver;
import color.fun.coloring.book.color.by.number.room.entity.UserPropertyEntity;
import app.home2.HomeFragment;
import app.ui.placeholder.EmptyPageFragment;
import app.ui.settings.SettingsFragment;
import app.userdata.UserDataManager;
import app.widget.CountdownTimer;
import app.widget.PopupRunnable;
import app.play.ConfigRequestCallback;
import app.config.ConfigManager;
import app.config.DataRequest;
import color.fun.coloring.play.item.AssetsItem;
import color.fun.coloring.play.item.DataResponseEvent;
import color.fun.coloring.play.item.PurchaseEntity;
import color.fun.coloring.play.item.PurchaseItem;
import color.fun.coloring.play.item.ShopItem;
import color.fun.coloring.play.item.UINotifyEvent;
import app.ads.AdManager;
import app.ads.ShopCatalog;
import app.play.util.Analytics;
import app.play.util.Preferences;

import com.android.billingclient.api.Purchase;
import com.applovin.sdk.AppLovinSdk;
import com.color.config.RequestClient;
import com.google.android.gms.ads.MobileAds;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.unity3d.ads.metadata.MetaData;

import app.util.AppUtils;

import kit.base.core.config.ActivityConfig;
import kit.base.core.config.BottomBarConfig;
import app.model2.StatusBarBean;
import kit.base.core.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MainActivity extends BaseActivity {

  /**
   * Handed to the activity config as the fragment pages, in this order.
   */
  public Class[] pageClasses = {HomeFragment.class, SettingsFragment.class, EmptyPageFragment.class };

  /**
   * Starts at 0, so the first back press always shows the warning, because the current time is far
   * more than 3000 ms past 0.
   */
  public Long lastBackPressTime = 0L;
  /**
   * Created in initSdks, so it stays null if the activity is destroyed before message 6 runs;
   * onDestroy checks for that.
   */
  public CountdownTimer countDownTimer;
  /**
   * Read when message 7 arrives, to choose between showing the start interstitial before the main
   * flow or going straight to startMainFlow.
   */
  public boolean adPending = false;

  /**
   * Progress bar at splash
   */
  public ProgressBar progressBar;

  /**
   * A Handler built without a Looper binds to the constructing thread, which for an activity is
   * the main thread, so every case below may touch views.
   */
  public final MessageHandler handler = new MessageHandler();

  /**
   * Set once the main flow has started
   */
  public boolean mainStarted = false;

  /**
   * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
   */
  public DateTimeMonitorReceiver dateTimeReceiver = new DateTimeMonitorReceiver();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // SDK setup is deferred 500 ms through the handler instead of run inline, so onCreate returns
    // first; initSdks looks up progressBar, so the layout must exist by then.
    handler.sendEmptyMessageDelayed(6, 500);

    IntentFilter dateTimeFilter = new IntentFilter("android.intent.action.DATE_CHANGED");
    dateTimeFilter.addAction("android.intent.action.TIME_SET");
    dateTimeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
    registerReceiver(dateTimeReceiver, dateTimeFilter);

    // Registration also delivers the last sticky PurchaseEntity straight away, because
    // onPurchaseResponse is declared sticky.
    EventBus.getDefault().register(this);

    ConfigManager requestManager = ConfigManager.getInstance();

    // Each config request is parsed from its file into its target class; only a true result posts
    // a DataResponseEvent carrying that request's event type, so subscribers refresh only for data
    // that applied.
    for (String key : requestManager.requests.keySet()) {
      DataRequest request = requestManager.requests.get(key);
      if (requestManager.parseAndApply(request.targetClass.getCanonicalName(), request.fileName)) {
        EventBus.getDefault().post(new DataResponseEvent(request.eventType));
      }
    }

    // The POST_NOTIFICATIONS runtime permission exists only from API 33; the callback ignores the
    // result either way.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
      PermissionX.init(this).permissions(Manifest.permission.POST_NOTIFICATIONS).request(new RequestCallback() {
        @Override
        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        }
      });
    }
  }

  private class MessageHandler extends Handler {
    @Override
    public void handleMessage(Message message) {

      super.handleMessage(message);

      switch (message.what) {

        // Ad SDK init
        case 6:
          {
            initSdks();
            break;
          }

        // Splash progress finished
        case 7:
          {
            // Fills the bar to its maximum wherever the countdown stopped.
            progressBar.setProgress(progressBar.getMax());
            if (adPending) {
              // Show it
              AdManager.showInterstitial(MainActivity.this, AdPlacements.START_INTERSTITIAL, null);
              // startMainFlow is not called directly here; StartMainRunnable is posted 500 ms
              // after the interstitial is requested.
              handler.postDelayed(new StartMainRunnable(MainActivity.this), 500);
            } else {
              startMainFlow();
            }
            break;
          }

        case 4:
          {
            // Only scheduled by showMainAndPrivacy for non-premium users, 5 s after the main page
            // appears.
            AdManager.loadRewarded(
                MainActivity.this, AdPlacements.SPLASH_INTERSTITIAL);
            AdManager.loadInterstitial(
                MainActivity.this, AdPlacements.MAIN_INTERSTITIAL, true, null);
            break;
          }

        case 17:
          {
            // Runs BackgroundTasks.loader off the main thread, 3 s after the main page appears.
            new Thread(BackgroundTasks.loader).start();
            break;
          }

        case 10004:
          {
            try {
              // InitRunnable runs on a worker thread; the switch manager setup below stays on the
              // main thread, and any exception is printed and swallowed.
              Thread lThread = new Thread(new InitRunnable(MainActivity.this));
              lThread.start();

              AppSwitchManager switchManager = AppSwitchManager.instance;
              // Registered once per application, not again by a later MainActivity.
              if (switchManager.application != MainActivity.this.getApplication()) {
                (switchManager.application = MainActivity.this.getApplication()).registerActivityLifecycleCallbacks(switchManager);
                // Listens for CLOSE_SYSTEM_DIALOGS, while the process lifecycle observer below
                // follows the app moving between foreground and background.
                switchManager.homeWatcher = switchManager.new HomeWatcherReceiver();
                IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                switchManager.application.registerReceiver(switchManager.homeWatcher, filter);
                ProcessLifecycleOwner.get().getLifecycle().addObserver(switchManager);
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          }
      }
    }

  }


  @Override
  public void onEventReceived(Object o) {

  }

  @Override
  public void onDestroy()  {
    super.onDestroy();

    unregisterReceiver(dateTimeReceiver);
    // Passing null drops every pending message and runnable, so delayed messages 4, 17 and 10004
    // never run after the activity is gone.
    handler.removeCallbacksAndMessages(null);
    if (countDownTimer != null) {
      countDownTimer.cancelled = true;
    }

    EventBus.getDefault().unregister(this);
  }

  @Override
  public void initWindow() {

    // Width is taken in pixels from the default display, and the content width is set to the full
    // screen width.
    AppConfig cfg = AppConfig.getInstance();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    cfg.screenWidth = displayMetrics.widthPixels;
    cfg.contentWidth = cfg.screenWidth;
  }

  @Override
  public boolean handleBackPress() {

    long thisTime = System.currentTimeMillis();

    // Two presses within 3000 ms end the process; for example presses at t and t+2500 exit, while
    // t+3500 shows the toast again and restarts the window. Returning true always consumes the
    // press.
    if (thisTime - lastBackPressTime < 3000) {

      finish();
      System.exit(0);
    }
    else {
      Toast.makeText(MainActivity.this, R.string.app_exit_warn, Toast.LENGTH_SHORT).show();
      lastBackPressTime = thisTime;
    }

    return true;
  }

  private void initSdks() {

    // Placements are initialised before any load below uses them.
    AdPlacements.init();

    // providerType 1 starts the AdMob SDK; any other value starts the AppLovin SDK with MAX as the
    // mediation provider.
    if (ads.mediation.AdManager.getInstance().providerType == 1) {

      MobileAds.initialize(MainActivity.this, new AdmobInitListener());
    }
    else {
      AppLovinSdk.getInstance(this).setMediationProvider("max");
      AppLovinSdk.initializeSdk(MainActivity.this, new AppLovinInitListener());
    }

    MetaData metaData = new MetaData(this);
    metaData.set("privacy.mode", "mixed");
    metaData.set("user.nonbehavioral", false);
    metaData.commit();

    Analytics.logEvent("game_open");
    // The constant goes first in equals, so a missing extra yields false; notification opens log
    // the "dot" extra as the parameter.
    if (getIntent().hasExtra("src") && "src_notify".equals(getIntent().getStringExtra("src"))) {
      Analytics.logEventWithParam("notify_open", getIntent().getStringExtra("dot"));
    }

    AdSdk.getInstance();
    // Premium users skip the main interstitial preload and its close listener.
    if (!AppUtils.isPremium(MainActivity.this)) {
      AdCloseListener adCloseListener = new AdCloseListener(this);
      AdManager.loadInterstitial(this, AdPlacements.MAIN_INTERSTITIAL, true, adCloseListener);
    }

    progressBar = findViewById(R.id.progressBar);
    // The same value is the bar maximum and is passed twice to the countdown with a 50 step, so
    // premium users get a shorter splash (2000 instead of 10000).
    int progress = AppUtils.isPremium(this) ? 2000 : 10000;
    progressBar.setMax(progress);
    countDownTimer = new ProgressCountdownTimer(this, progress, 50, progress);
    countDownTimer.start();

    new Thread(new PreloadRunnable(MainActivity.this)).start();
  }

  /**
   * Priority 1000 and sticky delivery mean this handler runs early and also sees a purchase event
   * posted before registration.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, priority = 1000, sticky = true)
  public void onPurchaseResponse(PurchaseEntity pe) {

    if (pe == null) return;

    switch (pe.getCode()) {
      case 1:
        // Net error
        Toast.makeText(this, R.string.toast_net_error, Toast.LENGTH_LONG).show();
        break;

      case 2:
        // Set product details
        ShopCatalog.getInstance().productDetails = (List) pe.getParams();
        break;

      case 4:
        // Check purchase
        PurchaseItem pi = (PurchaseItem) pe.getParams();
        Purchase p = pi.getPurchase();
        // Only the first SKU of the purchase is examined.
        String sku = p.getSkus().get(0);

        // Purchases with item state other than 0 or a purchase state other than PURCHASED, such as
        // pending ones, grant nothing.
        if (pi.getState() == 0 && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

          if (sku.equals("premium")) {

            AppUtils.setPremiumFlag(this);

            String msg = MainActivity.this.getString(R.string.toast_purchase_success);
            runOnUiThread(new PopupRunnable(this, 1500, R.drawable.ads_button_round, msg));
          }

          else if (sku.equals("beginner_pack")) {

            // Marks the pack as bought, then adds 50 hints and 500 diamonds; for example 3 hints
            // and 100 diamonds become 53 and 600, saved before UI event 8 is posted.
            Preferences.setInt(this, "sp:starer", 1);
            UserDataManager udm = UserDataManager.getInstance();
            UserPropertyEntity upe = udm.getUserProperty();
            upe.setHint(upe.getHint() + 50);
            upe.setDiamond(upe.getDiamond() + 500);
            udm.saveUserProperty(upe);

            String msg = MainActivity.this.getString(R.string.toast_purchase_success);
            runOnUiThread(new PopupRunnable(this, 1500, R.drawable.ads_button_round, msg));
            EventBus.getDefault().post(new UINotifyEvent(8, false));
          }

          else if (sku.equals("limit_gem_pack")) {

            // Grants one asset of type 2 with quantity 500 and posts UI event 11, with no popup.
            Preferences.setInt(this, "sp:gem:pack", 1);
            AssetsItem rrd = new AssetsItem();
            rrd.setType(2);
            rrd.setQuantity(500);
            AppUtils.grantItemReward(this, rrd, 1);
            EventBus.getDefault().post(new UINotifyEvent(11, false));
          }

          else if (sku.equals("limit_ads_remove")) {

            // Shows the popup and posts UI event 13; the premium flag is not set in this branch.
            String msg = MainActivity.this.getString(R.string.toast_purchase_success);
            runOnUiThread(new PopupRunnable(this, 1500, R.drawable.ads_button_round, msg));
            EventBus.getDefault().post(new UINotifyEvent(13, false));
          }

          else {
            // Purchased regular shop item
            AssetsItem lRewardItem = null;
            // The first shop item with a matching SKU supplies the reward; with no match, null is
            // passed on, multiplied by the purchase quantity.
            List<ShopItem> items = ShopCatalog.getInstance().shopItems;
            for (ShopItem item : items) {
              if (sku.equals(item.getSku())) {
                lRewardItem = item.getAsset();
                break;
              }
            }

            AppUtils.grantItemReward(this, lRewardItem, p.getQuantity());
          }
        }
        break;

      case 5:
        // Restore purchase
        if (!AppUtils.isPremium(this)) {
          AppUtils.setPremiumFlag(this);
          Analytics.logEvent("pay_restore");

          String msg = MainActivity.this.getString(R.string.toast_purchase_success);
          runOnUiThread(new PopupRunnable(this, 1500, R.drawable.ads_button_round, msg));
        }
        break;

      case 6:
        // Params must be an AssetsItem, granted once.
        AppUtils.grantItemReward(this, (AssetsItem) pe.getParams(), 1);
        break;
    }
  }

  @Override
  public ActivityConfig createActivityConfig() {

    ActivityConfig config = new ActivityConfig();
    config.setLayoutId(R.layout.activity_home);
    config.setContainerId(R.id.fragmentContainer);
    config.setToolbarVisible(true);
    config.setAnimationEnabled(true);
    config.setFragmentClasses(pageClasses);
    config.setNavigationEnabled(false);
    config.setBottomBarConfig(new BottomBarConfig(true, true, true, 7));
    config.setBackPressHandled(false);
    // Alpha 0, so the status bar is fully transparent.
    config.setStatusBarConfig(new StatusBarBean(true, Color.argb(0x00, 0, 0, 0)));

    return config;
  }

  public final void startMainFlow() {

    try {

      // Day counter
      SharedPreferences preferences = AppUtils.prefs;
      // Counts how many times the main flow started, for example 0 becoming 1 on the first run;
      // with null prefs the count is skipped.
      if (preferences != null) {
        SharedPreferences.Editor edit = preferences.edit();
        int day = preferences.getInt("k:open:day", 0);
        edit.putInt("k:open:day", ++day).apply();
      }

      mainStarted = true;
      showMainAndPrivacy();

      AppUtils.seedAchievements();
      Context appContext = getApplicationContext();

      ConfigRequestCallback configRequestCallback = new ConfigRequestCallback(appContext);
      // The callback holds the application context, not this activity.
      RequestClient.request(RequestClient.client, configRequestCallback);

      // The switch manager and InitRunnable setup waits 2 s after the main page shows.
      handler.sendEmptyMessageDelayed(10004, 2000);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void showMainAndPrivacy() {

    try {
      findViewById(R.id.splashView).setVisibility(View.GONE);
      findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);

      Analytics.logEvent("list_enter");

      // The dialog shows whenever the stored value is 0, including when it was never written; this
      // method never writes it.
      boolean privacyPending = Preferences.getInt(this, "sp:privacy:show", 0) == 0;

      if (privacyPending) {

        SharedPreferences preferences = AppUtils.prefs;

        if (preferences != null) {
          SharedPreferences.Editor edit = preferences.edit();
          edit.putBoolean("new:feature", false).apply();
        }

        PolicyDialog policyDialog = new PolicyDialog(this);
        policyDialog.show();
      }

      if (!AppUtils.isPremium(this)) {
        handler.sendEmptyMessageDelayed(4, 5000);
      }
      handler.sendEmptyMessageDelayed(17, 3000);

    } catch (Exception e) {
      // An exception skips every remaining step, including the delayed messages.
      e.printStackTrace();
    }
  }

}

/*
 * Runs the app's startup steps in a fixed order. It opens the shared preferences, starts Firebase
 * and subscribes to the "base" topic. It fetches config, registers and starts two analytics
 * trackers and connects billing. It then starts a warmup task and loads the click sound. Each step
 * runs only if every step before it succeeded.
 */
package app.init;

import android.content.Context;

import color.fun.coloring.book.color.by.number.application.MyApplication;
import color.fun.coloring.book.color.by.number.R;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import app.analytics.AnalyticsHub;
import app.analytics.AnalyticsProvider;
import app.analytics.FirebaseTracker;
import app.analytics.FlurryTracker;
import app.ads.BillingManager;
import app.config.ConfigManager;
import app.play.util.ActionTracker;
import app.data.WarmupTask;
import app.util.AppUtils;

/**
 * 应用初始化的处理
 */
public final class InitTask implements Runnable {
    public final MyApplication app;

    public InitTask(MyApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {

        // Any exception stops the remaining steps and is only printed.
        try {
            // Stored in a static field so AppUtils can read this preferences file without a
            // context.
            AppUtils.prefs = app.getSharedPreferences("jesus_color_config", 0);

            // Done before FirebaseMessaging.getInstance, which needs an initialized Firebase app.
            FirebaseApp.initializeApp(app.getApplicationContext());

            // 订阅一些东西
            FirebaseMessaging.getInstance()
                    .subscribeToTopic("base")
                    .addOnCompleteListener(new SubscribeListener(app));
            ConfigManager.getInstance().fetchConfigs(app);
            // 初始化给点位置发送消息数据
            AnalyticsHub analyticsHub = AnalyticsHub.instance;
            // Providers are added to the shared hub list before the loop, so each one is
            // initialized with the application.
            analyticsHub.providers.add(new FirebaseTracker());
            analyticsHub.providers.add(new FlurryTracker());
            for (AnalyticsProvider provider : analyticsHub.providers) {
                provider.init(app);
            }
            //BillingManager 链接
            BillingManager.getInstance().connect(app.getApplicationContext());
            // 执行预热
            Context applicationContext = app.getApplicationContext();
            // Starts WarmupTask with no arguments, using the application context.
            new WarmupTask(applicationContext).execute(new Void[0]);
            //开启SoundPool以及初始化音效
            ActionTracker actionTracker = ActionTracker.instance;
            actionTracker.context = app;
            // The id returned by the sound pool is kept on the tracker for later playback of the
            // click sound.
            actionTracker.soundId = ActionTracker.soundPool.load(app, R.raw.click, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Sets up process-wide services when the application starts: toasts, activity tracking,
 * per-process WebView storage, configuration, layout flags, download timeouts, an extra shading
 * palette entry, background initialization and crash reporting. Everything runs on the main thread
 * inside onCreate except InitTask, which is started on its own thread and not waited for.
 */
package color.fun.coloring.book.color.by.number.application;

import android.app.Application;
import android.coloring.tm.GMApplication;
import android.coloring.tm.game.svg.ShadingColors;
import android.coloring.tm.game.svg.ShadingPainter;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import color.fun.coloring.book.color.by.number.AppConfig;
import app.init.InitTask;
import app.config.ConfigManager;
import app.ui.ActivityTracker;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.tencent.bugly.crashreport.CrashReport;
import com.toolkit.ui.toast.ToastHelper;

public class MyApplication extends GMApplication {
    public static MyApplication instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToastHelper.init(this);
        // Tracks the activity in front, for the fragments' overlay toasts.
        ActivityTracker.instance = new ActivityTracker();
        registerActivityLifecycleCallbacks(ActivityTracker.instance);
        // From Android 9 one WebView data directory cannot be shared by several processes, so any
        // process whose name differs from the package name (the main process) gets its own
        // directory suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        instance = this;
        ConfigManager.getInstance().init(this);
        // The low four bits of screenLayout hold the size class, where 3 and 4 are large and
        // xlarge, so a tablet-sized screen sets largeScreen and, with it, threeColumns.
        AppConfig.get().largeScreen = (getResources().getConfiguration().screenLayout & 0xf) >= 3;
        AppConfig.get().threeColumns = AppConfig.get().largeScreen;
        // Downloads connect and read with 15 s timeouts.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(
                        new FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)))
                .commit();
        ShadingColors.Instance().getList().add(new ShadingPainter("#BBFB9C", "#3AB83A"));
        InitTask initTask = new InitTask(this);
        // The start call returns at once, so onCreate finishes and crash reporting starts while
        // InitTask may still be running.
        new Thread(initTask).start();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }
}

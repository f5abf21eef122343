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

import com.tencent.bugly.crashreport.CrashReport;

import e.h.b.a_2;
import e.h.b.d.b.k_2;
import ui.toast.api.e_2;
import e.q.a.i0.c_2;
import e.q.a.p_2;

/**
 * Application entry point; onCreate sets up the global state and singletons before any activity
 * starts.
 */
public class MyApplication extends GMApplication {
    public static MyApplication instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the application in the delegated property.
        a_2.c.a(a_2.a, a_2.b[0], this);
        e_2 style = e.h.b.d.a_2.c;
        e.h.b.d.a_2.a = this;
        k_2 strategy = new k_2();
        e.h.b.d.a_2.b = strategy;
        // The strategy holds the same application object that was just stored in the static field.
        Application application = strategy.b = e.h.b.d.a_2.a;
        e.h.b.d.b.b_2 activityCallbacks = new e.h.b.d.b.b_2();
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        strategy.c = activityCallbacks;
        // A style set before this point is kept; the default is built only when none exists.
        if (style == null) {
            style = new e.h.b.d.b.n.a_2();
        }
        e.h.b.d.a_2.c = style;
        ((k_2) e.h.b.d.a_2.b).e = style;
        // From Android 9, processes cannot share one WebView data directory, so every process
        // except the main one gets its own suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        instance = this;
        e.o.a.a.c.h.a_2.Z(this);
        ConfigManager.getInstance().init(this);
        // The low four bits of screenLayout are the screen size class; 3 or more means large or
        // xlarge.
        AppConfig.get().largeScreen = (getResources().getConfiguration().screenLayout & 0xf) >= 3;
        // Reading the field forces the class to initialize.
        Object downloader = p_2.a;
        e.o.a.a.c.h.a_2.a_5 = getApplicationContext();
        c_2.a_2 initMaker = new c_2.a_2();
        e.q.a.d0.c_2 holder = e.q.a.d0.c_2.a_2.a;
        // Installs the new configuration and clears the cached components.
        synchronized (holder) {
            holder.a = new c_2(initMaker);
            holder.c = null;
            holder.d = null;
            holder.e_4 = null;
            holder.f = null;
        }
        e.q.a.b0.c_2.a_2 builder = new e.q.a.b0.c_2.a_2();
        builder.b = 15000;
        builder.a = 15000;
        initMaker.a = new e.q.a.b0.c_2.b_2(builder);
        ShadingColors.Instance().getList().add(new ShadingPainter("#BBFB9C", "#3AB83A"));
        InitTask initTask = new InitTask(this);
        // Startup work runs on its own thread so onCreate can return without waiting for it.
        new Thread(initTask).start();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }
}

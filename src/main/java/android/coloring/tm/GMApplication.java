/*
 * Starts the Facebook SDK on a background thread when the app is created: it initializes the SDK,
 * activates app-event logging and turns automatic event logging off. On the calling thread it
 * points StrokeIndexUtils' shared preferences at the private gm_cache file.
 */
package android.coloring.tm;

import app.paint.render.StrokeIndexUtils;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class GMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initSettings();
    }

    private void initSettings() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //Facebook init
                FacebookSdk.sdkInitialize(GMApplication.this);
                AppEventsLogger.activateApp(GMApplication.this, null);
                FacebookSdk.setAutoLogAppEventsEnabled(false);
            }
        }).start();

        // This assignment is synchronous, so it is done before onCreate returns, while the SDK
        // setup may still be running.
        StrokeIndexUtils.prefs = getSharedPreferences("gm_cache", MODE_PRIVATE);
    }


}

package android.coloring.tm;

import app.paint.render.StrokeIndexUtils;

import android.app.Application;

import com.facebook.appevents.n_2;
import com.facebook.internal.d0.i.a_2;

import e.k.d0;
import e.k.k_2;

public class GMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initSettings();
    }

    /**
     * SDK setup runs on its own thread so onCreate does not wait for it.
     */
    private void initSettings() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //Facebook init
                k_2.k(GMApplication.this);
                n_2.a(GMApplication.this, null);
                // set the d0 flag to false with a timestamp; a_2 handles failures for d0
                if (!a_2.b(d0.class)) {
                    try {
                        d0.e_4.b = Boolean.FALSE;
                        d0.e_4.d = System.currentTimeMillis();
                        if (d0.b.get()) {
                            d0.k(d0.e_4);
                        } else {
                            d0.e();
                        }
                    } catch (Throwable e) {
                        a_2.a(e, d0.class);
                    }
                }
            }
        }).start();

        // Assigned on the main thread during onCreate, independent of the background thread's
        // progress.
        StrokeIndexUtils.prefs = getSharedPreferences("gm_cache", MODE_PRIVATE);
    }


}

package app.init;

import color.fun.coloring.book.color.by.number.application.MyApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.play.util.Preferences;
import app.play.util.Analytics;

/**
 * Handles the result of the "base" topic subscription. On success it stores "s" under
 * "sp:firebase:sub" and logs an event; a failed task is ignored.
 */
public class SubscribeListener implements OnCompleteListener<Void> {
    public final MyApplication app;

    public SubscribeListener(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Preferences.putString(app, "sp:firebase:sub", "s");
            Analytics.logEvent("firebase_subscribe_success");
        }
    }
}

/*
 * Runs one database read in doInBackground and defines no work after it.
 */
package app.data;

import android.content.Context;
import android.os.AsyncTask;

import app.userdata.UserDataManager;

/**
 * Start-up warm-up off the main thread: opens the database (its first query creates or opens the
 * file), so the first screens need not.
 */
public class WarmupTask extends AsyncTask<Void, Void, Void> {
    public final Context context;

    public WarmupTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The returned property is discarded; only the side effect of opening the database
        // matters.
        UserDataManager.getInstance().getUserProperty();
        return null;
    }
}

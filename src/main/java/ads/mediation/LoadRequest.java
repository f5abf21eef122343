/*
 * Carries the activity, unit id and callback for one load, as the obj of an AdManager handler
 * message.
 */
package ads.mediation;

import android.app.Activity;

public class LoadRequest {
    public Activity activity;
    public String unitId;
    public NoOpAdCallback callback;

    public LoadRequest(Activity activity, String unitId, NoOpAdCallback callback) {
        this.activity = activity;
        this.unitId = unitId;
        this.callback = callback;
    }
}

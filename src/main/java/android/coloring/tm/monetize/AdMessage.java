/*
 * All three fields are final and set only by the constructor, so the handler reads exactly the
 * activity, unit id and caller given when the message was built; none is checked for null.
 */
package android.coloring.tm.monetize;

import android.app.Activity;

/**
 * Carries the arguments of one load to APIMediation's handler as msg.obj.
 */
public class AdMessage {
    private final Activity activity;
    private final String adUnitId;
    private final BaseCaller caller;

    public AdMessage(Activity activity, String adUnitId, BaseCaller caller) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.caller = caller;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public BaseCaller getCaller() {
        return caller;
    }
}

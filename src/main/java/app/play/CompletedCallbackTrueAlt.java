/*
 * Permission result callback for a Completed screen that calls prepareResources(true) only after
 * all permissions are granted and Analytics.validate accepts the screen; either failure shows the
 * permission-denied toast.
 */
package app.play;

import app.play.util.Analytics;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.Completed;

import com.permissionx.guolindev.callback.RequestCallback;
import com.toolkit.ui.toast.ToastHelper;

import java.util.List;

public class CompletedCallbackTrueAlt implements RequestCallback {

    public final Completed completed;

    public CompletedCallbackTrueAlt(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {

        if (allGranted) {
            // All permissions may be granted yet this check can still reject, which shows the
            // denied toast and returns.
            if (!Analytics.validate(completed, 0)) {
                ToastHelper.show(R.string.permission_denied);
                return;
            }

            completed.prepareResources(true);
        } else {
            ToastHelper.show(R.string.permission_denied);
        }
    }
}

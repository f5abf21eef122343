/*
 * Permission result callback for a Completed screen: when all requested permissions are granted
 * and Analytics.validate passes, it calls prepareResources(true); otherwise the permission-denied
 * toast is shown and nothing is prepared.
 */
package app.play;

import app.play.util.Analytics;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.Completed;

import com.permissionx.guolindev.callback.RequestCallback;
import com.toolkit.ui.toast.ToastHelper;

import java.util.List;

public class CompletedCallbackTrue implements RequestCallback {

    public final Completed completed;

    public CompletedCallbackTrue(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {

        if (allGranted) {
            // A granted request still needs this check to pass; failing it shows the denied toast
            // and returns.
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

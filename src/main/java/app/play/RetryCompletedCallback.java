package app.play;

import app.play.util.Analytics;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.Completed;

import com.permissionx.guolindev.callback.RequestCallback;
import com.toolkit.ui.toast.ToastHelper;

import java.util.List;

public class RetryCompletedCallback implements RequestCallback {

    public final Completed completed;

    public RetryCompletedCallback(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {

        // Resources are prepared only when every permission is granted and validation passes. Any
        // other outcome shows the same toast and stops.
        if (allGranted) {
            if (!Analytics.validate(completed, 0)) {
                ToastHelper.show(R.string.permission_denied);
                return;
            }

            completed.prepareResources(false);
        } else {
            ToastHelper.show(R.string.permission_denied);
        }
    }
}

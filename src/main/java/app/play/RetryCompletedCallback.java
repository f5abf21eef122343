package app.play;

import ads.widget.ToastHelper;
import app.helper.Analytics;
import color.fun.coloring.play.Completed;

import e.r.a.b.a_2;

import java.util.List;

public class RetryCompletedCallback implements a_2 {

    public final Completed completed;

    public RetryCompletedCallback(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void a(boolean allGranted, List<String> grantedList, List<String> deniedList) {

        // Resources are prepared only when every permission is granted and validation passes. Any
        // other outcome shows the same toast and stops.
        if (allGranted) {
            if (!Analytics.validate(completed, 0)) {
                ToastHelper.show(2131886688);
                return;
            }

            completed.prepareResources(false);
        } else {
            ToastHelper.show(2131886688);
        }
    }
}

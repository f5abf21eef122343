package app.play;

import ads.widget.ToastHelper;
import app.helper.Analytics;
import color.fun.coloring.play.Completed;

import e.r.a.b.a_2;

import java.util.List;

public class CompletedCallbackFalse implements a_2 {

    public final Completed completed;

    public CompletedCallbackFalse(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void a(boolean allGranted, List<String> grantedList, List<String> deniedList) {

        // Denied permissions and failed validation show the same toast. Resources are prepared
        // with false only when both checks pass.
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

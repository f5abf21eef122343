/*
 * Confirmation-dialog callback for a Completed screen: confirming marks the activity result as OK
 * with an empty Intent and sends message 1009 to its handler, while cancelling changes nothing.
 */
package app.play;

import android.app.Activity;
import android.content.Intent;

import app.callback2.ConfirmCallback;
import color.fun.coloring.play.Completed;

public class CompletedResultListener implements ConfirmCallback {

    public final Completed completed;

    public CompletedResultListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The result is set before message 1009 is sent.
        completed.setResult(Activity.RESULT_OK, new Intent());
        completed.handler.sendEmptyMessage(1009);
    }
}

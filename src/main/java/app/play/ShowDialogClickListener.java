/*
 * Click handler for the completed screen that builds a new MessageDialog from a string resource on
 * each click, so repeated clicks open separate dialogs. The listener is set before show().
 */
package app.play;

import android.view.View;

import app.dialog2.MessageDialog;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.Completed;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final Completed completed;

    @Override
    public final void onClick(View view) {
        // Opens a message dialog with a string resource. Confirming is handled by
        // CompletedResultListener.
        MessageDialog dialog = new MessageDialog(completed, completed.getString(R.string.pp_act_restart_title));
        dialog.listener = new CompletedResultListener(completed);
        dialog.show();
    }

    public ShowDialogClickListener(Completed completed) {
        this.completed = completed;
    }
}

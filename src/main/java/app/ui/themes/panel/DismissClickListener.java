/*
 * Closes the theme group dialog on tap; its dismiss override also takes it off the event bus.
 */
package app.ui.themes.panel;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final ThemeGroupDialog dialog;

   public final void onClick(View view) {
      dialog.dismiss();
   }

   public DismissClickListener(ThemeGroupDialog dialog) {
      this.dialog = dialog;
   }
}

/*
 * Handles the rate button of RateDialog. It records that the user rated, then uses the stored
 * rating. Ratings below 5 get a thanks toast, and a 5 opens the app's store page.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import color.fun.coloring.book.color.by.number.R;

import app.play.util.Preferences;

public class RateClickListener implements View.OnClickListener {
    public final RateDialog dialog;

    public RateClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Stored for every rating, including the default 0 when the user never touched the bar.
        Preferences.putString(this.dialog.getContext(), "sp:rate:us", "1");
        // rating is the bar value truncated by RatingChangeListener, so 4.5 stars gives 4 and
        // takes this toast branch.
        if (this.dialog.rating < 5) {
            Toast.makeText(this.dialog.getContext(), R.string.rate_feedback_thanks, Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
            return;
        }
        // The dialog's context stays usable after dismiss, so the store intent below can still
        // start from it.
        this.dialog.dismiss();
        // Prefer the Play Store app, fall back to the web page
        try {
            Intent intent = this.dialog.buildStoreIntent("market://details");
            intent.setPackage("com.android.vending");
            this.dialog.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent fallbackIntent = this.dialog.buildStoreIntent("https://play.google.com/store/apps/details");
            this.dialog.getContext().startActivity(fallbackIntent);
        }
    }
}

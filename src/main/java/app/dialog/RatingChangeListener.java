package app.dialog;

import color.fun.coloring.book.color.by.number.view.CustomRatingBar;

/**
 * Attached to the rating bar in RateDialog.onCreate. It stores the chosen rating in the dialog.
 */
public class RatingChangeListener implements CustomRatingBar.OnRatingChangeListener {
    public final RateDialog dialog;

    public RatingChangeListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChange(float rating) {
        this.dialog.rating = (int) rating;
    }
}

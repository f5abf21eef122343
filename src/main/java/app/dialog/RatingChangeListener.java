package app.dialog;

import color.fun.coloring.book.color.by.number.view.CustomRatingBar;

/**
 * Attached to the rating bar in RateDialog.onCreate. It keeps only the dialog reference.
 */
public class RatingChangeListener implements CustomRatingBar.OnRatingChangeListener {
    public final RateDialog dialog;

    public RatingChangeListener(RateDialog dialog) {
        this.dialog = dialog;
    }
}

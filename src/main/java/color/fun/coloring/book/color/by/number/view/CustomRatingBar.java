/*
 * RatingBar fixed at five stars with a step of one, plus a simpler listener that receives only the
 * rating.
 */
package color.fun.coloring.book.color.by.number.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five stars; a tap or a drag picks a whole number of them, from 1 to 5.
 */
public class CustomRatingBar extends RatingBar {

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so these values replace any numStars or stepSize taken from XML
        // attributes.
        setNumStars(5);
        setStepSize(1F);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is dropped, so the listener also fires when code calls setRating.
                listener.onRatingChange(rating);
            }
        });
    }

    /**
     * Receives the new number of stars.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }
}

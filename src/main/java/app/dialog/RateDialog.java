/*
 * Shows the rating dialog. Its rating bar writes the chosen value into rating through
 * RatingChangeListener. The title view acts as the submit button, handled by RateClickListener,
 * and the close icon dismisses without rating.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import color.fun.coloring.book.color.by.number.R;

import color.fun.coloring.book.color.by.number.view.CustomRatingBar;

import app.dialog2.BaseDialog;

public class RateDialog extends BaseDialog {

    public CustomRatingBar ratingBar;
    /**
     * Whole-star value; it stays 0 until the bar reports a change.
     */
    public int rating;
    public ImageView icon;
    public TextView title;

    public RateDialog(Context context) {
        super(context);
    }

    public final Intent buildStoreIntent(String scheme) {
        return new Intent("android.intent.action.VIEW", Uri.parse(String.format("%s?id=%s", scheme, getContext().getPackageName())))
                .addFlags(1208483840);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        this.icon = findViewById(R.id.rate_close);
        this.title = findViewById(R.id.rate_title);
        this.ratingBar = findViewById(R.id.rating_bar);
        // Stores each change in rating, which RateClickListener reads later.
        this.ratingBar.setOnRatingChangeListener(new RatingChangeListener(this));
        this.icon.setOnClickListener(new ImageDismissListener(this));
        // The title is the clickable submit control, not only a heading.
        this.title.setOnClickListener(new RateClickListener(this));

    }
}

/*
 * Starts the replay on the completed screen if its painting view still exists when this runs. It
 * loads the saved filled ids and color order into the view, attaches AutoPlayFinishListener, shows
 * the button and the view, hides the cover and calls autoPlay(false).
 */
package app.play;

import android.coloring.tm.game.OilPaintImageView;
import android.view.View;

import color.fun.coloring.play.Completed;

public final class StartAutoPlayRunnable implements Runnable {
    public final Completed completed;
    public final String filledIds;
    public final String sortColors;

    @Override
    public final void run() {
        OilPaintImageView svgImageView = completed.oilPaintView;
        if (svgImageView != null) {
            svgImageView.setFilledIds(filledIds);
            completed.oilPaintView.setAllSortColors(sortColors);
            completed.oilPaintView.setAutoPlayListener(new AutoPlayFinishListener(completed));
            completed.autoPlayButton.setVisibility(View.VISIBLE);
            completed.oilPaintView.setVisibility(View.VISIBLE);
            // The preview is swapped out for the SVG view.
            completed.coverImage.setVisibility(View.GONE);
            completed.oilPaintView.autoPlay(false);
        }
    }

    public StartAutoPlayRunnable(Completed completed, String filledIds, String sortColors) {
        this.completed = completed;
        this.filledIds = filledIds;
        this.sortColors = sortColors;
    }
}

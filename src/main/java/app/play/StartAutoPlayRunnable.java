package app.play;

import android.coloring.tm.game.svg.SVGImageView;

import color.fun.coloring.play.Completed;

/**
 * Starts the replay of a finished picture once it has loaded.
 */
public final class StartAutoPlayRunnable implements Runnable {
    public final Completed completed;
    public final String filledIds;
    public final String sortColors;

    @Override
    public final void run() {
        Completed completed = this.completed;
        SVGImageView svgImageView = completed.svgImageView;
        // The SVG view may be gone if the screen was torn down during the delay. In that case
        // nothing happens.
        if (svgImageView != null) {
            svgImageView.setFilledIds(filledIds);
            completed.svgImageView.setAllSortColors(sortColors);
            completed.svgImageView.setAutoPlayListener(new AutoPlayFinishListener(completed));
            completed.actionsView.setVisibility(0);
            completed.svgImageView.setVisibility(0);
            // 0 is VISIBLE and 8 is GONE: the preview is swapped out for the SVG view.
            completed.previewView.setVisibility(8);
            // Filled ids and colors must be set before autoPlay starts.
            completed.svgImageView.autoPlay(false);
        }
    }

    public StartAutoPlayRunnable(Completed completed, String filledIds, String sortColors) {
        this.completed = completed;
        this.filledIds = filledIds;
        this.sortColors = sortColors;
    }
}

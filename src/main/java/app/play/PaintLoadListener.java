/*
 * Handles the result of loading a picture into the play area's painting view, and does nothing
 * once the area is destroyed or has no view. A -1 logs the retry count and calls retry, and -2
 * reports failure. Any other result finishes setup: it sends 100 percent to the handler, marks the
 * area loaded, deletes data.zip and restores the colors and picked color. It also builds the
 * progress bar and reward view and installs PaintProgressHandler for later painting, then sends
 * handler messages 5005, 6003 and, for non-premium users, 6004.
 */
package app.play;

import android.coloring.tm.game.listener.InitPaintDrawableListener;
import android.os.Message;
import android.view.View;

import app.util.AppUtils;
import app.play.util.Analytics;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.PlayArea;

public final class PaintLoadListener implements InitPaintDrawableListener {
    public final PlayArea area;
    public final boolean retrying;
    public final String sortColors;

    @Override
    public final void onResult(int error, String statusMessage) {
        if (!area.destroyed && area.paintView != null) {
            if (error == -1) {
                Analytics.logEventParam("unexpected", "setInputStream retry:" + area.retryCount);
                area.retry(retrying);
            } else if (error == -2) {
                area.onLoadFailed();
            } else {
                Message message = Message.obtain();
                message.what = 5001;
                message.arg1 = 100;
                area.handler.sendMessage(message);
                area.loaded = true;
                // Deleted only on success; the -1 retry path and the -2 path leave data.zip in
                // resourceDir.
                AppUtils.deleteFileInDir(area.resourceDir, "data.zip");
                area.colorAdapter.notifyDataSetChanged();
                area.paintView.setAllSortColors(sortColors);
                area.paintView.switchPickColor(area.pickedColor);
                area.progressIndicator = area.findViewById(R.id.paint_progress);
                area.progressText = area.findViewById(R.id.paint_progress_text);
                int allPathCount = area.paintView.getAllPathCount();
                // the progress reward is offered only on large pictures for non-premium users
                area.showProgressReward = allPathCount >= 250 && !AppUtils.isPremium(area);
                area.progressText.setVisibility(View.VISIBLE);
                area.progressIndicator.setVisibility(View.VISIBLE);
                int paintedPathCount = area.paintView.getPaintedPathCount();
                // Example: 120 of 300 painted gives 0.4, which is under half, so the reward view
                // is shown.
                if (!((double) paintedPathCount / allPathCount >= 0.5) && area.showProgressReward) {
                    area.rewardView.setVisibility(View.VISIBLE);
                } else {
                    area.rewardView.setVisibility(View.INVISIBLE);
                }
                area.progressIndicator.setMax(allPathCount);
                area.progressIndicator.setProgress(paintedPathCount);
                // Example: 120 of 300 paths gives 120 * 100 / 300 = 40, shown as 40%; any fraction
                // is truncated by the int cast.
                area.progressText.setText((int) (area.progressIndicator.getProgress() * 100.0F / area.progressIndicator.getMax()) + "%");
                // The total path count is handed over so the handler can test the half-way reward
                // against it.
                area.paintView.setPaintProgressListener(new PaintProgressHandler(area, allPathCount));
                area.colorAdapter.pickColor(area.pickedColor);
                area.handler.sendEmptyMessage(5005);
                // The delays set the order of handler work: 5005 at once, 6003 after 200 ms and
                // 6004 after 300 ms.
                area.handler.sendEmptyMessageDelayed(6003, 200L);
                if (!AppUtils.isPremium(area.getApplicationContext())) {
                    area.handler.sendEmptyMessageDelayed(6004, 300L);
                }
            }
        }
    }

    public PaintLoadListener(PlayArea area, boolean retrying, String sortColors) {
        this.area = area;
        this.retrying = retrying;
        this.sortColors = sortColors;
    }
}

/*
 * Applies a color picked in the palette to the area and the painting view, then scrolls the
 * palette so the picked item and its neighbour stay visible.
 */
package app.play;

import android.coloring.tm.game.listener.ColorPickListener;

import color.fun.coloring.play.PlayArea;

public final class ColorPickScrollListener implements ColorPickListener {
    public final PlayArea area;

    @Override
    public final void pick(String color, int position, boolean fromUser) {
        area.pickedColor = color;
        area.paintView.switchPickColor(color);
        // near the visible range: scroll smoothly so the neighbour stays in view, else jump
        if (Math.abs(position - area.firstVisiblePosition) <= 6 && Math.abs(position - area.lastVisiblePosition) <= 6) {
            int lastVisible = area.lastVisiblePosition;
            if (lastVisible - position <= 1) {
                area.colorRecyclerView.smoothScrollToPosition(lastVisible + 1);
            } else if (position - area.firstVisiblePosition < 1) {
                int previous = position - 1;
                if (previous >= 0) {
                    area.colorRecyclerView.smoothScrollToPosition(previous);
                }
            }
        } else {
            area.colorRecyclerView.scrollToPosition(position);
        }
    }

    public ColorPickScrollListener(PlayArea area) {
        this.area = area;
    }
}

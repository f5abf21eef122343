/*
 * Reads one key from a shared map on every offset call. Only the top offset is set; a missing key
 * leaves outRect as RecyclerView passed it in.
 */
package app.play.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Palette spacing: "top_decoration" gives the top offset of every swatch, in pixels.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {
    public final Map<String, Integer> spaces;

    public ColorItemDecoration(Map<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The map is held by reference and read on every call, so a later change to it applies
        // whenever offsets are next computed.
        Integer top = spaces.get("top_decoration");
        if (top != null) {
            outRect.top = top;
        }
    }
}

/*
 * Clips the image to a rounded rectangle on every draw, using a path rebuilt from the current size
 * each time.
 */
package color.fun.coloring.book.color.by.number.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture is clipped to corners rounded by 8 dp.
 */
public class RadiuImageView extends AppCompatImageView {

    /**
     * Reused across draws so no Path is allocated per frame; it is reset before each rebuild.
     */
    public final Path clipPath = new Path();

    public RadiuImageView(Context context) {
        super(context);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8 dp in pixels, for example 24 px at density 3.0.
        float radius = 8 * getResources().getDisplayMetrics().density;
        clipPath.reset();
        clipPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image drawing inside the rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}

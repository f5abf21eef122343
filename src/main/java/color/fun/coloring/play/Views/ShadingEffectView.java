/*
 * Draws a rounded rectangle filled with a repeating two-colour checkerboard and can draw a
 * selection icon over its bottom-right corner. The constructor reads sizes and the stroke style
 * from styled attributes. It then takes the two colours from the current shading painter and
 * passes them to setColors, which builds the tiled shader that onDraw paints with. The setters for
 * radius, shadow width, unit width and selection only store values and never call invalidate, so
 * the caller has to trigger a redraw. A new unit width is only used the next time setColors runs.
 */
package color.fun.coloring.play.Views;

import android.coloring.tm.game.svg.ShadingColors;
import android.coloring.tm.game.svg.ShadingPainter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import color.fun.coloring.book.color.by.number.R;

import app.play.util.DensityUtils;

public class ShadingEffectView extends View {

    public final Context context;
    /**
     * Side length in pixels of one checkerboard cell; the tile built in setColors is twice this on
     * each side.
     */
    public int unitWidth;

    public int firstColor;
    public int secondColor;

    /**
     * Corner radius used for both axes of the rounded rectangle in onDraw.
     */
    public int radius;
    /**
     * Width of the strip left uncovered along the right and bottom edges; when positive, onDraw
     * fills the whole view white first so the strip shows as white.
     */
    public int shadowWidth;

    public Shader shader;
    public Paint shadingPaint;
    /**
     * When true, onDraw draws selectedIcon over the bottom-right corner.
     */
    public boolean showSelected;
    public final Bitmap selectedIcon;

    public final Paint strokePaint;
    public final RectF bounds;
    public final int strokeWidth;
    public final int strokeColor;

    public ShadingEffectView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        this.context = context;
        showSelected = false;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attr, R.styleable.styleableAttrsTertiary, 0, 0);

        // The corner radius comes from attribute index 6 and defaults to 0, which gives square
        // corners.
        radius = a.getDimensionPixelOffset(6, 0);
        // Screen density is cached once it has been computed
        float densityFactor = DensityUtils.density;
        // The negated test also catches NaN as well as zero or negative values, so the density is
        // only recomputed and cached when no usable value is stored yet.
        if (!(densityFactor > 0.0F)) {
            // For example, densityDpi 480 gives 480 / 160 = 3.0.
            densityFactor = context.getResources().getDisplayMetrics().densityDpi / 160.0F;
            DensityUtils.density = densityFactor;
        }
        // With a density of 3.0, the default cell is round(24 * 3.0) = 72 px, and the tile becomes
        // 144 x 144 px.
        unitWidth = a.getDimensionPixelOffset(5, Math.round(1 * 24 * densityFactor));
        shadowWidth = a.getDimensionPixelOffset(1, 0);
        strokeWidth = a.getDimensionPixelOffset(4, 0);
        strokeColor = a.getColor(3, 0);
        a.getBoolean(2, false);
        a.recycle();


        shader = new Shader();

        ShadingPainter painter = ShadingColors.Instance().getCurrentPainter(context);
        // Color.parseColor throws IllegalArgumentException if either painter string is not a
        // colour it understands, so construction fails in that case.
        setColors(Color.parseColor(painter.getFirst()), Color.parseColor(painter.getSecond()));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off, the icon keeps its resource pixel size rather than being scaled for
        // screen density, and onDraw draws it at that size.
        options.inScaled = false;
        selectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_selected_color, options);

        bounds = new RectF();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

    }

    /**
     * Each call replaces shadingPaint and its shader. Because unitWidth must already be set, the
     * constructor reads the attributes before calling this.
     */
    public void setColors(int first, int second) {

        firstColor = first;
        secondColor = second;

        shadingPaint = new Paint();

        shadingPaint.setAntiAlias(true);

        shadingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Turns on a software layer for this view and uses shadingPaint as the layer's paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadingPaint);

        // 2x2 checkerboard tile of the two colors, repeated by the shader
        Bitmap bitmap = Bitmap.createBitmap(unitWidth * 2, unitWidth * 2, Bitmap.Config.RGB_565);
        Canvas tempBitmapCanvas = new Canvas(bitmap);

        shadingPaint.setColor(firstColor);
        // The first colour fills the top-left and bottom-right cells, and the second colour fills
        // the other two, giving a checkerboard once the tile repeats.
        tempBitmapCanvas.drawRect(0, 0, unitWidth, unitWidth, shadingPaint);
        tempBitmapCanvas.drawRect(unitWidth, unitWidth, unitWidth * 2, unitWidth * 2, shadingPaint);

        shadingPaint.setColor(secondColor);
        tempBitmapCanvas.drawRect(unitWidth, 0, unitWidth * 2, unitWidth, shadingPaint);
        tempBitmapCanvas.drawRect(0, unitWidth, unitWidth, 2 * unitWidth, shadingPaint);

        // Repeating the tile in both directions continues the pattern from the canvas origin
        // across any size of rectangle.
        shader = new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT);

        shadingPaint.setShader(shader);
    }

    /**
     * Returns a new array on each call, holding the first colour and then the second.
     */
    public int[] getColor() {
        return new int[]{firstColor, secondColor};
    }


    @Override
    public void onDraw(Canvas canvas) {

        if (shadowWidth > 0) {
            canvas.drawColor(Color.WHITE);
        }
        // For example, a 100 x 60 view with shadowWidth 4 fills the rectangle from (0,0) to
        // (96,56), leaving a 4 px white strip on the right and bottom.
        canvas.drawRoundRect(0, 0, getWidth() - shadowWidth, getHeight() - shadowWidth, radius, radius, shadingPaint);

        if (showSelected) {
            int selectedWidth = selectedIcon.getWidth();
            int selectedHeight = selectedIcon.getHeight();
            // The icon is pinned to the full view's bottom-right corner, shadow strip included,
            // not to the painted rectangle.
            bounds.set(getWidth() - selectedWidth, getHeight() - selectedHeight, getWidth(), getHeight());
            canvas.drawBitmap(selectedIcon, null, bounds, null);
        }
    }

    public void setIsShowSelected(boolean isShow) {
        showSelected = isShow;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }
}

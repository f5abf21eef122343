/*
 * Draws one round palette swatch: a circle filled with the brush color, topped by either its
 * number or, once finished, a centered bitmap, with an optional outer ring. setBrushColor works
 * out everything that depends on the color (the selected-ring color, whether a light grey ring is
 * needed, and black or white number text) and then invalidates. onMeasure shrinks the circle so
 * that a ring fits inside the view. SelectedAnimationListener turns on the selected flag when an
 * animator starts; when it ends, it clears the animator field and reports to
 * OnSelectedAnimationEndListener. setNumText and setHasFinish only store values, so they take
 * effect at the next redraw.
 */
package android.coloring.tm.game.views;

import app.paint.render.core.color.ColorLuminance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import color.fun.coloring.book.color.by.number.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ColorPickView extends View {

    public final Paint paint;
    /**
     * Inset on each side that is reserved for the ring when the radius is computed.
     */
    public final float borderWidth;
    public float selectedBorderWidth;
    /**
     * True for very bright brushes (luminance of 220 or more), so an unselected swatch gets a grey
     * outline.
     */
    public boolean lightColor;
    public boolean selected;
    public float radius;
    public int brushColor;
    public int textColor;
    public final Paint textPaint;
    public String numText;
    public int brushSelectedBorderColor;
    public ValueAnimator animator;
    public OnSelectedAnimationEndListener onSelectedAnimationEndListener;
    /**
     * Decoded from the same resource as drawable; onDraw paints this untinted bitmap.
     */
    public Bitmap bitmap;
    public boolean hasFinish;
    public final int lightBorderColor;
    public final float lightBorderWidth;
    /**
     * A mutated copy, so tinting it in setBrushColor does not change other users of the resource.
     */
    public final Drawable drawable;

    public ColorPickView(Context context) {
        this(context, null);
    }

    public int getBrushSelectedBorderColor() {
        return brushSelectedBorderColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 画中心颜色
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(brushColor);
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, radius, paint);

        // A finished swatch shows the bitmap centered using integer halves, and the number is then
        // drawn at text size 0 so that it does not show.
        if (hasFinish) {
            Paint bitmapPaint = new Paint();
            Matrix matrix = new Matrix();
            matrix.postTranslate(getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            textPaint.setTextSize(0);
        } else {
            // 字体 dp 转 px
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources()
                    .getDisplayMetrics());
            // 18dp converted to pixels for the screen density, for example 54px at density 3.
            textPaint.setTextSize(px);
        }

        //测量Text的长宽高
        Rect tectRect = new Rect();
        // Centering uses the bounds height rather than font metrics: in a 100px-high view with
        // 20px-high glyphs, the baseline lands at (100 + 20) / 2 = 60.
        textPaint.getTextBounds(numText, 0, numText.length(), tectRect);
        // 绘制数字
        textPaint.setColor(textColor);
        String text = numText;
        float x = (getWidth() - textPaint.measureText(numText)) / 2;
        int height = tectRect.height();
        int y = (getHeight() + height) / 2;
        canvas.drawText(text, x, y, textPaint);


        // 画浅色边框
        if (!selected && lightColor) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(lightBorderColor);
            paint.setStrokeWidth(lightBorderWidth);
            // Centering the stroke at radius + width / 2 puts its inner edge on the edge of the
            // fill, so the ring surrounds the color without covering it.
            canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, radius + lightBorderWidth / 2,
                    paint);
        }
        // 画选中边框
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(brushSelectedBorderColor);
            paint.setStrokeWidth(selectedBorderWidth);
            canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, radius
                    + selectedBorderWidth / 2, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算出半径
        int minSpec = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // For example, a 100x120 view with borderWidth 6 gives radius (100 - 12) / 2 = 44; a view
        // too small for the border clamps the radius to 0.
        radius = (minSpec - borderWidth * 2) / 2;
        if (radius < 0) {
            radius = 0;
        }
    }

    /**
     * 设置画笔颜色
     * @param brushColor 颜色
     */
    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
        // Integer.MAX_VALUE is white at alpha 127, so darker brushes get a ring mixed about
        // halfway toward white. At luminance 170 or more the base becomes black at alpha 31, which
        // darkens the ring by about 12%.
        int basicColor = Integer.MAX_VALUE;
        lightColor = ColorLuminance.luminance(brushColor) >= 220;
        if (ColorLuminance.luminance(brushColor) >= 170) {
            basicColor = 0x1F000000;
        }
        float ratio = Color.alpha(basicColor) / 255f;
        // Example: a red channel of 200 against the white base gives 255 * 0.498 + 200 * 0.502 ≈
        // 227.
        brushSelectedBorderColor = Color.rgb(
                interpolate(Color.red(brushColor), Color.red(basicColor), ratio),
                interpolate(Color.green(brushColor), Color.green(basicColor), ratio),
                interpolate(Color.blue(brushColor), Color.blue(basicColor), ratio));

        // 字体颜色
        ThreadLocal<double[]> xyzCache = new ThreadLocal<>();
        // A 3-element buffer for the XYZ result, created on first use.
        double[] xyz = xyzCache.get();
        if (xyz == null) {
            xyz = new double[3];
            xyzCache.set(xyz);
        }
        int r = Color.red(brushColor);
        int g = Color.green(brushColor);
        int b = Color.blue(brushColor);
        int[] rgbin = new int[]{r, g, b};

        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        // Converts each sRGB channel to linear light, then uses the Y row of the sRGB-to-XYZ
        // matrix as relative luminance.
        double rn = rgbin[0] / 255.0;
        double fr = rn < 0.04045 ? rn / 12.92 : Math.pow((rn + 0.055) / 1.055, 2.4);
        double gn = rgbin[1] / 255.0;
        double fg = gn < 0.04045 ? gn / 12.92 : Math.pow((gn + 0.055) / 1.055, 2.4);
        double bn = rgbin[2] / 255.0;
        double fb = bn < 0.04045 ? bn / 12.92 : Math.pow((bn + 0.055) / 1.055, 2.4);
        double x = 0.4124 * fr + 0.3576 * fg + 0.1805 * fb;
        double y = 0.2126 * fr + 0.7152 * fg + 0.0722 * fb;
        double z = 0.0193 * fr + 0.1192 * fg + 0.9505 * fb;
        xyz[0] = x * 100;
        xyz[1] = y * 100;
        xyz[2] = z * 100;
        y = xyz[1];
        // A Y of 50 or more picks black text. White (Y = 100) gets black, while pure blue (Y ≈
        // 7.2) and mid grey 128 (Y ≈ 21.6) get white.
        boolean ynRatio = y / 100.0 >= 0.5;
        if (ynRatio) {
            textColor = Color.BLACK;
        } else {
            textColor = Color.WHITE;
        }
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(brushColor));
        invalidate();
    }

    /**
     * 设置显示的数字
     * @param number 数字
     */
    public void setNumText(int number) {
        numText = String.valueOf(number);
    }

    public void setHasFinish(boolean finish) {
        hasFinish = finish;
    }

    public void setOnSelectedAnimationEndListener(OnSelectedAnimationEndListener onSelectedAnimationEndListener) {
        this.onSelectedAnimationEndListener = onSelectedAnimationEndListener;
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Starts with the number "1", white text and the faint black selected-ring base until
     * setBrushColor replaces them.
     */
    public ColorPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasFinish = false;
        numText = "1";
        textColor = Color.WHITE;
        textPaint = new Paint();
        lightBorderColor = 0xFFE9E9E9;
        brushSelectedBorderColor = 0x1F000000;
        lightColor = false;
        selected = false;
        // Ring widths come from dimension resources, already converted to pixels.
        borderWidth = context.getResources().getDimension(R.dimen.paint_color_item_selected_border_width);
        lightBorderWidth = context.getResources().getDimension(R.dimen.paint_color_item_light_color_border_width);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        drawable = ContextCompat.getDrawable(getContext(), R.drawable.paint_cell_color_finish).mutate();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.paint_cell_color_finish);

        textPaint.setAntiAlias(true);
    }

    public void setPaletteColor(int paletteColor) {
    }

    // 按透明度在两个颜色分量之间插值
    public final int interpolate(int from, int to, float ratio) {
        // A ratio of 0 returns from and a ratio of 1 returns to; the cast truncates toward zero.
        return (int) (to * ratio + (1.0f - ratio) * from);
    }

    public interface OnSelectedAnimationEndListener {
        void onSelectedAnimationEnd(boolean canceled);
    }

    /**
     * When attached to an animator, the start callback marks the swatch selected. Android calls
     * onAnimationEnd after onAnimationCancel, so the end callback can report whether a cancel
     * happened.
     */
    public class SelectedAnimationListener extends AnimatorListenerAdapter {
        public boolean cancelled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clears the reference before notifying, so the listener sees no running animator.
            animator = null;
            if (onSelectedAnimationEndListener != null) {
                onSelectedAnimationEndListener.onSelectedAnimationEnd(cancelled);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            selected = true;
        }
    }
}

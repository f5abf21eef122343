/*
 * Draws text with an outline by painting it twice in each frame. The first pass uses a stroke in
 * the outline colour with no shadow, and the second uses a fill in the text colour with the stored
 * shadow. Inside onDraw the colour is changed through the superclass setter, so the cached
 * textColor field keeps the caller's colour between frames. onMeasure applies the outline paint
 * before measuring.
 */
package color.fun.coloring.play.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import color.fun.coloring.book.color.by.number.R;

public class TextViewOutline extends AppCompatTextView {

    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;
    public int outlineSize;
    public int textColor;
    public int outlineColor;

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);

        setAttributes(attrs);
    }

    /**
     * Reads the outline and shadow values from the view attributes
     *
     * @param attrs the attribute set
     */
    private void setAttributes(AttributeSet attrs) {

        // Set defaults
        outlineSize = 0;
        outlineColor = 0;
        // The superclass constructor has already applied the XML text colour, so this caches that
        // colour as the fill colour for the second pass.
        textColor = getCurrentTextColor();

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.styleableAndFrameworkAttrs);

            if (ta.hasValue(5))
                this.outlineSize = (int) ta.getDimension(5, 0f);

            if (ta.hasValue(4))
                this.outlineColor = ta.getColor(4, 0);

            // If any one of the four shadow attributes is present, all four are read, and the
            // absent ones become 0.
            if (ta.hasValue(3)
                    || ta.hasValue(1)
                    || ta.hasValue(2)
                    || ta.hasValue(0)) {
                this.shadowRadius = ta.getFloat(3, 0f);
                this.shadowDx = ta.getFloat(1, 0f);
                this.shadowDy = ta.getFloat(2, 0f);
                this.shadowColor = ta.getColor(0, 0);
            }

            ta.recycle();
        }
    }

    /**
     * Applies the outline style to the text and removes any shadow
     */
    public final void applyOutline() {
        Paint pt = getPaint();

        pt.setStyle(Paint.Style.STROKE);
        pt.setStrokeWidth(this.outlineSize);
        // Uses the superclass setter so the overridden setTextColor does not replace the cached
        // fill colour with the outline colour.
        super.setTextColor(outlineColor);
        // Clears the shadow so the outline pass casts none; the shadow is restored for the fill
        // pass.
        super.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        applyOutline();
        super.onDraw(canvas);

        // Reset paint for default style
        Paint pt = getPaint();
        pt.setStyle(Paint.Style.FILL);
        pt.setStrokeWidth(0f);
        super.setTextColor(textColor);
        // Restores the shadow values read from the attributes; if none were given they are all
        // zero.
        super.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);

        // The fill is drawn over the centred stroke, so only the outer part of the outline stays
        // visible around each glyph.
        super.onDraw(canvas);
    }

    @Override
    public void setTextColor(int color) {
        // Also caches the colour so each frame can restore it after the outline pass.
        super.setTextColor(color);
        this.textColor = color;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyOutline();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOutlineSize(int size) {
        // Only stored; the new size is used on the next measure or draw.
        this.outlineSize = size;
    }

    public void setOutlineColor(int color) {
        this.outlineColor = color;
    }
}

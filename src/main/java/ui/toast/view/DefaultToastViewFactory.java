/*
 * Builds the default toast view, a centered TextView on a rounded, partly transparent background.
 * Each placement value comes from ToastDefaults. Every size is given in sp or dp and converted to
 * pixels with the context's display metrics, so the view follows screen density.
 */
package ui.toast.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.toast.api.ToastDefaults;
import ui.toast.api.ToastViewFactory;

public class DefaultToastViewFactory implements ToastViewFactory {

    @Override
    public View createView(Context context) {
        TextView v = new TextView(context);
        // Tagged with the platform id android.R.id.message, so the text view can be found by that
        // id.
        v.setId(android.R.id.message);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(getTextColor(context));
        // Example: 14 sp at a scaled density of 2.0 becomes 28 px. It is set as an exact pixel
        // size so it is not scaled a second time.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, context.getResources()
                        .getDisplayMetrics()));
        // Example: at density 2.0, 24 dp becomes 48 px and 16 dp becomes 32 px. The int cast drops
        // any fraction.
        final int px24 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources()
                        .getDisplayMetrics());
        final int px16 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources()
                        .getDisplayMetrics());
        // Relative padding puts the 24 dp on the start and end sides, so it follows right-to-left
        // layouts.
        v.setPaddingRelative(px24, px16, px24, px16);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setBackground(createBackground(context));
        float z = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources()
                        .getDisplayMetrics());
        // A 3 dp elevation raises the view on the z axis above its siblings.
        v.setZ(z);
        // Limits the view's height to five lines of text.
        v.setMaxLines(5);
        return v;
    }

    public Drawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // This colour is an ARGB int; the alpha byte 0x88 leaves the black fill partly
        // transparent.
        drawable.setColor(0x88000000);

        // The corner radius is 10 dp, converted with the device's density.
        drawable.setCornerRadius(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
                                .getDisplayMetrics()));
        return drawable;
    }

    @Override
    public int getGravity() {
        return ToastDefaults.getDefaultGravity(this);
    }

    @Override
    public float getHorizontalMargin() {
        return ToastDefaults.getDefaultHorizontalMargin(this);
    }

    @Override
    public float getVerticalMargin() {
        return ToastDefaults.getDefaultVerticalMargin(this);
    }

    @Override
    public int getYOffset() {
        return ToastDefaults.getDefaultYOffset(this);
    }

    @Override
    public int getXOffset() {
        return ToastDefaults.getDefaultXOffset(this);
    }

    public int getTextColor(Context context) {
        // ARGB white with alpha byte 0xEE, so the text is almost fully opaque.
        return 0xEEFFFFFF;
    }
}

/*
 * Fixed toast placement defaults that every method returns whatever factory is passed: centered
 * gravity, zero margins and zero x and y offsets.
 */
package ui.toast.api;

import android.view.Gravity;

public final class ToastDefaults {

    public static int getDefaultGravity(ToastViewFactory factory) {
        return Gravity.CENTER;
    }

    public static float getDefaultHorizontalMargin(ToastViewFactory factory){
        return 0;
    }

    public static float getDefaultVerticalMargin(ToastViewFactory factory){
        return 0;
    }

    public static int getDefaultYOffset(ToastViewFactory factory) {
        return 0;
    }

    public static int getDefaultXOffset(ToastViewFactory factory) {
        return 0;
    }
}

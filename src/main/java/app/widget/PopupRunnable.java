/*
 * Builds and shows a floating popup for an activity, with an icon and a message. It inflates the
 * content layout into a new PopupDialog root and takes the window gravity and size from the
 * content's layout params. It sets the auto-dismiss duration, fills the icon and text, and makes
 * the message clickable through ViewClickWrapper. Finally it either refreshes a popup that is
 * already showing or adds the root to the window manager, unless the host activity is finishing or
 * destroyed.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.window.PopupDialog;
import app.window.PopupLifecycle;
import app.window.ViewClickWrapper;

import color.fun.coloring.book.color.by.number.R;

public class PopupRunnable implements Runnable {

    public final Activity activity;
    public final int duration;
    public final int iconRes;
    public final String message;

    public PopupRunnable(Activity activity, int duration, int iconRes, String message) {
        this.activity = activity;
        this.duration = duration;
        this.iconRes = iconRes;
        this.message = message;
    }


    @Override
    public void run() {
        PopupDialog popupDialog = new PopupDialog<>(activity);
        // put the content view into the popup's root, replacing any previous one
        View contentView = LayoutInflater.from(popupDialog.context).inflate(2131558719, popupDialog.decorView, false);
        if (popupDialog.decorView.getChildCount() > 0) {
            popupDialog.decorView.removeAllViews();
        }
        popupDialog.decorView.addView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.topMargin = 0;
            marginParams.bottomMargin = 0;
            marginParams.leftMargin = 0;
            marginParams.rightMargin = 0;
        }
        WindowManager.LayoutParams windowParams = popupDialog.windowParams;
        // A gravity already set on the window is kept; only 0 is treated as unset.
        if (windowParams.gravity == 0) {
            // take the gravity from the content view, else center it
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                int gravity = ((FrameLayout.LayoutParams) layoutParams).gravity;
                // -1 is the layout params' value for no gravity, so it is skipped.
                if (gravity != -1) {
                    windowParams.gravity = gravity;
                }
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                int gravity = ((LinearLayout.LayoutParams) layoutParams).gravity;
                if (gravity != -1) {
                    windowParams.gravity = gravity;
                }
            }
            if (windowParams.gravity == 0) {
                windowParams.gravity = Gravity.CENTER;
            }
        }
        if (layoutParams != null) {
            int width = windowParams.width;
            // both wrap_content: use the content view's size
            if (width == WindowManager.LayoutParams.WRAP_CONTENT && windowParams.height == WindowManager.LayoutParams.WRAP_CONTENT) {
                windowParams.width = layoutParams.width;
                windowParams.height = layoutParams.height;
            } else {
                layoutParams.width = width;
                layoutParams.height = windowParams.height;
            }
        }
        popupDialog.update();
        popupDialog.duration = duration;
        // For a popup already on screen, the pending dismiss callback is reset so the new duration
        // counts from now; a duration of 0 leaves any pending callback as it was.
        if (popupDialog.showing && duration != 0) {
            PopupDialog.HANDLER.removeCallbacks(popupDialog);
            popupDialog.postDelayed(popupDialog, popupDialog.duration);
        }
        // not focusable, not touch modal
        popupDialog.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        popupDialog.update();
        popupDialog.update();
        Drawable icon = popupDialog.context.getDrawable(iconRes);
        ((ImageView) popupDialog.decorView.findViewById(R.id.icon)).setImageDrawable(icon);
        ((TextView) popupDialog.decorView.findViewById(R.id.message)).setText(message);
        // An empty anonymous subclass, passed together with the popup to ViewClickWrapper for the
        // message click.
        PopupDialog.PopupTextHolder textHolder = new PopupDialog.PopupTextHolder<TextView>() {
        };
        View messageView = popupDialog.decorView.findViewById(R.id.message);
        // clear the not-touchable flag so the message can be clicked
        popupDialog.windowParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        popupDialog.update();
        messageView.setClickable(true);
        messageView.setOnClickListener(new ViewClickWrapper(popupDialog, textHolder));
        // Thrown when the root has no child, before the window manager is touched.
        if (popupDialog.decorView.getChildCount() == 0 || popupDialog.windowParams == null) {
            throw new IllegalArgumentException("WindowParams and view cannot be empty");
        }
        if (popupDialog.showing) {
            popupDialog.update();
        } else {
            Context context = popupDialog.context;
            // Non-activity contexts are always shown; an activity context must be neither
            // finishing nor destroyed.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) popupDialog.context).isDestroyed()) {
                try {
                    // A root that still has a parent is removed first, since the window manager
                    // rejects adding a view that is already attached.
                    if (popupDialog.decorView.getParent() != null) {
                        popupDialog.windowManager.removeViewImmediate(popupDialog.decorView);
                    }
                    popupDialog.windowManager.addView(popupDialog.decorView, popupDialog.windowParams);
                    popupDialog.showing = true;
                    // The dismiss timer starts only after the view has been added.
                    if (popupDialog.duration != 0) {
                        PopupDialog.HANDLER.removeCallbacks(popupDialog);
                        popupDialog.postDelayed(popupDialog, popupDialog.duration);
                    }
                    PopupLifecycle lifecycle = popupDialog.lifecycle;
                    if (lifecycle != null) {
                        lifecycle.onShowing();
                    }
                } catch (NullPointerException | IllegalStateException | IllegalArgumentException | WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

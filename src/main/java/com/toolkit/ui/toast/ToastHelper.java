/*
 * Shows short custom toasts built by the factory chosen in init. init must run before show,
 * because the posted runnable reads application and style when it runs. Callers on any thread get
 * a new Toast and a new view each time, placed by the factory's gravity, offsets and margins.
 */
package com.toolkit.ui.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ui.toast.api.ToastViewFactory;
import ui.toast.view.DefaultToastViewFactory;

/**
 * App-wide toasts: init once with the application, then show a string resource from any thread.
 * The view and its placement come from the ToastViewFactory; its text view is android.R.id.message.
 */
public final class ToastHelper {
    public static Application application;
    public static ToastViewFactory style;
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
        style = new DefaultToastViewFactory();
    }

    public static void show(int resId) {
        // The toast is posted even when show is called on the main thread, so it appears on a
        // later pass of the loop, not at once.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(application);
                View view = style.createView(application);
                ((TextView) view.findViewById(android.R.id.message)).setText(resId);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
                toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
                toast.show();
            }
        });
    }

    public static void showToast(int resId) {
        show(resId);
    }
}

/*
 * Runnable, used through its INSTANCE, that hands toast cancellation to the MainThreadHub handler
 * by posting the shared ToastCancelRunnable.
 */
package app.ui;

import app.util.MainThreadHub;

public final class ToastCancelDispatcher implements Runnable {

    public static final ToastCancelDispatcher INSTANCE = new ToastCancelDispatcher();


    @Override
    public final void run() {
        // 交给主线程Handler取消Toast
        MainThreadHub
                .getInstance()
                .handler
                .post(ToastCancelRunnable.INSTANCE);
    }
}

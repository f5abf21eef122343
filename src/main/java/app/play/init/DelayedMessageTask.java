/*
 * Runnable that waits 100 ms, then sends message 0 to the owning MyArtDialog's handler if one is
 * set.
 */
package app.play.init;

import android.os.Handler;

public final class DelayedMessageTask implements Runnable {
    public final MyArtDialog owner;

    @Override
    public final void run() {
        try {
            // The sleep blocks the running thread; if it is interrupted, the message is not sent.
            Thread.sleep(100L);
            Handler handler = owner.handler;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DelayedMessageTask(MyArtDialog owner) {
        this.owner = owner;
    }
}

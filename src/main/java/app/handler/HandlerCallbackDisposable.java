/*
 * Pairs a handler holder with a runnable so dispose removes any still-pending posts of that
 * runnable from the holder's handler queue.
 */
package app.handler;

import app.Disposable;

public final class HandlerCallbackDisposable implements Disposable {

    public final HandlerHolder host;
    public final Runnable task;

    public HandlerCallbackDisposable(HandlerHolder host, Runnable task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void dispose() {
        host.handler.removeCallbacks(task);
    }
}

/*
 * A mutable box whose handler stays null until someone assigns it.
 */
package app.handler;

import android.os.Handler;

/**
 * Holds the handler that tasks are posted on.
 */
public class HandlerHolder {
    public Handler handler;
}

/*
 * On a tap, sets an OK result on the completed screen, then posts message 1005 to its handler
 * after 100 ms, so the result is already set when that message is handled.
 */
package app.play;

import android.app.Activity;
import android.content.Intent;

import app.touch.ScaleTouchListener;

import color.fun.coloring.play.Completed;

public final class CompletedExitCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final Completed completed;

    @Override
    public final void onTap() {
        // The caller receives an empty intent.
        completed.setResult(Activity.RESULT_OK, new Intent());
        completed.handler.sendEmptyMessageDelayed(1005, 100L);
    }

    public CompletedExitCallback(Completed completed) {
        this.completed = completed;
    }
}

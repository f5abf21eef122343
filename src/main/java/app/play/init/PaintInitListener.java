/*
 * Receives the paint drawable setup result for a MyArtDialog: -1 calls onInitFailed; any other
 * code shows the rendered drawable and, after 500 ms, sends message 6001 on first load plus 6002
 * every time.
 */
package app.play.init;

import android.coloring.tm.game.listener.InitPaintDrawableListener;
import android.os.Handler;

import com.bumptech.glide.Glide;

public final class PaintInitListener implements InitPaintDrawableListener {
    public final MyArtDialog owner;

    @Override
    public final void onResult(int resultCode, String message) {
        if (resultCode == -1) {
            owner.onInitFailed();
        } else {
            // The rendered picture replaces the PNG preview, also when Glide delivers that late.
            if (owner.paintView != null) {
                Glide.with(owner.activity.getApplicationContext()).clear(owner.paintView);
                owner.paintView.setImageDrawable(owner.paintView.mSvgLayerDrawable);
            }
            if (owner.firstLoad) {
                Handler handler = owner.handler;
                if (handler != null) {
                    // Queued before 6002 with the same delay, so on a first load 6001 is handled
                    // first.
                    handler.sendEmptyMessageDelayed(6001, 500L);
                }
            }
            Handler handler = owner.handler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(6002, 500L);
            }
        }
    }

    public PaintInitListener(MyArtDialog owner) {
        this.owner = owner;
    }
}

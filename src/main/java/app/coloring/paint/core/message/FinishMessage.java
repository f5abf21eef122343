/*
 * An immutable pair: both fields are final, set once by the constructor, and neither is checked
 * for null.
 */
package app.coloring.paint.core.message;

import android.widget.FrameLayout;

/**
 * A finished colour and the swatch container whose finish animation is to be removed.
 */
public class FinishMessage {
    public final String colorKey;
    public final FrameLayout container;

    public FinishMessage(String colorKey, FrameLayout container) {
        this.colorKey = colorKey;
        this.container = container;
    }
}

/*
 * A namespace only; Callback is an empty marker interface with no methods.
 */
package app.util;

/**
 * Holds the callback type handed to OverlayUtil.show.
 */
public class EventBus {
    public interface Callback {
    }
}

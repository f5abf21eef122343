/*
 * One-method callback that PopupDialog keeps in its lifecycle field.
 */
package app.window;

/**
 * Told when a PopupDialog has been added to the window.
 */
public interface PopupLifecycle {
    void onShowing();
}

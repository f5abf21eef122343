/*
 * Callback with separate methods for a confirmed and a cancelled choice.
 */
package app.callback2;

public interface ConfirmCallback {
    void onConfirm();
    void onCancel();
}

/*
 * Declares no methods; it only tags the types that implement it.
 */
package ui.toast.api;

public interface ToastMarker
{

}

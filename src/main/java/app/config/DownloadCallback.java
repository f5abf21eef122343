/*
 * Callback that receives a download's response text on success or an error message on failure.
 */
package app.config;

public interface DownloadCallback {
    void onSuccess(String response);

    void onFailure(String error);
}

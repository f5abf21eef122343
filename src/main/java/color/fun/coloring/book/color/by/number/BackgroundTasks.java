/*
 * Holds one shared Runnable that sends queued content requests again through the request client.
 */
package color.fun.coloring.book.color.by.number;

import app.config.ConfigManager;
import app.config.DataRequest;

import com.color.config.RequestClient;

import java.util.Queue;

public final class BackgroundTasks {

    /**
     * Fetches once more each content request that failed since start-up. A request that fails again
     * goes back in the queue for a later pass.
     */
    public static final Runnable loader = new Runnable() {
        @Override
        public void run() {
            Queue<DataRequest> queue = ConfigManager.getInstance().pendingQueue;
            // The count comes from the size at the start, so a request added during this pass is
            // polled on a later run instead of in this loop.
            for (int count = queue.size(); count > 0; count--) {
                DataRequest request = queue.poll();
                if (request == null) {
                    break;
                }
                // The URL is the base URL joined with the remote file path that remoteFiles maps
                // the request's name to.
                String url = RequestClient.joinPath(new String[]{RequestClient.baseUrl, ConfigManager.remoteFiles.get(request.name)});
                RequestClient.get(RequestClient.client, url, request.responseHandler);
            }
        }
    };
}

/*
 * Builds URLs for a content server and runs asynchronous OkHttp GETs against it. The static URL
 * strings are derived once, when the class loads, so changing the system property later has no
 * effect. request and get both enqueue on the client passed in. Both map an IOException to code -1
 * and any status other than 200 to that status, and both close every response.
 */
package com.color.config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client for the content server. The server's host comes from the system property
 * "content.host" (for example http://127.0.0.1:8080 for a local server); all content lies under
 * rootUrl, and the catalogue files under baseUrl.
 */
public class RequestClient {
    public static String rootUrl = System.getProperty("content.host", "https://cdn.example") + "/op_dev";
    public static String baseUrl = rootUrl + "/55";
    public static String themeBaseUrl = baseUrl + "/themes";
    public static String promoBaseUrl = baseUrl + "/promo";

    /**
     * Shared client with 20-second connect and read timeouts; each call may still pass a client of
     * its own.
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Receives the remote ad config requested by {@link #request}.
     */
    public interface ConfigCallback {
        void onConfigLoaded(String response);

        /**
         * code is the HTTP status, or -1 when the call failed with an IOException and no answer
         * came.
         */
        void onConfigFailed(int code, String message);
    }

    /**
     * Receives the body of a {@link #get} request, or the HTTP code (-1 when no answer came) and
     * message on failure.
     */
    public interface ResponseCallback {
        void onResponse(String response);

        void onError(int code, String message);
    }

    /**
     * Joins the parts with single slashes: a slash ending one part or starting the next is not
     * doubled.
     */
    public static String joinPath(String[] parts) {
        // Example: {"a/", "/b", "c"} gives "a/b/c". Only one slash is removed, so "a/" and "//b"
        // give "a//b". Leading empty parts add no slash, because the check only runs once the
        // builder holds text.
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                boolean endsWithSlash = sb.charAt(sb.length() - 1) == '/';
                boolean startsWithSlash = part.startsWith("/");
                if (endsWithSlash && startsWithSlash) {
                    part = part.substring(1);
                } else if (!endsWithSlash && !startsWithSlash) {
                    sb.append('/');
                }
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static String buildUrl(String[] parts) {
        return joinPath(parts);
    }

    /**
     * Fetches the ad config (baseUrl/config.json) in the background; the callback runs on the
     * client's thread.
     */
    public static void request(OkHttpClient client, final ConfigCallback callback) {
        // baseUrl has no trailing slash, so joinPath inserts one and the request goes to baseUrl +
        // "/config.json".
        Request request = new Request.Builder().url(joinPath(new String[]{baseUrl, "config.json"})).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onConfigFailed(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only 200 counts as loaded; any other status, other 2xx codes included, goes
                    // to onConfigFailed with the status line's message.
                    if (response.code() == 200) {
                        callback.onConfigLoaded(response.body().string());
                    } else {
                        callback.onConfigFailed(response.code(), response.message());
                    }
                } finally {
                    // The callback runs inside the try, so the response closes after the callback
                    // returns, even if it throws.
                    response.close();
                }
            }
        });
    }

    /**
     * GETs the url in the background and hands the body to the callback on HTTP 200, else the
     * error; the callback runs on the client's thread.
     */
    public static void get(OkHttpClient client, String url, final ResponseCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    if (response.code() != 200) {
                        callback.onError(response.code(), response.message());
                        return;
                    }
                    // The body is read fully into a string before the response closes; onResponse
                    // is then called outside the try, after the close.
                    body = response.body().string();
                } finally {
                    response.close();
                }
                callback.onResponse(body);
            }
        });
    }
}

/*
 * Lazily built singleton that makes Retrofit service proxies and keeps one Retrofit instance per
 * service interface. On the first request for a class, createService builds a client with OkHttp
 * timeouts and a Gson converter. Every later request for that class reuses the cached client and
 * only creates a new proxy.
 */
package data.remote;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static ApiClient instance;

    public final HashMap<Object, Retrofit> clientCache = new HashMap<>();

    public static ApiClient getInstance() {
        if (instance == null) {
            // The second null test inside the lock stops two threads that both passed the first
            // test from each building an instance.
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    public <T> T createService(Class<T> service, String baseUrl) {
        // The cache key is the service class alone. A later call for the same class with a
        // different baseUrl still gets the client built with the first base URL.
        Retrofit client = clientCache.get(service);
        if (client == null) {
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.readTimeout(20, TimeUnit.SECONDS);
            httpBuilder.connectTimeout(60, TimeUnit.SECONDS);

            httpBuilder.writeTimeout(30, TimeUnit.SECONDS);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(httpBuilder.build());
            builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            client = builder.build();
            clientCache.put(service, client);
        }
        return client.create(service);
    }
}

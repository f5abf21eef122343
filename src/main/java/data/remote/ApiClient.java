package data.remote;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import m.a0;

import p.b0;

/**
 * Process-wide holder that builds and keeps one client per service interface.
 */
public class ApiClient {
    public static ApiClient instance;

    public final HashMap<Object, b0> clientCache = new HashMap<>();

    /**
     * Double-checked creation; after the first call the same instance is returned.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    public <T> T createService(Class<T> service, String baseUrl) {
        // Cache is keyed by service class alone, so baseUrl only takes effect on the first call
        // for that service.
        b0 client = clientCache.get(service);
        if (client == null) {
            a0.b_2 okHttpClient = new a0.b_2();
            // Three timeouts are set on the builder: 20, 60 and 30 seconds.
            okHttpClient.c(20, TimeUnit.SECONDS);
            okHttpClient.b(60, TimeUnit.SECONDS);

            okHttpClient.d(30, TimeUnit.SECONDS);

            b0.b_2 builder = new b0.b_2();
            builder.a(baseUrl);
            builder.b = new a0(okHttpClient);
            Gson gson = new Gson();
            builder.d.add(new p.h0.a.a_2(gson));
            client = builder.b();
            clientCache.put(service, client);
        }
        return client.b(service);
    }
}

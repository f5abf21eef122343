/*
 * Builds one shared OkHttp client and one Retrofit instance in a static initializer, which runs
 * the first time the class is used, and exposes the ApiService generated from them. Every call
 * made through apiService passes through the logging interceptor, follows redirects and uses
 * 20-second connect, write and read timeouts. Responses are parsed with Gson and returned as
 * RxJava 2 types.
 */
package app.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.color.config.RequestClient;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClient {

    public static OkHttpClient httpClient;

    public static final Retrofit retrofit;
    public static ApiService apiService;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor());
        builder.followRedirects(true);
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        httpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        OkHttpClient client = NetClient.httpClient;
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.client(client);

        // Retrofit needs a base URL ending in a slash so that the relative path all.json resolves
        // beneath it.
        retrofitBuilder.baseUrl(RequestClient.baseUrl + "/");

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        retrofit = retrofitBuilder.build();
        apiService = retrofit.create(ApiService.class);
    }

    public static class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            // Buffers the whole response body and decodes a copy with the declared charset
            BufferedSource source = body.source();
            // Pulls the whole body into the source's buffer. Reading from a clone of that buffer
            // leaves the bytes in place, so the Gson converter still receives the full body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset UTF8 = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            Charset charset = UTF8;
            if (contentType != null) {
                // Falls back to UTF-8 when there is no content type or it names no charset.
                charset = contentType.charset(UTF8);
            }
            String bodyString = buffer.clone().readString(charset);


            request.toString();
            return response;
        }
    }
}

package app.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m.a0;
import m.d0;
import m.h0;
import m.j0;
import m.m0.h.f_2;
import m.x;
import m.y;

import n.h_2;

import p.b0;
import p.g0.a.g_2;

/**
 * Shared client and API service, built once when the class loads.
 */
public class NetClient {

    public static a0 httpClient;

    public static final b0 retrofit;
    public static ApiService apiService;

    static {
        a0.b_2 builder = new a0.b_2();
        builder.a(new LoggingInterceptor());
        builder.v = true;
        builder.b(20000L, TimeUnit.SECONDS);
        builder.d(20000L, TimeUnit.SECONDS);
        builder.c(20000L, TimeUnit.SECONDS);
        httpClient = new a0(builder);

        b0.b_2 builder2 = new b0.b_2();

        a0 client = NetClient.httpClient;
        // Class initialization fails with "client == null" if the field is unset.
        Objects.requireNonNull(client, "client == null");
        builder2.b = client;

        // The trailing slash keeps 55/ in resolved paths such as all.json.
        builder2.a("https://cdn.example/op_dev/55/");

        Gson gson = new Gson();
        p.h0.a.a_2 converterFactory = new p.h0.a.a_2(gson);
        builder2.d.add(converterFactory);

        g_2 adapterFactory = new g_2(null, false);
        builder2.e.add(adapterFactory);

        retrofit = builder2.b();
        apiService = retrofit.b(ApiService.class);
    }

    public static class LoggingInterceptor implements x {

        @Override
        public h0 intercept(x.a_2 chain) throws IOException {
            // Assumes the chain is an f_2; any other type throws ClassCastException.
            f_2 realChain = (f_2) chain;
            d0 request = realChain.e_4;
            h0 response = realChain.a(request);
            j0 body = response.h;
            // Buffers the whole response body and decodes a copy with the declared charset
            h_2 source = body.f();
            source.request(Long.MAX_VALUE);
            n.f_2 buffer = source.buffer();
            Charset UTF8 = Charset.forName("UTF-8");
            y contentType = body.e();
            Charset charset = UTF8;
            // Without a content type the body is decoded as UTF-8.
            if (contentType != null) {
                charset = contentType.a(UTF8);
            }
            String bodyString = buffer.clone().readString(charset);


            request.toString();
            // The response is returned as received, and the decoded text is not passed on.
            return response;
        }
    }
}

// Stand-in for the app's content server (CDN), which can't be had here: a small static HTTP server
// on a free loopback port over the hand-made content folder stubs/content. Point the app at it with
// the system property "content.host" = host() (read by com.color.config.RequestClient), set before
// RequestClient is first used.
//
// Served (BASE = host()/op_dev/55 = baseUrl()):
//   BASE/<path>                  the file stubs/content/<path> (all.json, all_v2.0.json, banner.json, ep.json,
//                                more.json, config.json, themes/themes.json)
//   BASE/items/<id>/data.zip     a zip made on the fly of stubs/content/items/<id>/1.data (palette) and 2.data (SVG)
//   any other *.png / *.jpg and BASE/images/*   a small grey placeholder PNG (covers, banners, logos)
//   anything else                404
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {
    public static final String BASE_PATH = "/op_dev/55";

    private final File contentDir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean failing;
    private HttpServer server;

    /** Serves the folder stubs/content under the working directory (the project folder). */
    public ContentServer() {
        this(new File("stubs/content"));
    }

    public ContentServer(File contentDir) {
        this.contentDir = contentDir;
    }

    /** Listens on 127.0.0.1 at a free port. */
    public ContentServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:<port>", the value for the system property "content.host". */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What RequestClient.baseUrl becomes: host() + "/op_dev/55". */
    public String baseUrl() {
        return host() + BASE_PATH;
    }

    /**
     * While true every request is answered with HTTP 500; so is it while the system property
     * "content.fail" is true (tests inside Robolectric's sandbox reach the server only that way).
     */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** The paths requested so far, in order (failed ones included). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] body = null;
        String type = "application/octet-stream";
        boolean failing = this.failing || Boolean.getBoolean("content.fail");
        if (!failing) {
            String rel = path.startsWith(BASE_PATH + "/") ? path.substring(BASE_PATH.length() + 1) : null;
            File file = rel == null ? null : new File(contentDir, rel);
            if (file != null && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = rel.endsWith(".json") ? "application/json" : type;
            } else if (rel != null && rel.startsWith("items/") && rel.endsWith("/data.zip")) {
                body = zipItem(new File(contentDir, rel.substring(0, rel.length() - "/data.zip".length())));
                type = "application/zip";
            } else if (path.endsWith(".png") || path.endsWith(".jpg") || path.startsWith(BASE_PATH + "/images/")) {
                body = placeholderPng();
                type = "image/png";
            }
        }
        int code = failing ? 500 : body == null ? 404 : 200;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /** data.zip of an item folder: its 1.data and 2.data; null when either is missing. */
    private static byte[] zipItem(File itemDir) throws IOException {
        File[] parts = {new File(itemDir, "1.data"), new File(itemDir, "2.data")};
        if (!parts[0].isFile() || !parts[1].isFile()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File part : parts) {
            zip.putNextEntry(new ZipEntry(part.getName()));
            zip.write(Files.readAllBytes(part.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** A 16x16 light grey RGB PNG. */
    private static byte[] placeholderPng() throws IOException {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
        for (int y = 0; y < size; y++) {
            deflater.write(0);
            for (int x = 0; x < size * 3; x++) {
                deflater.write(0xdd);
            }
        }
        deflater.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String name, byte[] data) throws IOException {
        writeInt(png, data.length);
        byte[] tagged = new byte[4 + data.length];
        System.arraycopy(name.getBytes("US-ASCII"), 0, tagged, 0, 4);
        System.arraycopy(data, 0, tagged, 4, data.length);
        png.write(tagged);
        CRC32 crc = new CRC32();
        crc.update(tagged);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}

// Stand-in for the Douban book API, the file host (covers, epubs, update files) and the avatar image
// host: one small HTTP server on 127.0.0.1 serving stubs/data/ and the Qiniu stand-in's uploads.
package io.simi.homo.stub;

import com.qiniu.android.storage.UploadManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET /v2/book/isbn/{isbn} answers douban/{isbn}.json, or a plain 404. GET /files/{path} answers
 * files/{path}; files under update/ need the "e" and "token" that the "encryptHomo" cloud function
 * signed. The data folder is the system property "homo.stub.data" (default stubs/data). As the
 * JVM's HTTP proxy, it answers GET http://images.example/{key} with the file that UploadManager
 * stored under the key.
 */
public final class StubServer {
    private static HttpServer server;
    private static ExecutorService executor;

    private StubServer() {
    }

    /**
     * Starts on 127.0.0.1 at the port (0: any free one) and returns the bound port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        final File data = new File(System.getProperty("homo.stub.data", "stubs/data"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int bound = server.getAddress().getPort();
        server.createContext("/v2/book/isbn/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String isbn = path.substring("/v2/book/isbn/".length());
                File file = new File(data, "douban/" + isbn + ".json");
                if (!isbn.matches("[0-9Xx]+") || !file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                    return;
                }
                send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(file.toPath()));
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = fileUnder(new File(data, "files"), path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else if (path.startsWith("/files/update/")
                        && !StubSigner.checkUrl(exchange.getRequestURI().getRawPath(),
                        exchange.getRequestURI().getRawQuery())) {
                    send(exchange, 403, "text/plain", "bad or expired token".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
                }
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                File file = fileUnder(UploadManager.storageDir(), uri.getPath().substring(1));
                // Any other host gets 404, whereas a real proxy would forward the request.
                if (!"images.example".equals(uri.getHost()) || file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
                }
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return bound;
    }

    private static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /**
     * The file at path under root, or null when there is none or it lies outside root.
     */
    private static File fileUnder(File root, String path) throws IOException {
        File base = root.getCanonicalFile();
        File file = new File(base, path).getCanonicalFile();
        return file.getPath().startsWith(base.getPath() + File.separator) && file.isFile() ? file : null;
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".epub")) return "application/epub+zip";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

// Stand-in for the news site and its media host, which cannot be reached here: a small HTTP
// server that serves the files of stubs/site/<host>/<path>. Clients reach it as their HTTP proxy
// (http.proxyHost / http.proxyPort), so it answers absolute-form requests by their host.
// Run: java stubs/server/stub/SiteServer.java [port]
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class SiteServer {
    private static final Map<String, String> TYPES = Map.of(
            "html", "text/html; charset=utf-8",
            "json", "application/json; charset=utf-8",
            "dic", "application/json; charset=utf-8",
            "m3u8", "application/vnd.apple.mpegurl",
            "png", "image/png");

    /** Serves root on port (0: any free port) of the loopback address. */
    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> serve(exchange, root));
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.html" : uri.getPath();
        Path file = root.resolve(host + path).normalize();
        byte[] body = "Not Found".getBytes();
        int status = 404;
        if (file.startsWith(root) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            status = 200;
            String name = file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type",
                    TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream"));
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/site").toAbsolutePath().normalize();
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, root);
        System.out.println("Site stand-in on port " + server.getAddress().getPort() + ", serving " + root);
    }
}

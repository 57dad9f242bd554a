/*
 * Small working replacement for the shop server that the app calls (the real one can't be had).
 * It answers each endpoint the app requests with the JSON envelope, keeping its state in memory
 * (Store, seeded from seed.json), and the pictures the app loads (image paths). Requests are
 * routed by path alone, whatever the host, so the JVM's http.proxyHost/http.proxyPort can point
 * the image loaders' absolute URLs at it too.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=shopserver.ShopServer [-Dport=8080]
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopServer {

    /** One endpoint: reads the request, answers an envelope. */
    public interface Endpoint {
        Reply handle(Req req);
    }

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Store store = new Store();
    private HttpServer http;

    public ShopServer() {
        ContentApi.register(this);
        AccountApi.register(this);
        OrdersApi.register(this);
        MineApi.register(this);
        CartApi.register(this);
        CatalogApi.register(this);
        HomeApi.register(this);
        StreetApi.register(this);
    }

    public void route(String name, Endpoint endpoint) {
        routes.put(name, endpoint);
    }

    public Store store() {
        return store;
    }

    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** "/app/login.htm" is "login", "/tonglian/paySure.htm" is "tonglian/paySure". */
    static String routeName(String path) {
        String name = path.replaceFirst("^/(app/)?", "");
        return name.endsWith(".htm") ? name.substring(0, name.length() - 4) : name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        if (uri.getPath().matches("(?i).*\\.(png|jpe?g|gif)")) {
            serveImage(exchange, uri.getPath().substring(1));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(uri.getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String name = routeName(uri.getPath());
        Endpoint endpoint = routes.get(name);
        Reply reply;
        if (endpoint == null) {
            reply = Reply.fail(404, "没有这个接口：" + name);
        } else {
            synchronized (store) {
                try {
                    reply = endpoint.handle(new Req(params));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Reply.fail(500, "服务器错误");
                }
            }
        }
        byte[] body = reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * An uploaded picture as it was sent; any other picture the catalogue names is a plain
     * placeholder, one solid colour per path.
     */
    private void serveImage(HttpExchange exchange, String path) throws IOException {
        String upload;
        synchronized (store) {
            upload = store.map("uploads").getString(path);
        }
        byte[] body;
        if (upload != null) {
            body = Base64.getDecoder().decode(upload);
        } else {
            BufferedImage image = new BufferedImage(48, 36, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
            graphics.fillRect(0, 0, 48, 36);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", upload != null ? "image/jpeg" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer().start(Integer.getInteger("port", 8080));
        System.out.println("shop server on " + server.url());
    }
}

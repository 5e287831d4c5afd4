/*
 * Stand-in for the outside services the app calls, which can't be had here: the app's backend
 * (tabs, pages of tiles, the visit log, product pictures) and the Sina and Baidu link shorteners.
 * One HTTP server on 127.0.0.1, on the data it ships (shop.tsv, picture.jpg); compiled for the
 * start and the tests only.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    private final HttpServer server;
    private final List<String[]> tabs = new ArrayList<>();
    private final List<String[]> products = new ArrayList<>();
    private final Map<String, Integer> visits = new HashMap<>();
    /** Long URL to short code, and short code to long URL, per shortener ("s" Sina, "d" Baidu). */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> longUrls = new HashMap<>();
    private final byte[] picture;

    public ShopServer() throws IOException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                ShopServer.class.getResourceAsStream("/shop.tsv"), StandardCharsets.UTF_8));
             InputStream pic = ShopServer.class.getResourceAsStream("/picture.jpg")) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f[0].equals("tab")) {
                    tabs.add(f);
                } else if (f[0].equals("product")) {
                    products.add(f);
                }
            }
            picture = pic.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized int visits(String productId) {
        return visits.getOrDefault(productId, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        try {
            if (path.startsWith("/pic/")) {
                send(ex, 200, "image/jpeg", picture);
            } else if (path.equals("/api.php")) {
                backend(ex, q);
            } else if (path.equals("/2/short_url/shorten.json")) {
                // Any non-empty access_token is accepted here, whereas Sina's API checks that the
                // token is valid.
                if (q.getOrDefault("access_token", "").isEmpty()) {
                    json(ex, 403, new JSONObject().put("error", "invalid_access_token").put("error_code", 21332));
                } else {
                    JSONObject u = new JSONObject().put("url_short", shorten("s", q.get("url_long")))
                            .put("url_long", q.get("url_long"));
                    json(ex, 200, new JSONObject().put("urls", new JSONArray().put(u)));
                }
            } else if (path.equals("/create.php")) {
                String url = q.get("url");
                if (url == null || !url.matches("https?://.+")) {
                    json(ex, 200, new JSONObject().put("status", -1).put("err_msg", "bad url"));
                } else {
                    json(ex, 200, new JSONObject().put("status", 0).put("tinyurl", shorten("d", url)).put("longurl", url));
                }
            } else if (longUrls.containsKey(path)) {
                ex.getResponseHeaders().set("Location", longUrls.get(path));
                send(ex, 302, "text/plain", new byte[0]);
            } else {
                json(ex, 404, new JSONObject().put("error", "not found"));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void backend(HttpExchange ex, Map<String, String> q) throws Exception {
        String c = q.getOrDefault("c", "");
        if (c.equals("tabs")) {
            JSONArray arr = new JSONArray();
            for (String[] t : tabs) {
                arr.put(new JSONObject().put("id", t[1]).put("title", t[2]));
            }
            json(ex, 200, new JSONObject().put("data", arr));
        } else if (c.equals("tiles")) {
            String tab = q.get("tab");
            if (tabs.stream().noneMatch(t -> t[1].equals(tab))) {
                json(ex, 404, new JSONObject().put("error", "unknown tab " + tab));
                return;
            }
            int page = Integer.parseInt(q.get("page"));
            int size = Integer.parseInt(q.get("size"));
            long now = System.currentTimeMillis() / 1000;
            List<String[]> all = products.stream().filter(p -> p[1].equals(tab)).toList();
            JSONArray items = new JSONArray();
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
                String[] p = all.get(i);
                items.put(new JSONObject().put("id", p[2]).put("title", p[3]).put("price", p[4])
                        .put("created", now - Long.parseLong(p[5]) * 3600)
                        .put("pic_url", url() + "/pic/" + p[2]).put("click_url", p[6]));
            }
            json(ex, 200, new JSONObject().put("data", new JSONObject().put("page_index", page).put("items", items)));
        } else if (c.equals("log") && products.stream().anyMatch(p -> p[2].equals(q.get("product")))) {
            visits.merge(q.get("product"), 1, Integer::sum);
            json(ex, 200, new JSONObject().put("data", true));
        } else {
            json(ex, 400, new JSONObject().put("error", "bad request"));
        }
    }

    /** The same long URL keeps its code; each new one gets the next. */
    private String shorten(String service, String longUrl) {
        String key = service + " " + longUrl;
        if (!codes.containsKey(key)) {
            // Codes come from one counter shared by both services, written in base 36 from 1000:
            // the first URL shortened by either service gets "rs", as in "/s/rs" or "/d/rs", and
            // the next gets "rt". A real shortener picks its own codes.
            String path = "/" + service + "/" + Integer.toString(codes.size() + 1000, 36);
            codes.put(key, path);
            longUrls.put(path, longUrl);
        }
        // The short URL points back at this local server, whose 302 redirect in handle answers it,
        // rather than at the shortener's own host.
        return url() + codes.get(key);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

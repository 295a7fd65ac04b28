// Stand-in for every server the code talks to: the game servers, the SDK backend (sign-in, settings,
// messages, stat and billing, which answers unpaid), the report CGI and the paid-app verify server.
// One in-process server on 127.0.0.1, HTTPS on 443 and HTTP on 80; the code's own host names reach it
// through stubs/hosts, and the build makes its certificate (target/stub-server.p12). Answers are computed
// from each request, and every request is recorded so a test or the start example can show it.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class StubServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }

        /** A value from the query or, for a form body, from the body; null when absent. */
        public String param(String name) {
            String value = formValue(query, name);
            return value != null ? value : formValue(body, name);
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query.isEmpty() ? "" : "?" + query)
                    + (body.isEmpty() ? "" : "  body: " + body);
        }
    }

    private static StubServer instance;

    /**
     * What the game server's cglog answers: "1" (switched entry, with its data), another code (SDK
     * login), "down": then every server is unreachable, or a JSON object that a test wants answered
     * as it is. Set by a test, or by -Dstub.cglog for the start example.
     */
    public static volatile String cglog = System.getProperty("stub.cglog", "0");

    /** The hot patch's entry name; the patch is encrypted with a key made from it. */
    public static final String PATCH_MAIN = "com.tencent.ysdk.patch.Main";

    /** A hot patch a test wants served, as plain bytes; the cloud settings answer then offers it. */
    public volatile byte[] patch;

    /** The message box's messages as a test sets them (JSON objects); by default one welcome toast. */
    public volatile List<String> messages;

    /** Paths whose backend answer a test wants refused (ret 1; the report CGI answers 404). */
    public final Set<String> refuse = ConcurrentHashMap.newKeySet();

    /** Every request received, oldest first. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private StubServer() {
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                StubServer server = new StubServer();
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                for (HttpServer s : new HttpServer[] {https, http}) {
                    s.createContext("/", server::handle);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.start();
                }
                instance = server;
            } catch (Exception e) {
                throw new IllegalStateException("stub server cannot start", e);
            }
        }
        return instance;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "stubpass".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stub-server.p12")) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** The latest request to path, or null. */
    public Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a request to path with param equal to value (any, if value is null). */
    public Request await(String path, String param, String value) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Request r : requests) {
                if (r.path.equals(path) && (value == null || value.equals(r.param(param)))) {
                    return r;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("no request to " + path + " with " + param + "=" + value + "; got " + requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        if ("down".equals(cglog)) {
            exchange.close();
            return;
        }
        requests.add(request);
        byte[] bytes = file(request);
        String type = "image/png";
        if (bytes == null) {
            String answer = answer(request);
            bytes = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
            type = answer != null && answer.startsWith("<") ? "text/html" : "application/json";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /** A file the SDK downloads: the hot patch, or a user's avatar; null for anything else. */
    private byte[] file(Request r) throws IOException {
        byte[] served = patch;
        if (served != null && r.path.startsWith("/patch/")) {
            byte[] encrypted = encrypt(served);
            return r.path.equals("/patch/" + md5(encrypted)) ? encrypted : null;
        }
        if (r.path.startsWith("/avatar/")) {
            // A small picture in a colour of its own for each user.
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(r.path.hashCode() & 0xffffff));
            g.fillRect(0, 0, 16, 16);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        }
        return null;
    }

    /** The patch as it is shipped: AES/CFB without padding, zero IV, each 1 KiB on its own, keyed by MD5(PATCH_MAIN). */
    static byte[] encrypt(byte[] plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(PATCH_MAIN.getBytes(StandardCharsets.UTF_8)), "AES");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += 1024) {
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
                out.write(cipher.doFinal(plain, i, Math.min(1024, plain.length - i)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer to a request, or null for 404. */
    private String answer(Request r) {
        if ("cglog".equals(r.param("a"))) {
            if (cglog.startsWith("{")) {
                return cglog;
            }
            if (!"1".equals(cglog)) {
                return "{\"code\":\"" + cglog + "\"}";
            }
            // The entry page and ids of the switched game, derived from the game asking.
            String game = r.param("c_game_id");
            return "{\"code\":\"1\",\"data\":{\"enter\":\"https://gameapp.example/h5/switch\",\"game_id\":\""
                    + Math.abs(game.hashCode() % 1000) + "\",\"game_key\":\"" + Integer.toHexString(game.hashCode())
                    + "\",\"c_game_id\":\"" + game + "\",\"tj_version\":\"1\"}}";
        }
        if ("apptimerate".equals(r.param("a"))) {
            return "{\"code\":1,\"data\":60}";
        }
        if (refuse.contains(r.path) && !r.path.equals("/w.cgi")) {
            return "{\"ret\":1,\"retCode\":100,\"retMsg\":\"refused\"}";
        }
        long now = System.currentTimeMillis() / 1000;
        switch (r.path) {
            case "/auth/guest_login": {
                // An empty open_id is a new guest.
                String openId = r.param("open_id");
                boolean first = openId == null || openId.isEmpty();
                openId = first ? "guest_" + token(r.query + System.nanoTime()) : openId;
                return ok(Map.of("open_id", openId, "guest_token", token(openId + now),
                        "reg_channel", r.param("reg_channel"), "is_first", first ? 1 : 0));
            }
            case "/auth/qq_login":
                return ok(Map.of("open_id", "qq_" + token(r.param("appid")), "access_token", token(r.query)));
            case "/auth/wx_qr_auth":
                return ok(Map.of("openid", r.param("wx_appid"), "access_token", token(r.param("nonce")),
                        "refresh_token", token(r.param("timestamp")), "expires_in", "7200", "scope", r.param("scope")));
            case "/auth/wx_login": {
                // The same code stands for the same WX user.
                String code = r.param("code");
                return ok(Map.of("open_id", "wx_" + token(code), "access_token", token(code + now),
                        "access_token_expire", now + 7200, "refresh_token", token(now + code),
                        "refresh_token_expire", now + 2592000, "pf", "wechat_android", "pf_key", token("pf" + code),
                        "reg_channel", ""));
            }
            case "/pay/get_balance": {
                // Billing stand-in: every order is unpaid.
                String orderNo = "";
                try {
                    orderNo = new JSONObject(r.param("order")).optString("orderNo");
                } catch (Exception e) {
                    orderNo = "";
                }
                return ok(Map.of("openid", r.param("openid"), "order_no", orderNo, "balance", 0, "paid", 0,
                        "msg", "unpaid"));
            }
            case "/paid-auth/ajax/verify":
                // Paid-app verify stand-in: no copy here is paid for, so every check is refused.
                return new JSONObject(Map.of("ret", -105, "random", String.valueOf(now), "msg", "unpaid: " + r.param("pkgName"))).toString();
            case "/controller/pt.php":
            case "/api/v1/gn/63/platform/online":
                return "{\"code\":1}";
            case "/h5/switch":
            case "/h5/game":
                return "<html><body>game page</body></html>";
            case "/stat/report":
                return "{\"ret\":0,\"retCode\":0,\"retMsg\":\"\"}";
            case "/conf/get_ysdk_update_conf": {
                Map<String, Object> data = new java.util.HashMap<>(Map.of("patch_info", "", "sdk_conf", ""));
                byte[] served = patch;
                if (served != null) {
                    String md5 = md5(encrypt(served));
                    data.put("dex_info", new JSONObject(Map.of("main", PATCH_MAIN, "md5", md5,
                            "url", "https://" + r.host + "/patch/" + md5)).toString());
                }
                return ok(Map.of("time", String.valueOf(now), "data", new JSONObject(data)));
            }
            case "/msgbox/get_msg": {
                // The user's messages, less those it has seen as often as allowed.
                List<String> usedUp = List.of(r.param("msgids").split("_"));
                List<String> all = messages != null ? messages : List.of(new JSONObject(Map.of("message_id", "welcome",
                        "message_type", 3, "text", "欢迎回来", "show_frequency", 1, "end_time", now + 86400)).toString());
                org.json.JSONArray list = new org.json.JSONArray();
                for (String message : all) {
                    try {
                        JSONObject item = new JSONObject(message);
                        if (!usedUp.contains(item.optString("message_id"))) {
                            list.put(item);
                        }
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return ok(Map.of("flag", true, "extra", "", "msg_list", list));
            }
            case "/auth/ysdk_set_realname": {
                // A name and an 18-character ID number are registered; otherwise the backend's codes.
                String name = r.param("real_name");
                String id = r.param("cert_id");
                if (name == null || name.isEmpty()) {
                    return "{\"ret\":1,\"retCode\":100,\"retMsg\":\"name missing\"}";
                }
                if (id == null || !id.matches("\\d{17}[\\dXx]")) {
                    return "{\"ret\":1,\"retCode\":101,\"retMsg\":\"bad id number\"}";
                }
                return ok(Map.of("open_id", r.param("openid") == null ? "" : r.param("openid")));
            }
            case "/w.cgi":
                return refuse.contains(r.path) ? null : "{\"ret\":0}";
            default:
                return null;
        }
    }

    /** A backend success answer with these values. */
    private static String ok(Map<String, Object> values) {
        JSONObject answer = new JSONObject(values);
        try {
            answer.put("ret", 0).put("retCode", 0).put("retMsg", "");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }

    /** A token derived from seed. */
    private static String token(String seed) {
        return Integer.toHexString(String.valueOf(seed).hashCode());
    }

    static String formValue(String form, String name) {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

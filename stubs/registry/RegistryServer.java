// Stand-in for the civil-registry server (not served here): a small local HTTP server for the app's two calls, GetChap and GetCitizenIdsByGeadNo.
// Data: system property registry.data (a file path), else the classpath resource /registry/families.json.
package registry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.*;

public final class RegistryServer {
    private static final String BASE = "/InfoNid/Citizen/";
    private static final String COOKIE = "SESSION";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Seven-segment masks for 0-9; bits 0..6 = top, upper right, lower right, bottom, lower left, upper left, middle. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JsonArray families;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private volatile String lastCaptcha;

    private RegistryServer(int port, JsonArray families) throws IOException {
        this.families = families;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static RegistryServer start(int port) throws IOException {
        RegistryServer rs = new RegistryServer(port, readData());
        rs.server.start();
        return rs;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + BASE; }

    public String lastCaptcha() { return lastCaptcha; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static JsonArray readData() throws IOException {
        String path = System.getProperty("registry.data");
        InputStream in = path != null ? Files.newInputStream(Paths.get(path))
                : RegistryServer.class.getResourceAsStream("/registry/families.json");
        if (in == null) throw new FileNotFoundException("resource /registry/families.json");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonArray();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (path.equals(BASE + "GetChap") && method.equals("GET")) {
                getChap(ex);
            } else if (path.equals(BASE + "GetCitizenIdsByGeadNo") && method.equals("POST")) {
                lookup(ex);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void getChap(HttpExchange ex) throws IOException {
        String session = session(ex);
        if (session == null) {
            session = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
        }
        String code = String.format("%05d", RANDOM.nextInt(100000));
        codes.put(session, code);
        lastCaptcha = code;
        send(ex, 200, "image/png", png(code));
    }

    private void lookup(HttpExchange ex) throws IOException {
        JsonObject req;
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException badJson) {
            req = new JsonObject();
        }
        String session = session(ex);
        String expected = session == null ? null : codes.get(session);
        if (expected == null || !expected.equals(field(req, "_seqretNo"))) {
            sendJson(ex, status("400", "رمز التحقق غير صحيح"));
            return;
        }
        String quid = field(req, "_geadnum"), year = field(req, "_yearofbirth");
        for (JsonElement f : families) {
            JsonObject main = f.getAsJsonObject().getAsJsonObject("main");
            if (quid != null && year != null && quid.equals(field(main, "QuidNo"))
                    && String.valueOf(field(main, "BirthDate")).startsWith(year)) {
                JsonObject out = new JsonObject();
                out.addProperty("statusCode", "200");
                out.add("main", main);
                out.add("citizenResult", f.getAsJsonObject().get("citizenResult"));
                sendJson(ex, out);
                return;
            }
        }
        sendJson(ex, status("404", "لا توجد بيانات مطابقة لرقم القيد وسنة الميلاد"));
    }

    private static String session(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(COOKIE + "=") && p.length() > COOKIE.length() + 1) return p.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("citizenResult", message);
        return o;
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A 120x40 PNG of the code drawn as seven-segment digits with filled rectangles (no fonts needed). */
    private static byte[] png(String code) throws IOException {
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F4EC));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0xB0B0C8));
        for (int i = 0; i < 2; i++) g.drawLine(0, RANDOM.nextInt(40), 119, RANDOM.nextInt(40));
        g.setColor(new Color(0x202040));
        int w = 14, h = 28, t = 3, y = 6;
        for (int i = 0; i < code.length(); i++) {
            int x = 8 + i * 22, mask = DIGITS[code.charAt(i) - '0'];
            int[][] seg = { {x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + (h - t) / 2, w, t} };
            for (int s = 0; s < 7; s++) if ((mask & (1 << s)) != 0) g.fillRect(seg[s][0], seg[s][1], seg[s][2], seg[s][3]);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

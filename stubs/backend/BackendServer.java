// Stand-in for the app's backend (https://backend.dramas.example/api/frontend/<path>, see
// app/net/ApiUrls), which cannot be reached here. A small JDK-only HTTP server on loopback: it
// opens the app's AES request envelope (ts + d, see app/playback/AesUtil), answers every ApiUrls
// path from in-memory state and the catalogue in catalog.json (Api.java), and serves the files its
// answers name: rendered cover images, generated episode files, feedback uploads and web pages.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    /** One account. Balances are whole coins; times are Unix seconds; "day" fields reset daily. */
    public static final class User {
        public String id, token, device, day = "", signDay = "";
        public int coins, bonus, rechTimes, moneyTotal, vipDays, spins, signStreak, signBonus, packBonus, packDaysClaimed;
        public int daySeconds, dayRecharges, dayFreeSpins;
        public long regTime, vipStart, vipUntil, packUntil, firstRech, secondsWatched;
        public final Map<String, String> binds = new LinkedHashMap<>(), profile = new HashMap<>();
        public final Set<Integer> owned = new TreeSet<>(), reservations = new TreeSet<>(), dayEpisodes = new HashSet<>();
        public final Set<String> codes = new HashSet<>(), firstClaims = new HashSet<>(), dayClaims = new HashSet<>();
        /** playlet id -> follow time, oldest first */
        public final LinkedHashMap<Integer, Long> follows = new LinkedHashMap<>();
        /** playlet id -> {episode id, episode number, seconds watched in the drama, last time}, oldest first */
        public final LinkedHashMap<Integer, long[]> history = new LinkedHashMap<>();
        public final Map<String, Integer> dayAds = new HashMap<>();
        /** newest first */
        public final List<JsonObject> ledger = new ArrayList<>();
        public final List<JsonObject> tickets = new ArrayList<>(), inbox = new ArrayList<>();

        int ads(String kind) {
            return dayAds.getOrDefault(kind, 0);
        }
    }

    /** A pay order (kind "pay") or an ad order (kind task / sign / playlet / rotary). */
    public static final class Order {
        public String id, kind, userId, sign = "", status = "pending", receipts = "", channelOrderId = "", income = "";
        public JsonObject item;
        public int playletId, anthologyId;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stub");
        t.setDaemon(true);
        return t;
    });
    final Api api;

    private BackendServer(HttpServer http, JsonObject catalog) {
        this.http = http;
        this.api = new Api(catalog, baseUrl());
    }

    public static BackendServer start(int port, Path catalogFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(catalogFile), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, catalog);
        http.createContext("/", server::handle);
        http.setExecutor(server.pool);
        http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Paths.get(args.length > 1 ? args[1] : "stubs/backend/catalog.json"));
        System.out.println("backend listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        InetAddress a = http.getAddress().getAddress();
        String host = a instanceof Inet6Address ? "[" + a.getHostAddress() + "]" : a.getHostAddress();
        return "http://" + host + ":" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public List<User> users() {
        synchronized (api) {
            return new ArrayList<>(api.users.values());
        }
    }

    public int userCount() {
        synchronized (api) {
            return api.users.size();
        }
    }

    /** The user holding this token, or null. */
    public User user(String token) {
        synchronized (api) {
            for (User u : api.users.values()) if (u.token.equals(token)) return u;
            return null;
        }
    }

    public List<Order> orders() {
        synchronized (api) {
            return new ArrayList<>(api.orders.values());
        }
    }

    /**
     * The catalogue the answers are computed from (catalog.json), live: a change to it (an "update"
     * offer, a config "announcement", a banner) shows in the next answers.
     */
    public JsonObject catalog() {
        return api.cat;
    }

    /** Events received on the log/* endpoints, oldest first. */
    public List<JsonObject> logs() {
        synchronized (api) {
            return new ArrayList<>(api.logs);
        }
    }

    /** Support answers a user: ticket = index in User.tickets, or -1 for a message of its own. */
    public void reply(String userId, int ticket, String text) {
        synchronized (api) {
            api.reply(api.users.get(userId), ticket, text);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/frontend/")) {
                send(ex, 200, "application/json; charset=utf-8", call(path.substring("/api/frontend/".length()), ex, in));
                return;
            }
            String[] seg = path.split("/");
            String name = seg.length > 0 ? seg[seg.length - 1] : "";
            byte[] out = null;
            String type = "application/octet-stream";
            synchronized (api) {
                if (seg.length == 4 && seg[1].equals("img")) {
                    String[] spec = api.image(seg[2], number(name));
                    if (spec != null) out = api.images.computeIfAbsent(seg[2] + name, k -> png(seg[2], spec[0], spec[1]));
                    type = "image/png";
                } else if (seg.length == 4 && seg[1].equals("media") && api.hasEpisode(number(seg[2]), number(name))) {
                    out = episodeFile(number(seg[2]), number(name));
                    type = "video/mp4";
                } else if (seg.length == 3 && seg[1].equals("upload") && (method.equals("PUT") || method.equals("POST"))) {
                    String sign = query(ex.getRequestURI().getRawQuery()).getOrDefault("sign", "");
                    if (!api.upload(name, sign, in)) {
                        send(ex, 403, "text/plain", "bad upload signature".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    out = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
                    type = "application/json";
                } else if (seg.length == 3 && seg[1].equals("cdn")) {
                    out = api.uploads.get(name);
                    type = name.endsWith(".png") ? "image/png" : "image/jpeg";
                } else if (seg.length == 3 && seg[1].equals("pages") && api.cat.getAsJsonObject("pages").has(name)) {
                    JsonObject page = api.cat.getAsJsonObject("pages").getAsJsonObject(name);
                    String title = page.get("title").getAsString();
                    out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                            + title + "</h1><p>" + page.get("text").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                }
            }
            if (out == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, type, out);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Every API answer is HTTP 200 with the envelope {code, msg, data}; data is left out on errors. */
    private byte[] call(String path, HttpExchange ex, byte[] in) {
        JsonObject reply = new JsonObject();
        try {
            Api.Req req = Api.Req.parse(query(ex.getRequestURI().getRawQuery()), new String(in, StandardCharsets.UTF_8));
            JsonElement data;
            synchronized (api) {
                data = api.call(path, req);
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "ok");
            reply.add("data", data);
        } catch (Api.ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            reply.addProperty("code", 500);
            reply.addProperty("msg", String.valueOf(e));
        }
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\..*$", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A solid colour with the title centred, sized for its use. */
    private static byte[] png(String kind, String title, String color) {
        int w = kind.equals("cover") ? 300 : 750, h = kind.equals("cover") ? 400 : kind.equals("banner") ? 320 : 420;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        int size = w / 12;
        do g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size--)); while (g.getFontMetrics().stringWidth(title) > w - 20 && size > 8);
        g.drawString(title, (w - g.getFontMetrics().stringWidth(title)) / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * A small stand-in episode file: an MP4 "ftyp" box, a "moov" box whose "mvhd" gives a 30 s
     * duration (no tracks), and a "free" box naming the episode.
     */
    private static byte[] episodeFile(int drama, int num) {
        byte[] label = ("drama " + drama + " episode " + num).getBytes(StandardCharsets.US_ASCII);
        ByteBuffer b = ByteBuffer.allocate(24 + 116 + 8 + 4096);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512).put("isomiso2".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(30000).putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        b.putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
        b.put(new byte[24]).putInt(2);
        b.putInt(8 + 4096).put("free".getBytes(StandardCharsets.US_ASCII)).put(label);
        return b.array();
    }
}

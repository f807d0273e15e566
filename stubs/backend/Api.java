// Part of the backend stand-in (see BackendServer): the endpoints of app/net/ApiUrls and the
// in-memory state behind them. Each answer is computed from the request, the catalogue and this
// state, with the field names the app's parsing code reads (app/login/model, entity/bean).
package backend;

import backend.BackendServer.Order;
import backend.BackendServer.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Api {

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Request parameters: the decrypted envelope and the plain form/JSON fields, flattened. */
    static final class Req {
        final Map<String, JsonElement> p = new LinkedHashMap<>();

        static Req parse(Map<String, String> query, String body) {
            Req r = new Req();
            JsonObject top = new JsonObject(), raw = new JsonObject();
            query.forEach(top::addProperty);
            body = body.trim();
            try {
                if (body.startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> top.add(e.getKey(), e.getValue()));
                else BackendServer.query(body).forEach(top::addProperty);
                if (top.has("d") && top.has("ts")) raw = JsonParser.parseString(decrypt(top.get("ts").getAsString(), top.get("d").getAsString())).getAsJsonObject();
            } catch (Exception e) {
                throw new ApiError(400, "bad request: " + e.getMessage());
            }
            flatten(raw, r.p);
            flatten(top, r.p);
            return r;
        }

        /** AesUtil.encrypt reversed: h = md5(ts) in hex; key = h[0:16], IV = h[16:32]. */
        static String decrypt(String ts, String d) throws Exception {
            StringBuilder h = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(ts.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", b));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(h.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(h.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(d.replace(' ', '+').replaceAll("\\s", ""))), StandardCharsets.UTF_8);
        }

        /** Shallower keys win: an object's own values first, then those of its nested objects. */
        static void flatten(JsonObject o, Map<String, JsonElement> out) {
            List<JsonObject> nested = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                out.putIfAbsent(e.getKey(), e.getValue());
                if (e.getValue().isJsonObject()) nested.add(e.getValue().getAsJsonObject());
            }
            for (JsonObject n : nested) flatten(n, out);
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        String s(String k) {
            JsonElement v = p.get(k);
            return v == null ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        List<Integer> ints(String k) {
            List<Integer> list = new ArrayList<>();
            Matcher m = Pattern.compile("\\d+").matcher(s(k));
            while (m.find()) list.add(Integer.parseInt(m.group()));
            return list;
        }
    }

    final JsonObject cat;
    final String base;
    final String secret = UUID.randomUUID().toString();
    /** The key this server gives the app at config/init, without which the app sets up no pages. */
    final String appKey = UUID.randomUUID().toString().replace("-", "");
    final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JsonObject> logs = new ArrayList<>();
    final Map<Integer, JsonObject> dramas = new LinkedHashMap<>(), reservations = new LinkedHashMap<>(), items = new LinkedHashMap<>();
    final Map<Integer, Integer> plays = new HashMap<>();
    final Map<String, String> uploadSigns = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>(), images = new HashMap<>();
    int seq = 10000;

    Api(JsonObject cat, String base) {
        this.cat = cat;
        this.base = base;
        for (JsonElement e : cat.getAsJsonArray("dramas")) dramas.put(num(e, "id"), e.getAsJsonObject());
        for (JsonElement e : cat.getAsJsonArray("reservations")) reservations.put(num(e, "id"), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> g : cat.getAsJsonObject("pay").entrySet()) {
            if (g.getKey().equals("pay_way")) continue;
            if (g.getValue().isJsonObject()) items.put(num(g.getValue(), "id"), g.getValue().getAsJsonObject());
            else for (JsonElement e : g.getValue().getAsJsonArray()) items.put(num(e, "id"), e.getAsJsonObject());
        }
    }

    JsonElement call(String path, Req r) {
        switch (path) {
            case "config/init": return config(r);
            case "config/check_update": return cat.has("update") ? cat.get("update") : new JsonObject();
            case "user/login": return login(r);
            case "user/info": return account(auth(r));
            case "user/bind": return bind(r);
            case "user/update": return update(auth(r), r);
            case "user/del": users.remove(auth(r).id); return new JsonObject();
            case "home": return home(opt(r));
            case "playlet": return playlets(opt(r), r);
            case "playlet/info": return info(auth(r), r.i("playlet_id"));
            case "playlet/anthology": return anthology(auth(r), r);
            case "playlet/anthology/infoByIds": return byIds(auth(r), r.ints("playlet_anthology_ids"));
            case "playlet/operate/V2": return operate(auth(r), r);
            case "barrage/list": return barrage(auth(r), r);
            case "ad/init/playlet": {
                User u = auth(r);
                drama(r.i("playlet_id"), true);
                return o("ad_img", img("ad", 1), "view_times", adLimit("playlet"), "user_view_history_times", u.ads("playlet"));
            }
            case "search/hot": return hot(opt(r));
            case "search": return search(auth(r), r.s("keyword"));
            case "reservation/info": return reservation(auth(r), r.i("reservation_id"));
            case "reservation/submit": return reserve(auth(r), r.i("reservation_id"));
            case "task/center": return taskCenter(auth(r));
            case "task/dally/prize": return dailyPrize(auth(r), r.s("type"), r.i("pos"));
            case "task/first/prize": return firstPrize(auth(r), r.s("type"));
            case "task/user/sub/sign": return packSign(auth(r));
            case "ad/order/task": case "ad/order/sign": case "ad/order/playlet": case "ad/order/rotary":
                return adOrder(auth(r), path.substring("ad/order/".length()), r);
            case "ad/notify/task": case "ad/notify/sign": case "ad/notify/playlet": case "ad/notify/rotary":
                return adNotify(auth(r), path.substring("ad/notify/".length()), r);
            case "rotary/init": return rotaryInit(auth(r));
            case "rotary/draw": return rotaryDraw(auth(r));
            case "user/receive": return redeem(auth(r), r.s("code"));
            case "pay/init": return payInit(auth(r));
            case "pay/item/list": return productList(auth(r));
            case "pay/order": return payOrder(auth(r), r);
            case "notify/app/google": return payNotify(r);
            case "pay/cancel": return payCancel(auth(r), r.s("order_id"));
            case "user/records/coins": return records(auth(r), r, "coins");
            case "user/records/bonus": return records(auth(r), r, "bonus");
            case "faq/sign_url": return signUrl(auth(r), r.s("file_name"));
            case "faq/submit": return feedback(auth(r), r);
            case "faq/history/v2": {
                JsonArray list = new JsonArray();
                List<JsonObject> inbox = auth(r).inbox;
                for (int i = inbox.size() - 1; i >= 0; i--) list.add(inbox.get(i));
                return o("list", list);
            }
            case "log/view_second": return viewSeconds(auth(r), r);
            case "log/error": case "log/popup_recharge_exposure": case "log/popup_recharge_click": case "log/push":
                return log(opt(r), path, r);
            default: throw new ApiError(404, "unknown path " + path);
        }
    }

    // ---- helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static int num(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? 0 : (int) Double.parseDouble(v.getAsString());
    }

    static String str(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long seconds) {
        return seconds <= 0 ? "" : DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    static String day() {
        return LocalDate.now().toString();
    }

    String sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder h = new StringBuilder();
            for (byte b : mac.doFinal(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", b));
            return h.substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String img(String kind, int id) {
        return base + "/img/" + kind + "/" + id + ".png?v=1";
    }

    JsonObject tasks() {
        return cat.getAsJsonObject("tasks");
    }

    static List<Integer> newest(Map<Integer, ?> m) {
        List<Integer> keys = new ArrayList<>(m.keySet());
        Collections.reverse(keys);
        return keys;
    }

    static <T> List<T> page(List<T> all, Req r, int defaultLimit) {
        int limit = r.i("limit") > 0 ? r.i("limit") : defaultLimit, from = (Math.max(1, r.i("page")) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + limit));
    }

    // ---- users ----

    User opt(Req r) {
        return r.s("token").isEmpty() ? null : auth(r);
    }

    User auth(Req r) {
        String token = r.s("token"), id = r.s("user_id");
        for (User u : users.values()) {
            if (!token.isEmpty() && token.equals(u.token) && (id.isEmpty() || id.equals("0") || id.equals(u.id))) {
                today(u);
                return u;
            }
        }
        throw new ApiError(21006, "token invalid or expired");
    }

    void today(User u) {
        if (u.day.equals(day())) return;
        u.day = day();
        u.daySeconds = u.dayRecharges = u.dayFreeSpins = 0;
        u.dayEpisodes.clear();
        u.dayClaims.clear();
        u.dayAds.clear();
    }

    User newUser(String device) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.device = device;
        u.regTime = now();
        users.put(u.id, u);
        today(u);
        JsonObject gift = cat.getAsJsonObject("new_user");
        credit(u, num(gift, "coins"), num(gift, "bonus"), 10, "New user gift", "", 0);
        return u;
    }

    User bound(String type, String loginId) {
        for (User u : users.values()) if (loginId.equals(u.binds.get(type))) return u;
        return null;
    }

    /** The login id of a facebook / google sign-in, which needs the platform's token with it. */
    static String loginId(Req r) {
        String type = r.s("login_type");
        if (!type.equals("facebook") && !type.equals("google")) throw new ApiError(31006, "unknown login type " + type);
        if (r.s("login_id").isEmpty() || r.s("login_token").isEmpty()) throw new ApiError(31006, "sign-in id or token missing");
        return r.s("login_id");
    }

    /**
     * Start-up login resumes the stored account by its token (21006 for a facebook / google one
     * whose token is gone); a guest is found by device, a platform account by its login id.
     */
    JsonElement login(Req r) {
        String type = r.s("login_type"), device = r.s("device_id");
        boolean guest = type.isEmpty() || type.equals("guest");
        User u = null;
        if (!guest && r.s("login_id").isEmpty()) {
            u = auth(r);
        } else if (guest) {
            if (!r.s("token").isEmpty()) {
                try {
                    User t = auth(r);
                    if (t.binds.isEmpty()) u = t;
                } catch (ApiError ignored) {
                    // a guest whose token is gone is found by device or made anew
                }
            }
            for (User x : users.values()) if (u == null && !device.isEmpty() && device.equals(x.device) && x.binds.isEmpty()) u = x;
            if (u == null) u = newUser(device);
        } else {
            String loginId = loginId(r);
            u = bound(type, loginId);
            if (u == null) {
                u = newUser(device);
                u.binds.put(type, loginId);
            }
        }
        return account(u);
    }

    JsonElement bind(Req r) {
        User u = auth(r);
        String type = r.s("login_type"), loginId = loginId(r);
        User other = bound(type, loginId);
        if (other != null && other != u) throw new ApiError(31001, "this account is bound to another user");
        if (u.binds.containsKey(type) && !u.binds.get(type).equals(loginId)) throw new ApiError(31000, "another account of this type is already bound");
        u.binds.put(type, loginId);
        return account(u);
    }

    JsonElement update(User u, Req r) {
        for (String k : new String[]{"push_cid", "language", "nick_name", "avatar_url"}) if (r.has(k)) u.profile.put(k, r.s(k));
        return account(u);
    }

    boolean vip(User u) {
        return u != null && u.vipUntil > now();
    }

    JsonObject vipJson(User u) {
        return o("is_vip", vip(u) ? 1 : 0, "vip_start_time", fmt(u.vipStart), "vip_expired_time", fmt(u.vipUntil));
    }

    JsonObject account(User u) {
        JsonArray binds = new JsonArray();
        u.binds.forEach((type, id) -> binds.add(o("login_type", type, "login_id", id)));
        JsonObject user = o("id", u.id, "is_reg", u.binds.isEmpty() ? 0 : 1, "currency", u.coins, "currency_total", u.coins + u.bonus,
                "money", u.moneyTotal, "rech_times", u.rechTimes, "source", 0, "status", 1, "vip_day_total", u.vipDays,
                "nick_name", u.profile.getOrDefault("nick_name", "User " + u.id), "avatar_url", u.profile.getOrDefault("avatar_url", ""),
                "reg_time", fmt(u.regTime), "first_rech_time", fmt(u.firstRech), "coins", u.coins, "bonus", u.bonus,
                "user_bind", binds, "push_tag", List.of(u.binds.isEmpty() ? "guest" : "member", vip(u) ? "vip" : "free"),
                "inbox_num", u.inbox.size(),
                "bind_task", o("bonus", u.binds.isEmpty() && !u.firstClaims.contains("first_bind") ? num(tasks(), "first_bind") : 0));
        vipJson(u).entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        return o("token", u.token, "user", user);
    }

    /** Changes balances (negative = spend) and writes the ledger row. */
    void credit(User u, int coins, int bonus, int type, String name, String orderId, int episode) {
        if (coins == 0 && bonus == 0) return;
        u.coins += coins;
        u.bonus += bonus;
        long t = now();
        JsonObject d = dramas.get(episode / 100);
        u.ledger.add(0, o("id", ++seq, "month", fmt(t).substring(0, 7), "display_datetime", fmt(t), "timestamp", String.valueOf(t),
                "type", type, "type_name", name, "coins", coins, "bonus", bonus, "order_id", orderId,
                "playlet_id", episode / 100, "playlet_name", episode > 0 && d != null ? str(d, "name") : "",
                "playlet_anthology_id", episode, "anthology_num", episode % 100, "user_id", u.id));
    }

    /** Spends coins first, then bonus; 4005 when both together are short. */
    void spend(User u, int amount, int type, String name, int episode) {
        if (u.coins + u.bonus < amount) throw new ApiError(4005, "not enough coins");
        int fromCoins = Math.min(u.coins, amount);
        credit(u, -fromCoins, -(amount - fromCoins), type, name, "", episode);
    }

    void addVip(User u, int days) {
        if (u.vipUntil <= now()) u.vipStart = u.vipUntil = now();
        u.vipUntil += days * 86400L;
        u.vipDays += days;
    }

    // ---- catalogue ----

    /** The app's settings; the device keeps the id it sends, a new one is given an id. */
    JsonElement config(Req r) {
        JsonObject c = cat.getAsJsonObject("config").deepCopy();
        c.addProperty("app_key", appKey);
        c.addProperty("device_id", r.s("device_id").isEmpty() ? UUID.randomUUID().toString() : r.s("device_id"));
        for (String page : cat.getAsJsonObject("pages").keySet()) c.addProperty(page, base + "/pages/" + page);
        return c;
    }

    /** The drama; 22602 when it is unknown or (online) not released. */
    JsonObject drama(int id, boolean online) {
        JsonObject d = dramas.get(id);
        if (d == null || online && num(d, "status") != 1) throw new ApiError(22602, "drama unavailable");
        return d;
    }

    boolean hasEpisode(int drama, int n) {
        JsonObject d = dramas.get(drama);
        return d != null && n >= 1 && n <= num(d, "episodes");
    }

    int episodeNum(JsonObject d, int episodeId) {
        if (episodeId / 100 != num(d, "id") || !hasEpisode(num(d, "id"), episodeId % 100)) throw new ApiError(404, "unknown episode " + episodeId);
        return episodeId % 100;
    }

    List<JsonObject> online() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : dramas.values()) if (num(d, "status") == 1) list.add(d);
        return list;
    }

    JsonObject reservationOf(JsonObject d) {
        for (JsonObject r : reservations.values()) if (num(r, "playlet_id") == num(d, "id")) return r;
        return null;
    }

    /** Price of one episode for this user: reserving the drama before release earns its discount. */
    double discount(User u, JsonObject d) {
        JsonObject r = reservationOf(d);
        return u != null && r != null && u.reservations.contains(num(r, "id")) ? Double.parseDouble(str(r, "discount")) : 1;
    }

    int price(User u, JsonObject d) {
        return (int) Math.ceil(num(d, "price") * discount(u, d));
    }

    boolean playable(User u, JsonObject d, int n) {
        return n < num(d, "start_anthology_num") || vip(u) || u != null && u.owned.contains(num(d, "id") * 100 + n);
    }

    int views(JsonObject d) {
        return num(d, "view_num") + plays.getOrDefault(num(d, "id"), 0);
    }

    int collects(JsonObject d) {
        int n = num(d, "collect_num");
        for (User u : users.values()) if (u.follows.containsKey(num(d, "id"))) n++;
        return n;
    }

    JsonArray owned(User u, int pid) {
        JsonArray a = new JsonArray();
        for (int ep : u.owned) if (ep / 100 == pid) a.add(ep);
        return a;
    }

    JsonObject skit(User u, JsonObject d) {
        int id = num(d, "id");
        JsonObject o = o("id", id, "operate_id", id, "name", str(d, "name"), "desc", str(d, "desc"), "label", str(d, "label"),
                "cover_url", img("cover", id), "img", img("cover", id), "border", "", "language", "en",
                "is_new", num(d, "is_new"), "is_rank", num(d, "is_rank"), "is_recommend", num(d, "is_recommend"), "is_hot", num(d, "is_hot"),
                "is_collect", u != null && u.follows.containsKey(id) ? 1 : 0, "status", num(d, "status"),
                "anthology_total", num(d, "episodes"), "start_anthology_num", num(d, "start_anthology_num"),
                "anthology_value", price(u, d), "view_num", views(d), "category_name", d.get("categories"));
        long[] h = u == null ? null : u.history.get(id);
        if (h != null) {
            o.addProperty("anthology_num", h[1]);
            o.addProperty("playlet_anthology_id", h[0]);
            o.addProperty("is_history", 1);
            o.addProperty("last_view_at", fmt(h[3]));
            o.add("anthology", o("id", h[0], "playlet_id", id, "anthology_num", h[1]));
        }
        if (u != null && u.follows.containsKey(id)) o.addProperty("collect_at", fmt(u.follows.get(id)));
        return o;
    }

    JsonArray banners() {
        JsonArray a = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("img_url", img("banner", num(b, "id")));
            b.addProperty("language", "en");
            b.addProperty("border", "");
            b.addProperty("playlet_anthology_id", num(b, "playlet_id") * 100 + 1);
            if (str(b, "jump_url").startsWith("/")) b.addProperty("jump_url", base + str(b, "jump_url"));
            a.add(b);
        }
        return a;
    }

    JsonObject category(String id, String name, int display, int index, User u, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject d : online()) if (filter.test(d)) list.add(skit(u, d));
        return o("id", id, "name", name, "language", "en", "has_more", 0, "index_num", index, "display_type", display, "playlet_list", list);
    }

    JsonElement home(User u) {
        JsonArray custom = new JsonArray(), reserve = new JsonArray();
        int index = 2;
        for (JsonElement c : cat.getAsJsonArray("categories")) {
            JsonPrimitive name = new JsonPrimitive(str(c, "name"));
            custom.add(category(str(c, "id"), name.getAsString(), num(c, "display_type"), index++, u, d -> d.getAsJsonArray("categories").contains(name)));
        }
        for (JsonObject r : reservations.values()) {
            int id = num(r, "id");
            reserve.add(o("id", id, "img", img("reserve", id), "img_url", img("reserve", id), "border", "", "online_date", str(r, "online_date")));
        }
        JsonObject out = o("banner", banners(), "new_release", category("new", "New Releases", 1, 1, u, d -> num(d, "is_new") == 1), "custom", custom,
                "reservation", o("id", "reserve", "name", "Coming Soon", "language", "en", "has_more", 0, "index_num", index, "display_type", 2, "playlet_list", reserve));
        if (u != null && !u.history.isEmpty()) {
            int pid = newest(u.history).get(0);
            out.add("history", o("playlet_id", pid, "anthology_num", u.history.get(pid)[1], "playlet_cover_url", img("cover", pid), "playlet_name", str(dramas.get(pid), "name")));
        }
        return out;
    }

    /** type 5 = followed, 6 = recently played, anything else = every released drama. */
    JsonElement playlets(User u, Req r) {
        int type = r.i("type");
        List<JsonObject> all = new ArrayList<>();
        if (type == 5 || type == 6) {
            if (u != null) for (int id : newest(type == 5 ? u.follows : u.history)) all.add(dramas.get(id));
        } else {
            all = online();
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : page(all, r, 20)) list.add(skit(u, d));
        return o("total", all.size(), "list", list, "banner", type == 5 || type == 6 ? new JsonArray() : banners());
    }

    JsonElement info(User u, int pid) {
        JsonObject d = drama(pid, true), r = reservationOf(d);
        JsonArray episodes = new JsonArray();
        for (int n = 1; n <= num(d, "episodes"); n++) {
            episodes.add(o("id", pid * 100 + n, "anthology_num", n, "anthology_value", num(d, "price"), "anthology_value_discount", price(u, d)));
        }
        JsonObject o = o("id", pid, "name", str(d, "name"), "desc", str(d, "desc"), "cover_url", img("cover", pid),
                "anthology_total", num(d, "episodes"), "anthology_value", num(d, "price"), "anthology_value_discount", price(u, d),
                "start_anthology_num", num(d, "start_anthology_num"), "view_num", views(d), "collect_num", collects(d),
                "is_collect", u.follows.containsKey(pid) ? 1 : 0, "discount", (float) discount(u, d),
                "discount_name", discount(u, d) < 1 ? str(r, "discount_name") : "", "server_timestamp", now(),
                "is_new", num(d, "is_new"), "is_rank", num(d, "is_rank"), "is_recommend", num(d, "is_recommend"), "is_hot", num(d, "is_hot"),
                "status", num(d, "status"), "user", vipJson(u), "user_anthology_ids", owned(u, pid), "category_name", d.get("categories"),
                "play_anthology_list", episodes);
        long[] h = u.history.get(pid);
        if (h != null) o.add("user_history", o("playlet_id", pid, "playlet_anthology_id", h[0], "anthology_num", h[1]));
        List<JsonObject> others = online();
        int at = others.indexOf(d);
        others.remove(d);
        if (!others.isEmpty()) {
            JsonObject next = others.get(Math.max(0, at) % others.size());
            o.add("next_recommend_playlet", o("id", num(next, "id"), "name", str(next, "name"), "cover_url", img("cover", num(next, "id"))));
            JsonArray retention = new JsonArray();
            for (JsonObject x : others.subList(0, Math.min(3, others.size()))) {
                retention.add(o("playlet_id", num(x, "id"), "playlet_name", str(x, "name"), "playlet_desc", str(x, "desc"), "img_url", img("cover", num(x, "id")),
                        "sources", sources(num(x, "id") * 100 + 1).get(0)));
            }
            o.add("retention_recommend_list", retention);
        }
        return o;
    }

    /** Price and owned list for the paywall; without an episode id, the first locked one. */
    JsonElement anthology(User u, Req r) {
        int pid = r.i("playlet_id"), ep = r.i("playlet_anthology_id");
        JsonObject d = drama(pid, true);
        if (ep == 0) for (int n = num(d, "episodes"); n >= 1; n--) if (!playable(u, d, n)) ep = pid * 100 + n;
        return o("is_collect", u.follows.containsKey(pid) ? 1 : 0, "playlet_anthology_id", ep, "start_anthology_num", num(d, "start_anthology_num"),
                "anthology_value", price(u, d), "name", str(d, "name"), "cover_url", img("cover", pid), "user_anthology_ids", owned(u, pid));
    }

    JsonElement byIds(User u, List<Integer> ids) {
        JsonObject out = o("user", vipJson(u));
        for (int ep : ids) {
            JsonObject d = dramas.get(ep / 100);
            int n = ep % 100;
            if (d == null || !hasEpisode(ep / 100, n)) continue;
            boolean p = playable(u, d, n);
            out.add(String.valueOf(ep), o("id", ep, "playlet_id", ep / 100, "anthology_num", n, "is_playable", p ? 1 : 0,
                    "name", str(d, "name") + " " + n, "desc", str(d, "desc"), "video_url", p ? base + "/media/" + ep / 100 + "/" + n + ".mp4" : "",
                    "cover_url", img("cover", ep / 100), "like_num", plays.getOrDefault(ep, 0), "is_like", 0, "sources", p ? sources(ep) : new JsonArray()));
        }
        return out;
    }

    /**
     * Platform 2 source of a playable episode: a file id with its token (no play-info service
     * resolves it here), and app_id with secret_key, the media URL sealed as
     * VodPlayerHelper.resolveUrl opens it (AesUtil.decrypt: h = md5(app_id) in hex, key h[0:16],
     * IV h[16:32]).
     */
    JsonArray sources(int ep) {
        String appId = sign("app:" + ep).substring(0, 16), url = base + "/media/" + ep / 100 + "/" + ep % 100 + ".mp4";
        try {
            StringBuilder h = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(appId.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", b));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(h.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(h.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
            String sealed = Base64.getEncoder().encodeToString(c.doFinal(url.getBytes(StandardCharsets.UTF_8)));
            return (JsonArray) json(List.of(o("platform", 2, "platform_name", "vod", "source_content",
                    o("FileId", "ep" + ep, "token", sign("file:" + ep), "app_id", appId, "secret_key", sealed))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void watch(User u, int pid, int ep, int seconds) {
        long[] h = u.history.remove(pid);
        long dramaSeconds = h == null ? 0 : h[2];
        u.history.put(pid, new long[]{ep, ep % 100, dramaSeconds + seconds, now()});
        u.dayEpisodes.add(ep);
        u.daySeconds += seconds;
        u.secondsWatched += seconds;
    }

    /** 1 follow (is_cancel 1 = unfollow), 2 playback started, 3 remove from recently played, 4 unlock. */
    JsonElement operate(User u, Req r) {
        int pid = r.i("playlet_id"), ep = r.i("playlet_anthology_id");
        JsonObject d = drama(pid, true);
        switch (r.i("type")) {
            case 1:
                if (r.i("is_cancel") == 1) u.follows.remove(pid);
                else u.follows.putIfAbsent(pid, now());
                return o("is_collect", u.follows.containsKey(pid) ? 1 : 0, "collect_num", collects(d));
            case 2:
                if (!playable(u, d, episodeNum(d, ep))) throw new ApiError(4003, "episode locked");
                plays.merge(pid, 1, Integer::sum);
                plays.merge(ep, 1, Integer::sum);
                watch(u, pid, ep, 0);
                return o("view_num", views(d));
            case 3:
                u.history.remove(pid);
                return new JsonObject();
            case 4:
                if (playable(u, d, episodeNum(d, ep))) throw new ApiError(22601, "episode already unlocked");
                spend(u, price(u, d), 11, "Unlock episode", ep);
                u.owned.add(ep);
                return o("coins", u.coins, "bonus", u.bonus, "user_anthology_ids", owned(u, pid));
            default:
                throw new ApiError(400, "unknown operate type");
        }
    }

    JsonElement viewSeconds(User u, Req r) {
        int pid = r.i("playlet_id"), ep = r.i("playlet_anthology_id"), seconds = r.i("view_second");
        episodeNum(drama(pid, false), ep);
        if (seconds > 0) watch(u, pid, ep, seconds);
        return o("view_second", u.daySeconds);
    }

    /** Comments for one episode, drawn from the catalogue's lines (there is no send endpoint). */
    JsonElement barrage(User u, Req r) {
        int ep = r.i("playlet_anthology_id");
        JsonArray lines = cat.getAsJsonArray("barrage"), list = new JsonArray();
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) idx.add(i);
        for (int i : page(idx, r, 100)) {
            int seconds = 2 + (i * 7 + ep) % 58;
            list.add(o("id", ep * 1000 + i, "user_id", 20000 + (ep * 31 + i) % 997, "is_vip", i % 4 == 0 ? 1 : 0, "like_num", (ep * 7 + i * 13) % 50,
                    "seconds", seconds, "progress", String.valueOf(seconds * 1000), "message", lines.get((ep + i) % lines.size()).getAsString()));
        }
        return o("track_num", 3, "list", list);
    }

    JsonObject searchRow(JsonObject d) {
        int id = num(d, "id");
        return o("id", id, "name", str(d, "name"), "desc", str(d, "desc"), "view_num", views(d), "cover_url", img("cover", id),
                "collect_num", collects(d), "category_name", d.get("categories"));
    }

    JsonElement hot(User u) {
        JsonArray list = new JsonArray();
        for (JsonElement id : cat.getAsJsonArray("hot")) list.add(searchRow(drama(id.getAsInt(), true)));
        return o("list", list);
    }

    JsonElement search(User u, String keyword) {
        String k = keyword.trim().toLowerCase();
        JsonArray list = new JsonArray();
        for (JsonObject d : online()) {
            String text = (str(d, "name") + " " + str(d, "desc") + " " + str(d, "label") + " " + d.get("categories")).toLowerCase();
            if (!k.isEmpty() && text.contains(k)) list.add(searchRow(d));
        }
        return o("keyword", keyword, "list", list);
    }

    JsonObject reservationById(int id) {
        JsonObject r = reservations.get(id);
        if (r == null) throw new ApiError(404, "unknown reservation");
        return r;
    }

    JsonElement reservation(User u, int id) {
        JsonObject r = reservationById(id), d = dramas.get(num(r, "playlet_id"));
        int count = num(r, "reservation_nums");
        for (User x : users.values()) if (x.reservations.contains(id)) count++;
        return o("id", id, "playlet_id", num(d, "id"), "bonus", num(r, "bonus"), "discount", str(r, "discount"), "reservation_nums", count,
                "is_finish", u.reservations.contains(id) ? 1 : 0, "discount_name", str(r, "discount_name"),
                "oneline_date", str(r, "online_date"), "online_datetime", str(r, "online_datetime"),
                "playlet_name", str(d, "name"), "playlet_desc", str(d, "desc"),
                "resource_list", List.of(o("id", id * 10 + 1, "reservation_id", id, "playlet_id", num(d, "id"), "img_url", img("reserve", id), "type", 1,
                        "sources", sources(num(d, "id") * 100 + 1).get(0))));
    }

    /** Reserving earns the bonus once and the drama's discount. */
    JsonElement reserve(User u, int id) {
        JsonObject r = reservationById(id);
        if (u.reservations.add(id)) credit(u, 0, num(r, "bonus"), 8, "Reservation reward", "", 0);
        return o("bonus", num(r, "bonus"), "discount_name", str(r, "discount_name"), "is_finish", 1);
    }

    // ---- tasks ----

    /** Milestones of day_view (key "ep") or day_recharge (key "times") with today's state. */
    JsonArray steps(User u, String type) {
        String key = type.equals("day_view") ? "ep" : "times";
        int progress = type.equals("day_view") ? u.dayEpisodes.size() : u.dayRecharges;
        JsonArray a = new JsonArray();
        for (JsonElement e : tasks().getAsJsonArray(type)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("finish", progress >= num(m, key) ? 1 : 0);
            m.addProperty("is_signin", u.dayClaims.contains(type + ":" + num(m, "pos")) ? 1 : 0);
            a.add(m);
        }
        return a;
    }

    static int sum(JsonArray a, String key) {
        int s = 0;
        for (JsonElement e : a) s += num(e, key);
        return s;
    }

    boolean firstDone(User u, String type) {
        return !type.equals("first_bind") || !u.binds.isEmpty();
    }

    boolean packActive(User u) {
        return u.packUntil > now();
    }

    /** Also records today's check-in on the first visit of the day (the app has no check-in call). */
    JsonElement taskCenter(User u) {
        JsonObject t = tasks();
        JsonArray signBonus = t.getAsJsonArray("sign_in");
        if (!day().equals(u.signDay)) {
            u.signStreak = LocalDate.now().minusDays(1).toString().equals(u.signDay) ? u.signStreak + 1 : 1;
            u.signDay = day();
            u.signBonus = signBonus.get((u.signStreak - 1) % signBonus.size()).getAsInt();
            credit(u, 0, u.signBonus, 4, "Check-in", "", 0);
        }
        int pos = (u.signStreak - 1) % signBonus.size() + 1;
        JsonArray days = new JsonArray();
        for (int i = 0; i < signBonus.size(); i++) days.add(o("bonus", signBonus.get(i).getAsInt(), "is_signin", i < pos ? 1 : 0, "day", String.valueOf(i + 1)));
        JsonObject out = o("sign_info", o("is_signed", true, "is_tips", !u.dayClaims.contains("sign_ad"), "last_bonus", u.signBonus,
                "last_pos", pos, "signed_num", u.signStreak, "list", days));
        for (String k : new String[]{"first_rate", "first_bind", "first_follow_fb"}) {
            out.add(k, o("bonus", num(t, k), "finish", firstDone(u, k) ? 1 : 0, "is_signin", u.firstClaims.contains(k) ? 1 : 0,
                    "url", k.equals("first_follow_fb") ? base + "/pages/follow" : ""));
        }
        JsonArray views = steps(u, "day_view"), recharges = steps(u, "day_recharge");
        out.add("day_view", o("view_num", num(views.get(views.size() - 1), "ep"), "bonus", sum(views, "bonus"),
                "user_view_history_num", u.dayEpisodes.size(), "list", views));
        out.add("day_recharge", o("recharge_times", num(recharges.get(recharges.size() - 1), "times"), "bonus", sum(recharges, "bonus"),
                "user_recharge_times", u.dayRecharges, "list", recharges));
        JsonObject mins = t.getAsJsonObject("day_view_15"), ad = t.getAsJsonObject("ad");
        out.add("day_view_15", o("bonus", num(mins, "bonus"), "view_minutes", num(mins, "minutes"), "user_view_history_minutes", u.daySeconds / 60f,
                "finish", u.daySeconds >= num(mins, "minutes") * 60 ? 1 : 0, "is_signin", u.dayClaims.contains("day_view_15:0") ? 1 : 0));
        out.add("watch_ad", o("view_times", num(ad, "view_times"), "bonus", num(ad, "bonus"), "user_view_history_times", u.ads("task"),
                "finish", u.ads("task") >= num(ad, "view_times") ? 1 : 0));
        out.add("sub_sign", o("is_finish", packActive(u) ? 1 : 0, "is_signin", u.dayClaims.contains("pack") ? 1 : 0,
                "last_bonus", u.packBonus, "sign_expired_date", fmt(u.packUntil)));
        out.add("game_config", o("img", img("game", 1)));
        return out;
    }

    JsonElement dailyPrize(User u, String type, int pos) {
        JsonObject m = null;
        boolean done = false;
        if (type.equals("day_view_15")) {
            m = tasks().getAsJsonObject(type);
            done = u.daySeconds >= num(m, "minutes") * 60;
            pos = 0;
        } else if (type.equals("day_view") || type.equals("day_recharge")) {
            for (JsonElement e : steps(u, type)) {
                if (num(e, "pos") == pos) {
                    m = e.getAsJsonObject();
                    done = num(m, "finish") == 1;
                }
            }
        }
        if (m == null) throw new ApiError(404, "unknown task");
        if (!done) throw new ApiError(42001, "task not finished");
        if (!u.dayClaims.add(type + ":" + pos)) throw new ApiError(42002, "reward already claimed");
        credit(u, 0, num(m, "bonus"), 3, "Task reward", "", 0);
        return o("bonus", num(m, "bonus"));
    }

    JsonElement firstPrize(User u, String type) {
        if (!type.startsWith("first_") || !tasks().has(type)) throw new ApiError(404, "unknown task");
        if (!firstDone(u, type)) throw new ApiError(42001, "task not finished");
        if (!u.firstClaims.add(type)) throw new ApiError(42002, "reward already claimed");
        credit(u, 0, num(tasks(), type), 3, "Task reward", "", 0);
        return o("bonus", num(tasks(), type));
    }

    /** The rewards-pack subscriber's daily bonus; 42000 without an active pack. */
    JsonElement packSign(User u) {
        if (!packActive(u)) throw new ApiError(42000, "no active rewards pack");
        boolean fresh = u.dayClaims.add("pack");
        if (fresh) {
            u.packDaysClaimed++;
            credit(u, 0, u.packBonus, 9, "Rewards pack", "", 0);
        }
        return o("is_tips", fresh, "is_signed", true, "last_bonus", u.packBonus, "total_days", (u.packUntil - now()) / 86400);
    }

    // ---- ads and the wheel ----

    int adLimit(String kind) {
        switch (kind) {
            case "task": return num(tasks().getAsJsonObject("ad"), "view_times");
            case "playlet": return num(tasks(), "playlet_ad_times");
            case "rotary": return num(cat.getAsJsonObject("rotary"), "ad_times");
            default: return 1;
        }
    }

    JsonElement adOrder(User u, String kind, Req r) {
        if (u.ads(kind) >= adLimit(kind)) throw new ApiError(43001, "no more ads today");
        if (kind.equals("sign") && !day().equals(u.signDay)) throw new ApiError(43001, "check in first");
        Order o = new Order();
        if (kind.equals("playlet")) {
            JsonObject d = drama(r.i("playlet_id"), true);
            if (playable(u, d, episodeNum(d, r.i("playlet_anthology_id")))) throw new ApiError(22601, "episode already unlocked");
            o.playletId = r.i("playlet_id");
            o.anthologyId = r.i("playlet_anthology_id");
        }
        o.id = "AD" + (++seq);
        o.kind = kind;
        o.userId = u.id;
        o.sign = sign(o.id + ":" + kind + ":" + u.id);
        orders.put(o.id, o);
        return o("order_id", o.id, "sign", o.sign);
    }

    /** The ad was watched: checks order_id + sign, then grants the reward once. */
    JsonElement adNotify(User u, String kind, Req r) {
        Order o = orders.get(r.s("order_id"));
        if (o == null || !kind.equals(o.kind) || !u.id.equals(o.userId) || !o.sign.equals(r.s("sign"))) throw new ApiError(43002, "invalid ad order");
        if (!o.status.equals("pending")) throw new ApiError(43003, "ad order already used");
        if (u.ads(kind) >= adLimit(kind)) throw new ApiError(43001, "no more ads today");
        o.status = "paid";
        u.dayAds.merge(kind, 1, Integer::sum);
        switch (kind) {
            case "task": {
                int bonus = num(tasks().getAsJsonObject("ad"), "bonus");
                credit(u, 0, bonus, 5, "Ad reward", o.id, 0);
                return o("user_view_history_times", u.ads(kind), "order_bonus", bonus);
            }
            case "sign":
                u.dayClaims.add("sign_ad");
                credit(u, 0, u.signBonus, 5, "Check-in ad reward", o.id, 0);
                return o("bonus", u.signBonus);
            case "playlet":
                u.owned.add(o.anthologyId);
                return o("user_view_history_times", u.ads(kind), "playlet_anthology_id", o.anthologyId);
            default:
                u.spins++;
                return o("rotary_times", spins(u));
        }
    }

    int freeSpins(User u) {
        return Math.max(0, num(cat.getAsJsonObject("rotary"), "free_times") - u.dayFreeSpins);
    }

    int spins(User u) {
        return u.spins + freeSpins(u);
    }

    JsonObject wheelUser(User u) {
        return o("coins", u.coins, "bonus", u.bonus, "rotary_times", spins(u), "recharge_times", u.rechTimes);
    }

    JsonElement rotaryInit(User u) {
        JsonObject w = cat.getAsJsonObject("rotary");
        return o("rotary", o("coins", num(w, "coins"), "list", w.get("list")),
                "ad", o("view_times", adLimit("rotary"), "user_view_history_times", u.ads("rotary"), "finish", u.ads("rotary") >= adLimit("rotary") ? 1 : 0),
                "user", wheelUser(u));
    }

    /** Uses a free spin, then an earned one, then costs coins; the prize is drawn by weight. */
    JsonElement rotaryDraw(User u) {
        JsonObject w = cat.getAsJsonObject("rotary");
        if (freeSpins(u) > 0) u.dayFreeSpins++;
        else if (u.spins > 0) u.spins--;
        else spend(u, num(w, "coins"), 7, "Lucky wheel", 0);
        JsonArray prizes = w.getAsJsonArray("list");
        int x = random.nextInt(Math.max(1, sum(prizes, "weight")));
        JsonObject prize = prizes.get(prizes.size() - 1).getAsJsonObject();
        for (JsonElement e : prizes) {
            if ((x -= num(e, "weight")) < 0) {
                prize = e.getAsJsonObject();
                break;
            }
        }
        if (num(prize, "type") == 1) credit(u, 0, num(prize, "bonus"), 7, "Lucky wheel prize", "", 0);
        return o("prize", o("pos", num(prize, "pos"), "type", num(prize, "type"), "bonus", num(prize, "bonus")), "user", wheelUser(u));
    }

    /** 46001 already used by this user, 46004 ended, 46007 used up, 46002 unknown. */
    JsonElement redeem(User u, String code) {
        JsonObject g = null;
        for (JsonElement e : cat.getAsJsonArray("gift_codes")) if (str(e, "code").equalsIgnoreCase(code.trim())) g = e.getAsJsonObject();
        if (g == null) throw new ApiError(46002, "invalid code");
        String key = str(g, "code");
        if (LocalDate.parse(str(g, "end")).isBefore(LocalDate.now())) throw new ApiError(46004, "event ended");
        if (u.codes.contains(key)) throw new ApiError(46001, "code already redeemed");
        int used = 0;
        for (User x : users.values()) if (x.codes.contains(key)) used++;
        if (num(g, "max_uses") > 0 && used >= num(g, "max_uses")) throw new ApiError(46007, "code used up");
        u.codes.add(key);
        credit(u, num(g, "coins"), num(g, "bonus"), 6, "Gift code", "", 0);
        if (num(g, "vip") > 0) addVip(u, num(g, "vip"));
        return o("gift", o("bonus", num(g, "bonus"), "coins", num(g, "coins"), "vip", num(g, "vip")));
    }

    // ---- payments ----

    JsonObject offer(User u, JsonObject item) {
        JsonObject c = item.deepCopy();
        c.addProperty("sign", sign("item:" + num(item, "id") + ":" + u.id));
        return c;
    }

    /** Price list; the repurchase offer only after a first payment, the resubscribe offer only after VIP ran out. */
    JsonElement payInit(User u) {
        JsonObject pay = cat.getAsJsonObject("pay"), user = vipJson(u);
        user.addProperty("is_sign", packActive(u) ? 1 : 0);
        JsonObject out = o("pay_way", pay.get("pay_way"), "user", user, "server_timestamp", now());
        for (String group : new String[]{"pay_item", "sub_item", "sub_sign_item"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : pay.getAsJsonArray(group)) a.add(offer(u, e.getAsJsonObject()));
            out.add(group, a);
        }
        out.add("pay_fallback_item", offer(u, pay.getAsJsonObject("pay_fallback_item")));
        out.add("pay_cancel_item", offer(u, pay.getAsJsonObject("pay_cancel_item")));
        if (u.rechTimes > 0) out.add("pay_repurchase_item", offer(u, pay.getAsJsonObject("pay_repurchase_item")));
        if (u.vipUntil > 0 && !vip(u)) out.add("pay_resub_item", offer(u, pay.getAsJsonObject("pay_resub_item")));
        return out;
    }

    JsonElement productList(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items.values()) a.add(o("item_id", str(i, "item_id"), "item_type", str(i, "item_type"), "currency", str(i, "currency"), "money", str(i, "money")));
        return a;
    }

    JsonElement payOrder(User u, Req r) {
        JsonObject item = items.get(r.i("recharge_id"));
        if (item == null || !str(offer(u, item), "sign").equals(r.s("product_sign"))) throw new ApiError(40003, "invalid pay item");
        Order o = new Order();
        o.id = "PO" + (++seq);
        o.kind = "pay";
        o.userId = u.id;
        o.item = item;
        o.playletId = r.i("playlet_id");
        o.anthologyId = r.i("playlet_anthology_id");
        o.income = r.s("income");
        orders.put(o.id, o);
        return o("order", o("order_id", o.id, "item_id", str(item, "item_id"), "item_type", str(item, "item_type"),
                "money", str(item, "money"), "currency", str(item, "currency"), "is_report", str(cat.getAsJsonObject("store"), "is_report")));
    }

    /** Store purchase reported: credits the order's user once; a resend with the same receipt is answered again. */
    JsonElement payNotify(Req r) {
        Order o = orders.get(r.s("order_id"));
        User u = o == null ? null : users.get(o.userId);
        String receipt = r.s("receipts");
        if (u == null || !o.kind.equals("pay")) throw new ApiError(40004, "unknown order");
        if (receipt.isEmpty()) throw new ApiError(40005, "missing purchase token");
        if (o.status.equals("paid")) {
            if (receipt.equals(o.receipts)) return o("order_id", o.id, "is_sandbox", num(cat.getAsJsonObject("store"), "is_sandbox"));
            throw new ApiError(40006, "order already paid");
        }
        o.status = "paid";
        o.receipts = receipt;
        o.channelOrderId = r.s("channel_order_id");
        today(u);
        JsonObject i = o.item;
        credit(u, num(i, "coins"), num(i, "bonus"), 1, "Recharge", o.id, 0);
        if (num(i, "vip_days") > 0) addVip(u, num(i, "vip_days"));
        if (num(i, "pack_days") > 0) {
            if (!packActive(u)) {
                u.packUntil = now();
                u.packDaysClaimed = 0;
            }
            u.packUntil += num(i, "pack_days") * 86400L;
            u.packBonus = num(i, "daily_bonus");
        }
        u.rechTimes++;
        u.dayRecharges++;
        u.moneyTotal += num(i, "money");
        if (u.firstRech == 0) u.firstRech = now();
        return o("order_id", o.id, "is_sandbox", num(cat.getAsJsonObject("store"), "is_sandbox"));
    }

    JsonElement payCancel(User u, String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !o.userId.equals(u.id) || !o.kind.equals("pay")) throw new ApiError(40004, "unknown order");
        if (o.status.equals("pending")) o.status = "cancelled";
        return o("order_id", o.id, "status", o.status);
    }

    JsonElement records(User u, Req r, String field) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : u.ledger) {
            if (num(row, field) != 0 && (r.i("year") <= 0 || str(row, "month").startsWith(r.i("year") + "-"))) rows.add(row);
        }
        return o("total", rows.size(), "list", page(rows, r, 30));
    }

    // ---- feedback ----

    JsonElement signUrl(User u, String fileName) {
        String key = (++seq) + "_" + (fileName.isEmpty() ? "upload.jpg" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        String sig = sign("upload:" + key + ":" + u.id);
        uploadSigns.put(key, sig);
        return o("sign_url", base + "/upload/" + key + "?sign=" + sig, "cdn_url", base + "/cdn/" + key);
    }

    boolean upload(String key, String sig, byte[] body) {
        if (sig.isEmpty() || !sig.equals(uploadSigns.get(key))) return false;
        uploadSigns.remove(key);
        uploads.put(key, body);
        return true;
    }

    JsonElement feedback(User u, Req r) {
        if (r.s("describe").trim().isEmpty()) throw new ApiError(400, "describe is required");
        List<String> pics = new ArrayList<>();
        for (int i = 1; r.has("pic" + i); i++) pics.add(r.s("pic" + i));
        JsonObject ticket = o("id", ++seq, "describe", r.s("describe"), "contact", r.s("contact"), "pics", pics, "created_at", fmt(now()));
        u.tickets.add(ticket);
        return o("id", num(ticket, "id"));
    }

    /** Inbox item: type 0 answers a ticket (shown with it), type 1 is a message of its own. */
    void reply(User u, int ticket, String text) {
        JsonObject t = ticket >= 0 ? u.tickets.get(ticket) : null;
        u.inbox.add(o("type", t == null ? 1 : 0, "describe", t == null ? "" : str(t, "describe"), "created_at", t == null ? "" : str(t, "created_at"),
                "reply", text, "reply_time", fmt(now())));
    }

    JsonElement log(User u, String path, Req r) {
        JsonObject event = o("path", path, "user_id", u == null ? "0" : u.id, "received_at", now());
        for (String k : new String[]{"event_name", "event_id", "event_data", "is_push", "playlet_id", "playlet_anthology_id", "recharge_id",
                "pay_way", "task_id", "task_sub_id", "push_cid", "is_online"}) {
            if (r.has(k)) event.add(k, r.p.get(k));
        }
        logs.add(event);
        return new JsonObject();
    }

    /** {title, colour} of a served image, or null. */
    String[] image(String kind, int id) {
        JsonObject d = null;
        if (kind.equals("cover")) d = dramas.get(id);
        if (kind.equals("reserve") && reservations.containsKey(id)) d = dramas.get(num(reservations.get(id), "playlet_id"));
        if (kind.equals("banner")) {
            for (JsonElement b : cat.getAsJsonArray("banners")) {
                if (num(b, "id") == id) return new String[]{str(b, "title"), str(dramas.get(num(b, "playlet_id")), "color")};
            }
        }
        if (d != null) return new String[]{str(d, "name"), str(d, "color")};
        JsonObject fixed = cat.getAsJsonObject("images").getAsJsonObject(kind);
        return fixed == null || id != 1 ? null : new String[]{str(fixed, "title"), str(fixed, "color")};
    }
}

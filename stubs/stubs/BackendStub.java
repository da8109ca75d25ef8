// Backend stand-in for the ff5star app's server: a plain in-memory stand-in used by tests and local
// runs, not the real server. It answers every path the app calls.
//
// State lives in memory and is computed from requests: users (a new user starts with 0 points),
// tokens, transactions, deposit (credit) requests, which are approved at once and add to the
// balance, withdraw (debit) requests, which are recorded as "pending" and deducted at once, bids
// and payment orders. Markets, starline/jackpot draws, results, rates, notifications and the
// how-to-play text are seed data. Authenticated calls carry "Authorization: Bearer <api_token>";
// without a known token POSTs answer 200 {"status":"error","message":"Unauthenticated"} and the
// list GETs answer 401 (they take POST too). Lists are newest first. One lock guards all state.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendStub {
    public static final String CONTACT = "9876543210", WHATSAPP = "9876543210";
    private static final JsonObject UNAUTH = obj("status", "error", "message", "Unauthenticated");
    private static final String[] PATTIS = {"123", "145", "236", "380", "479", "560", "128", "137", "246", "589", "670", "149"};
    private static final String[] BANK = {"googlepay", "phonepe", "paytm", "bank_name", "account_no", "ifsc_code"};

    static final class User {
        int id, points, status = 1;
        String name, mobile, password, email, token, fcmId;
        final Map<String, String> bank = new HashMap<>(); // keys BANK; unset ones answer JSON null
    }

    private final HttpServer server;
    private final Object lock = new Object();
    private final List<User> users = new ArrayList<>();
    private final List<JsonObject> transactions = new ArrayList<>(), credits = new ArrayList<>(),
            debits = new ArrayList<>(), bids = new ArrayList<>();
    private final Map<String, String> orders = new HashMap<>();
    private final JsonArray markets = new JsonArray();
    private final List<JsonObject> starlines = new ArrayList<>(); // each with "market_type"
    private final byte[] png = png(16, 0x2E7D32);
    private int nextId = 1;

    private BackendStub(int port) throws IOException {
        markets.add(market(1, "Kalyan Morning", true, "10:00 AM", true, "11:00 AM"));
        markets.add(market(2, "Milan Day", false, "01:00 PM", true, "03:00 PM"));
        markets.add(market(3, "Rajdhani Night", false, "09:30 PM", false, "11:30 PM"));
        starlines.add(starline("starline", 1, "Starline", 9, 2));
        starlines.add(starline("starline", 2, "Starline 2", 15, 3));
        starlines.add(starline("jackpot", 1, "Jackpot", 11, 1));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port) {
        try { return new BackendStub(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** Current balance of the user registered with this mobile. */
    public int points(String mobile) {
        synchronized (lock) {
            User u = byMobile(mobile);
            if (u == null) throw new IllegalArgumentException("no user " + mobile);
            return u.points;
        }
    }

    /** Sets the state ("success", "pending", "failed") that api/paymentstatus reports for an order. */
    public void setOrderStatus(String orderId, String status) {
        synchronized (lock) { orders.put(orderId, status); }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + stub.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("uploads/qr_code/") && ex.getRequestMethod().equals("GET")) {
                send(ex, 200, "image/png", png);
                return;
            }
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
            f.putAll(form(new String(in.toByteArray(), StandardCharsets.UTF_8)));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JsonElement reply;
            synchronized (lock) {
                User u = null;
                if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) u = byToken(auth.substring(7).trim());
                reply = route(path, f, u);
            }
            json(ex, reply == null ? 404 : reply == UNAUTH ? 401 : 200, reply == null ? err("Not found") : reply);
        } catch (RuntimeException e) {
            json(ex, 500, err(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private JsonElement route(String path, Map<String, String> f, User u) {
        if (!path.startsWith("api/")) return null;
        String p = path.substring(4);
        switch (p) {
            case "registeruser": return register(f);
            case "userlogin": return login(f);
            case "game_rates": return rates();
            case "how_to_play": return obj("status", "success", "data",
                    "<p>Pick a market, a game and a session, enter numbers and points, then submit.</p>");
            case "paymentstatus": {
                String s = orders.get(f.getOrDefault("order_id", ""));
                return obj("status", s == null ? "pending" : s);
            }
            case "getnotifications": return arr(
                    obj("id", 2, "created_at", stamp(day(0)), "content", "Welcome to FF5 Star."),
                    obj("id", 1, "created_at", stamp(day(-1)), "content", "Withdrawals are paid within a day."));
            default: break;
        }
        if (p.startsWith("result/lottery/")) return results(p.substring(15), f.getOrDefault("id", ""));
        boolean list = p.equals("gettransactions") || p.equals("gettransactions_d") || p.equals("gettransactions_w");
        boolean known = list || p.startsWith("mybids/") || Arrays.asList("getlotteryfortoday", "user/fcm_update",
                "getstarlinefortoday", "playbid", "creditrequest", "debitrequest", "getuser", "updatebank",
                "updateuser", "change_password").contains(p);
        if (!known) return null;
        if (u == null) return list ? UNAUTH : UNAUTH.deepCopy();
        if (list) {
            List<JsonObject> src = p.endsWith("_d") ? credits : p.endsWith("_w") ? debits : transactions;
            String[] keys = p.equals("gettransactions") ? new String[] {"id", "remark", "created_at", "points", "user_balance"}
                    : new String[] {"id", "created_at", "points", "status"};
            JsonArray out = new JsonArray();
            for (int i = src.size() - 1; i >= 0; i--) if (src.get(i).get("_uid").getAsInt() == u.id) out.add(pick(src.get(i), keys));
            return out;
        }
        if (p.startsWith("mybids/")) return myBids(u, p.substring(7), f);
        switch (p) {
            case "getlotteryfortoday": {
                if (f.containsKey("fcm_id")) u.fcmId = f.get("fcm_id");
                JsonObject r = obj("status", "success", "contact", CONTACT, "whatsapp", WHATSAPP,
                        "starline", pick(starlines.get(0), "id", "name"), "starline2", pick(starlines.get(1), "id", "name"),
                        "jackpot", pick(starlines.get(2), "id", "name"), "markets", markets.deepCopy());
                r.add("user", obj("status", u.status, "points", u.points, "name", u.name, "mobile", u.mobile));
                return r;
            }
            case "user/fcm_update": u.fcmId = f.get("fcm_id"); return obj("status", "success", "message", "Token updated");
            case "getstarlinefortoday": {
                JsonObject s = findStarline(f.getOrDefault("market_type", "starline"), f.getOrDefault("market_id", ""));
                if (s == null) return err("Market not found");
                return obj("status", "success", "starline", pick(s, "id", "name", "no_of_rec_daily", "draws"),
                        "user", obj("points", u.points));
            }
            case "playbid": return playBid(u, f);
            case "creditrequest":
            case "debitrequest": {
                boolean credit = p.startsWith("credit");
                int pts = num(f.get("points"));
                if (pts <= 0) return err("Enter valid points");
                if (!credit && pts > u.points) return err("Insufficient balance");
                u.points += credit ? pts : -pts;
                (credit ? credits : debits).add(obj("_uid", u.id, "id", nextId++, "created_at", stamp(new Date()), "points", pts,
                        "status", credit ? "approved" : "pending", "mobile", f.get("mobile"), "type", f.get("type")));
                addTransaction(u, credit ? "Points added" : "Withdraw request", pts);
                return obj("status", "success", "message", credit ? "Points added successfully" : "Withdraw request sent successfully");
            }
            case "getuser": {
                JsonObject d = obj("id", u.id, "name", u.name, "email", u.email, "mobile", u.mobile);
                for (String k : BANK) d.add(k, obj("v", u.bank.get(k)).get("v"));
                return obj("status", "success", "data", d);
            }
            case "updatebank":
                for (String k : BANK) if (f.containsKey(k)) u.bank.put(k, f.get(k).trim());
                return obj("status", "success", "message", "Bank details updated");
            case "updateuser": {
                String id = f.getOrDefault("user_id", "");
                if (!id.isEmpty() && !id.equals(String.valueOf(u.id))) return err("Invalid user");
                String name = f.getOrDefault("name", "").trim();
                if (name.isEmpty()) return err("Name is required");
                u.name = name;
                if (f.containsKey("email")) u.email = f.get("email").trim();
                return obj("status", "success", "message", "Profile updated");
            }
            case "change_password": {
                if (!f.getOrDefault("old_password", "").equals(u.password)) return err("Old password is wrong");
                String pwd = f.getOrDefault("password", "");
                if (pwd.isEmpty()) return err("Password is required");
                u.password = pwd;
                return obj("status", "success", "message", "Password changed");
            }
            default: return null;
        }
    }

    private JsonElement register(Map<String, String> f) {
        String name = f.getOrDefault("name", "").trim(), mobile = f.getOrDefault("mobile", "").trim(), pwd = f.getOrDefault("pwd", "");
        if (name.isEmpty() || mobile.isEmpty() || pwd.isEmpty()) return err("Name, mobile and password are required");
        if (byMobile(mobile) != null) return err("Mobile number already registered");
        User u = new User();
        u.id = nextId++;
        u.name = name;
        u.mobile = mobile;
        u.password = pwd;
        u.token = (UUID.randomUUID() + "" + UUID.randomUUID()).replace("-", "");
        users.add(u);
        return userReply(u);
    }

    private JsonElement login(Map<String, String> f) {
        User u = byMobile(f.getOrDefault("mobile", "").trim());
        if (u == null || !u.password.equals(f.getOrDefault("pwd", ""))) return err("Invalid mobile or password");
        if (f.containsKey("fcm_id")) u.fcmId = f.get("fcm_id");
        return userReply(u);
    }

    private static JsonObject userReply(User u) {
        return obj("status", "success", "data", obj("id", u.id, "name", u.name, "email", u.email, "mobile", u.mobile, "api_token", u.token));
    }

    /** bids = JSON array of {"number","points"}; refuses a closed session or draw, then checks the balance. */
    private JsonElement playBid(User u, Map<String, String> f) {
        String type = f.getOrDefault("market_type", "main"), marketId = f.getOrDefault("market_id", "");
        String gameId = f.getOrDefault("game_id", marketId);
        String game = f.getOrDefault("game", f.getOrDefault("bid_type", f.getOrDefault("type", ""))).toLowerCase();
        String session = f.getOrDefault("session", "1").toLowerCase();
        boolean close = session.equals("2") || session.equals("close");
        List<String[]> list = new ArrayList<>();
        try {
            String raw = f.get("bids");
            if (raw != null && !raw.trim().isEmpty()) {
                JsonElement el = JsonParser.parseString(raw);
                for (JsonElement e : el.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    list.add(new String[] {str(o, "number", "digit"), str(o, "points", "amount")});
                }
            }
        } catch (RuntimeException e) {
            return err("Invalid bids");
        }
        if (list.isEmpty()) return err("No bids");
        int sum = 0;
        for (String[] b : list) {
            if (b[0] == null || b[0].trim().isEmpty() || num(b[1]) <= 0) return err("Invalid bid");
            sum += num(b[1]);
        }
        if (type.equals("main")) {
            for (JsonElement e : markets) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("id").getAsString().equals(marketId) && !m.get(close ? "can_play_close" : "can_play_open").getAsBoolean())
                    return err("Market closed");
            }
        } else {
            JsonObject s = findStarline(type, marketId);
            if (s != null) for (JsonElement e : s.getAsJsonArray("draws")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("rec_no").getAsString().equals(gameId) && !d.get("can_play").getAsBoolean()) return err("Bidding closed for this draw");
            }
        }
        if (sum > u.points) return err("Insufficient balance");
        String now = stamp(new Date());
        for (String[] b : list) {
            bids.add(obj("_uid", u.id, "id", nextId++, "number", b[0].trim(), "points", num(b[1]), "created_at", now,
                    "win_points", 0, "market_type", type, "market_id", marketId, "game_id", gameId, "game", game,
                    "session", close ? 2 : 1));
        }
        u.points -= sum;
        addTransaction(u, "Bid placed", sum);
        return obj("status", "success", "message", "Bid placed successfully");
    }

    private JsonElement myBids(User u, String type, Map<String, String> f) {
        String gtype = f.getOrDefault("gtype", ""), id = f.getOrDefault("id", "");
        JsonArray out = new JsonArray();
        for (int i = bids.size() - 1; i >= 0; i--) {
            JsonObject b = bids.get(i);
            String g = b.get("game").getAsString();
            String gt = g.equals("single") ? "1" : g.equals("jodi") ? "2" : "3";
            if (b.get("_uid").getAsInt() == u.id && b.get("market_type").getAsString().equals(type)
                    && (id.isEmpty() || b.get("market_id").getAsString().equals(id)) && (gtype.isEmpty() || gtype.equals(gt)))
                out.add(pick(b, "id", "number", "created_at", "points", "win_points"));
        }
        return obj("status", "success", "data", out);
    }

    private JsonElement results(String type, String id) {
        JsonArray data = new JsonArray();
        int seed = num(id) + type.length();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (type.equals("main")) {
            boolean found = false;
            for (JsonElement e : markets) found |= e.getAsJsonObject().get("id").getAsString().equals(id);
            if (found) for (int d = 1; d <= 3; d++) {
                String open = PATTIS[(seed * 7 + d * 3) % PATTIS.length], close = PATTIS[(seed * 5 + d * 11) % PATTIS.length];
                data.add(obj("date", df.format(day(-d)), "id", d * 100 + num(id),
                        "result", open + "-" + digit(open) + digit(close) + "-" + close));
            }
        } else {
            JsonObject s = findStarline(type, id);
            if (s != null) for (int d = 1; d <= 3; d++) {
                JsonObject r = obj("date", df.format(day(-d)));
                for (int i = 1; i <= 12; i++) {
                    String pt = PATTIS[(seed * 3 + d * 5 + i) % PATTIS.length];
                    r.add("result" + i, i <= s.get("no_of_rec_daily").getAsInt() ? new JsonPrimitive(pt + "-" + digit(pt)) : JsonNull.INSTANCE);
                }
                data.add(r);
            }
        }
        return obj("status", "success", "data", data);
    }

    private static JsonElement rates() {
        return obj("status", "success",
                "stm", arr(obj("name", "Starline Game Rates")),
                "stm_data", arr(obj("name", "Single", "win_rate", 9.5), obj("name", "Single Patti", "win_rate", 140),
                        obj("name", "CP Patti", "win_rate", 280)),
                "jkm", arr(obj("name", "Jackpot Game Rates")),
                "jkm_data", arr(obj("name", "Jodi", "win_rate", 90)),
                "mm", arr(obj("name", "Main Market Game Rates")),
                "mm_data", arr(obj("name", "Single", "win_rate", 9.5), obj("name", "Jodi", "win_rate", 95),
                        obj("name", "Single Patti", "win_rate", 150), obj("name", "CP Patti", "win_rate", 300)));
    }

    private void addTransaction(User u, String remark, int pts) {
        transactions.add(obj("_uid", u.id, "id", nextId++, "remark", remark, "created_at", stamp(new Date()),
                "points", pts, "user_balance", u.points));
    }

    private User byMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private User byToken(String token) {
        for (User u : users) if (u.token.equals(token)) return u;
        return null;
    }

    private JsonObject findStarline(String type, String id) {
        for (JsonObject s : starlines)
            if (s.get("market_type").getAsString().equals(type) && s.get("id").getAsString().equals(id)) return s;
        return null;
    }

    private static JsonObject market(int id, String name, boolean open, String openTime, boolean close, String closeTime) {
        return obj("id", id, "name", name, "status", 1, "can_play_open", open, "open_time", openTime,
                "can_play_close", close, "close_time", closeTime);
    }

    /** A starline with 6 hourly draws from startHour; the first `closed` draws are over. */
    private static JsonObject starline(String type, int id, String name, int startHour, int closed) {
        JsonArray draws = new JsonArray();
        for (int i = 0; i < 6; i++)
            draws.add(obj("can_play", i >= closed, "start_time", hour(startHour + i), "end_time", hour(startHour + i + 1), "rec_no", i + 1));
        return obj("market_type", type, "id", id, "name", name, "no_of_rec_daily", 6, "draws", draws);
    }

    private static String hour(int h) { return String.format("%02d:00 %s", (h + 11) % 12 + 1, h % 24 < 12 ? "AM" : "PM"); }

    private static int digit(String patti) { return (patti.charAt(0) + patti.charAt(1) + patti.charAt(2) - 3 * '0') % 10; }

    private static Date day(int offset) { Calendar c = Calendar.getInstance(); c.add(Calendar.DATE, offset); return c.getTime(); }

    private static String stamp(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    private static int num(String s) {
        try { return s == null ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return null;
    }

    private static JsonObject err(String message) { return obj("status", "error", "message", message); }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.get(k).deepCopy());
        return r;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** Builds an object from key/value pairs; null values become JSON null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** A solid-colour size x size RGB PNG, built by hand (no AWT). */
    private static byte[] png(int size, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int i = 0; i < size * (3 * size + 1); i++) z.write(i % (3 * size + 1) == 0 ? 0 : rgb >> (8 * (2 - (i % (3 * size + 1) - 1) % 3)));
            }
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}

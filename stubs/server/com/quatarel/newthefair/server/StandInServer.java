/*
 * Stand-in for the app's backend, which cannot be had: the API hosts that api.NTFApi builds
 * (DOMAIN + "/v1", MI_DOMAIN + "/v1", the "/intra" paths) served on one loopback port, plus the
 * images, media and resource files the answers point at. Point the app at it with the system
 * property ntf.api.domain = server.url().
 *
 * Answers are computed from the request and from in-memory state seeded from catalogue.json beside
 * this file. Every call but /v1/auth/token needs an access token issued by that call (sent in any
 * header or as access_token); an unknown or expired one gets HTTP 401 with code 40100, so the app
 * refreshes its token and replays the request. A user-only call without a logged-in session gets
 * HTTP 403, code 40000 and result.redirect_url = "ntfchicken://page/login". Payment is a billing
 * service: orders stay unpaid until a test calls markOrderPaid(..).
 */
package com.quatarel.newthefair.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    static final int TOKEN_EXPIRED = 40100, LOGIN_REQUIRED = 40000, FAILED = 40001, NOT_AVAILABLE = 40020;
    static final Pattern TOKEN = Pattern.compile("at-[0-9a-f]{32}");
    static final long TOKEN_LIFE = 7200;

    interface Handler { Object handle(Req r); }

    /** A refusal: HTTP status, API code, toast text and an optional result object. */
    static class ApiError extends RuntimeException {
        final int http, code; final JSONObject result;
        ApiError(int http, int code, String text, JSONObject result) { super(text); this.http = http; this.code = code; this.result = result; }
    }

    /** One request: its parameters, its session and the toast the answer carries. */
    class Req {
        String path; Map<String, String> p = new HashMap<>(); Session s; String toast = "";
        String p(String k) { String v = p.get(k); return v == null ? "" : v; }
        int i(String k, int d) { try { return Integer.parseInt(p(k).trim()); } catch (Exception e) { return d; } }
        User userOrNull() { return s == null || s.uid == null ? null : users.get(s.uid); }
        User user() {
            User u = userOrNull();
            if (u == null) throw new ApiError(403, LOGIN_REQUIRED, "请先登录", obj("redirect_url", "ntfchicken://page/login"));
            return u;
        }
    }

    static class Session { String uid; boolean intra; }
    static class Token { Session s; long expires; }

    static class User {
        String uid, mobile, password, nick, sex, desc, selfDesc, avatar = "", birthday = "", address = "", career = "", sns = "", deviceToken = "", push = "activated";
        BigDecimal balance, scholarship; int gold; boolean analyst, signedIn; long passExpire; String passCard = "", payPlatform = "quatarel";
        Map<String, String> shelf = new LinkedHashMap<>();          // item_id -> activated_type
        Map<String, Long> shelfTime = new HashMap<>();
        Set<String> wishes = new LinkedHashSet<>(), follows = new LinkedHashSet<>(), readNotices = new LinkedHashSet<>(), tasksDone = new LinkedHashSet<>();
        Map<String, Long> progress = new LinkedHashMap<>();        // item/audio/content id -> seconds
        Map<String, Integer> ratings = new HashMap<>();
        List<JSONObject> coupons = new ArrayList<>(), usedCoupons = new ArrayList<>(), withdrawals = new ArrayList<>(),
                scholarshipLog = new ArrayList<>(), goldLog = new ArrayList<>();
        Map<Long, Long> daily = new LinkedHashMap<>();              // day -> seconds listened
    }

    static class Order {
        String orderId, outTradeNo, kind, uid, ref; BigDecimal amount; boolean paid;
    }

    private final HttpServer http;
    private final java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final JSONObject cat;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, Session> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> items = new LinkedHashMap<>(), contents = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>(), smsKeys = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> comments = new HashMap<>();   // "item:a1", "content:mc1", "note:n1"
    private final Map<String, Set<String>> commentFavs = new HashMap<>();
    private final List<JSONObject> notes = new ArrayList<>(), markups = new ArrayList<>(), calendar = new ArrayList<>(), complaints = new ArrayList<>();
    private final Map<String, Set<String>> noteFavs = new HashMap<>(), noteCollects = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;
    private final String base;

    private StandInServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        cat = JSON.parseObject(readCatalogue().replace("{base}", base));
        for (Object o : cat.getJSONArray("users")) {
            JSONObject j = (JSONObject) o; User u = new User();
            u.uid = j.getString("uid"); u.mobile = j.getString("mobile"); u.password = j.getString("password"); u.nick = j.getString("nick");
            u.sex = j.getString("sex"); u.desc = j.getString("desc"); u.selfDesc = j.getString("self_desc") == null ? "" : j.getString("self_desc");
            u.balance = new BigDecimal(j.getString("balance")); u.scholarship = new BigDecimal(j.getString("scholarship"));
            u.gold = j.getIntValue("gold"); u.analyst = j.getBooleanValue("analyst");
            if (j.getJSONArray("coupons") != null) for (Object c : j.getJSONArray("coupons")) u.coupons.add((JSONObject) c);
            if (j.getString("pay_platform") != null) u.payPlatform = j.getString("pay_platform");
            if (j.getJSONObject("pass") != null) {
                u.passCard = j.getJSONObject("pass").getString("card_id");
                u.passExpire = now() + j.getJSONObject("pass").getLongValue("days") * 86400;
            }
            users.put(u.uid, u);
        }
        for (Object o : cat.getJSONArray("items")) items.put(((JSONObject) o).getString("item_id"), (JSONObject) o);
        for (Object o : cat.getJSONArray("contents")) contents.put(((JSONObject) o).getString("content_id"), (JSONObject) o);
        Routes.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    private static String readCatalogue() throws Exception {
        InputStream in = StandInServer.class.getResourceAsStream("catalogue.json");
        if (in != null) try (InputStream i = in) { return new String(i.readAllBytes(), StandardCharsets.UTF_8); }
        File f = new File("stubs/server/com/quatarel/newthefair/server/catalogue.json");
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- public API for tests

    /** Starts a server on 127.0.0.1 at a free port. */
    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the ntf.api.domain system property. */
    public String url() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The billing service's confirmation: marks an order (order_id, out_trade_no or balance_no) paid and applies it. */
    public synchronized boolean markOrderPaid(String orderNo) {
        for (Order o : orders.values()) {
            if (!o.paid && (orderNo.equals(o.orderId) || orderNo.equals(o.outTradeNo))) {
                o.paid = true;
                User u = users.get(o.uid);
                if ("item".equals(o.kind)) grant(u, o.ref, "buy");
                else if ("top_up".equals(o.kind)) u.balance = u.balance.add(o.amount);
                else if ("pass".equals(o.kind)) extendPass(u, o.ref);
                return true;
            }
        }
        return false;
    }

    /** The SMS code last issued for a mobile number (the "SMS" goes nowhere else). */
    public String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** Lets every issued access token expire, so the next call is refused with 40100. */
    public void expireTokens() { for (Token t : tokens.values()) t.expires = 0; }

    private volatile boolean opening = true;

    /** Opens or closes the service window that /common/check_server_status reports. */
    public void setOpening(boolean open) { opening = open; }

    boolean opening() { return opening; }

    private volatile boolean newerVersion;

    /** Announces, in init's upgrade_info, a release newer than the installed one; off, the installed version. */
    public void setNewerVersion(boolean on) { newerVersion = on; }

    boolean newerVersion() { return newerVersion; }

    /** Order numbers created so far, newest last. */
    public synchronized List<String> orderNumbers() { return new ArrayList<>(orders.keySet()); }

    public synchronized String balance(String uid) { return money(users.get(uid).balance); }

    public synchronized boolean owns(String uid, String itemId) { return owned(users.get(uid), itemId); }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("//+", "/");   // as web servers merge slashes
            if (path.startsWith("/v1/") || path.startsWith("/intra/")) {
                api(ex, path);
            } else if (path.equals("/sns/oauth2/access_token")) {
                wechatToken(ex);
            } else {
                files(ex, path);
            }
        } catch (Exception e) {
            try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        Req r = new Req();
        r.path = path;
        parse(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type, r.p);
        else parse(new String(body, StandardCharsets.UTF_8), r.p);
        JSONObject out;
        int status = 200;
        synchronized (this) {
            try {
                Handler h = routes.get(path);
                if (h == null) throw new ApiError(404, FAILED, "not found: " + path, null);
                if (!path.equals("/v1/auth/token")) r.s = session(ex, r);
                Object result = h.handle(r);
                out = envelope(0, r.toast, result == null ? new JSONObject() : result);
            } catch (ApiError e) {
                status = e.http;
                out = envelope(e.code, e.getMessage(), e.result == null ? new JSONObject() : e.result);
            }
        }
        send(ex, status, "application/json; charset=utf-8", json(out).getBytes(StandardCharsets.UTF_8));
    }

    /** WeChat's sign-in server (NTFApi.WEIXIN_AUTH), in its own shape: an openid and access token made from the code. */
    private static void wechatToken(HttpExchange ex) throws Exception {
        // Only the code parameter is read here, and any non-empty code succeeds, as often as it is
        // sent. WeChat's endpoint also checks appid, secret and grant_type, and it accepts each
        // code only once. Its answer also carries a refresh_token, which this one leaves out.
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String code = p.get("code");
        JSONObject out = code == null || code.isEmpty() ? obj("errcode", 40029, "errmsg", "invalid code")
                : obj("access_token", "wx-at-" + code, "expires_in", 7200, "openid", "wx-" + code, "scope", "snsapi_userinfo");
        send(ex, 200, "application/json; charset=utf-8", json(out).getBytes(StandardCharsets.UTF_8));
    }

    private Session session(HttpExchange ex, Req r) {
        StringBuilder all = new StringBuilder(r.p("access_token"));
        for (List<String> v : ex.getRequestHeaders().values()) all.append(' ').append(v);
        Matcher m = TOKEN.matcher(all);
        while (m.find()) {
            Token t = tokens.get(m.group());
            if (t != null && t.expires > now()) return t.s;
        }
        throw new ApiError(401, TOKEN_EXPIRED, "access_token无效或已过期", null);
    }

    private void files(HttpExchange ex, String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(name.hashCode()));
        } else if (path.startsWith("/upload/") && uploads.containsKey(name)) {
            send(ex, 200, "image/png", uploads.get(name));
        } else if (path.startsWith("/media/")) {
            send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "audio/mpeg", media(name.replaceFirst("\\.[^.]*$", "")));
        } else if (path.startsWith("/res/") && cat.getJSONObject("files").containsKey(name)) {
            send(ex, 200, "application/json; charset=utf-8", json(cat.getJSONObject("files").get(name)).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/apk/")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (path.startsWith("/h5/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** Plain JSON: an object that stands under several keys is written out at each (the app's beans read no "$ref"). */
    private static String json(Object o) {
        return JSON.toJSONString(o, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts of a multipart/form-data body (file parts are kept as their bytes read as ISO-8859-1). */
    private static void multipart(byte[] body, String type, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !m.find()) continue;
            String value = part.substring(head + 4).replaceAll("\r\n$", "");
            into.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A media file's bytes: as many as its item's or content's length at the catalogue's rate, the same each time. */
    private byte[] media(String id) {
        JSONObject rate = cat.getJSONObject("media"), c = items.containsKey(id) ? items.get(id) : contents.get(id);
        int seconds = c != null && c.getIntValue("duration") > 0 ? c.getIntValue("duration") : rate.getIntValue("default_seconds");
        byte[] b = new byte[seconds * rate.getIntValue("bytes_per_second")];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + id.hashCode());
        return b;
    }

    /** The release's package: an archive naming the version that init announces. */
    private byte[] apk() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(Routes.init(this).getJSONObject("upgrade_info").getString("least_version").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static byte[] png(int seed) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, seed & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- shared helpers (used by Routes)

    static JSONObject envelope(int code, String text, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", obj("action", text == null || text.isEmpty() ? "" : "toast", "text", text == null ? "" : text));
        o.put("result", result);
        return o;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static ApiError fail(String text) { return new ApiError(400, FAILED, text, null); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String money(BigDecimal b) { return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(); }

    static JSONObject count(long n) { return obj("count", n, "text", String.valueOf(n)); }

    synchronized String nextId(String prefix) { return prefix + (++seq); }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Issues a token pair for a session (a new one when s is null). */
    JSONObject issueToken(Session s, String deviceId) {
        if (s == null) s = new Session();
        Token t = new Token();
        t.s = s;
        t.expires = now() + TOKEN_LIFE;
        String access = "at-" + hex(16), refresh = "rt-" + hex(16);
        tokens.put(access, t);
        refreshTokens.put(refresh, s);
        return obj("access_token", access, "refresh_token", refresh, "expires_in", TOKEN_LIFE, "server_timestamp", now(), "device_id", deviceId);
    }

    Session refreshSession(String refreshToken) { return refreshTokens.get(refreshToken); }

    /** The app DES-encrypts mobile numbers and passwords (utils.EncryptionHelper); plain digits pass through. */
    static String plain(String s) {
        if (s == null || s.isEmpty() || s.matches("\\d+")) return s;
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("KEY_HERE".getBytes(StandardCharsets.UTF_8), "DES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return s;
        }
    }

    String issueSms(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        return code;
    }

    boolean checkSms(String mobile, String code) {
        if (mobile == null || code == null || code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    String smsKey(String uid) { String k = "k-" + hex(8); smsKeys.put(uid, k); return k; }

    boolean checkSmsKey(String uid, String key) { return key != null && key.equals(smsKeys.remove(uid)); }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    User newUser(String mobile, String nick) {
        User u = new User();
        do u.uid = nextId("u"); while (users.containsKey(u.uid));   // not a seeded user's id
        u.mobile = mobile;
        u.nick = nick;
        u.sex = "0"; u.desc = ""; u.selfDesc = "";
        u.balance = BigDecimal.ZERO; u.scholarship = BigDecimal.ZERO;
        users.put(u.uid, u);
        return u;
    }

    Map<String, User> users() { return users; }
    Map<String, JSONObject> items() { return items; }
    Map<String, JSONObject> contents() { return contents; }
    JSONObject cat() { return cat; }
    Map<String, Order> orders() { return orders; }
    Map<String, byte[]> uploads() { return uploads; }
    List<JSONObject> comments(String key) { return comments.computeIfAbsent(key, k -> new ArrayList<>()); }
    Map<String, List<JSONObject>> allComments() { return comments; }
    Set<String> commentFavs(String id) { return commentFavs.computeIfAbsent(id, k -> new LinkedHashSet<>()); }
    Set<String> noteFavs(String id) { return noteFavs.computeIfAbsent(id, k -> new LinkedHashSet<>()); }
    Set<String> noteCollects(String id) { return noteCollects.computeIfAbsent(id, k -> new LinkedHashSet<>()); }
    List<JSONObject> notes() { return notes; }
    List<JSONObject> markups() { return markups; }
    List<JSONObject> calendar() { return calendar; }
    List<JSONObject> complaints() { return complaints; }
    String base() { return base; }
    void route(String path, Handler h) { routes.put(path, h); }

    JSONObject item(String id) {
        JSONObject c = items.get(id);
        if (c == null) throw new ApiError(404, FAILED, "商品不存在", null);
        return c;
    }

    Order newOrder(String kind, User u, String ref, BigDecimal amount) {
        Order o = new Order();
        o.orderId = nextId("O");
        o.outTradeNo = "T" + o.orderId.substring(1) + hex(4);
        o.kind = kind; o.uid = u.uid; o.ref = ref; o.amount = amount;
        orders.put(o.orderId, o);
        return o;
    }

    Order order(String no) {
        for (Order o : orders.values()) if (no.equals(o.orderId) || no.equals(o.outTradeNo)) return o;
        return null;
    }

    /** A WeChat Pay "sign" for an order: the fields PayUtils.wechatPay copies into its PayReq. */
    JSONObject sign(Order o) {
        // Here noncestr and sign are random hex, and prepayid is built from out_trade_no. In
        // WeChat Pay, the prepayid comes from its order API and sign is a digest of the other
        // fields under the merchant key, so a PayReq filled from this answer cannot be checked
        // against those fields.
        return obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000000", "prepayid", "wx" + o.outTradeNo, "package", "Sign=WXPay",
                "noncestr", hex(8), "timestamp", String.valueOf(now()), "sign", hex(16));
    }

    // ---------------------------------------------------------------- ownership and status

    boolean owned(User u, String id) {
        if (u == null || id == null) return false;
        if (u.shelf.containsKey(id)) return true;
        JSONObject c = items.get(id);
        if (c != null && c.getString("parent") != null && owned(u, c.getString("parent"))) return true;
        for (String pid : u.shelf.keySet()) {
            JSONArray ch = items.containsKey(pid) ? items.get(pid).getJSONArray("children") : null;
            if (ch != null && ch.contains(id) && "package_item".equals(items.get(pid).getString("item_type"))) return true;
        }
        return false;
    }

    boolean passActive(User u) { return u != null && u.passExpire > now(); }

    boolean free(JSONObject c) { return new BigDecimal(c.getString("price")).signum() == 0; }

    static boolean reading(JSONObject c) {
        String t = c.getString("item_type");
        return "article_item".equals(t) || "epub_item".equals(t);
    }

    String status(User u, JSONObject c) {
        String id = c.getString("item_id"), t = c.getString("item_type");
        if (owned(u, id)) return reading(c) ? "read" : ("excellent_item".equals(t) || "package_item".equals(t)) ? "activated" : "play";
        if (c.getBooleanValue("open")) return reading(c) ? "read" : "play";
        if (c.getBooleanValue("upcoming")) return u != null && u.wishes.contains(id) ? "wished" : "wish";
        if (c.getString("parent") != null) return c.getBooleanValue("preview") ? "preview" : "unactivated";
        if (free(c)) return "free";
        if (c.getBooleanValue("pass_free") && passActive(u)) return "pass";
        return "direct_pay";
    }

    boolean accessible(User u, JSONObject c) {
        String s = status(u, c);
        return s.equals("play") || s.equals("read") || s.equals("activated") || s.equals("preview");
    }

    void grant(User u, String id, String how) {
        if (!u.shelf.containsKey(id)) {
            u.shelf.put(id, how);
            u.shelfTime.put(id, now());
        }
    }

    void extendPass(User u, String cardId) {
        JSONObject card = pass(cardId);
        u.passExpire = Math.max(u.passExpire, now()) + card.getLongValue("valid_day") * 86400;
        u.passCard = cardId;
    }

    JSONObject pass(String cardId) {
        for (Object o : cat.getJSONArray("passes")) if (((JSONObject) o).getString("card_id").equals(cardId)) return (JSONObject) o;
        throw fail("通行证不存在");
    }

    // ---------------------------------------------------------------- paging

    /**
     * One page of a list: after last_item_id, before first_item_id, or by 1-based page, with
     * item_per_page (default per). Gives item_list, last_item_id ("" on the last page),
     * first_item_id, item_count, item_per_page, page, page_count and show_more.
     */
    static <T> JSONObject page(List<T> all, Req r, Function<T, String> id, Function<T, Object> json, int per) {
        per = Math.max(1, r.i("item_per_page", per));
        int start = 0, size = all.size();
        if (!r.p("last_item_id").isEmpty()) {
            start = size;
            for (int i = 0; i < size; i++) if (r.p("last_item_id").equals(id.apply(all.get(i)))) start = i + 1;
        } else if (!r.p("first_item_id").isEmpty()) {
            int end = 0;
            for (int i = 0; i < size; i++) if (r.p("first_item_id").equals(id.apply(all.get(i)))) end = i;
            start = Math.max(0, end - per);
            size = end;
        } else if (r.i("page", 0) > 0) {
            start = Math.min(size, (r.i("page", 1) - 1) * per);
        }
        int end = Math.min(size, start + per);
        List<T> sub = all.subList(start, end);
        JSONObject o = obj("item_list", sub.stream().map(json).collect(Collectors.toCollection(JSONArray::new)),
                "last_item_id", end < all.size() && !sub.isEmpty() ? id.apply(sub.get(sub.size() - 1)) : "",
                "first_item_id", start > 0 && !sub.isEmpty() ? id.apply(sub.get(0)) : "",
                "item_count", all.size(), "item_per_page", per, "page", start / per + 1,
                "page_count", Math.max(1, (all.size() + per - 1) / per), "show_more", end < all.size());
        return o;
    }
}

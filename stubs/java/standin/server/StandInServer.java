// Stand-in for the app's server (not to be had): one small HTTP server on a loopback port that
// answers every app.net.ApiService endpoint (POST, form fields, JSON {status, message, datas}) from
// the State it keeps in memory, seeded from seed.json. It also takes the object uploads that the
// Aliyun OSS client sends (PUT /<bucket>/<key>, path style, as the SDK does for an IP endpoint),
// serves them back by GET at the same path, and hands out STS credentials for them.
// Plain Java 17, no Android classes. Start: main (port argument, 0 = a free one), or start(port)
// from a test. The caller is the user of the "token" request header (app.net.ApiClient sends it).
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.server.State.*;

public class StandInServer {

    /** An endpoint: gets the request, returns the whole answer ({status, message, datas}). */
    interface Endpoint {
        Map<String, Object> handle(Req r);
    }

    /** One API request: its form fields and the caller (null when no known token came). */
    static class Req {
        final Map<String, String> form;
        final User me;
        /** IM custom messages this request makes: {to user id, JSON}; sent after the state is let go. */
        final List<String[]> im = new ArrayList<>();

        Req(Map<String, String> form, User me) {
            this.form = form;
            this.me = me;
        }

        String param(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }
    }

    static final int PAGE_SIZE = 10;
    /** Endpoints answered without a login. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("api/login/code", "api/login/token",
            "api/sms/send", "api/user/checkBlackHas", "api/app/version", "api/app/doorBackground",
            "api/label/list"));

    public final State state = new State();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    /**
     * Where the IM custom messages a real server would push go (to user id, custom element data
     * {"type": "n", "body": {...}}): call signalling 4/5/6/7/8/9/28, gift 1, task finished 24. A test
     * wires it to the IM stand-in; unset, they are only logged.
     */
    public volatile java.util.function.BiConsumer<String, String> imSender;
    /** How often each API path (and each file GET) has been asked. */
    public final Map<String, Integer> asked = new java.util.concurrent.ConcurrentHashMap<>();
    /** API paths whose next answer comes without its datas, as a server may send one. */
    public final Set<String> noDatasOnce = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private HttpServer http;
    private ExecutorService pool;
    private String base;

    // ------------------------------------------------------------------ test-side controls

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from seed.json. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        String seed = readSeed();
        s.state.load(seed, s.base);
        s.makePlaceholders(seed);
        s.routes();
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        log("listening on " + s.base);
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for the app's KEY_ENVIRONMENT_LOCAL pref. */
    public String baseUrl() {
        return base;
    }

    public State state() {
        return state;
    }

    /** The last SMS code made for mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            SmsCode c = state.smsCodes.get(mobile);
            return c == null ? null : c.code;
        }
    }

    /** Marks an order paid (the only way one gets paid) and books it: coins, or the entry ticket. */
    public boolean markOrderPaid(String orderNo) {
        synchronized (state) {
            Order o = state.orders.get(orderNo);
            if (o == null || "1".equals(o.status)) return false;
            o.status = "1";
            User u = state.users.get(o.memberId);
            Pack p = state.pack(o.packageId);
            if (u != null && p != null) {
                if ("4".equals(p.type)) u.ticket = "1";
                else u.money += toLong(p.goldCoin);
            }
            return true;
        }
    }

    /** Sets the version record that checkVersion answers. */
    public void setVersion(int versionCode, String isVerify) {
        synchronized (state) {
            state.version.versionCode = versionCode;
            state.version.isVerify = isVerify;
        }
    }

    /** Hands out a carrier token for a one-key login (loginByToken) of mobile. */
    public String carrierToken(String mobile) {
        synchronized (state) {
            String t = randomHex(16);
            state.carrierTokens.put(t, mobile);
            return t;
        }
    }

    /** Logs mobile in as the app's code login would (the user is made when new); returns the token. */
    public String tokenFor(String mobile) {
        synchronized (state) {
            return login(mobile).get("token").toString();
        }
    }

    public User user(String id) {
        synchronized (state) {
            return state.users.get(id);
        }
    }

    public User userByMobile(String mobile) {
        synchronized (state) {
            return state.userByMobile(mobile);
        }
    }

    /** Runs the server until the process is stopped: args[0] (or -Dstandin.port) is the port, 0 a free one. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "0"));
        StandInServer s = start(port);
        System.out.println("Server stand-in at " + s.baseUrl() + " (app prefs: KEY_ENVIRONMENT=ENVIRONMENT_LOCAL_TEST, KEY_ENVIRONMENT_LOCAL=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    static void log(String s) {
        System.out.println("[standin-server] " + s);
    }

    /** seed.json: -Dstandin.seed=FILE, else the class path resource, else the source tree file. */
    static String readSeed() throws IOException {
        String prop = System.getProperty("standin.seed");
        if (prop != null) return Files.readString(Paths.get(prop));
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path p = Paths.get("stubs/java/standin/server/seed.json");
        if (Files.exists(p)) return Files.readString(p);
        throw new IOException("seed.json not found: set -Dstandin.seed=PATH or run from the project directory");
    }

    /** Every {base}media/NAME.png of the seed is served as a one-colour square. */
    void makePlaceholders(String seed) throws IOException {
        Matcher m = Pattern.compile("\\{base\\}(media/[^\"]+?\\.png)").matcher(seed);
        while (m.find()) {
            String path = "/" + m.group(1);
            if (state.blobs.containsKey(path)) continue;
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
            g.fillRect(0, 0, 120, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            Blob b = new Blob();
            b.bytes = out.toByteArray();
            b.contentType = "image/png";
            state.blobs.put(path, b);
        }
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("POST".equals(method) && path.startsWith("/api/")) {
                api(ex, path.substring(1), body);
            } else if ("PUT".equals(method)) {
                ossPut(ex, path, body);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                get(ex, path);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    void api(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
        asked.merge(path, 1, Integer::sum);
        Endpoint e = routes.get(path);
        Map<String, Object> answer;
        Req req = null;
        if (e == null) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (state) {
            String token = ex.getRequestHeaders().getFirst("token");
            String uid = token == null ? null : state.tokens.get(token);
            User me = uid == null ? null : state.users.get(uid);
            if (me == null && !OPEN.contains(path)) {
                answer = answer("-1", "登录已失效，请重新登录", null);
            } else {
                if (me != null) me.lastActive = System.currentTimeMillis();
                req = new Req(form, me);
                answer = e.handle(req);
                if (noDatasOnce.remove(path)) answer.remove("datas");
            }
        }
        log("POST " + path + " " + form + " -> " + answer.get("status") + " " + answer.get("message"));
        if (req != null) {
            for (String[] msg : req.im) {
                log("IM to " + msg[0] + ": " + msg[1]);
                java.util.function.BiConsumer<String, String> sender = imSender;
                if (sender != null) sender.accept(msg[0], msg[1]);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body.isEmpty()) return out;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** An OSS PutObject: kept under its path when it carries a security token this server issued. */
    void ossPut(HttpExchange ex, String path, byte[] body) throws IOException {
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        String requestId = randomHex(12);
        ex.getResponseHeaders().add("x-oss-request-id", requestId);
        Sts sts;
        synchronized (state) {
            // Only the security token is checked. OSS also verifies the request signature made
            // with the access key secret, the bucket and any Content-MD5, but here any
            // Authorization header, bucket name and digest pass.
            sts = token == null ? null : state.sts.get(token);
            if (sts != null && path.length() > 1) {
                Blob b = new Blob();
                b.bytes = body;
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                b.contentType = ct == null ? "application/octet-stream" : ct;
                b.owner = sts.memberId;
                state.blobs.put(path, b);
            }
        }
        if (sts == null) {
            log("PUT " + path + " -> 403");
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId</Code>"
                    + "<Message>The security token you provided is invalid.</Message><RequestId>" + requestId
                    + "</RequestId></Error>";
            send(ex, 403, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String etag;
        try {
            etag = toHex(MessageDigest.getInstance("MD5").digest(body)).toUpperCase();
        } catch (Exception e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
        log("PUT " + path + " (" + body.length + " bytes) -> 200, GET " + base + path.substring(1));
        send(ex, 200, "application/xml", new byte[0]);
    }

    void get(HttpExchange ex, String path) throws IOException {
        asked.merge(path.substring(1), 1, Integer::sum);
        Blob b;
        synchronized (state) {
            // A stored blob goes to any GET with no signature check, whereas OSS serves objects of
            // a private bucket only to signed requests.
            b = state.blobs.get(path);
        }
        if (b != null) {
            send(ex, 200, b.contentType, b.bytes);
            return;
        }
        if (path.equals("/pay/h5")) {
            String q = ex.getRequestURI().getQuery();
            Map<String, String> qs = parseForm(q == null ? "" : q);
            Order o;
            synchronized (state) {
                o = state.orders.get(qs.getOrDefault("orderNo", ""));
            }
            String text = o == null ? "订单号不存在" : ("订单 " + o.orderNo + ("1".equals(o.status) ? " 已支付" : " 待支付"));
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    // ------------------------------------------------------------------ answers

    static Map<String, Object> answer(String status, String message, Object datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        if (datas != null) m.put("datas", datas);
        return m;
    }

    static Map<String, Object> ok(Object datas) {
        return answer("1", "成功", datas);
    }

    static Map<String, Object> ok(String message, Object datas) {
        return answer("1", message, datas);
    }

    static Map<String, Object> fail(String message) {
        return answer("0", message, null);
    }

    static Map<String, Object> lowBalance() {
        return answer("-2", "余额不足", null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> data(Object v) {
        return map("data", v == null ? "" : String.valueOf(v));
    }

    static String str(long v) {
        return String.valueOf(v);
    }

    static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static <T> List<T> page(List<T> all, String pageIndex) {
        long p = toLong(pageIndex);
        if (p < 1) p = 1;
        int from = (int) Math.min(all.size(), (p - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return new ArrayList<>(all.subList(from, to));
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String today() {
        return LocalDate.now(ZoneId.systemDefault()).toString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ views of the state

    /** Whole years since the birthday; unset, "0", which the app shows as 保密. */
    static String age(User u) {
        try {
            LocalDate b = LocalDate.parse(normDate(u.birthday));
            return str(java.time.Period.between(b, LocalDate.now()).getYears());
        } catch (Exception e) {
            return "0";
        }
    }

    /** The birthday as the profile editor reads it: epoch millis of that day; unset, the registration day. */
    static String birthdayMillis(User u) {
        try {
            return str(LocalDate.parse(normDate(u.birthday)).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        } catch (Exception e) {
            return str(u.registerTime);
        }
    }

    /** "1998-5-2" -> "1998-05-02". */
    static String normDate(String d) {
        String[] p = d.split("-");
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    boolean inCall(User u) {
        for (Room r : state.rooms.values()) {
            if (("applied".equals(r.state) || "connected".equals(r.state)) && (u.id.equals(r.caller) || u.id.equals(r.callee))) return true;
        }
        return false;
    }

    /** "4" online, "2" in a call, "0" offline (the profile then shows lastOnLineTimeDesc). */
    String status(User u) {
        if (inCall(u)) return "2";
        return state.online(u) ? "4" : "0";
    }

    String lastOnline(User u) {
        if (state.online(u)) return "在线";
        long min = (now() - u.lastActive) / 60000L;
        if (min < 60) return Math.max(1, min) + "分钟前在线";
        if (min < 24 * 60) return (min / 60) + "小时前在线";
        return (min / 1440) + "天前在线";
    }

    List<Object> labelList(String type, String id) {
        List<Object> out = new ArrayList<>();
        Label l = state.label(type, id);
        if (l != null) out.add(map("id", l.id, "name", l.name));
        return out;
    }

    Map<String, Object> labelMap(Label l) {
        return map("id", l.id, "name", l.name, "color", l.color, "type", l.type, "orderId", l.orderId);
    }

    Map<String, Object> verifyVO(User u) {
        return map("photo", u.pendingPhoto == null ? "" : u.pendingPhoto,
                "photoHasVerify", u.pendingPhoto != null,
                "voiceSignatureUrl", u.pendingVoice != null ? u.pendingVoice : u.voiceSignature,
                "voiceSignatureHasVerify", u.pendingVoice != null,
                "voiceSignatureDuration", u.pendingVoice != null ? u.pendingVoiceDuration : u.voiceSignatureDuration);
    }

    List<Photo> photosOf(String id) {
        List<Photo> out = new ArrayList<>();
        for (Photo p : state.photos) if (p.memberId.equals(id)) out.add(p);
        return out;
    }

    Map<String, Object> photoMap(Photo p) {
        return map("id", p.id, "memberId", p.memberId, "photoPath", p.photoPath, "createTime", p.createTime,
                "height", p.height, "width", p.width, "isVerify", p.isVerify, "placeHolder", false);
    }

    List<Video> videosOf(String id) {
        List<Video> out = new ArrayList<>();
        for (Video v : state.videos.values()) if (id == null || v.memberId.equals(id)) out.add(v);
        out.sort(Comparator.comparingLong((Video v) -> v.createTime).reversed());
        return out;
    }

    long commentCount(Video v) {
        long n = 0;
        for (Comment c : state.comments.values()) if (c.videoId.equals(v.id)) n++;
        return n;
    }

    Map<String, Object> videoMap(Video v) {
        return map("id", v.id, "memberId", v.memberId, "isVerify", v.isVerify, "placeHolder", false,
                "browseTotal", str(v.browseTotal), "city", v.city, "commentTotal", str(commentCount(v)),
                "likeTotal", str(v.likes.size()), "describe", v.describe,
                "videoFirstPhotoUrl", v.videoFirstPhotoUrl, "videoPath", v.videoPath);
    }

    Map<String, Object> loginMap(User u, String token) {
        return map("id", u.id, "token", token, "sig", u.sig, "nickname", u.nickname, "nicknameWomen", u.nicknameWomen,
                "sex", u.sex, "type", u.type, "photo", u.photo, "isVip", u.isVip, "mobile", u.mobile,
                "wealth", u.wealth, "todayRegister",
                LocalDate.ofInstant(java.time.Instant.ofEpochMilli(u.registerTime), ZoneId.systemDefault()).toString().equals(today()) ? "1" : "0",
                "ticket", u.ticket);
    }

    /** Users the caller is offered: the other sex (women for a user who has not chosen), not self, no block either way. */
    List<User> offered(User me) {
        String want = "2".equals(me.sex) ? "1" : "2";
        List<User> out = new ArrayList<>();
        for (User u : state.users.values()) {
            if (u.id.equals(me.id) || !want.equals(u.sex)) continue;
            if (state.blocked(me.id, u.id) || state.blocked(u.id, me.id)) continue;
            out.add(u);
        }
        out.sort(Comparator.comparing((User u) -> !state.online(u)).thenComparing(u -> u.id));
        return out;
    }

    long charm(User u) {
        long sum = 0;
        for (GiftRecord g : state.giftRecords) if (g.receiver.equals(u.id)) sum += g.amount;
        return sum;
    }

    /** Coins for a man (or one who has not chosen), diamonds (income) for a woman. */
    void credit(User u, long amount) {
        if ("2".equals(u.sex)) u.integral += amount;
        else u.money += amount;
    }

    void completeTask(Req q, User u, String code) {
        for (Task t : state.seed.tasks) {
            if (!t.taskCode.equals(code)) continue;
            boolean daily = "daily".equals(t.taskType);
            String key = daily ? code + "@" + today() : code;
            if (!u.tasksDone.add(key)) return;
            long award = toLong(t.awardV);
            credit(u, award);
            if (daily) u.taskDailyAward += award;
            else u.taskNewbieAward += award;
            Award a = new Award();
            a.memberId = u.id;
            a.kind = daily ? "daily" : "newbie";
            a.name = t.taskName;
            a.award = award;
            a.time = now();
            state.awards.add(a);
            im(q, u.id, "24", map("award", t.awardV));
        }
    }

    boolean profileComplete(User u) {
        return !u.nickname.isEmpty() && !u.birthday.isEmpty() && !u.height.isEmpty() && !u.weight.isEmpty()
                && !u.signature.isEmpty();
    }

    /** Checks an SMS code of mobile and uses it up. */
    boolean codeOk(String mobile, String code) {
        SmsCode c = state.smsCodes.get(mobile);
        if (c == null || c.used || !c.code.equals(code) || now() - c.time > 5 * 60_000L) return false;
        c.used = true;
        return true;
    }

    Map<String, Object> login(String mobile) {
        User u = state.userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.id = state.newId();
            u.mobile = mobile;
            String tail = mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : mobile;
            u.nickname = "用户" + tail;
            u.nicknameWomen = "小姐姐" + tail;
            u.registerTime = now();
            state.users.put(u.id, u);
        }
        String uid = u.id;
        state.tokens.values().removeIf(uid::equals);
        String token = randomHex(16);
        state.tokens.put(token, u.id);
        u.sig = randomHex(24);
        u.lastActive = now();
        return loginMap(u, token);
    }

    String tokenOf(User u) {
        for (Map.Entry<String, String> e : state.tokens.entrySet()) if (e.getValue().equals(u.id)) return e.getKey();
        return "";
    }

    Room room(Req r) {
        Room room = state.rooms.get(r.param("roomId"));
        if (room == null || !(r.me.id.equals(room.caller) || r.me.id.equals(room.callee))) return null;
        return room;
    }

    User other(Room room, User me) {
        return state.users.get(me.id.equals(room.caller) ? room.callee : room.caller);
    }

    void addBill(User u, String type, User other, String detail, long goldCoin) {
        Bill b = new Bill();
        b.memberId = u.id;
        b.type = type;
        b.nickname = other == null ? "" : other.nickname;
        b.detail = detail;
        b.goldCoin = goldCoin;
        b.createTime = now();
        state.bills.add(b);
    }

    // ------------------------------------------------------------------ endpoints

    void routes() {
        Map<String, Endpoint> r = routes;

        // login, SMS, account
        r.put("api/sms/send", q -> {
            String mobile = q.param("mobile");
            if (!mobile.matches("1\\d{10}")) return fail("请输入正确手机号");
            SmsCode c = new SmsCode();
            c.mobile = mobile;
            c.code = String.format("%04d", random.nextInt(10000));
            c.time = now();
            state.smsCodes.put(mobile, c);
            log("SMS code for " + mobile + ": " + c.code);
            return ok("验证码已发送", "");
        });
        r.put("api/login/code", q -> {
            if (!codeOk(q.param("mobile"), q.param("code"))) return fail("验证码错误");
            return ok("登录成功", login(q.param("mobile")));
        });
        r.put("api/login/token", q -> {
            String mobile = state.carrierTokens.remove(q.param("token"));
            if (mobile == null) return fail("一键登录失败，请使用手机号登录");
            return ok("登录成功", login(mobile));
        });
        r.put("api/login/check", q -> ok(loginMap(q.me, tokenOf(q.me))));
        r.put("api/user/bindMobile", q -> {
            String mobile = q.param("mobile");
            if (!codeOk(mobile, q.param("code"))) return fail("验证码错误");
            User other = state.userByMobile(mobile);
            if (other != null && other != q.me) return fail("该手机号已被绑定");
            q.me.mobile = mobile;
            completeTask(q, q.me, "bindMobile");
            return ok("绑定成功", "");
        });
        r.put("api/user/checkBlackHas", q -> {
            if (!codeOk(q.param("mobile"), q.param("code"))) return fail("验证码错误");
            return ok(data(state.userByMobile(q.param("mobile")) != null ? "1" : "0"));
        });
        r.put("api/user/cancel", q -> {
            String id = q.me.id;
            state.users.remove(id);
            state.tokens.values().removeIf(id::equals);
            state.follows.remove(id);
            state.blacks.remove(id);
            for (Set<String> s : state.follows.values()) s.remove(id);
            for (Set<String> s : state.blacks.values()) s.remove(id);
            state.photos.removeIf(p -> p.memberId.equals(id));
            state.videos.values().removeIf(v -> v.memberId.equals(id));
            return ok("注销成功", "");
        });

        // app settings
        r.put("api/app/version", q -> ok(map("versionCode", state.version.versionCode, "isVerify", state.version.isVerify)));
        r.put("api/app/doorBackground", q -> ok(map("backgroundUrl", state.door.backgroundUrl,
                "backgroundTextUrl", state.door.backgroundTextUrl, "buttonUrl", state.door.buttonUrl,
                "buttonPosition", state.door.buttonPosition)));
        r.put("api/label/list", q -> {
            List<Object> out = new ArrayList<>();
            List<Label> list = state.labels.get(q.param("type"));
            if (list != null) for (Label l : list) out.add(labelMap(l));
            return ok(out);
        });

        // profile
        r.put("api/user/detail", q -> {
            String id = q.param("memberId").isEmpty() ? q.me.id : q.param("memberId");
            User u = state.users.get(id);
            if (u == null) return fail("用户不存在");
            boolean own = u == q.me;
            if (!own) {
                Visit v = new Visit();
                v.visitor = q.me.id;
                v.visited = u.id;
                v.time = now();
                state.visits.add(v);
            }
            List<Object> photos = new ArrayList<>();
            for (Photo p : photosOf(u.id)) photos.add(photoMap(p));
            List<Object> videos = new ArrayList<>();
            for (Video v : videosOf(u.id)) videos.add(videoMap(v));
            List<Object> hobbies = new ArrayList<>();
            for (String h : u.hobbies) {
                Label l = state.label("hobbies", h);
                if (l != null) hobbies.add(labelMap(l));
            }
            Map<String, Object> d = map("id", u.id, "nickname", u.nickname, "photo", u.photo, "sex", u.sex,
                    "age", age(u), "birthday", birthdayMillis(u), "city", u.city, "height", u.height.isEmpty() ? "0" : u.height, "weight", u.weight,
                    "nativeProvince", u.nativeProvince, "nativeCity", u.nativeCity, "signature", u.signature);
            if (own) d.put("money", str(u.money));
            d.putAll(map("status", status(u), "authenticate", u.authenticate, "lastOnLineTimeDesc", lastOnline(u),
                    "voiceSignature", u.voiceSignature, "voiceSignatureDuration", u.voiceSignatureDuration,
                    "photoVOList", photos, "videoDetailVOList", videos, "hobbiesList", hobbies,
                    "housingV", labelList("housing", u.labels.get("housing")),
                    "maritalStatusV", labelList("maritalStatus", u.labels.get("maritalStatus")),
                    "incomeV", labelList("income", u.labels.get("income")),
                    "educationV", labelList("education", u.labels.get("education")),
                    "occupationV", labelList("occupation", u.labels.get("occupation")),
                    "onlineMoodV", labelList("onlineMood", u.labels.get("onlineMood")),
                    "verifyVO", verifyVO(u)));
            return ok(d);
        });
        r.put("api/user/update", q -> {
            User u = q.me;
            Map<String, String> form = q.form;
            for (String type : Arrays.asList("education", "occupation", "maritalStatus", "income", "housing", "onlineMood")) {
                if (form.containsKey(type) && state.label(type, q.param(type)) == null) return fail("标签不存在");
            }
            for (String type : Arrays.asList("hobbies", "visualizeLabel")) {
                if (!form.containsKey(type)) continue;
                for (String id : q.param(type).split(",")) if (state.label(type, id.trim()) == null) return fail("标签不存在");
            }
            if (form.containsKey("sex")) {
                String sex = q.param("sex");
                if (!sex.equals("1") && !sex.equals("2")) return fail("性别错误");
                if (!u.sex.equals("0") && !u.sex.equals(sex)) return fail("性别不可修改");
            }
            if (form.containsKey("nickname") && q.param("nickname").isEmpty()) return fail("昵称不能为空");
            if (form.containsKey("photo") && q.param("photo").isEmpty()) return fail("头像不能为空");
            if (form.containsKey("birthday")) {
                try {
                    normDate(q.param("birthday"));
                } catch (Exception e) {
                    return fail("生日格式错误");
                }
            }
            if (form.containsKey("sex")) {
                u.sex = q.param("sex");
                u.type = "1";
            }
            if (form.containsKey("nickname")) u.nickname = q.param("nickname");
            if (form.containsKey("birthday")) u.birthday = q.param("birthday");
            if (form.containsKey("constellation")) u.constellation = q.param("constellation");
            if (form.containsKey("height")) u.height = q.param("height");
            if (form.containsKey("weight")) u.weight = q.param("weight");
            if (form.containsKey("nativeProvince")) u.nativeProvince = q.param("nativeProvince");
            if (form.containsKey("nativeCity")) {
                u.nativeCity = q.param("nativeCity");
                if (u.city.isEmpty()) u.city = u.nativeCity;
            }
            if (form.containsKey("signature")) u.signature = q.param("signature");
            if (form.containsKey("hobbies")) u.hobbies = new ArrayList<>(Arrays.asList(q.param("hobbies").split("\\s*,\\s*")));
            if (form.containsKey("visualizeLabel")) u.visualizeLabel = new ArrayList<>(Arrays.asList(q.param("visualizeLabel").split("\\s*,\\s*")));
            for (String type : Arrays.asList("education", "occupation", "maritalStatus", "income", "housing", "onlineMood")) {
                if (form.containsKey(type)) u.labels.put(type, q.param(type));
            }
            if (form.containsKey("photo")) {
                if (u.photo.isEmpty()) u.photo = q.param("photo");
                else u.pendingPhoto = q.param("photo");
                completeTask(q, u, "uploadAvatar");
            }
            if (form.containsKey("voiceSignature")) {
                u.pendingVoice = q.param("voiceSignature");
                u.pendingVoiceDuration = q.param("voiceSignatureDuration");
                completeTask(q, u, "releaseVoice");
            }
            if (profileComplete(u)) completeTask(q, u, "perfectInfo");
            return ok("更新成功", verifyVO(u));
        });
        r.put("api/user/onlineStatus", q -> {
            if (state.label("onlineMood", q.param("id")) == null) return fail("状态不存在");
            q.me.labels.put("onlineMood", q.param("id"));
            return ok("修改成功", "");
        });
        r.put("api/user/keepOnline", q -> ok(""));
        r.put("api/photo/list", q -> {
            String id = q.param("memberId").isEmpty() ? q.me.id : q.param("memberId");
            List<Object> out = new ArrayList<>();
            for (Photo p : page(photosOf(id), q.param("pageIndex"))) out.add(photoMap(p));
            return ok(out);
        });
        r.put("api/photo/add", q -> {
            String path = q.param("photoPath");
            Blob b = path.startsWith(base) ? state.blobs.get("/" + path.substring(base.length())) : null;
            if (b == null || !q.me.id.equals(b.owner)) return fail("照片无效，请重新上传");
            Photo p = new Photo();
            p.id = state.newId();
            p.memberId = q.me.id;
            p.photoPath = path;
            p.createTime = str(now());
            if (!q.param("width").isEmpty()) p.width = q.param("width");
            if (!q.param("height").isEmpty()) p.height = q.param("height");
            state.photos.add(p);
            return ok("上传成功", "");
        });
        r.put("api/video/add", q -> {
            String path = q.param("videoPath");
            Blob b = path.startsWith(base) ? state.blobs.get("/" + path.substring(base.length())) : null;
            if (b == null || !q.me.id.equals(b.owner)) return fail("视频无效，请重新上传");
            Video v = new Video();
            v.id = state.newId();
            v.memberId = q.me.id;
            v.videoPath = path;
            v.videoFirstPhotoUrl = q.param("videoFirstPhotoUrl");
            v.describe = "";
            v.city = q.me.city;
            v.createTime = now();
            state.videos.put(v.id, v);
            return ok("上传成功", "1");
        });
        r.put("api/video/list", q -> {
            String id = q.param("memberId").isEmpty() ? q.me.id : q.param("memberId");
            List<Object> out = new ArrayList<>();
            for (Video v : page(videosOf(id), q.param("pageIndex"))) out.add(videoMap(v));
            return ok(out);
        });
        r.put("api/gift/received", q -> {
            String id = q.param("memberId").isEmpty() ? q.me.id : q.param("memberId");
            Map<Integer, Long> counts = new LinkedHashMap<>();
            for (GiftRecord g : state.giftRecords) if (g.receiver.equals(id)) counts.merge(g.giftId, g.number, Long::sum);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : counts.entrySet()) {
                Gift g = state.gift(str(e.getKey()));
                out.add(map("id", str(g.id), "name", g.name, "imagePath", g.imagePath, "number", str(e.getValue())));
            }
            return ok(out);
        });

        // relations
        r.put("api/relation/follow", q -> {
            User u = state.users.get(q.param("memberId"));
            if (u == null) return fail("用户不存在");
            if (u == q.me) return fail("不能关注自己");
            if ("1".equals(q.param("action"))) state.followsOf(q.me.id).add(u.id);
            else if ("0".equals(q.param("action"))) state.followsOf(q.me.id).remove(u.id);
            else return fail("参数错误");
            return ok("1".equals(q.param("action")) ? "已关注" : "已取消", "");
        });
        r.put("api/relation/followState", q -> ok(state.follows(q.me.id, q.param("memberId")) ? "1" : "0"));
        r.put("api/relation/list", q -> {
            boolean fans = "2".equals(q.param("type"));
            List<String> ids = fans ? state.fansOf(q.me.id) : new ArrayList<>(state.followsOf(q.me.id));
            List<Object> out = new ArrayList<>();
            for (String id : page(ids, q.param("pageIndex"))) {
                User u = state.users.get(id);
                if (u == null) continue;
                boolean mutual = fans ? state.follows(q.me.id, id) : state.follows(id, q.me.id);
                out.add(map("memberId", u.id, "nickname", u.nickname, "photo", u.photo, "city", u.city,
                        "isFavorite", mutual ? "1" : "0", "fans", fans));
            }
            return ok(out);
        });
        r.put("api/black/add", q -> {
            User u = state.users.get(q.param("memberId"));
            if (u == null) return fail("用户不存在");
            if (u == q.me) return fail("不能拉黑自己");
            state.blacksOf(q.me.id).add(u.id);
            return ok("已拉黑", "");
        });
        r.put("api/black/remove", q -> {
            if (!state.blacksOf(q.me.id).remove(q.param("memberId"))) return fail("对方不在黑名单中");
            return ok("已解除", "");
        });
        r.put("api/black/state", q -> {
            String owner = q.param("userId").isEmpty() ? q.me.id : q.param("userId");
            return ok(data(state.blocked(owner, q.param("memberId")) ? "1" : "0"));
        });
        r.put("api/black/list", q -> {
            List<Object> out = new ArrayList<>();
            for (String id : page(new ArrayList<>(state.blacksOf(q.me.id)), q.param("pageIndex"))) {
                User u = state.users.get(id);
                if (u != null) out.add(map("blackMemberId", u.id, "nickname", u.nickname, "photo", u.photo));
            }
            return ok(out);
        });
        Endpoint accost = q -> {
            User u = state.users.get(q.param("memberId"));
            if (u == null) return fail("用户不存在");
            if (u == q.me) return fail("不能和自己搭讪");
            if (state.blocked(u.id, q.me.id)) return fail("对方已将你拉黑");
            state.greetings.computeIfAbsent(q.me.id, k -> new LinkedHashSet<>()).add(u.id);
            completeTask(q, q.me, "sayHello");
            return ok("搭讪成功", data("1"));
        };
        r.put("api/relation/accost", accost);
        r.put("api/hello/send", q -> {
            List<String> sent = new ArrayList<>();
            for (String id : q.param("anchorIds").split("\\s*,\\s*")) {
                User u = state.users.get(id);
                if (u == null || u == q.me || state.blocked(u.id, q.me.id)) continue;
                state.greetings.computeIfAbsent(q.me.id, k -> new LinkedHashSet<>()).add(u.id);
                sent.add(id);
            }
            if (sent.isEmpty()) return fail("打招呼失败");
            completeTask(q, q.me, "sayHello");
            return ok("打招呼成功", String.join(",", sent));
        });
        r.put("api/hello/list", q -> {
            Set<String> done = state.greetings.getOrDefault(q.me.id, Collections.emptySet());
            List<Object> out = new ArrayList<>();
            for (User u : offered(q.me)) {
                if (done.contains(u.id) || !state.online(u)) continue;
                if (out.size() >= 9) break;
                out.add(map("memberId", u.id, "nickname", u.nickname, "photo", u.photo, "age", age(u)));
            }
            return ok(out);
        });
        r.put("api/visitor/num", q -> {
            LocalDate today = LocalDate.now();
            long total = 0, yesterday = 0, todayCount = 0;
            for (Visit v : state.visits) {
                if (!v.visited.equals(q.me.id)) continue;
                total++;
                LocalDate d = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(v.time), ZoneId.systemDefault());
                if (d.equals(today)) todayCount++;
                else if (d.equals(today.minusDays(1))) yesterday++;
            }
            return ok(map("totalCount", str(total), "yesterdayCount", str(yesterday), "todayCount", str(todayCount)));
        });
        r.put("api/visitor/list", q -> {
            // latest visit of each visitor, newest first
            Map<String, Visit> latest = new LinkedHashMap<>();
            for (Visit v : state.visits) if (v.visited.equals(q.me.id)) latest.put(v.visitor, v);
            List<Visit> list = new ArrayList<>(latest.values());
            list.sort(Comparator.comparingLong((Visit v) -> v.time).reversed());
            List<Object> out = new ArrayList<>();
            for (Visit v : page(list, q.param("pageIndex"))) {
                User u = state.users.get(v.visitor);
                if (u != null) out.add(map("memberId", u.id, "nickname", u.nickname, "photo", u.photo, "createTime", str(v.time)));
            }
            return ok(out);
        });

        // home
        r.put("api/home/banner", q -> {
            List<Object> out = new ArrayList<>();
            for (Banner b : state.seed.banners) out.add(map("id", b.id, "imagePath", b.imagePath, "linkUrl", b.linkUrl));
            return ok(out);
        });
        r.put("api/home/recommend", q -> {
            List<Object> out = new ArrayList<>();
            for (User u : page(offered(q.me), q.param("pageIndex"))) {
                out.add(map("memberId", u.id, "status", status(u), "photo", u.photo, "nickname", u.nickname,
                        "coverUrl", u.coverUrl, "age", age(u), "city", u.city, "signature", u.signature, "sex", u.sex,
                        "lastOnLineTimeDesc", lastOnline(u), "onlineMoodV", labelList("onlineMood", u.labels.get("onlineMood"))));
            }
            return ok(out);
        });
        r.put("api/home/charmHot", q -> {
            List<User> list = offered(q.me);
            list.sort(Comparator.comparingLong((User u) -> charm(u)).reversed().thenComparing(u -> u.id));
            List<Object> out = new ArrayList<>();
            for (User u : page(list, q.param("pageIndex"))) {
                out.add(map("memberId", u.id, "nickname", u.nickname, "photo", u.photo, "age", age(u), "city", u.city,
                        "signature", u.signature, "liveType", u.liveType));
            }
            return ok(out);
        });

        // gift bag, sign-in, tasks
        r.put("api/gift/newGiftBag", q -> {
            NewGiftBag b = state.seed.newGiftBag;
            return ok(q.me.newGiftBagTaken ? map("coupon", "0", "goldCoin", "0") : map("coupon", b.coupon, "goldCoin", b.goldCoin));
        });
        r.put("api/gift/newGiftBag/receive", q -> {
            if (q.me.newGiftBagTaken) return fail("新人礼包已领取");
            NewGiftBag b = state.seed.newGiftBag;
            q.me.newGiftBagTaken = true;
            q.me.money += toLong(b.goldCoin);
            q.me.coupons += toLong(b.coupon);
            return ok("领取成功", map("coupon", b.coupon, "goldCoin", b.goldCoin));
        });
        // Today's sign-in record: the award got today, or no datas before signing in today.
        r.put("api/task/signInInfo", q -> q.me.signInDays.contains(today()) ? ok(map("award", signInAward(q.me))) : ok(null));
        r.put("api/task/signIn", q -> {
            User u = q.me;
            if (u.signInDays.contains(today())) return fail("今天已经签到过了");
            String award = signInAward(u);
            int day = streak(u) + 1;
            u.signInDays.add(today());
            credit(u, toLong(award));
            u.signInAward += toLong(award);
            Award a = new Award();
            a.memberId = u.id;
            a.kind = "sign";
            a.name = "连续签到第" + day + "天";
            a.award = toLong(award);
            a.time = now();
            state.awards.add(a);
            return ok("签到成功", map("award", award));
        });
        r.put("api/task/list", q -> {
            List<Object> newbie = new ArrayList<>(), daily = new ArrayList<>();
            for (Task t : state.seed.tasks) {
                boolean isDaily = "daily".equals(t.taskType);
                boolean done = q.me.tasksDone.contains(isDaily ? t.taskCode + "@" + today() : t.taskCode);
                Map<String, Object> item = map("id", t.taskId + "-" + q.me.id, "taskId", t.taskId, "memberId", q.me.id,
                        "awardV", t.awardV, "conditions", t.conditions, "completed", done ? "1" : "0",
                        "taskCode", t.taskCode, "taskName", t.taskName, "taskDesc", t.taskDesc,
                        "taskImgPath", t.taskImgPath, "taskType", t.taskType, "userType", State.orEmpty(t.userType),
                        "createTime", str(q.me.registerTime), "status", "1", "updateTime", str(now()));
                (isDaily ? daily : newbie).add(item);
            }
            return ok(map("taskNewbieList", newbie, "taskDailyList", daily));
        });
        r.put("api/task/awards", q -> {
            List<Award> list = awardsOf(q.me, q.param("type"));
            List<Object> out = new ArrayList<>();
            for (Award a : page(list, q.param("pageIndex"))) out.add(map("taskName", a.name, "updateTime", str(a.time), "award", str(a.award)));
            return ok(out);
        });
        r.put("api/task/signAwards", q -> {
            List<Object> out = new ArrayList<>();
            for (Award a : page(awardsOf(q.me, "sign"), q.param("pageIndex"))) out.add(map("desc", a.name, "createTime", str(a.time), "award", str(a.award)));
            return ok(out);
        });

        // pay and wallet
        r.put("api/pay/packages", q -> {
            boolean recharged = false;
            for (Order o : state.orders.values()) {
                Pack p = state.pack(o.packageId);
                if (o.memberId.equals(q.me.id) && "1".equals(o.status) && p != null && "1".equals(p.type)) recharged = true;
            }
            List<Object> out = new ArrayList<>();
            for (Pack p : state.seed.packages) {
                if (!p.type.equals(q.param("type"))) continue;
                out.add(map("id", p.id, "goldCoin", p.goldCoin, "money", p.money,
                        "firstValid", "1".equals(p.firstValid) && !recharged ? "1" : "0", "checked", false));
            }
            return ok(out);
        });
        // The app hands this answer's datas to its in-app payment (PayHelper.pay) as the order to
        // pay, so it makes an order like the H5 endpoints; it stays unpaid unless a test pays it.
        r.put("api/pay/exchange", q -> {
            Pack p = state.pack(q.param("exchangeId"));
            if (p == null) return fail("套餐不存在");
            if ("4".equals(p.type) && "1".equals(q.me.ticket)) return fail("已开通，无需重复购买");
            Order o = new Order();
            o.orderNo = "SO" + now() + state.newId();
            o.memberId = q.me.id;
            o.packageId = p.id;
            o.payType = "exchange";
            o.createTime = now();
            state.orders.put(o.orderNo, o);
            return ok("orderNo=" + o.orderNo + "&exchangeId=" + p.id + "&totalAmount=" + p.money);
        });
        Endpoint h5 = q -> {
            Pack p = state.pack(q.param("exchangeId"));
            if (p == null) return fail("套餐不存在");
            Order o = new Order();
            o.orderNo = "SO" + now() + state.newId();
            o.memberId = q.me.id;
            o.packageId = p.id;
            o.payType = q.param("type");
            o.createTime = now();
            state.orders.put(o.orderNo, o);
            return ok(map("mwebUrl", base + "pay/h5?orderNo=" + o.orderNo, "orderNo", o.orderNo));
        };
        r.put("api/pay/wechatH5", h5);
        r.put("api/pay/wechatH5Product", h5);
        r.put("api/pay/result", q -> {
            Order o = state.orders.get(q.param("orderNo"));
            if (o == null || !o.memberId.equals(q.me.id)) return ok(map("status", "4"));
            return ok(map("status", o.status));
        });
        r.put("api/wallet/account", q -> ok(map("money", str(q.me.money), "taskDailyAward", str(q.me.taskDailyAward),
                "taskNewbieAward", str(q.me.taskNewbieAward), "signInAward", str(q.me.signInAward), "integral", str(q.me.integral))));
        r.put("api/wallet/money", q -> ok(map("amount", str(q.me.integral / state.seed.rates.diamondsPerYuan),
                "account", q.me.alipay, "realName", q.me.realName)));
        r.put("api/wallet/withdraw", q -> {
            User u = q.me;
            long amount = toLong(q.param("amount"));
            long step = state.seed.rates.withdrawStep;
            if (amount < step || amount % step != 0) return fail("提现金额须为" + step + "的整数倍");
            if (q.param("alipay").isEmpty() || q.param("realName").isEmpty()) return fail("请填写支付宝账号和姓名");
            if (u.mobile.isEmpty()) return fail("请先绑定手机号");
            if (!codeOk(u.mobile, q.param("code"))) return fail("验证码错误");
            long diamonds = amount * state.seed.rates.diamondsPerYuan;
            if (u.integral < diamonds) return fail("可提现金额不足");
            u.integral -= diamonds;
            u.alipay = q.param("alipay");
            u.realName = q.param("realName");
            Withdraw w = new Withdraw();
            w.memberId = u.id;
            w.amount = amount;
            w.alipay = u.alipay;
            w.realName = u.realName;
            w.createTime = now();
            state.withdraws.add(w);
            return ok("申请成功", data(w.status));
        });
        r.put("api/wallet/withdrawRecords", q -> {
            List<Withdraw> list = new ArrayList<>();
            for (Withdraw w : state.withdraws) if (w.memberId.equals(q.me.id)) list.add(w);
            if ("1".equals(q.param("descType"))) Collections.reverse(list);
            List<Object> out = new ArrayList<>();
            for (Withdraw w : page(list, q.param("pageIndex"))) out.add(map("status", w.status, "createTime", str(w.createTime), "amount", str(w.amount)));
            return ok(out);
        });
        r.put("api/wallet/bill", q -> {
            List<Bill> list = new ArrayList<>();
            for (Bill b : state.bills) if (b.memberId.equals(q.me.id)) list.add(b);
            Collections.reverse(list);
            List<Object> out = new ArrayList<>();
            for (Bill b : page(list, q.param("pageIndex"))) out.add(map("type", b.type, "nickname", b.nickname, "detail", b.detail,
                    "createTime", b.createTime, "goldCoin", str(b.goldCoin)));
            return ok(out);
        });
        r.put("api/wallet/rechargeRecords", q -> {
            List<Order> list = new ArrayList<>();
            for (Order o : state.orders.values()) {
                Pack p = state.pack(o.packageId);
                if (o.memberId.equals(q.me.id) && "1".equals(o.status) && p != null && "1".equals(p.type)) list.add(o);
            }
            if ("1".equals(q.param("descType"))) Collections.reverse(list);
            List<Object> out = new ArrayList<>();
            for (Order o : page(list, q.param("pageIndex"))) out.add(map("goldCoin", state.pack(o.packageId).goldCoin, "createTime", str(o.createTime)));
            return ok(out);
        });
        r.put("api/income/gift", q -> {
            List<GiftRecord> list = new ArrayList<>();
            for (GiftRecord g : state.giftRecords) if (g.receiver.equals(q.me.id)) list.add(g);
            Collections.reverse(list);
            List<Object> out = new ArrayList<>();
            for (GiftRecord g : page(list, q.param("pageIndex"))) {
                User from = state.users.get(g.sender);
                out.add(map("nickname", from == null ? "" : from.nickname, "giftName", state.gift(str(g.giftId)).name,
                        "number", str(g.number), "createTime", g.createTime, "amount", str(g.amount * state.seed.rates.anchorSharePercent / 100)));
            }
            return ok(out);
        });
        r.put("api/income/chat", q -> {
            List<Object> out = new ArrayList<>();
            for (Award a : page(awardsOf(q.me, "chat"), q.param("pageIndex"))) out.add(map("nickname", a.name, "createTime", str(a.time), "amount", str(a.award)));
            return ok(out);
        });
        r.put("api/income/videoChat", q -> {
            List<Room> list = new ArrayList<>();
            for (Room room : state.rooms.values()) if (q.me.id.equals(room.anchor) && room.minutesPaid > 0) list.add(room);
            Collections.reverse(list);
            List<Object> out = new ArrayList<>();
            for (Room room : page(list, q.param("pageIndex"))) {
                User payer = state.users.get(room.payer);
                long end = room.endTime > 0 ? room.endTime : now();
                out.add(map("nickname", payer == null ? "" : payer.nickname, "durationTime", str((end - room.startTime) / 1000),
                        "createTime", room.startTime, "amount", str(room.minutesPaid * priceOf(room) * state.seed.rates.anchorSharePercent / 100)));
            }
            return ok(out);
        });

        // gifts
        r.put("api/gift/list", q -> {
            List<Object> out = new ArrayList<>();
            for (Gift g : state.seed.gifts) out.add(map("id", g.id, "name", g.name, "imagePath", g.imagePath, "price", g.price, "effects", g.effects, "checked", false));
            return ok(out);
        });
        r.put("api/gift/send", q -> {
            User to = state.users.get(q.param("anchorId"));
            if (to == null) return fail("用户不存在");
            if (to == q.me) return fail("不能给自己送礼物");
            Gift g = state.gift(q.param("giftId"));
            if (g == null) return fail("礼物不存在");
            long n = q.param("number").isEmpty() ? 1 : toLong(q.param("number"));
            if (n < 1) return fail("数量错误");
            long cost = toLong(g.price) * n;
            if (q.me.money < cost) return lowBalance();
            q.me.money -= cost;
            to.integral += cost * state.seed.rates.anchorSharePercent / 100;
            GiftRecord rec = new GiftRecord();
            rec.sender = q.me.id;
            rec.receiver = to.id;
            rec.giftId = g.id;
            rec.number = n;
            rec.amount = cost;
            rec.createTime = now();
            state.giftRecords.add(rec);
            addBill(q.me, "3", to, g.name + "x" + n, -cost);
            im(q, to.id, "1", map("sender", q.me.id, "giftName", g.name, "imagePath", g.imagePath, "effects", g.effects));
            completeTask(q, q.me, "sendGift");
            return ok("赠送成功", str(q.me.money));
        });

        // calls
        r.put("api/call/apply", q -> call(q, state.users.get(q.param("anchorId")), true));
        r.put("api/call/invite", q -> call(q, state.users.get(q.param("memberId")), false));
        r.put("api/call/accept", q -> {
            Room room = pending(q.param("otherUserId"), q.me.id);
            if (room == null) return fail("通话已结束");
            room.state = "connected";
            room.startTime = now();
            im(q, room.caller, "5", map("roomId", Long.parseLong(room.roomId)));
            return ok(room.roomId);
        });
        r.put("api/call/refuse", q -> {
            Room room = pending(q.param("otherUserId"), q.me.id);
            if (room == null) return fail("通话已结束");
            room.state = "refused";
            room.endTime = now();
            im(q, room.caller, "6", map("roomId", room.roomId));
            return ok(room.roomId);
        });
        r.put("api/call/cancel", q -> {
            Room room = pending(q.me.id, q.param("otherUserId"));
            if (room == null) return fail("通话已结束");
            room.state = "cancelled";
            room.endTime = now();
            im(q, room.callee, "7", map("roomId", room.roomId));
            return ok(room.roomId);
        });
        r.put("api/call/endShow", q -> {
            Room room = pending(q.param("otherUserId"), q.me.id);
            if (room == null) return fail("通话已结束");
            room.endTime = now();
            room.state = "ended";
            return ok(room.roomId);
        });
        r.put("api/call/hangup", q -> {
            Room room = room(q);
            if (room == null) return fail("房间不存在");
            User otherSide = other(room, q.me);
            if ("connected".equals(room.state)) {
                room.state = "ended";
                room.endTime = now();
                im(q, otherSide == null ? null : otherSide.id, "8", map("roomId", room.roomId, "message", "对方已挂断"));
                if (room.minutesPaid > 0 || priceOf(room) == 0) {
                    for (String id : Arrays.asList(room.caller, room.callee)) {
                        User u = state.users.get(id);
                        if (u != null) completeTask(q, u, "videoChat");
                    }
                }
            } else if ("applied".equals(room.state)) {
                room.state = "cancelled";
                room.endTime = now();
                im(q, otherSide == null ? null : otherSide.id, "7", map("roomId", room.roomId));
            }
            return ok(room.roomId);
        });
        r.put("api/call/review", q -> {
            Room room = room(q);
            if (room == null) return fail("房间不存在");
            if (q.param("imageUrl").isEmpty()) return fail("图片为空");
            room.snapshots.add(q.param("imageUrl"));
            return ok("");
        });
        r.put("api/call/charge", q -> {
            Room room = room(q);
            if (room == null) return fail("房间不存在");
            if (!q.me.id.equals(room.payer)) return fail("无需付费");
            if (!"connected".equals(room.state)) return fail("通话已结束");
            long price = priceOf(room);
            long due = Math.max(1, (now() - room.startTime + 59_999L) / 60_000L);
            User anchor = state.users.get(room.anchor);
            while (price > 0 && room.minutesPaid < due) {
                if (q.me.money < price) return lowBalance();
                q.me.money -= price;
                room.minutesPaid++;
                if (anchor != null) anchor.integral += price * state.seed.rates.anchorSharePercent / 100;
                addBill(q.me, "2", anchor, "视频通话1分钟", -price);
            }
            if (price > 0 && q.me.money < price) im(q, q.me.id, "9", map("message", "当前余额不足1分钟", "minute", str(q.me.money / price)));
            return ok(price > 0 && q.me.money < price ? "余额不足1分钟" : "成功", str(q.me.money));
        });
        r.put("api/call/settle", q -> {
            Room room = room(q);
            if (room == null) return fail("房间不存在");
            if (!"connected".equals(room.state)) return fail("通话已结束");
            room.settledSeconds = (now() - room.startTime) / 1000;
            return ok(str(room.settledSeconds));
        });
        r.put("api/call/records", q -> {
            List<Room> list = new ArrayList<>();
            for (Room room : state.rooms.values()) if (q.me.id.equals(room.caller) || q.me.id.equals(room.callee)) list.add(room);
            Collections.reverse(list);
            List<Object> out = new ArrayList<>();
            for (Room room : page(list, q.param("pageIndex"))) {
                User o = other(room, q.me);
                if (o != null) out.add(map("memberId", o.id, "nickname", o.nickname, "photo", o.photo, "createTime", str(room.createTime)));
            }
            return ok(out);
        });

        // videos and comments
        r.put("api/video/feed", q -> {
            String id = q.param("memberId").isEmpty() ? null : q.param("memberId");
            List<Object> out = new ArrayList<>();
            for (Video v : page(videosOf(id), q.param("pageIndex"))) {
                User u = state.users.get(v.memberId);
                v.browseTotal++;
                out.add(map("age", age(u), "browseTotal", str(v.browseTotal), "city", v.city, "commentTotal", str(commentCount(v)),
                        "describe", v.describe, "id", v.id, "isFavorite", state.follows(q.me.id, u.id) ? "1" : "0",
                        "isLike", v.likes.contains(q.me.id) ? "1" : "0", "isVerify", v.isVerify, "likeTotal", str(v.likes.size()),
                        "location", u.city, "memberId", u.id, "nickname", u.nickname, "photo", u.photo, "recommend", "0",
                        "shareTotal", str(v.shareTotal), "signature", u.signature, "status", status(u), "type", "1",
                        "videoFirstPhotoUrl", v.videoFirstPhotoUrl, "videoPath", v.videoPath));
            }
            return ok(out);
        });
        r.put("api/video/like", q -> {
            Video v = state.videos.get(q.param("videoId"));
            if (v == null) return fail("视频不存在");
            if ("1".equals(q.param("like"))) v.likes.add(q.me.id);
            else v.likes.remove(q.me.id);
            return ok(str(v.likes.size()));
        });
        r.put("api/video/comments", q -> {
            List<Comment> roots = new ArrayList<>();
            for (Comment c : state.comments.values()) if (c.videoId.equals(q.param("videoId")) && c.parentCommentId == null) roots.add(c);
            Collections.reverse(roots);
            List<Object> out = new ArrayList<>();
            for (Comment c : page(roots, q.param("pageIndex"))) {
                Map<String, Object> cm = commentMap(c, q.me);
                List<Object> subs = new ArrayList<>();
                for (Comment s : state.comments.values()) if (c.commentId.equals(s.rootCommentId) && s.parentCommentId != null) subs.add(commentMap(s, q.me));
                cm.put("subCommentList", subs);
                out.add(cm);
            }
            return ok(out);
        });
        r.put("api/video/comment", q -> {
            Video v = state.videos.get(q.param("videoId"));
            if (v == null) return fail("视频不存在");
            if (q.param("content").isEmpty()) return fail("评论内容不能为空");
            Comment c = new Comment();
            c.commentId = state.newId();
            c.videoId = v.id;
            c.memberId = q.me.id;
            c.content = q.param("content");
            c.rootCommentId = c.commentId;
            c.createTime = now();
            state.comments.put(c.commentId, c);
            completeTask(q, q.me, "comment");
            return ok("评论成功", commentMap(c, q.me));
        });
        r.put("api/video/subComment", q -> {
            Comment parent = state.comments.get(q.param("parentCommentId"));
            if (parent == null) return fail("评论不存在");
            if (q.param("content").isEmpty()) return fail("评论内容不能为空");
            Comment c = new Comment();
            c.commentId = state.newId();
            c.videoId = parent.videoId;
            c.memberId = q.me.id;
            c.content = q.param("content");
            c.parentCommentId = parent.commentId;
            c.rootCommentId = parent.rootCommentId;
            c.createTime = now();
            state.comments.put(c.commentId, c);
            return ok("回复成功", commentMap(c, q.me));
        });
        r.put("api/video/commentLike", q -> {
            Comment c = state.comments.get(q.param("commentId"));
            if (c == null || ("1".equals(q.param("sub")) != (c.parentCommentId != null))) return fail("评论不存在");
            if ("1".equals(q.param("like"))) c.likes.add(q.me.id);
            else c.likes.remove(q.me.id);
            return ok(str(c.likes.size()));
        });

        // uploads and verification
        r.put("api/oss/sts", q -> {
            Sts c = new Sts();
            c.accessKeyId = "STS." + randomHex(8);
            c.accessKeySecret = randomHex(16);
            c.securityToken = randomHex(32);
            c.memberId = q.me.id;
            state.sts.put(c.securityToken, c);
            return ok(map("accessKeyId", c.accessKeyId, "accessKeySecret", c.accessKeySecret, "securityToken", c.securityToken));
        });
        r.put("api/auth/real", q -> {
            String shot = q.param("authPhoto");
            Blob b = shot.startsWith(base) ? state.blobs.get("/" + shot.substring(base.length())) : null;
            if (b == null || b.owner == null) return fail("认证照片无效，请重新拍摄");
            if (q.param("photo").isEmpty()) return fail("请先上传头像");
            Note n = new Note();
            n.memberId = q.me.id;
            n.fields = new LinkedHashMap<>(q.form);
            n.time = now();
            state.realAuths.add(n);
            q.me.authenticate = "1";
            completeTask(q, q.me, "realAuth");
            return ok("认证成功", "1");
        });
        r.put("api/auth/beauty", q -> {
            User u = q.me;
            if ("1".equals(u.sex)) return fail("男用户无需颜值认证");
            if (!"1".equals(u.authenticate)) return fail("请先进行真人认证");
            if (!profileComplete(u)) return fail("请先完善用户资料");
            if (u.mobile.isEmpty()) return fail("请先绑定手机号");
            if ("0".equals(u.faceStatus) || "1".equals(u.faceStatus)) return fail("已提交过申请");
            u.faceStatus = "0";
            return ok("申请已提交", data(u.faceStatus));
        });
        r.put("api/auth/verifyInfo", q -> ok(map("authenticate", "1".equals(q.me.authenticate),
                "personalInfo", profileComplete(q.me), "mobile", !q.me.mobile.isEmpty())));
        r.put("api/auth/faceStatus", q -> ok(map("status", q.me.faceStatus)));
        r.put("api/feedback", q -> {
            if (q.param("content").isEmpty() || q.param("contact").isEmpty()) return fail("请填写内容和联系方式");
            Note n = new Note();
            n.memberId = q.me.id;
            n.fields = new LinkedHashMap<>(q.form);
            n.time = now();
            state.feedbacks.add(n);
            return ok("提交成功", "");
        });
        r.put("api/report", q -> {
            if (!state.users.containsKey(q.param("reportMemberId"))) return fail("用户不存在");
            if (q.param("reason").isEmpty()) return fail("请填写举报原因");
            Note n = new Note();
            n.memberId = q.me.id;
            n.fields = new LinkedHashMap<>(q.form);
            n.time = now();
            state.reports.add(n);
            return ok("举报成功", "");
        });
    }

    // ------------------------------------------------------------------ endpoint helpers

    void im(Req q, String to, String type, Object body) {
        if (to != null) q.im.add(new String[]{to, gson.toJson(map("type", type, "body", body))});
    }

    int streak(User u) {
        int n = 0;
        LocalDate d = LocalDate.now().minusDays(1);
        if (u.signInDays.contains(today())) d = LocalDate.now();
        while (u.signInDays.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** Today's award: the day's place in the streak (the 7-day table of the seed, wrapping). */
    String signInAward(User u) {
        List<String> table = state.seed.signInAwards;
        int done = streak(u);
        int index = u.signInDays.contains(today()) ? done - 1 : done;
        return table.get(Math.max(0, index) % table.size());
    }

    List<Award> awardsOf(User u, String kind) {
        List<Award> list = new ArrayList<>();
        for (Award a : state.awards) if (a.memberId.equals(u.id) && a.kind.equals(kind)) list.add(a);
        Collections.reverse(list);
        return list;
    }

    long priceOf(Room room) {
        User anchor = state.users.get(room.anchor);
        return anchor == null ? 0 : anchor.callPrice;
    }

    Room pending(String caller, String callee) {
        for (Room room : state.rooms.values()) {
            if ("applied".equals(room.state) && room.caller.equals(caller) && room.callee.equals(callee)) return room;
        }
        return null;
    }

    /** apply: the caller pays the target; invite: the caller (anchor) asks the target, who pays. */
    Map<String, Object> call(Req q, User target, boolean apply) {
        if (target == null) return fail("用户不存在");
        if (target == q.me) return fail("不能呼叫自己");
        if (state.blocked(target.id, q.me.id)) return fail("对方已将你拉黑");
        if (inCall(target)) return fail("对方正在通话中");
        Room room = new Room();
        room.roomId = state.newId();
        room.caller = q.me.id;
        room.callee = target.id;
        room.payer = apply ? q.me.id : target.id;
        room.anchor = apply ? target.id : q.me.id;
        room.createTime = now();
        long price = priceOf(room);
        User payer = state.users.get(room.payer);
        if (payer.money < price) return apply ? lowBalance() : fail("对方余额不足");
        for (Room old : state.rooms.values()) {
            if ("applied".equals(old.state) && q.me.id.equals(old.caller)) {
                old.state = "cancelled";
                old.endTime = now();
            }
        }
        state.rooms.put(room.roomId, room);
        Map<String, Object> d = map("sender", q.me.id, "nickname", q.me.nickname, "photo", q.me.photo, "roomId", room.roomId);
        im(q, target.id, apply ? "4" : "28", d);
        return ok(d);
    }

    Map<String, Object> commentMap(Comment c, User me) {
        User u = state.users.get(c.memberId);
        Map<String, Object> m = map("videoId", c.videoId, "commentId", c.commentId);
        if (c.parentCommentId != null) m.put("parentCommentId", c.parentCommentId);
        m.putAll(map("rootCommentId", c.rootCommentId, "commentMemberId", c.memberId,
                "commentMemberType", u == null ? "" : u.sex, "likeTotal", str(c.likes.size()),
                "isLike", c.likes.contains(me.id) ? "1" : "0", "content", c.content, "createTime", str(c.createTime),
                "nickname", u == null ? "" : u.nickname, "photo", u == null ? "" : u.photo));
        if (c.parentCommentId != null) {
            Comment p = state.comments.get(c.parentCommentId);
            User pu = p == null ? null : state.users.get(p.memberId);
            m.put("parentCommentMemberId", p == null ? "" : p.memberId);
            m.put("parentNickname", pu == null ? "" : pu.nickname);
        }
        m.put("isVip", u == null ? "0" : u.isVip);
        return m;
    }
}

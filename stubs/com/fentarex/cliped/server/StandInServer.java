// Stand-in for the app's backend (its own API under ApiConfig.apiUrl, the H5 pages under ApiConfig.h5Url, the
// resource server of app.network.ApiClient and WeChat's sns calls), which can't be had: a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) with its state in memory, starting from the records of seed.json beside it.
// It makes its own 1024-bit RSA key pair; runs and tests point the app at it (RsaCipherUtils.publicKeySecond = publicKey(),
// prefs apiUrl/h5Url, ApiConfig.weixinApiUrl, ApiClient.baseUrl). Requests to the own API are read as RsaCipherUtils
// writes them (117-byte blocks, Base64) and decrypted with the private key; replies are encrypted with the private key
// so decryptWithPublicKey reads them.
package com.fentarex.cliped.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

public class StandInServer {
    /** Code of a reply to a userKey that another sign-in replaced ("signed in elsewhere"). */
    public static final int CODE_SIGNED_IN_ELSEWHERE = 112;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Function<Call, Object>> api = new HashMap<>();
    private HttpServer http;
    private KeyPair keys;

    // state
    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private Seed seed;
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextUserId = 1000;
    private final Map<Integer, Integer> shares = new HashMap<>();
    private final Set<String> noMorePopAds = new HashSet<>(), gifted = new HashSet<>(), spentWxCodes = new HashSet<>();
    /** Home feed pages per viewer: the time of the last answer and how many items it has been given. */
    private final Map<String, String[]> feeds = new HashMap<>();
    private LocalDate today = LocalDate.now();
    private final Map<String, Object> switches = new HashMap<>();

    static class User {
        int id;
        String key, account, phone, name, profile = "", wxName, qqName;
        int vipStatus, score = 100, continuous;
        String vipDate = "";
        LocalDate lastSignIn;
        final List<Integer> tags = new ArrayList<>(Arrays.asList(1, 4));
        final Set<Integer> collects = new HashSet<>(), boughtCourses = new HashSet<>(), exchanged = new HashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>(), scoreRecords = new ArrayList<>(), published = new ArrayList<>();
        final Map<Integer, Map<String, Object>> history = new LinkedHashMap<>();
    }

    static class Order {
        String id, userKey;
        int vipType, businessId;
        boolean paid;
    }

    static class Template {
        int id, vip, score;
        String name, use;
        List<Integer> tags;
    }

    /** The records the server starts with, from seed.json beside this class ("{files}" and "{h5}" stand for file(...) and h5Url()). */
    static class Seed {
        List<Template> templates;
        List<TagGroup> tagGroups;
        List<Map<String, Object>> courses, teachers, music, pictures, messages, vipPlans, coinVipPlans, missions, signInDays;
        Map<String, List<Object>> images, resources;
        Map<String, Object> largeAd, ad, settings, answers;
    }

    static class TagGroup {
        String groupName, groupIcon;
        List<Tag> tags;
    }

    static class Tag {
        int tagId;
        String tagName;
    }

    /** One request: its path under the API root, its fields (decrypted JSON, form or query) and its headers. */
    static class Call {
        String path;
        Map<String, String> fields = new HashMap<>();
        HttpExchange exchange;
        byte[] body = new byte[0];

        String get(String name) {
            return fields.get(name);
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(fields.get(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }
    }

    /** An answer the app reads as it is (not wrapped in {code,msg,data}). */
    static class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- life cycle and hooks ----

    public synchronized void start() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        seed();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Stops outside the lock: stopping waits for requests in flight, which need it. */
    public void stop() {
        HttpServer server;
        synchronized (this) {
            server = http;
            http = null;
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Value for the pref apiUrl (ApiConfig.apiUrl). */
    public String apiUrl() {
        return baseUrl() + "android/";
    }

    /** Value for the pref h5Url (ApiConfig.h5Url). */
    public String h5Url() {
        return baseUrl() + "h5/";
    }

    /** Value for ApiConfig.weixinApiUrl. */
    public String weixinApiUrl() {
        return baseUrl() + "sns/";
    }

    /** Value for app.network.ApiClient.baseUrl (its paths start with "/"). */
    public String resourceUrl() {
        return baseUrl() + "res";
    }

    /** The public key, Base64 of its X.509 form, for RsaCipherUtils.publicKeySecond. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The last code login/sendCode sent to this phone (what the user reads in the SMS). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Sets a setting/all switch as the operator would (e.g. androidDouFactory "1"). */
    public synchronized void setSetting(String key, String value) {
        switches.put(key, value);
    }

    /** Moves the server's calendar on by one day (sign-in streaks). */
    public synchronized void nextDay() {
        today = today.plusDays(1);
    }

    /** Ids of the orders vip/buy and business/buy made, oldest first. */
    public synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    /** Marks an order paid, as the payment provider's notice would: VIP for a year, or the course bought. */
    public synchronized boolean payOrder(String orderId) {
        Order order = orders.get(orderId);
        User user = order == null ? null : usersByKey.get(order.userKey);
        if (user == null || order.paid) {
            return false;
        }
        order.paid = true;
        if (order.businessId != 0) {
            user.boughtCourses.add(order.businessId);
        } else {
            grantVip(user, order.vipType);
        }
        return true;
    }

    /** Gives the account of this phone count unread messages in place of its own (0: none). */
    public synchronized void messages(String phone, int count) {
        User user = usersByAccount.get("phone:" + phone);
        user.messages.clear();
        for (int i = 1; i <= count; i++) {
            user.messages.add(m("id", (long) i, "userId", (long) user.id, "msgTitle", "消息" + i, "msgContent", "内容" + i, "msgStatus", 0, "createTime", today + " 10:00:00", "updateTime", ""));
        }
    }

    /** What setting/getVersion2 answers from now on; the package is served at packageLink. */
    public synchronized void version(int updateStatus, String versionCode, int popUp) {
        Map<String, Object> version = m("updateStatus", updateStatus, "newStatus", 1, "versionCode", versionCode, "packageLink", file("update.apk"),
                "updateMsg", "新版本" + versionCode, "popUp", popUp);
        api.put("setting/getVersion2", c -> version);
    }

    /** The account of this phone gets a template for its coins (as on another device): user/exchangeVideoList lists it. */
    public synchronized void exchanged(String phone, int templateId) {
        usersByAccount.get("phone:" + phone).exchanged.add(template(templateId).id);
    }

    /** Another person signs up on another phone with this account ("phone:" + number, "qq:" + openid, "wx:" + unionid). */
    public synchronized void someoneElse(String account) {
        signIn(account, "他人", account.startsWith("phone:") ? account.substring(6) : "");
    }

    /** The account of this key signs in elsewhere: the key is replaced and answers code 112 from now on. */
    public synchronized void signInElsewhere(String userKey) {
        User user = usersByKey.remove(userKey);
        if (user != null) {
            user.key = newKey();
            usersByKey.put(user.key, user);
        }
    }

    /** Tests: this path answers the given data from now on (code 0), or fails with code and msg when data is a Fail's text "code:msg" after "!". */
    public synchronized void setAnswer(String path, Object data) {
        api.put(path, c -> {
            if (data instanceof String && ((String) data).startsWith("!")) {
                String[] f = ((String) data).substring(1).split(":", 2);
                throw new Fail(Integer.parseInt(f[0]), f[1]);
            }
            return data;
        });
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/bucket/oss/")) {
            path = path.substring("/bucket".length()); // the OSS SDK puts to an IP endpoint path-style: /bucket/key
        }
        try {
            if (path.startsWith("/android/")) {
                Call call = read(ex, path.substring("/android/".length()));
                Object reply = answer(call);
                String json = reply instanceof Raw ? gson.toJson(((Raw) reply).body) : gson.toJson(reply);
                send(ex, 200, "text/plain;charset=UTF-8", call.path.equals("setting/getVersion2") ? json : encrypt(json));
            } else if (path.startsWith("/sns/")) {
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(weixin(read(ex, path.substring(5)))));
            } else if (path.equals("/res") || path.startsWith("/res/")) {
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(resource(read(ex, path.substring(4)))));
            } else if (path.startsWith("/h5/")) {
                send(ex, 200, "text/html;charset=UTF-8", page(path.substring(4)));
            } else if (path.startsWith("/oss/") || path.startsWith("/bucket/oss/")) {
                oss(ex, path.substring(path.indexOf("/oss/")));
            } else if (path.startsWith("/files/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", "stand-in package");
            } else if (path.startsWith("/files/") && MEDIA_TYPES.containsKey(path.substring(path.lastIndexOf('.') + 1))) {
                byte[] body = media(path.substring("/files/".length()));
                ex.getResponseHeaders().set("Content-Type", MEDIA_TYPES.get(path.substring(path.lastIndexOf('.') + 1)));
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static final Map<String, String> MEDIA_TYPES = Map.of("png", "image/png", "mp4", "video/mp4", "mp3", "audio/mpeg", "ttf", "font/ttf", "zip", "application/zip");
    private static final Map<String, byte[]> MADE = new HashMap<>();

    /** A listed file as real media of its type: a 1 s test pattern, a 1 s tone, the machine's DejaVu Sans; a font zip holds the
     * font under the listed name, a template zip a preview video and cover. */
    private static byte[] media(String name) throws Exception {
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "mp4":
                return made("mp4", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
            case "mp3":
                return made("mp3", "sine=frequency=440:duration=1");
            case "ttf":
                return Files.readAllBytes(Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
            case "zip":
                String base = name.substring(0, name.length() - 4);
                return name.startsWith("font") ? zip(base + ".ttf", media(base + ".ttf")) : zip("video.mp4", media("video.mp4"), "cover.png", PNG);
            default:
                return PNG;
        }
    }

    /** Made once per JVM with the machine's ffmpeg from a lavfi source. */
    private static synchronized byte[] made(String type, String source, String... options) throws Exception {
        if (!MADE.containsKey(type)) {
            File out = File.createTempFile("stand-in", "." + type);
            List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", source));
            command.addAll(Arrays.asList(options));
            command.add(out.getPath());
            new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            MADE.put(type, Files.readAllBytes(out.toPath()));
            out.delete();
        }
        return MADE.get(type);
    }

    private static byte[] zip(Object... namesAndBytes) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndBytes.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) namesAndBytes[i]));
                zip.write((byte[]) namesAndBytes[i + 1]);
            }
        }
        return bytes.toByteArray();
    }

    /** Objects the OSS client PUTs (Aliyun's PutObject answers 200 with an ETag); GET gives them back. */
    private void oss(HttpExchange ex, String path) throws IOException {
        // Any PUT is stored without checking its Authorization signature or security token. Aliyun
        // OSS answers 403 to a request whose signature it can't verify, so the placeholder id,
        // secret and token from user/getOssToken are enough only here.
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                objects.put(path, body);
            }
            // For a simple PutObject, Aliyun OSS sends the MD5 of the content, in upper-case hex,
            // as the ETag. This stub sends the hex of Arrays.hashCode instead, so the value
            // matches no MD5 of the uploaded bytes.
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", newKey());
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        // Every method other than PUT is answered like a GET. A DELETE sends back the stored bytes
        // and the object stays, whereas Aliyun OSS would remove it.
        byte[] body;
        synchronized (this) {
            body = objects.get(path);
        }
        if (body == null) {
            // A missing object gets a plain-text 404 here. Aliyun OSS answers with an XML error
            // body whose code is NoSuchKey.
            send(ex, 404, "text/plain", "not found");
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The bytes stored under an OSS object URL path ("/oss/avatar/..."), or null. */
    public synchronized byte[] ossObject(String path) {
        return objects.get(path);
    }

    private Call read(HttpExchange ex, String path) throws Exception {
        Call call = new Call();
        call.path = path;
        call.exchange = ex;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            call.fields.putAll(form(query));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        call.body = body;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0 && !type.contains("multipart")) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json")) {
                Map<String, String> json = gson.fromJson(decrypt(text), new TypeToken<Map<String, String>>() {
                }.getType());
                if (json != null) {
                    call.fields.putAll(json);
                }
            } else {
                call.fields.putAll(form(text));
            }
        }
        return call;
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(blocks(Cipher.ENCRYPT_MODE, keys.getPrivate(), plain.getBytes(StandardCharsets.UTF_8), 117));
    }

    private String decrypt(String base64) throws Exception {
        return new String(blocks(Cipher.DECRYPT_MODE, keys.getPrivate(), Base64.getDecoder().decode(base64.trim()), 128), StandardCharsets.UTF_8);
    }

    private static byte[] blocks(int mode, Key key, byte[] data, int size) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += size) {
            out.write(cipher.doFinal(data, off, Math.min(size, data.length - off)));
        }
        return out.toByteArray();
    }

    // ---- own API ----

    private synchronized Object answer(Call call) {
        Function<Call, Object> route = api.get(call.path);
        if (route == null) {
            return reply(404, "接口不存在", null);
        }
        try {
            Object data = route.apply(call);
            return data instanceof Raw ? data : reply(0, "成功", data);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "data", data);
    }

    /** The signed-in user, or null when the call carries no userKey. A key that is not live (replaced by a later sign-in) fails with 112. */
    private User user(Call call) {
        String key = call.exchange.getRequestHeaders().getFirst("userKey");
        if (key == null || key.isEmpty()) {
            key = call.get("userKey");
        }
        if (key == null || key.isEmpty()) {
            return null;
        }
        User user = usersByKey.get(key);
        if (user == null) {
            throw new Fail(CODE_SIGNED_IN_ELSEWHERE, "您的账号已在其他设备登录");
        }
        return user;
    }

    private User login(Call call) {
        User user = user(call);
        if (user == null) {
            throw new Fail(1, "未登录");
        }
        return user;
    }

    private User signIn(String account, String name, String phone) {
        User user = usersByAccount.get(account);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.account = account;
            user.name = name;
            user.phone = phone;
            for (Map<String, Object> seeded : seed.messages) {
                Map<String, Object> msg = new LinkedHashMap<>(seeded);
                msg.putAll(m("userId", (long) user.id, "createTime", today + " " + seeded.get("createTime")));
                user.messages.add(msg);
            }
            usersByAccount.put(account, user);
        } else {
            usersByKey.remove(user.key);
        }
        user.key = newKey();
        usersByKey.put(user.key, user);
        return user;
    }

    private String newKey() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    /** Months of VIP from today, or from the VIP end while that is still ahead. */
    private void grantVip(User user, int vipType) {
        LocalDate from = user.vipStatus == 1 && LocalDate.parse(user.vipDate).isAfter(today) ? LocalDate.parse(user.vipDate) : today;
        user.vipStatus = 1;
        user.vipDate = from.plusMonths(vipType == 2 ? 1 : vipType == 1 ? 3 : 12).toString();
    }

    private void addScore(User user, int score, String content, int type) {
        user.score += score;
        user.scoreRecords.add(0, m("content", content, "createTime", today.toString(), "recordType", type, "score", String.valueOf(Math.abs(score))));
    }

    private String order(User user, String payType, int vipType, int businessId) {
        Order order = new Order();
        order.id = "O" + (orders.size() + 1) + "-" + Integer.toHexString(random.nextInt());
        order.userKey = user.key;
        order.vipType = vipType;
        order.businessId = businessId;
        orders.put(order.id, order);
        return "2".equals(payType) ? "out_trade_no=" + order.id + "&subject=" + (businessId != 0 ? "course" + businessId : "vip" + vipType) + "&total_amount=1.00"
                : gson.toJson(m("partnerid", "stand-in", "prepayid", order.id, "noncestr", order.id, "timestamp", "0", "sign", "unsigned"));
    }

    private Map<String, Object> userInfo(User u) {
        return m("base", m("userId", u.id, "userKey", u.key, "userName", u.name, "userProfile", u.profile, "userPhone", u.phone,
                        "vipStatus", u.vipStatus, "vipDate", u.vipDate, "enabled", 1, "vipLeftDay", u.vipStatus == 1 ? 30.0 : 0.0),
                "bind", m("wxBind", u.account.startsWith("wx:") || u.wxName != null ? 1 : 0, "wxName", u.wxName == null ? "" : u.wxName,
                        "qqBind", u.account.startsWith("qq:") || u.qqName != null ? 1 : 0, "qqName", u.qqName == null ? "" : u.qqName, "dyBind", 0, "dyName", ""),
                "douyinData", m("vipStatus", 0, "vipDate", "", "identity", 0, "vipLeftDay", 0),
                "userBalance", m("userScore", u.score, "userMoney", 0.0, "canDeposit", 0.0, "uncanDeposit", 0.0));
    }

    private Map<String, Object> withSwitches(Map<String, Object> settings) {
        settings.putAll(switches);
        return settings;
    }

    private String file(String name) {
        return baseUrl() + "files/" + name;
    }

    private Map<String, Object> video(Template t, User user) {
        return m("tpVideoId", t.id, "templateId", t.id, "templateName", t.name, "content", t.name + "，一键做同款", "userId", 1, "userName", "官方",
                "userProfile", file("avatar.png"), "videoUrl", file("video" + t.id + ".mp4"), "videoCover", file("cover" + t.id + ".png"),
                "videoAudio", file("audio" + t.id + ".mp3"), "coverWidth", 720, "coverHeight", 1280,
                "collect", user != null && user.collects.contains(t.id) ? 1 : 0, "collectNum", 10 + t.id + usersByAccount.values().stream().distinct().filter(u -> u.collects.contains(t.id)).count(), "shareNum", shares.getOrDefault(t.id, 0), "videoUseScore", t.score, "type", 0, "time", 0L, "updateTime", updateTime(t));
    }

    /** Templates are newest first: id 1 was updated last. Waterfall pages go on from the last item's time. */
    private static String updateTime(Template t) {
        return String.format("2024-01-%02d 10:00:00", 20 - t.id);
    }

    private List<Object> videos(List<Template> list, User user) {
        List<Object> out = new ArrayList<>();
        for (Template t : list) {
            out.add(video(t, user));
        }
        return out;
    }

    private Template template(int id) {
        for (Template t : seed.templates) {
            if (t.id == id) {
                return t;
            }
        }
        throw new Fail(1, "模板不存在");
    }

    private static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = pageSize <= 0 ? 10 : pageSize;
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return m("pageNum", pageNum, "pageSize", pageSize, "total", all.size(), "pages", (all.size() + pageSize - 1) / pageSize,
                "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    private String tagName(int id) {
        return seed.tagGroups.stream().flatMap(g -> g.tags.stream()).filter(t -> t.tagId == id).map(t -> t.tagName).findFirst().orElse("精选");
    }

    /** A course as the seed has it (without its lessons), with the user's last place in it. */
    private Map<String, Object> course(int id, User user) {
        Map<String, Object> course = new LinkedHashMap<>(seed.courses.get(id - 1));
        course.remove("videos");
        Map<String, Object> h = user == null ? null : user.history.get(id);
        course.putAll(m("lastVideoId", h == null ? "" : h.get("lastVideoId"), "maxWatch", h == null ? 0 : h.get("maxWatch"), "lastTime", h == null ? 0 : h.get("lastTime")));
        return course;
    }

    private List<Object> courses(User user, Predicate<Map<String, Object>> which) {
        List<Object> out = new ArrayList<>();
        for (int i = 1; i <= seed.courses.size(); i++) {
            if (which.test(seed.courses.get(i - 1))) {
                out.add(course(i, user));
            }
        }
        return out;
    }

    private Map<String, Object> teacher(String id) {
        return seed.teachers.stream().filter(t -> String.valueOf(t.get("teacherId")).equals(id)).findFirst().orElseThrow(() -> new Fail(1, "老师不存在"));
    }

    /** Who asks: the signed-in user, else the device (the header "equipment" the app sends). */
    private String viewer(Call c) {
        User u = user(c);
        return u != null ? "user:" + u.id : "device:" + c.exchange.getRequestHeaders().getFirst("equipment");
    }

    private void seed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{files}", file("")).replace("{h5}", h5Url());
            seed = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(text, Seed.class);
        }
        api.clear();
        seed.answers.forEach((path, data) -> api.put(path, c -> data));
        // statistics, banners, ads, tools
        api.put("statistics/click", c -> null);
        api.put("statistics/share", c -> shares.merge(template(c.num("tpVideoId", 0)).id, 1, Integer::sum) > 0);
        api.put("banner/list", api.get("banner/plusList"));
        api.put("banner/adList", c -> {
            int id = "0".equals(c.get("type")) ? 1 : 2;
            if (noMorePopAds.contains(viewer(c) + "/" + id)) {
                return null;
            }
            Map<String, Object> ad = m("adId", id, "adType", c.num("type", 0));
            ad.putAll(seed.ad);
            return ad;
        });
        api.put("banner/noMorePopAd", c -> noMorePopAds.add(viewer(c) + "/" + c.get("adId")));
        // the tutor's WeChat: the teacher of the course the user watched last (the first teacher before any)
        api.put("teacher/weixin", c -> {
            User u = user(c);
            List<Integer> watched = u == null ? List.of() : new ArrayList<>(u.history.keySet());
            Map<String, Object> t = teacher(watched.isEmpty() ? "1" : String.valueOf(seed.courses.get(watched.get(watched.size() - 1) - 1).get("teacherId")));
            return m("wxAccount", t.get("wxAccount"), "wxQrcode", t.get("wxQrcode"));
        });
        // settings
        api.put("setting/all", c -> withSwitches(new LinkedHashMap<>(seed.settings)));
        api.put("setting/share", c -> m("shareTitle", "分享标题" + c.get("type"), "shareMsg", "来看看这个视频", "shareLink", h5Url() + "douceH5/hotVideo", "shareImg", file("share.png")));
        api.put("setting/getVersion2", api.get("setting/getVersion"));
        api.put("login/jPush", c -> "");
        // OSS (the served Aliyun SDK) writes to this server: an IP endpoint makes it PUT to endpoint + "/" + bucket + "/" + object key.
        api.put("user/getOssToken", c -> new Raw(m("bucketName", "bucket", "endpoint", baseUrl().substring(0, baseUrl().length() - 1), "filePath", "oss/avatar/",
                "hostname", baseUrl(), "securityToken", "token", "tempAccessKeyId", "id", "tempAccessKeySecret", "secret")));
        api.put("func/audioToString", c -> gson.toJson(sentences(c.body)));
        api.put("func/giftToDouFactory", c -> {
            String phone = c.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号码");
            }
            if (!gifted.add(phone)) {
                throw new Fail(1, "该手机号已领取过");
            }
            return true;
        });
        // login and user
        api.put("login/sendCode", c -> {
            String phone = c.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号码");
            }
            codes.put(phone, String.format("%04d", random.nextInt(10000)));
            return null;
        });
        api.put("login/phone", c -> {
            String phone = c.get("phone"), code = c.get("code");
            if (code == null || !code.equals(codes.get(phone))) {
                throw new Fail(1, "验证码错误");
            }
            codes.remove(phone);
            return m("userKey", signIn("phone:" + phone, "用户" + phone.substring(7), phone).key);
        });
        api.put("login/phoneJG", c -> {
            throw new Fail(1, "一键登录不可用");
        });
        api.put("login/weixin", c -> m("userKey", signIn("wx:" + c.get("unionid"), c.get("name") == null ? "微信用户" : c.get("name"), "").key));
        api.put("login/qq", c -> m("userKey", signIn("qq:" + c.get("openid"), c.get("name") == null ? "QQ用户" : c.get("name"), "").key));
        // partType 1 = WeChat (partKey = unionid), 2 = QQ (partKey = openid); a bound account signs in to this user from then on.
        api.put("login/bindPart", c -> {
            User u = login(c);
            String account = ("1".equals(c.get("partType")) ? "wx:" : "qq:") + c.get("partKey");
            User other = usersByAccount.get(account);
            if (other != null && other != u) {
                throw new Fail(1, "该账号已绑定其他用户");
            }
            usersByAccount.put(account, u);
            if (account.startsWith("wx:")) {
                u.wxName = c.get("partName");
            } else {
                u.qqName = c.get("partName");
            }
            return null;
        });
        api.put("login/bindPhone", c -> {
            User u = login(c);
            if (c.get("code") == null || !c.get("code").equals(codes.get(c.get("phone")))) {
                throw new Fail(1, "验证码错误");
            }
            for (User other : usersByKey.values()) {
                if (other != u && c.get("phone").equals(other.phone)) {
                    throw new Fail(1, "该手机号已绑定其他账号");
                }
            }
            u.phone = c.get("phone");
            return null;
        });
        api.put("user/info2", c -> userInfo(login(c)));
        api.put("user/modifyInfo", c -> {
            User u = login(c);
            if (c.get("userName") != null) {
                u.name = c.get("userName");
            }
            if (c.get("userProfile") != null) {
                u.profile = c.get("userProfile");
            }
            return true;
        });
        api.put("user/unreadMsg", c -> (int) login(c).messages.stream().filter(msg -> ((Number) msg.get("msgStatus")).intValue() == 0).count());
        api.put("user/msgList", c -> page(login(c).messages, c.num("pageNum", 1), c.num("pageSize", 10)));
        api.put("user/readOne", c -> {
            for (Map<String, Object> msg : login(c).messages) {
                if (String.valueOf(msg.get("id")).equals(c.get("id"))) {
                    msg.put("msgStatus", 1);
                }
            }
            return null;
        });
        // coins and sign-in
        api.put("user/signInInfo", c -> {
            User u = login(c);
            boolean signed = today.equals(u.lastSignIn);
            return m("continuousTimes", signed ? u.continuous : today.minusDays(1).equals(u.lastSignIn) ? u.continuous % 7 : 0, "todaySignIn", signed, "list", seed.signInDays);
        });
        api.put("user/signIn", c -> {
            User u = login(c);
            if (today.equals(u.lastSignIn)) {
                throw new Fail(1, "今天已签到");
            }
            u.continuous = today.minusDays(1).equals(u.lastSignIn) ? u.continuous % 7 + 1 : 1;
            u.lastSignIn = today;
            addScore(u, ((Number) seed.signInDays.get(u.continuous - 1).get("score")).intValue(), "签到", 0);
            return "签到成功";
        });
        api.put("user/scoreList", c -> page(login(c).scoreRecords, c.num("pageNum", 1), c.num("pageSize", 10)));
        api.put("user/scoreIndex", c -> {
            User u = login(c);
            Map<String, Object> signIn = new LinkedHashMap<>(seed.missions.get(0));
            signIn.put("click", !today.equals(u.lastSignIn));
            List<Object> missions = new ArrayList<>(seed.missions);
            missions.set(0, signIn);
            return m("tpVideo", page(videos(seed.templates, u), 1, 4), "mission", missions, "vip", seed.coinVipPlans, "business", courses(u, course -> true));
        });
        api.put("user/exchangeVideoList", c -> {
            User u = login(c);
            return page(videos(seed.templates.stream().filter(t -> u.exchanged.contains(t.id)).toList(), u), c.num("pageNum", 1), c.num("pageSize", 10));
        });
        // VIP and orders
        api.put("vip/priceList", c -> seed.vipPlans);
        api.put("vip/buy", c -> order(login(c), c.get("payType"), c.num("vipType", 1), 0));
        api.put("vip/score", c -> {
            User u = login(c);
            int type = c.num("vipType", 2);
            int cost = seed.coinVipPlans.stream().filter(plan -> String.valueOf(type).equals(String.valueOf(plan.get("vipType")))).findFirst()
                    .map(plan -> ((Number) plan.get("vipScore")).intValue()).orElseThrow(() -> new Fail(1, "没有该会员"));
            if (u.score < cost) {
                throw new Fail(1, "金币不足");
            }
            addScore(u, -cost, "兑换会员", 2);
            grantVip(u, type);
            return true;
        });
        api.put("user/exportVip", c -> login(c).vipStatus == 1);
        // courses
        api.put("business/list2", c -> courses(user(c), course -> String.valueOf(c.num("freeStatus", -1)).equals(String.valueOf(course.get("freeStatus")))));
        api.put("business/listByTagId", c -> courses(user(c), course -> ((List<?>) course.get("tags")).stream().anyMatch(tag -> String.valueOf(tag).equals(c.get("tagId")))));
        // recommended: the courses the user has not started
        api.put("business/recommend", c -> {
            User u = user(c);
            return courses(u, course -> u == null || !u.history.containsKey(((Number) course.get("businessId")).intValue()));
        });
        api.put("business/detail", c -> {
            User u = user(c);
            int id = c.num("businessId", 0);
            if (id < 1 || id > seed.courses.size()) {
                throw new Fail(1, "课程不存在");
            }
            Map<String, Object> h = u == null ? null : u.history.get(id);
            return m("buy", u != null && u.boughtCourses.contains(id), "business", course(id, u), "videos", seed.courses.get(id - 1).get("videos"),
                    "teachers", seed.teachers.stream().filter(t -> String.valueOf(t.get("teacherId")).equals(String.valueOf(seed.courses.get(id - 1).get("teacherId")))).toList(),
                    "history", m("lastTime", h == null ? 0 : h.get("lastTime"), "lastVideoId", h == null ? "" : h.get("lastVideoId")));
        });
        api.put("business/buy", c -> order(login(c), String.valueOf(c.get("payType")), 0, c.num("businessId", 0)));
        api.put("business/playAuth", c -> {
            User u = user(c);
            if (u == null) {
                throw new Fail(1, "未登录");
            }
            int id = c.num("businessId", 0);
            String free = id >= 1 && id <= seed.courses.size() ? String.valueOf(seed.courses.get(id - 1).get("freeStatus")) : "2";
            // the first lesson is the trial (试看) that any signed-in user may watch
            boolean trial = id >= 1 && id <= seed.courses.size() && String.valueOf(((Map<?, ?>) ((List<?>) seed.courses.get(id - 1).get("videos")).get(0)).get("videoId")).equals(c.get("videoId"));
            if (!trial && ("1".equals(free) && u.vipStatus != 1 || "2".equals(free) && !u.boughtCourses.contains(id))) {
                throw new Fail(1, "需要vip");
            }
            return "auth-" + c.get("videoId");
        });
        // the last place, and the furthest lesson reached (its place in the course)
        api.put("business/save", c -> {
            User u = login(c);
            int id = c.num("businessId", 0), reached = 0;
            List<?> lessons = id >= 1 && id <= seed.courses.size() ? (List<?>) seed.courses.get(id - 1).get("videos") : List.of();
            for (int i = 0; i < lessons.size(); i++) {
                reached = String.valueOf(((Map<?, ?>) lessons.get(i)).get("videoId")).equals(c.get("videoId")) ? i + 1 : reached;
            }
            Map<String, Object> h = u.history.get(id);
            u.history.put(id, m("lastVideoId", c.get("videoId"), "lastTime", c.num("time", 0), "maxWatch", Math.max(reached, h == null ? 0 : (int) h.get("maxWatch"))));
            return true;
        });
        api.put("business/history", c -> {
            User u = login(c);
            List<Object> out = new ArrayList<>();
            for (Integer id : u.history.keySet()) {
                out.add(course(id, u));
            }
            return out;
        });
        api.put("teacher/detail", c -> {
            Map<String, Object> teacher = new LinkedHashMap<>(teacher(c.get("teacherId")));
            teacher.put("businessList", courses(user(c), course -> String.valueOf(course.get("teacherId")).equals(String.valueOf(teacher.get("teacherId")))));
            return teacher;
        });
        // tags, feed, search, templates, collects
        api.put("index/tags", c -> seed.tagGroups);
        api.put("index/myTags", c -> {
            User u = user(c);
            return tagList(u == null ? new int[]{1, 4} : u.tags.stream().mapToInt(Integer::intValue).toArray());
        });
        api.put("index/recordTag", c -> {
            User u = login(c);
            u.tags.clear();
            for (String id : String.valueOf(c.get("tagIds")).replaceAll("[^0-9,]", "").split(",")) {
                if (!id.isEmpty() && seed.tagGroups.stream().anyMatch(g -> g.tags.stream().anyMatch(t -> t.tagId == Integer.parseInt(id))) && !u.tags.contains(Integer.parseInt(id))) {
                    u.tags.add(Integer.parseInt(id));
                }
            }
            return null;
        });
        api.put("index/search", c -> {
            String word = c.get("keyword") == null ? "" : c.get("keyword").trim();
            List<Template> found = new ArrayList<>();
            for (Template t : seed.templates) {
                boolean tagged = false;
                for (int tag : t.tags) {
                    tagged |= !word.isEmpty() && tagName(tag).contains(word);
                }
                if (t.name.contains(word) || tagged) {
                    if (c.get("videoUse") == null || c.get("videoUse").equals(t.use)) {
                        found.add(t);
                    }
                }
            }
            return page(videos(found, user(c)), c.num("pageNum", 1), c.num("pageSize", 10));
        });
        // Pages of 4 for each viewer: a topTime no later than the viewer's last answer goes on after what it was given (after every
        // item, from the first again); a later one (a new feed, started after that answer) starts again.
        api.put("index/large2", c -> {
            String viewer = viewer(c);
            String[] feed = feeds.get(viewer);
            int from = feed != null && String.valueOf(c.get("topTime")).compareTo(feed[0]) <= 0 ? Integer.parseInt(feed[1]) % seed.templates.size() : 0;
            List<Object> out = videos(seed.templates.subList(Math.min(from, seed.templates.size()), Math.min(from + 4, seed.templates.size())), user(c));
            for (Object o : out) {
                ((Map<String, Object>) o).putAll(seed.largeAd);
            }
            feeds.put(viewer, new String[]{LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), String.valueOf(from + out.size())});
            return out;
        });
        api.put("index/waterfall2", c -> {
            int tag = c.num("tagId", 0);
            String before = c.get("updateTime") == null ? "9" : c.get("updateTime");
            List<Object> out = new ArrayList<>();
            for (Template t : seed.templates) {
                if ((tag == 0 || t.tags.contains(tag)) && updateTime(t).compareTo(before) < 0 && out.size() < 6) {
                    out.add(m("type", 0, "video", video(t, user(c))));
                }
            }
            return out;
        });
        api.put("template/detail", c -> {
            Template t = template(c.num("templateId", 0));
            return m("id", t.id, "templateId", t.id, "status", 1, "name", t.name, "version", "1", "appkey", "", "cover", file("cover" + t.id + ".png"),
                    "fileEnc", file("template" + t.id + ".zip"), "zip", file("template" + t.id + ".zip"), "filesize", "1024", "type", "ae", "width", 720, "height", 1280,
                    "pictureNeed", 3, "textNeed", 1, "videoNeed", 0, "vipStatus", t.vip, "video", file("video" + t.id + ".mp4"), "updatetime", 0L, "dir", "", "sort", t.id);
        });
        api.put("template/sameList", c -> {
            Template t = template(c.num("templateId", 0));
            return videos(seed.templates.stream().filter(o -> o != t && o.tags.stream().anyMatch(t.tags::contains)).toList(), user(c));
        });
        api.put("template/collect", c -> {
            User u = login(c);
            int id = template(c.num("tpVideoId", 0)).id;
            return c.num("status", 1) == 1 ? u.collects.add(id) | true : u.collects.remove(id) | true;
        });
        api.put("user/collectList", c -> {
            User u = login(c);
            return page(videos(seed.templates.stream().filter(t -> u.collects.contains(t.id)).toList(), u), c.num("pageNum", 1), c.num("pageSize", 10));
        });
        api.put("template/publish", c -> {
            User u = login(c);
            u.published.add(0, m("id", u.published.size() + 1, "templateId", c.num("templateId", 0), "templateName", c.get("templateName"),
                    "videoUrl", c.get("videoUrl"), "videoCover", file("cover" + c.num("templateId", 0) + ".png")));
            return "发布成功";
        });
        api.put("user/publishList", c -> page(login(c).published, c.num("pageNum", 1), c.num("pageSize", 10)));
        // resource library of the editor (images, music, fonts)
        api.put("image/imageByTagId", c -> page(seed.images.getOrDefault(c.get("tagId"), List.of()), c.num("pageNum", 1), c.num("pageSize", 10)));
        api.put("music/musicByTagId", c -> new ArrayList<>(seed.music.stream().filter(music -> String.valueOf(music.get("tagId")).equals(c.get("tagId"))).toList()));
        api.put("music/musicByName", c -> musicList(c.get("musicName")));
    }

    /** The sentences of the recording in a multipart upload: one at each voiced stretch that the machine's ffmpeg finds (silencedetect),
     * none when it reads no audio. Recognising the words is a host service: they stay a placeholder. */
    private static List<Map<String, Object>> sentences(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int from = text.indexOf("\r\n\r\n") + 4, to = text.lastIndexOf("\r\n--");
        List<Map<String, Object>> out = new ArrayList<>();
        try {
            File audio = File.createTempFile("speech", ".audio");
            Files.write(audio.toPath(), Arrays.copyOfRange(body, from, Math.max(from, to)));
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-i", audio.getPath(), "-af", "silencedetect=noise=-40dB:d=0.3", "-f", "null", "-")
                    .redirectErrorStream(true).start();
            String log = new String(ffmpeg.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            ffmpeg.waitFor();
            audio.delete();
            long length = -1, voiced = 0;
            Matcher time = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)").matcher(log);
            while (time.find()) {
                length = Math.round((Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60 + Double.parseDouble(time.group(3))) * 1000);
            }
            Matcher silence = Pattern.compile("silence_(start|end): ([\\d.]+)").matcher(log);
            while (silence.find()) {
                long at = Math.round(Double.parseDouble(silence.group(2)) * 1000);
                if (silence.group(1).equals("start")) {
                    if (voiced >= 0 && at > voiced) {
                        out.add(m("onebest", "语音识别由本机服务代替", "bg", voiced, "ed", at));
                    }
                    voiced = -1;
                } else {
                    voiced = at;
                }
            }
            if (voiced >= 0 && length > voiced) {
                out.add(m("onebest", "语音识别由本机服务代替", "bg", voiced, "ed", length));
            }
        } catch (IOException | InterruptedException e) {
            out.clear();
        }
        return out;
    }

    private List<Object> tagList(int... ids) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            out.add(m("tagId", id, "tagName", tagName(id)));
        }
        return out;
    }

    private List<Object> musicList(String word) {
        return new ArrayList<>(seed.music.stream().filter(music -> word == null || ((String) music.get("musicName")).contains(word)).toList());
    }

    // ---- WeChat sign-in (plain: a code names its WeChat person before a ":" ("ann:1", "ann:2"; a code with no ":" names itself), and
    // every code of one person gives that person's openid, unionid and nickname; a code works once, and tokens only from a code that was
    // spent) ----

    private static String wxPerson(String code) {
        return code.replaceFirst(":.*", "");
    }

    private synchronized Object weixin(Call c) {
        switch (c.path) {
            // Only the code field is read; appid, secret and grant_type are ignored. WeChat's
            // sns/oauth2/access_token rejects a wrong appid or secret. A code here also never
            // expires, while a WeChat code lapses after about five minutes.
            case "oauth2/access_token":
                if (c.get("code") == null || !spentWxCodes.add(c.get("code"))) {
                    return m("errcode", 40163, "errmsg", "code been used");
                }
                // The tokens are just the code with a prefix and never lapse, although expires_in
                // claims 7200 seconds. A WeChat access token stops working after that time.
                return m("access_token", "at-" + c.get("code"), "refresh_token", "rt-" + c.get("code"), "openid", "openid-" + wxPerson(c.get("code")),
                        "unionid", "unionid-" + wxPerson(c.get("code")), "expires_in", 7200, "scope", "snsapi_userinfo");
            case "oauth2/refresh_token":
                // A refresh hands back the very same access and refresh tokens, built from the
                // spent code. WeChat issues a fresh access token and limits a refresh token to
                // about thirty days.
                String code = String.valueOf(c.get("refresh_token")).replaceFirst("^rt-", "");
                if (!spentWxCodes.contains(code)) {
                    return m("errcode", 40030, "errmsg", "invalid refresh_token");
                }
                return m("access_token", "at-" + code, "refresh_token", "rt-" + code, "openid", "openid-" + wxPerson(code), "unionid", "unionid-" + wxPerson(code), "expires_in", 7200);
            case "userinfo":
                String spent = String.valueOf(c.get("access_token")).replaceFirst("^at-", ""), person = wxPerson(spent);
                // An access token that was never issued gets errcode 40003 here, the same as a
                // wrong openid. WeChat answers an unknown access token with 40001 and an expired
                // one with 42001.
                if (!spentWxCodes.contains(spent) || !("openid-" + person).equals(c.get("openid"))) {
                    return m("errcode", 40003, "errmsg", "invalid openid");
                }
                return m("openid", "openid-" + person, "unionid", "unionid-" + person, "nickname", person, "headimgurl", file("wx.png"));
            default:
                return m("errcode", 40001, "errmsg", "unknown call");
        }
    }

    // ---- resource server of app.network.ApiClient (code 0 = success, message) ----

    private final Map<String, List<Map<String, Object>>> audioTasks = new HashMap<>();

    private Object resource(Call c) {
        int page = c.num("page", 0), size = c.num("size", 20);
        switch (c.path) {
            case "/music/search":
                List<Object> songs = new ArrayList<>();
                for (Object o : musicList(c.get("keywords"))) {
                    Map<?, ?> music = (Map<?, ?>) o;
                    songs.add(m("id", music.get("musicId"), "name", music.get("musicName"), "duration", 30000,
                            "artists", List.of(m("name", "佚名", "img1v1Url", file("artist.png")))));
                }
                return m("code", 0, "message", "", "result", m("songs", songs));
            case "/music/music/url":
                return m("code", 0, "message", "", "data", List.of(m("id", c.get("id"), "url", file("music" + c.get("id") + ".mp3"))));
            case "/api/v1/font":
            case "/api/v1/music":
                return pageOf(seed.resources.get(c.path), page, size);
            case "":
            case "/api/v1/picture":
                List<Object> pictures = new ArrayList<>();
                for (Map<String, Object> seeded : seed.pictures) {
                    Map<String, Object> picture = new LinkedHashMap<>(seeded);
                    picture.put("category", String.valueOf(c.get("category")));
                    pictures.add(picture);
                }
                return pageOf(pictures, page, size);
            case "/api/v1/alivoice/listen":
                String task = "task-" + (audioTasks.size() + 1);
                audioTasks.put(task, sentences(c.body));
                return m("code", 0, "message", "", "data", task);
            case "/api/v1/alivoice/result1":
                if (!audioTasks.containsKey(c.get("taskId"))) {
                    return m("code", 1, "message", "任务不存在");
                }
                return m("code", 0, "message", "", "data", m("finished", true, "result", audioTasks.get(c.get("taskId"))));
            default:
                return m("code", 404, "message", "not found");
        }
    }

    private static Map<String, Object> pageOf(List<?> all, int page, int size) {
        int from = Math.min(all.size(), page * Math.max(size, 1));
        int to = Math.min(all.size(), from + Math.max(size, 1));
        return m("code", 0, "message", "", "data", m("content", new ArrayList<>(all.subList(from, to)), "last", to >= all.size()));
    }

    // ---- H5 pages: plain HTML calling the bridge object "android" the web view registers (the promotion pages, opened in a
    // BridgeWebView, call its handlers through the injected WebViewJavascriptBridge) ----

    private String page(String name) {
        String query = "";
        String title;
        String button = "";
        switch (name) {
            case "user-agreement.html":
                title = "用户协议";
                break;
            case "user-privacy.html":
                title = "隐私政策";
                break;
            case "suggestAndroid.html":
                title = "意见反馈";
                query = "<textarea id=t></textarea>";
                button = "<button onclick=\"window.android.endCommit(1)\">提交</button>";
                break;
            case "reportAndroid.html":
                title = "举报";
                query = "<textarea id=t></textarea>";
                button = "<button onclick=\"window.android.endReport(1)\">举报</button>";
                break;
            case "douceH5/watermark":
                title = "去水印";
                query = "<input id=u placeholder=\"粘贴视频链接\">";
                button = "<button onclick=\"window.android.downloadVideo(document.getElementById('u').value)\">下载</button>";
                break;
            case "douzhuanH5/freeOne":
            case "douzhuanH5/freeDownloadFactory":
            case "douzhuanH5/freeDownloadFactoryPhone":
                title = "免费领会员";
                query = "<input id=p placeholder=\"手机号\">";
                button = "<button onclick=\"WebViewJavascriptBridge.callHandler('fnGetFactoryVip', {phone: document.getElementById('p').value})\">领取</button>"
                        + "<button onclick=\"WebViewJavascriptBridge.callHandler('downloadAPK', {url: '" + file("factory.apk") + "', packageName: 'com.fentarex.factory'})\">下载</button>"
                        + "<button onclick=\"WebViewJavascriptBridge.callHandler('go2VipCenter', {})\">开通会员</button>"
                        + "<button onclick=\"WebViewJavascriptBridge.callHandler('FnCloseWebView', {})\">关闭</button>";
                break;
            case "appWebView/integralShare":
                title = "分享赚金币";
                button = "<button onclick=\"window.android.FnIntegralShare()\">分享</button>";
                break;
            case "douceH5/tpVideo":
            case "douceH5/hotVideo":
            case "douceH5/video":
                title = "精彩视频";
                break;
            default:
                return "<html><body>404</body></html>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + "<p>" + title + "（本机服务页面）</p>" + query + button + "</body></html>";
    }

    // ---- helpers ----

    private static Map<String, Object> m(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** A 1x1 PNG served for every image path. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}

// Stand-in for the app's backend (which can't be had here): a small in-memory HTTP server seeded from seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Answers the paths of the app's Retrofit interfaces in the errorCode/errorMsg envelope that
 * BaseResponse reads. The session token travels in the "token" request header (HeadersInterceptor).
 */
public final class StubServer {

    /** Key the app signs sendSMS with (pending/account/SmsSender.kt). */
    static final String SMS_SIGN_KEY = "YOUR_SIGN_KEY";
    /** errorCode the app treats as "session ended" (BaseResponseConverter). */
    static final long NOT_SIGNED_IN = 109;
    static final long BAD_INPUT = 1;
    static final long NOT_FOUND = 4;

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    final Gson gson = new Gson();
    final JsonObject seed;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private long nextUserId = 1000;
    private final ShopRoutes shop;
    private final WalletRoutes wallet;
    private final CallRoutes calls;
    private OrderRoutes orders;
    private final ServiceOrderRoutes serviceOrders;
    private final ReviewRoutes review;

    /** One signed-in account and everything it owns. */
    static final class User {
        long id;
        String mobile;
        String nickname = "";
        String avatar = "";
        String token;
        String shareCode;
        JsonObject idcard;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> cart = new ArrayList<>();
        final List<JsonObject> cars = new ArrayList<>();
        final List<JsonObject> reminds = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        JsonObject installInfo;
        /** md5 of the payment password, or null before one is set. */
        String payPassword;
        final List<JsonObject> redPackets = new ArrayList<>();
        final List<JsonObject> bankCards = new ArrayList<>();
        final List<JsonObject> bills = new ArrayList<>();
        final List<JsonObject> locations = new ArrayList<>();
    }

    /** One parsed request. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonElement body;
        String token;
        User user;

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name) {
            String v = str(name);
            if (v.isEmpty()) throw new Fail(BAD_INPUT, "缺少参数 " + name);
            return v;
        }

        long needLong(String name) {
            try {
                return Long.parseLong(need(name));
            } catch (NumberFormatException e) {
                throw new Fail(BAD_INPUT, "参数 " + name + " 不是数字");
            }
        }

        long optLong(String name, long dflt) {
            String v = str(name);
            if (v.isEmpty()) return dflt;
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Fail(BAD_INPUT, "参数 " + name + " 不是数字");
            }
        }
    }

    /** A failed call: answered with this errorCode and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final long code;

        Fail(long code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    private StubServer(JsonObject seed) throws IOException {
        this.seed = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        registerAccount();
        registerAddress();
        registerSystemAndHome();
        shop = new ShopRoutes(this);
        shop.register();
        new FindRoutes(this).register();
        wallet = new WalletRoutes(this);
        wallet.register();
        new HomeRoutes(this).register();
        groupBuys = new GroupBuyRoutes(this);
        groupBuys.register();
        serviceOrders = new ServiceOrderRoutes(this);
        serviceOrders.register();
        review = new ReviewRoutes(this);
        review.register();
        calls = new CallRoutes(this);
        calls.register();
        (orders = new OrderRoutes(this)).register();
    }

    public static StubServer start(Path seedFile) {
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
            StubServer s = new StubServer(seed);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for this mobile (what the phone would receive), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /**
     * Ships a paid order (wait_send becomes wait_sign), as the shop would; the app has no call for
     * it. Returns false when no paid, unshipped order has this trans_id.
     */
    public synchronized boolean shipOrder(String transId, String expressCompany, String expressNo) {
        for (User u : usersByMobile.values()) {
            for (JsonObject o : u.orders) {
                if (o.get("trans_id").getAsString().equals(transId)) return shop.ship(u, transId, expressCompany, expressNo);
            }
        }
        return false;
    }

    /**
     * The payment provider's notice (WeChat Pay or Alipay, way) that an unpaid order was paid; no
     * provider runs here, so only a test's call pays such an order. Returns false when no unpaid order
     * has this trans_id.
     */
    public synchronized boolean providerPaid(String transId, String way) {
        for (User u : usersByMobile.values()) {
            for (JsonObject o : u.orders) {
                if (o.get("trans_id").getAsString().equals(transId)) return orders.providerPaid(u, transId, way);
            }
        }
        return false;
    }

    /**
     * Credits an earning to the account of this mobile, withdrawable at once or still on the way (the
     * promotion side; the app has no call for it). Returns false when no account has this mobile.
     */
    public synchronized boolean creditEarning(String mobile, long money, String remark, boolean withdrawable) {
        User u = usersByMobile.get(mobile);
        if (u == null) return false;
        wallet.credit(u, money, remark, withdrawable);
        return true;
    }

    /** The places this mobile's app reported (LocationApi), oldest first, as "address@lat,lng". */
    public synchronized List<String> locationReports(String mobile) {
        List<String> out = new ArrayList<>();
        User u = usersByMobile.get(mobile);
        if (u != null) for (JsonObject o : u.locations) {
            out.add(o.get("address").getAsString() + "@" + o.get("lat").getAsDouble() + "," + o.get("lng").getAsDouble());
        }
        return out;
    }

    /** Adds a withdrawal bank card to this mobile's account (the app's add screen sends nothing). */
    public synchronized boolean addBankCard(String mobile, String bankName, String bankCode) {
        User u = usersByMobile.get(mobile);
        if (u == null) return false;
        wallet.addBankCard(u, bankName, bankCode);
        return true;
    }

    private GroupBuyRoutes groupBuys;

    /** The nicknames in open group [groupId] of a group buy (what the group list would show). */
    public synchronized java.util.List<String> groupMembers(long groupId) {
        return groupBuys.groupMembers(groupId);
    }

    /** Reviews the VAT invoice qualification of [mobile]: 1 passed, 2 failed (no app call does this). */
    public synchronized boolean reviewVatInvoice(String mobile, int result) {
        User u = usersByMobile.get(mobile);
        return u != null && groupBuys.reviewVatInvoice(u, result);
    }

    /**
     * Books a service order for the account of this mobile at this status code, as the shop side would (the
     * app has no call that makes one). Returns its id, or null when no account has this mobile.
     */
    public synchronized String createServiceOrder(String mobile, String status) {
        User u = usersByMobile.get(mobile);
        return u == null ? null : serviceOrders.create(u, status);
    }

    /** The service order with this id as the server holds it (JSON text), or null. */
    public synchronized String serviceOrder(String id) {
        JsonObject o = serviceOrders.find(id);
        return o == null ? null : o.toString();
    }

    /** The questions the account of this mobile asked, as JSON (the app lists them only in H5 pages). */
    public synchronized String questionsAsked(String mobile) {
        User u = usersByMobile.get(mobile);
        return u == null ? "[]" : gson.toJson(review.questionsOf(u));
    }

    /** The answers the account of this mobile gave, as JSON (the app lists them only in H5 pages). */
    public synchronized String answersGiven(String mobile) {
        User u = usersByMobile.get(mobile);
        return u == null ? "[]" : gson.toJson(review.answersOf(u));
    }

    /** The keys of the objects uploaded to cloud storage, "bucket/key", oldest first (the app lists none). */
    public synchronized String storedObjects() {
        return gson.toJson(review.objectKeys());
    }

    /** Whether an object with this key was uploaded to the app's bucket (jinlianlian). */
    public synchronized boolean uploaded(String key) {
        return review.objectKeys().contains("jinlianlian/" + key);
    }

    /** Serves every path under [prefix] with [h] itself (raw bodies: the cloud storage). */
    void context(String prefix, com.sun.net.httpserver.HttpHandler h) {
        http.createContext(prefix, h);
    }

    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    /** The handler of "METHOD /path", for a route answered through another. */
    Handler handler(String key) {
        return routes.get(key);
    }

    /** The voice-call room [roomId] as JSON (its "status"), or null: no app call lists rooms. */
    public synchronized String callRoom(int roomId) {
        return calls.room(roomId);
    }

    /** The pages [mobile] reported as shared (JSON array): no app call lists them. */
    public synchronized String sharesOf(String mobile) {
        return calls.sharesOf(usersByMobile.get(mobile));
    }

    /** Publishes app version [version] for in-app update ([must] != 0 forces it); 0 withdraws it. */
    public synchronized void publishUpdate(int version, int must) {
        calls.publishUpdate(version, must);
    }

    // ---- plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.method + " " + r.path);
            if (h == null) {
                status = 404;
                answer = error(NOT_FOUND, "没有这个接口: " + r.method + " " + r.path);
            } else {
                synchronized (this) {
                    r.user = r.token == null ? null : usersByToken.get(r.token);
                    answer = h.handle(r);
                }
            }
        } catch (Fail f) {
            answer = error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error(500, "服务器错误: " + e);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath();
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token != null && r.token.isBlank()) r.token = null;
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, r.params);
        } else if (!text.isBlank()) {
            try {
                r.body = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new Fail(BAD_INPUT, "请求体不是 JSON");
            }
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A shop of seed.json. */
    JsonObject shop(long id) {
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new Fail(NOT_FOUND, "店铺不存在");
    }

    /** {shop, goods, sku} of a SKU id in seed.json. */
    JsonObject[] sku(long skuId) {
        for (JsonElement se : seed.getAsJsonArray("shops")) {
            for (JsonElement ge : se.getAsJsonObject().getAsJsonArray("goods")) {
                for (JsonElement ke : ge.getAsJsonObject().getAsJsonArray("sku")) {
                    if (ke.getAsJsonObject().get("id").getAsLong() == skuId) {
                        return new JsonObject[]{se.getAsJsonObject(), ge.getAsJsonObject(), ke.getAsJsonObject()};
                    }
                }
            }
        }
        throw new Fail(NOT_FOUND, "商品规格不存在");
    }

    static JsonObject error(long code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg == null ? "" : msg);
        return o;
    }

    static JsonObject ok() {
        return error(0, "");
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static User signedIn(Req r) {
        if (r.user == null) {
            throw new Fail(NOT_SIGNED_IN, r.token == null ? "请先登录" : "登录已失效，请重新登录");
        }
        return r.user;
    }

    static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    // ---- account (pending/account/AccountApi.kt) ----

    private void registerAccount() {
        route("POST", "/service/v1/sendSMS", r -> {
            String mobile = needMobile(r, "username");
            String nonce = r.need("nonce");
            String lasttime = r.need("lasttime");
            String hash = r.need("noncehash");
            r.need("keytype");
            if (!md5Hex(SMS_SIGN_KEY + nonce + lasttime).equalsIgnoreCase(hash)) {
                throw new Fail(BAD_INPUT, "签名错误");
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(mobile, code);
            JsonObject data = new JsonObject();
            data.addProperty("title", "验证码已发送至 " + mobile);
            return ok(data);
        });
        route("POST", "/service/v1/login", r -> {
            String mobile = needMobile(r, "mobile");
            r.need("keytype");
            takeCode(mobile, r.str("yzm"));
            User u = usersByMobile.get(mobile);
            if (u == null) {
                u = new User();
                u.id = nextUserId++;
                u.mobile = mobile;
                u.nickname = "用户" + mobile.substring(7);
                u.shareCode = Long.toString(u.id, 36).toUpperCase();
                usersByMobile.put(mobile, u);
            }
            if (u.token != null) usersByToken.remove(u.token);
            u.token = UUID.randomUUID().toString().replace("-", "");
            usersByToken.put(u.token, u);
            return ok(profile(u));
        });
        route("GET", "/service/v3/userInfo", r -> ok(profile(signedIn(r))));
        route("POST", "/service/v1/reportLocation", r -> {
            User u = signedIn(r);
            JsonObject o = new JsonObject();
            o.addProperty("address", r.need("address"));
            for (String k : new String[] {"lat", "lng"}) {
                try {
                    o.addProperty(k, Double.parseDouble(r.need(k)));
                } catch (NumberFormatException e) {
                    throw new Fail(BAD_INPUT, "参数 " + k + " 不是数字");
                }
            }
            u.locations.add(o);
            return ok();
        });
        route("POST", "/service/v9/logOff", r -> {
            User u = signedIn(r);
            JsonArray reasons = logOffReasons(u);
            JsonObject data = new JsonObject();
            data.addProperty("status", reasons.size() == 0 ? 1 : 0);
            data.add("info", reasons);
            if (reasons.size() == 0) {
                usersByToken.remove(u.token);
                usersByMobile.remove(u.mobile);
            }
            return ok(data);
        });
        route("POST", "/service/v2/idCardAuth", r -> {
            User u = signedIn(r);
            String name = r.need("username");
            String id = r.need("idcard").toUpperCase();
            if (!id.matches("^\\d{17}[0-9X]$")) throw new Fail(BAD_INPUT, "身份证号格式不正确");
            JsonObject info = new JsonObject();
            info.addProperty("idcard", id);
            info.addProperty("name", name);
            info.addProperty("sex", (id.charAt(16) - '0') % 2 == 1 ? 1 : 2);
            u.idcard = info;
            return ok(info.deepCopy());
        });
        route("PUT", "/service/v6/userInfoSave", r -> {
            User u = signedIn(r);
            if (!r.params.containsKey("nickname") && !r.params.containsKey("avatar")) {
                throw new Fail(BAD_INPUT, "缺少参数 nickname 或 avatar");
            }
            JsonObject data = new JsonObject();
            if (r.params.containsKey("nickname")) {
                u.nickname = r.need("nickname");
                data.addProperty("nickname", u.nickname);
            }
            if (r.params.containsKey("avatar")) {
                u.avatar = r.need("avatar");
                data.addProperty("avatar", u.avatar);
            }
            return ok(data);
        });
        route("POST", "/service/v1/smsValidate", r -> {
            takeCode(needMobile(r, "mobile"), r.str("yzm"));
            return ok();
        });
        route("POST", "/service/v2/rebindAccount", r -> {
            User u = signedIn(r);
            String mobile = needMobile(r, "mobile");
            takeCode(mobile, r.str("yzm"));
            User other = usersByMobile.get(mobile);
            if (other != null && other != u) throw new Fail(BAD_INPUT, "该手机号已绑定其他账号");
            usersByMobile.remove(u.mobile);
            u.mobile = mobile;
            usersByMobile.put(mobile, u);
            return ok();
        });
    }

    /** What keeps an account from being cancelled: money in its wallet (earned, on the way, or withdrawing). */
    private static JsonArray logOffReasons(User u) {
        long kept = 0;
        for (JsonObject b : u.bills) {
            String st = b.get("status").getAsString();
            long m = b.get("money").getAsLong();
            if (b.get("action").getAsString().equals("inc")) {
                if (st.equals("1") || st.equals("2")) kept += m;
            } else if (st.equals("6")) {
                kept -= m;
            }
        }
        JsonArray reasons = new JsonArray();
        if (kept > 0) {
            JsonObject reason = new JsonObject();
            reason.addProperty("title", "钱包中还有资金");
            reason.addProperty("desc", "账户中还有未提现、正在到账或正在提现的资金，请处理后再注销");
            reasons.add(reason);
        }
        return reasons;
    }

    private static String needMobile(Req r, String field) {
        String mobile = r.need(field);
        if (!MOBILE.matcher(mobile).matches()) throw new Fail(BAD_INPUT, "手机号格式不正确");
        return mobile;
    }

    /** Checks and uses up the SMS code sent to this mobile. */
    private void takeCode(String mobile, String code) {
        if (code.isEmpty()) throw new Fail(BAD_INPUT, "请输入验证码");
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw new Fail(BAD_INPUT, "验证码错误");
        smsCodes.remove(mobile);
    }

    JsonObject profile(User u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.id);
        p.addProperty("username", u.mobile);
        p.addProperty("nickname", u.nickname);
        p.addProperty("mobile", u.mobile);
        p.addProperty("avatar", u.avatar);
        p.addProperty("sex", u.idcard == null ? 0 : u.idcard.get("sex").getAsInt());
        p.add("idcard", u.idcard == null ? JsonNull.INSTANCE : u.idcard.deepCopy());
        p.addProperty("token", u.token);
        p.addProperty("share_code", u.shareCode);
        p.addProperty("is_set_withdraw_pwd", u.payPassword != null);
        p.addProperty("ready", wallet.ready(u));
        p.addProperty("balance", orders.balance(u));
        p.addProperty("user_car_count", u.cars.size());
        p.addProperty("wait_pay", countOrders(u, ShopRoutes.WAIT_PAY));
        p.addProperty("wait_send", countOrders(u, ShopRoutes.WAIT_SEND));
        p.addProperty("wait_sign", countOrders(u, ShopRoutes.WAIT_SIGN));
        p.addProperty("wait_evaluate", countOrders(u, ShopRoutes.WAIT_EVALUATE));
        p.add("quick_order", new JsonArray());
        // Seed accounts of a kind (sub-account, promotion master, business) by mobile.
        JsonObject kind = seed.getAsJsonObject("accounts").getAsJsonObject(u.mobile);
        if (kind != null) for (String k : kind.keySet()) p.add(k, kind.get(k).deepCopy());
        return p;
    }

    long walletReady(User u) {
        return wallet.ready(u);
    }

    private static int countOrders(User u, String status) {
        int n = 0;
        for (JsonObject o : u.orders) if (o.get("status").getAsString().equals(status)) n++;
        return n;
    }

    // ---- addresses (pending/app/address/AddressApi.kt) ----

    private static final String[] ADDRESS_TEXT = {"province", "city", "area", "address", "title", "detail", "username", "mobile"};

    private void registerAddress() {
        route("GET", "/service/v1/addressList", r -> {
            User u = signedIn(r);
            List<JsonObject> sorted = new ArrayList<>(u.addresses);
            sorted.sort((a, b) -> {
                int d = b.get("is_default").getAsInt() - a.get("is_default").getAsInt();
                return d != 0 ? d : Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong());
            });
            return ok(array(sorted));
        });
        route("POST", "/service/v1/addressAdd", r -> {
            User u = signedIn(r);
            JsonObject a = new JsonObject();
            int maxId = 0;
            for (JsonObject o : u.addresses) maxId = Math.max(maxId, o.get("id").getAsInt());
            a.addProperty("id", maxId + 1);
            a.addProperty("uid", u.id);
            a.addProperty("create_time", now());
            fillAddress(a, r, true);
            u.addresses.add(a);
            keepOneDefault(u, a);
            return ok();
        });
        route("POST", "/service/v1/addressUpdate", r -> {
            User u = signedIn(r);
            JsonObject a = findAddress(u, r.needLong("id"));
            fillAddress(a, r, false);
            keepOneDefault(u, a);
            return ok();
        });
        route("POST", "/service/v1/addressRemove", r -> {
            User u = signedIn(r);
            u.addresses.remove(findAddress(u, r.needLong("id")));
            return ok();
        });
    }

    private static JsonObject findAddress(User u, long id) {
        for (JsonObject a : u.addresses) if (a.get("id").getAsLong() == id) return a;
        throw new Fail(NOT_FOUND, "地址不存在");
    }

    private static void fillAddress(JsonObject a, Req r, boolean adding) {
        for (String k : ADDRESS_TEXT) {
            if (r.params.containsKey(k) || adding) a.addProperty(k, r.str(k));
        }
        if (a.get("username").getAsString().isEmpty()) throw new Fail(BAD_INPUT, "请填写联系人");
        if (!MOBILE.matcher(a.get("mobile").getAsString()).matches()) throw new Fail(BAD_INPUT, "手机号格式不正确");
        if (a.get("address").getAsString().isEmpty() && a.get("detail").getAsString().isEmpty()) {
            throw new Fail(BAD_INPUT, "请填写地址");
        }
        if (r.params.containsKey("sex") || adding) a.addProperty("sex", (int) r.optLong("sex", 0));
        if (r.params.containsKey("is_default") || adding) a.addProperty("is_default", r.optLong("is_default", 0) == 1 ? 1 : 0);
        for (String k : new String[]{"lng", "lat"}) {
            if (r.params.containsKey(k) || adding) {
                try {
                    a.addProperty(k, r.str(k).isEmpty() ? 0.0 : Double.parseDouble(r.str(k)));
                } catch (NumberFormatException e) {
                    throw new Fail(BAD_INPUT, "参数 " + k + " 不是数字");
                }
            }
        }
    }

    /** A new default address takes the flag from the others; the first address is the default. */
    private static void keepOneDefault(User u, JsonObject changed) {
        if (u.addresses.size() == 1) changed.addProperty("is_default", 1);
        if (changed.get("is_default").getAsInt() == 1) {
            for (JsonObject o : u.addresses) if (o != changed) o.addProperty("is_default", 0);
        }
    }

    // ---- system, start image, home (SystemApi.kt, MainApi.kt) ----

    private void registerSystemAndHome() {
        // The H5 host's agreement pages (AgreementSpanOne/Two): id 1 the user agreement, id 2 the privacy policy.
        http.createContext("/singlePage/", ex -> {
            String q = ex.getRequestURI().getQuery();
            String title = q != null && q.contains("id=2") ? "隐私政策" : "用户协议";
            byte[] page = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(page);
            }
        });
        // Plain pages of the H5 host that the system config and the red packets name (seed "pages": name to title).
        http.createContext("/h5/", ex -> {
            String name = ex.getRequestURI().getPath().substring(4).replace(".html", "");
            JsonElement title = seed.getAsJsonObject("pages").get(name);
            byte[] page = (title == null ? "<html><body>not found</body></html>"
                    : "<html><head><title>" + title.getAsString() + "</title></head><body><h1>" + title.getAsString() + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(title == null ? 404 : 200, page.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(page);
            }
        });
        route("GET", "/service/v1/initIndex", r -> {
            JsonObject system = seed.getAsJsonObject("system").deepCopy();
            for (String k : system.keySet()) {
                JsonElement v = system.get(k);
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/")) system.addProperty(k, baseUrl() + v.getAsString());
            }
            return ok(system);
        });
        route("GET", "/service/v1/sts", r -> {
            // STS (app/oss/StsCredentialProvider.kt) is read by its property names.
            JsonObject o = ok();
            o.addProperty("statusCode", 200);
            o.addProperty("accessKey", "stand-in-key");
            o.addProperty("accessSecret", "stand-in-secret");
            o.addProperty("securityToken", UUID.randomUUID().toString());
            o.addProperty("expiration", java.time.Instant.now().plusSeconds(3600).toString());
            o.addProperty("errorMessage", "");
            return o;
        });
        route("GET", "/service/v11/startImg", r -> ok(seed.getAsJsonObject("startImage").deepCopy()));
        route("POST", "/service/v2/index", r -> {
            JsonObject home = seed.getAsJsonObject("home").deepCopy();
            home.add("group_buy", groupBuys.homeGroupBuy(home.getAsJsonObject("group_buy")));
            JsonObject car = r.user == null ? null : ShopRoutes.defaultCar(r.user);
            home.add("vehicle", car == null ? JsonNull.INSTANCE : car);
            return ok(home);
        });
        route("GET", "/service/v8/niceShop", r -> {
            int page = (int) Math.max(1, r.optLong("p", 1));
            int size = (int) Math.max(1, r.optLong("pagesize", 10));
            String type = r.str("car_type");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("shops")) {
                JsonObject s = e.getAsJsonObject();
                if (type.isEmpty() || s.getAsJsonArray("car_types").contains(new com.google.gson.JsonPrimitive(type))) {
                    JsonObject row = s.deepCopy();
                    row.remove("goods");
                    hits.add(row);
                }
            }
            int from = Math.min(hits.size(), (page - 1) * size);
            return ok(array(hits.subList(from, Math.min(hits.size(), from + size))));
        });
    }
}

// Stand-in for the app's backend (which can't be had here): more endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubs.server.StubServer.BAD_INPUT;
import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.NOT_FOUND;
import static stubs.server.StubServer.Req;
import static stubs.server.StubServer.User;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.signedIn;

/**
 * GoodsCommentApi.kt (app/comment: reviews, replies, likes), EngineerApi.kt (app/listeners: question tags,
 * asking and answering) and VisitApi.kt (app/survey: the shop's return visits), on seed.json's
 * "goodsAppraisals", "questionTags" and "returnVisits"; and the cloud storage (OSS) that uploads go to.
 */
final class ReviewRoutes {
    private final StubServer s;
    /** Reviews by id, in the seed's order. */
    private final Map<Long, JsonObject> appraisals = new LinkedHashMap<>();
    /** Replies by review id, oldest first. */
    private final Map<Long, List<JsonObject>> replies = new HashMap<>();
    /** Who likes each review (user ids). */
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    /** Questions asked and answers given, by user. */
    private final Map<User, List<JsonObject>> questions = new IdentityHashMap<>();
    private final Map<User, List<JsonObject>> answers = new IdentityHashMap<>();
    /** Return visits marked, by user (shop staff): visit id to its tags. */
    private final Map<User, Map<Long, String>> visited = new IdentityHashMap<>();
    private long nextId = 90000;
    /** Uploaded objects by "bucket/key". */
    private final Map<String, byte[]> objects = new LinkedHashMap<>();

    ReviewRoutes(StubServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("goodsAppraisals")) {
            JsonObject a = e.getAsJsonObject();
            appraisals.put(a.get("id").getAsLong(), a);
        }
    }

    void register() {
        registerAppraisals();
        registerEngineer();
        registerVisits();
        // UploadTask.java and MenuItemClickListener.java name these buckets; the OSS SDK puts to an
        // IP endpoint path-style: PUT /<bucket>/<key>.
        s.context("/jinlianlian/", this::storage);
        s.context("/sample-bucket/", this::storage);
    }

    // ---- cloud storage (OSS) ----

    /** PUT stores the body under "bucket/key" (answered with its ETag); GET gives it back. */
    private void storage(HttpExchange ex) throws IOException {
        // Every request is served without checking an Authorization header or signature, unlike
        // OSS, which rejects unsigned requests to a private bucket with 403.
        String key = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        int status;
        byte[] out = new byte[0];
        synchronized (s) {
            if (ex.getRequestMethod().equalsIgnoreCase("PUT")) {
                objects.put(key, body);
                // Uploads that ask for a CRC64 check (the driving licence's) compare it with this.
                ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
                // The ETag is the MD5 of the key joined with the body length, not of the object's
                // bytes, so it differs from OSS, where a simple PUT's ETag is the uppercase MD5 of
                // the content.
                ex.getResponseHeaders().set("ETag", "\"" + StubServer.md5Hex(key + body.length).toUpperCase() + "\"");
                status = 200;
            } else if (ex.getRequestMethod().equalsIgnoreCase("GET") && objects.containsKey(key)) {
                // The stored bytes come back without the ETag, CRC64 or Content-Type headers that
                // OSS sends with a GET.
                out = objects.get(key);
                status = 200;
            } else {
                // Any other method, such as DELETE or HEAD, falls to this 404 even for a stored
                // key, whereas OSS deletes or describes the object; the error body also carries
                // only the Code, without OSS's Message and RequestId.
                out = "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
        }
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** CRC-64/XZ (ECMA-182, reflected), as OSS reports it. */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    List<String> objectKeys() {
        return new ArrayList<>(objects.keySet());
    }

    // ---- reviews ----

    private void registerAppraisals() {
        s.route("GET", "/service/v6/goodsAppraisalList", r -> {
            long goodsId = r.needLong("id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : appraisals.values()) {
                if (a.get("goods_id").getAsLong() == goodsId) rows.add(view(a, r.user));
            }
            return ok(FindRoutes.page(rows, r));
        });
        s.route("GET", "/service/v6/appraisalInfo", r -> ok(view(appraisal(r), r.user)));
        s.route("GET", "/service/v6/appraisalSelfList", r -> {
            JsonObject a = appraisal(r);
            List<JsonObject> list = replies.getOrDefault(a.get("id").getAsLong(), new ArrayList<>());
            return ok(FindRoutes.page(list, r));
        });
        s.route("POST", "/service/v6/appraisalSelf", r -> {
            User u = signedIn(r);
            JsonObject a = appraisal(r);
            String text = r.str("appraisal");
            if (text.isEmpty()) throw new Fail(BAD_INPUT, "请输入回复内容");
            JsonObject reply = new JsonObject();
            reply.addProperty("create_time", now());
            reply.addProperty("uid", u.id);
            reply.addProperty("nickname", u.nickname.isEmpty() ? u.mobile : u.nickname);
            reply.addProperty("avatar", u.avatar);
            reply.addProperty("appraisal", text);
            replies.computeIfAbsent(a.get("id").getAsLong(), k -> new ArrayList<>()).add(reply);
            JsonObject answer = ok(reply.deepCopy());
            answer.addProperty("errorMsg", "回复成功");
            return answer;
        });
        s.route("POST", "/service/v6/appraisalLikeOrUnlike", r -> {
            User u = signedIn(r);
            long id = appraisal(r).get("id").getAsLong();
            Set<Long> who = likes.computeIfAbsent(id, k -> new HashSet<>());
            boolean liked = who.add(u.id);
            if (!liked) who.remove(u.id);
            JsonObject data = new JsonObject();
            data.addProperty("count", who.size());
            data.addProperty("action", liked ? "like" : "unlike");
            return ok(data);
        });
    }

    private JsonObject appraisal(Req r) {
        JsonObject a = appraisals.get(r.needLong("appraisal_id"));
        if (a == null) throw new Fail(NOT_FOUND, "评价不存在");
        return a;
    }

    /** A review as the reader sees it: with its reply and like counts, and whether the reader likes it. */
    private JsonObject view(JsonObject a, User reader) {
        long id = a.get("id").getAsLong();
        JsonObject o = a.deepCopy();
        Set<Long> who = likes.getOrDefault(id, new HashSet<>());
        o.addProperty("message_count", replies.getOrDefault(id, new ArrayList<>()).size());
        o.addProperty("like_count", who.size());
        o.addProperty("is_like", reader != null && who.contains(reader.id));
        return o;
    }

    // ---- engineer Q&A ----

    private void registerEngineer() {
        s.route("GET", "/service/v12/questionTag", r -> {
            r.need("type");
            String keyword = r.str("keyword");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("questionTags")) {
                JsonObject tag = e.getAsJsonObject();
                if (tag.get("name").getAsString().contains(keyword)) hits.add(tag.deepCopy());
            }
            return ok(FindRoutes.page(hits, r));
        });
        s.route("POST", "/service/v12/quickAsk", r -> {
            User u = signedIn(r);
            JsonObject q = data(r);
            if (text(q, "title").isEmpty()) throw new Fail(BAD_INPUT, "请输入问题标题");
            String tags = text(q, "tags_id");
            if (tags.isEmpty()) throw new Fail(BAD_INPUT, "请选择问题标签");
            for (String id : tags.split(",")) {
                if (!knownTag(id.trim())) throw new Fail(BAD_INPUT, "问题标签不存在: " + id);
            }
            q.addProperty("id", nextId++);
            q.addProperty("create_time", now());
            questions.computeIfAbsent(u, k -> new ArrayList<>()).add(q);
            return ok();
        });
        s.route("POST", "/service/v12/giveAnswer", r -> {
            User u = signedIn(r);
            JsonObject a = data(r);
            if (text(a, "questions_id").isEmpty()) throw new Fail(BAD_INPUT, "缺少问题");
            if (text(a, "answer").isEmpty()) throw new Fail(BAD_INPUT, "请输入回答内容");
            a.addProperty("create_time", now());
            answers.computeIfAbsent(u, k -> new ArrayList<>()).add(a);
            return ok();
        });
    }

    private static JsonObject data(Req r) {
        try {
            JsonElement e = JsonParser.parseString(r.need("data"));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Fail(BAD_INPUT, "data 不是 JSON 对象");
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private boolean knownTag(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("questionTags")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    /** The questions this account asked (a test-side look, through StubServer). */
    JsonArray questionsOf(User u) {
        JsonArray out = new JsonArray();
        for (JsonObject q : questions.getOrDefault(u, new ArrayList<>())) out.add(q.deepCopy());
        return out;
    }

    /** The answers this account gave (a test-side look, through StubServer). */
    JsonArray answersOf(User u) {
        JsonArray out = new JsonArray();
        for (JsonObject a : answers.getOrDefault(u, new ArrayList<>())) out.add(a.deepCopy());
        return out;
    }

    // ---- return visits ----

    private void registerVisits() {
        s.route("GET", "/service/v8/returnVisitTags", r -> {
            signedIn(r);
            return ok(s.seed.getAsJsonArray("returnVisitTags").deepCopy());
        });
        s.route("GET", "/service/v8/returnVisitList", r -> {
            User u = signedIn(r);
            String type = r.need("type");
            boolean had = type.equals("had_visit");
            if (!had && !type.equals("need_visit")) throw new Fail(BAD_INPUT, "type 只能是 need_visit 或 had_visit");
            Map<Long, String> marked = visited.getOrDefault(u, new HashMap<>());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("returnVisits")) {
                JsonObject v = e.getAsJsonObject();
                String tags = marked.get(v.get("id").getAsLong());
                if ((tags != null) != had) continue;
                JsonObject row = v.deepCopy();
                row.addProperty("tags", tags == null ? "" : tags);
                rows.add(row);
            }
            return ok(FindRoutes.page(rows, r));
        });
        s.route("POST", "/service/v8/returnVisitSave", r -> {
            User u = signedIn(r);
            long id = r.needLong("id");
            String tags = r.need("tags");
            boolean known = false;
            for (JsonElement e : s.seed.getAsJsonArray("returnVisits")) {
                known |= e.getAsJsonObject().get("id").getAsLong() == id;
            }
            if (!known) throw new Fail(NOT_FOUND, "回访记录不存在");
            visited.computeIfAbsent(u, k -> new HashMap<>()).put(id, tags);
            return ok();
        });
    }
}

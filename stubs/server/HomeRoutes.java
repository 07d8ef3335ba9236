// Stand-in for the app's backend (which can't be had here): more endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.NOT_FOUND;
import static stubs.server.StubServer.Req;
import static stubs.server.StubServer.User;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.signedIn;

/** The surf feed (app/listener3/FeedApi.kt) on seed.json's "weMedia", and goods details (app/goods/GoodsApi.kt). */
final class HomeRoutes {
    private final StubServer s;
    /** The feeds by id, in seed order. */
    private final Map<Long, JsonObject> feeds = new LinkedHashMap<>();
    /** The feeds each account likes. */
    private final Map<User, Set<Long>> likes = new IdentityHashMap<>();
    /** Top-level comments of each feed, newest first; replies sit in each comment's "son". */
    private final Map<Long, List<JsonObject>> comments = new LinkedHashMap<>();
    private long nextCommentId = 1;

    HomeRoutes(StubServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("weMedia")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            feeds.put(f.get("id").getAsLong(), f);
            comments.put(f.get("id").getAsLong(), new ArrayList<>());
        }
    }

    void register() {
        s.route("GET", "/service/v6/weMediaList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : feeds.values()) rows.add(feedRow(f, r.user));
            return ok(FindRoutes.page(rows, r));
        });
        s.route("POST", "/service/v6/weMediaLikeOrUnlike", r -> {
            User u = signedIn(r);
            JsonObject f = feed(r);
            Set<Long> mine = likes.computeIfAbsent(u, k -> new HashSet<>());
            long id = f.get("id").getAsLong();
            boolean liked = mine.remove(id);
            if (!liked) mine.add(id);
            f.addProperty("like_count", f.get("like_count").getAsLong() + (liked ? -1 : 1));
            return ok();
        });
        s.route("GET", "/service/v6/weMediaAppraisalList", r -> {
            JsonObject f = feed(r);
            return ok(FindRoutes.page(comments.get(f.get("id").getAsLong()), r));
        });
        s.route("POST", "/service/v6/weMediaAppraisal", r -> {
            User u = signedIn(r);
            JsonObject f = feed(r);
            String text = r.need("appraisal");
            long parentId = r.optLong("parent_id", 0);
            List<JsonObject> list = comments.get(f.get("id").getAsLong());
            JsonObject parent = null;
            if (parentId != 0) {
                for (JsonObject c : list) if (c.get("id").getAsLong() == parentId) parent = c;
                if (parent == null) throw new Fail(NOT_FOUND, "评论不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", nextCommentId++);
            c.addProperty("parent_id", parentId);
            c.addProperty("uid", u.id);
            c.addProperty("appraisal", text);
            c.addProperty("nickname", u.nickname.isEmpty() ? u.mobile : u.nickname);
            c.addProperty("avatar", u.avatar);
            c.addProperty("create_time", now());
            c.add("son", new JsonArray());
            if (parent == null) list.add(0, c);
            else parent.getAsJsonArray("son").add(c);
            f.addProperty("appraisal_count", f.get("appraisal_count").getAsLong() + 1);
            // The app shows errorMsg as its toast after a post, success or not.
            JsonObject answer = ok(c.deepCopy());
            answer.addProperty("errorMsg", parent == null ? "评论成功" : "回复成功");
            return answer;
        });
        s.route("GET", "/service/v1/goodsDetail", r -> {
            long id = r.needLong("id");
            for (JsonElement se : s.seed.getAsJsonArray("shops")) {
                JsonObject shop = se.getAsJsonObject();
                for (JsonElement ge : shop.getAsJsonArray("goods")) {
                    if (ge.getAsJsonObject().get("id").getAsLong() != id) continue;
                    JsonObject goods = ge.getAsJsonObject().deepCopy();
                    goods.add("business", FindRoutes.shopRow(shop));
                    goods.addProperty("shop_url", shop.get("shop_url").getAsString());
                    if (!goods.has("specs")) goods.add("specs", oneSpec(goods));
                    return ok(goods);
                }
            }
            throw new Fail(NOT_FOUND, "商品不存在");
        });
    }

    /** Goods of one spec: its items are the SKU names (the app checks each SKU name against the specs). */
    private static JsonArray oneSpec(JsonObject goods) {
        JsonObject spec = new JsonObject();
        spec.addProperty("name", "规格");
        JsonArray items = new JsonArray();
        for (JsonElement sku : goods.getAsJsonArray("sku")) items.add(sku.getAsJsonObject().get("name").getAsString());
        spec.add("items", items);
        JsonArray specs = new JsonArray();
        specs.add(spec);
        return specs;
    }

    private JsonObject feed(Req r) {
        JsonObject f = feeds.get(r.needLong("media_id"));
        if (f == null) throw new Fail(NOT_FOUND, "视频不存在");
        return f;
    }

    private JsonObject feedRow(JsonObject f, User u) {
        JsonObject row = f.deepCopy();
        Set<Long> mine = u == null ? null : likes.get(u);
        row.addProperty("is_like", mine != null && mine.contains(f.get("id").getAsLong()));
        return row;
    }
}

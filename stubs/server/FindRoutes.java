// Stand-in for the app's backend (which can't be had here): shop-finder and search endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.StubServer.BAD_INPUT;
import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.Req;
import static stubs.server.StubServer.array;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.ok;

/** ShopApi.kt (app/listener2) and SearchApi.kt (search), on the shops and goods of seed.json. */
final class FindRoutes {
    /** How long a voice-search token lasts, in seconds. */
    static final long IN_A_WORD_TTL = 24 * 3600;

    private final StubServer s;
    /** Times each keyword was searched; the seed's hot words start at 0. */
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** Voice-search tokens handed out: token id to expiry (epoch seconds). */
    private final Map<String, Long> inAWordTokens = new HashMap<>();

    FindRoutes(StubServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("hotSearch")) searchCounts.put(e.getAsString(), 0);
    }

    void register() {
        s.route("GET", "/service/v1/shopList", r -> {
            String type = r.need("type");
            if (!type.equals("help") && !type.equals("install")) throw new Fail(BAD_INPUT, "type 只能是 help 或 install");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (shop.has("services") && shop.getAsJsonArray("services").contains(new JsonPrimitive(type))) {
                    hits.add(shopRow(shop));
                }
            }
            return ok(page(hits, r));
        });
        s.route("GET", "/service/v1/shopActivity", r -> ok(s.seed.getAsJsonArray("shopAds").deepCopy()));
        s.route("GET", "/service/v1/search", r -> {
            String keyword = r.need("keyword");
            searchCounts.merge(keyword, 1, Integer::sum);
            String k = keyword.toLowerCase();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement se : s.seed.getAsJsonArray("shops")) {
                JsonObject shop = se.getAsJsonObject();
                for (JsonElement ge : shop.getAsJsonArray("goods")) {
                    JsonObject g = ge.getAsJsonObject();
                    String text = (g.get("goods_name").getAsString() + " " + g.get("goods_subtitle").getAsString()).toLowerCase();
                    if (!text.contains(k)) continue;
                    JsonObject goods = g.deepCopy();
                    goods.add("business", shopRow(shop));
                    goods.addProperty("shop_url", shop.get("shop_url").getAsString());
                    JsonObject row = new JsonObject();
                    row.add("goods", goods);
                    hits.add(row);
                }
            }
            return ok(page(hits, r));
        });
        s.route("GET", "/service/v1/hotSearch", r -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(searchCounts.entrySet());
            words.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> w : words.subList(0, Math.min(10, words.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("keyword", w.getKey());
                out.add(o);
            }
            return ok(out);
        });
        s.route("GET", "/service/v1/inAWord", r -> {
            inAWordTokens.values().removeIf(expiry -> expiry < now());
            String id = UUID.randomUUID().toString().replace("-", "");
            long expiry = now() + IN_A_WORD_TTL;
            inAWordTokens.put(id, expiry);
            JsonObject data = new JsonObject();
            data.addProperty("UserId", r.user == null ? "" : Long.toString(r.user.id));
            data.addProperty("Id", id);
            data.addProperty("ExpireTime", expiry);
            return ok(data);
        });
    }

    static JsonObject shopRow(JsonObject shop) {
        JsonObject row = shop.deepCopy();
        row.remove("goods");
        return row;
    }

    /** One page of a list, by "p" (from 1) and "pagesize". */
    static JsonArray page(List<JsonObject> all, Req r) {
        int p = (int) Math.max(1, r.optLong("p", 1));
        int size = (int) Math.max(1, r.optLong("pagesize", 10));
        int from = Math.min(all.size(), (p - 1) * size);
        return array(all.subList(from, Math.min(all.size(), from + size)));
    }
}

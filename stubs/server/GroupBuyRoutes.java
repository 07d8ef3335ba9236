// Stand-in for the app's backend (which can't be had here): more endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.server.StubServer.BAD_INPUT;
import static stubs.server.StubServer.NOT_FOUND;
import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.Req;
import static stubs.server.StubServer.User;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.signedIn;

/**
 * GroupApi.kt (group buys: preview and join, on the "groupBuys" of seed.json, with the order in the user's
 * orders as createOrder makes it), OrderApi.pickUpDays ("pickUpDays" of seed.json, per shop) and InvoiceApi.kt
 * (one invoice title per type: 1 personal, 2 company, 3 VAT qualification, which starts under review).
 */
final class GroupBuyRoutes {
    private final StubServer s;
    private long nextId = 1;
    private final Map<User, Map<Long, JsonObject>> invoices = new IdentityHashMap<>();
    /** Open groups by id: group buy id, members (nickname, avatar), the users in it, deadline. */
    private final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    private final Map<Long, Map<User, Boolean>> groupUsers = new HashMap<>();

    GroupBuyRoutes(StubServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("groupBuys")) {
            JsonObject gb = e.getAsJsonObject();
            for (JsonElement ge : gb.getAsJsonArray("groups")) {
                JsonObject g = ge.getAsJsonObject().deepCopy();
                g.addProperty("group_buy_id", gb.get("id").getAsLong());
                g.addProperty("deadline", now() + gb.get("hours").getAsLong() * 3600);
                groups.put(g.get("id").getAsLong(), g);
                groupUsers.put(g.get("id").getAsLong(), new IdentityHashMap<>());
            }
        }
    }

    void register() {
        registerGroupBuys();
        registerInvoices();
    }

    // ---- group buys ----

    private JsonObject groupBuy(long id) {
        for (JsonElement e : s.seed.getAsJsonArray("groupBuys")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new Fail(NOT_FOUND, "拼团活动不存在");
    }

    /** {goods, sku} of a group buy's shop. */
    private JsonObject[] goodsAndSku(JsonObject gb) {
        for (JsonElement ge : s.shop(gb.get("business_id").getAsLong()).getAsJsonArray("goods")) {
            for (JsonElement ke : ge.getAsJsonObject().getAsJsonArray("sku")) {
                if (ke.getAsJsonObject().get("id").getAsLong() == gb.get("sku_id").getAsLong()) {
                    return new JsonObject[]{ge.getAsJsonObject(), ke.getAsJsonObject()};
                }
            }
        }
        throw new Fail(NOT_FOUND, "商品规格不存在");
    }

    /** The preview of [number] units: prices in fen, the group price times the number plus installation. */
    private JsonObject preview(Req r) {
        JsonObject gb = groupBuy(r.needLong("group_buy_id"));
        if (r.needLong("sku_id") != gb.get("sku_id").getAsLong()) throw new Fail(BAD_INPUT, "规格不属于该拼团");
        int number = (int) r.needLong("number");
        if (number <= 0) throw new Fail(BAD_INPUT, "数量必须大于 0");
        JsonObject[] gs = goodsAndSku(gb);
        if (number > gs[1].get("stock").getAsInt()) throw new Fail(BAD_INPUT, "库存不足");
        JsonObject p = new JsonObject();
        JsonObject business = s.shop(gb.get("business_id").getAsLong()).deepCopy();
        business.remove("goods");
        p.add("business", business);
        p.addProperty("sku_name", gs[1].get("name").getAsString());
        p.addProperty("sku_id", gs[1].get("id").getAsLong());
        p.addProperty("price", gb.get("price").getAsInt());
        p.addProperty("original_price", gs[1].get("price").getAsInt());
        p.addProperty("img", gs[1].get("img").getAsString());
        p.addProperty("number", number);
        p.addProperty("goods_name", gs[0].get("goods_name").getAsString());
        int goodsFee = number * gb.get("price").getAsInt();
        int installFee = number * gs[0].get("installation_cost").getAsInt();
        p.addProperty("goods_total_fee", goodsFee);
        p.addProperty("installation_cost_total", installFee);
        p.addProperty("total_price", goodsFee + installFee);
        return p;
    }

    private void registerGroupBuys() {
        s.route("POST", "/service/v11/joinGroupPreview", r -> {
            signedIn(r);
            return ok(preview(r));
        });
        s.route("POST", "/service/v11/joinGroup", r -> {
            User u = signedIn(r);
            JsonObject p = preview(r);
            JsonObject gb = groupBuy(r.needLong("group_buy_id"));
            long type = r.needLong("type");
            String receiveShop = "";
            JsonObject address = null;
            String selfMobile = "";
            if (type == 1) {
                String id = r.need("personal_address_id");
                for (JsonObject a : u.addresses) if (a.get("id").getAsString().equals(id)) address = a;
                if (address == null) throw new Fail(NOT_FOUND, "地址不存在");
            } else if (type == 2) {
                receiveShop = s.shop(r.needLong("receive_business_id")).get("id").getAsString();
            } else if (type == 3) {
                selfMobile = r.need("self_receive_mobile");
                if (!selfMobile.matches("^1\\d{10}$")) throw new Fail(BAD_INPUT, "手机号格式不正确");
            } else {
                throw new Fail(BAD_INPUT, "type 只能是 1、2 或 3");
            }
            long groupId = r.optLong("group_id", 0);
            JsonObject group;
            if (groupId == 0) {
                group = new JsonObject();
                groupId = 1000 + nextId++;
                group.addProperty("id", groupId);
                group.addProperty("group_buy_id", gb.get("id").getAsLong());
                group.addProperty("deadline", now() + gb.get("hours").getAsLong() * 3600);
                group.add("members", new JsonArray());
                groups.put(groupId, group);
                groupUsers.put(groupId, new IdentityHashMap<>());
            } else {
                group = groups.get(groupId);
                if (group == null || group.get("group_buy_id").getAsLong() != gb.get("id").getAsLong()) {
                    throw new Fail(NOT_FOUND, "拼团不存在");
                }
                if (groupUsers.get(groupId).containsKey(u)) throw new Fail(BAD_INPUT, "您已参加这个拼团");
                if (group.getAsJsonArray("members").size() >= gb.get("group_size").getAsInt()) throw new Fail(BAD_INPUT, "该团已满");
            }
            JsonObject member = new JsonObject();
            member.addProperty("nickname", u.nickname);
            member.addProperty("avatar", u.avatar);
            group.getAsJsonArray("members").add(member);
            groupUsers.get(groupId).put(u, true);

            JsonObject shop = p.getAsJsonObject("business");
            String orderId = "G" + nextId++;
            JsonObject g = new JsonObject();
            g.addProperty("id", orderId + "-1");
            g.addProperty("user_order_id", orderId);
            g.addProperty("sku_id", gb.get("sku_id").getAsLong());
            g.addProperty("goods_id", gb.get("goods_id").getAsString());
            g.addProperty("goods_name", p.get("goods_name").getAsString());
            g.addProperty("goods_sku_name", p.get("sku_name").getAsString());
            g.addProperty("goods_sku_img", p.get("img").getAsString());
            g.addProperty("number", p.get("number").getAsInt());
            g.addProperty("price", p.get("price").getAsInt());
            g.addProperty("original_price", p.get("original_price").getAsInt());
            JsonArray goods = new JsonArray();
            goods.add(g);
            JsonObject o = new JsonObject();
            o.addProperty("id", orderId);
            o.addProperty("trans_id", "T" + now() + orderId);
            o.addProperty("business_id", shop.get("id").getAsString());
            o.add("business", shop);
            o.add("business_info", shop.deepCopy());
            o.addProperty("type", Long.toString(type));
            o.addProperty("group_id", groupId);
            o.addProperty("receive_business_id", receiveShop);
            o.addProperty("self_receive_mobile", selfMobile);
            o.addProperty("share_code", r.str("share_code"));
            o.addProperty("car_id", r.optLong("car_id", 0));
            o.addProperty("status", ShopRoutes.WAIT_PAY);
            o.addProperty("create_time", now());
            o.add("goods", goods);
            o.addProperty("count", 1);
            o.addProperty("goods_total_fee", p.get("goods_total_fee").getAsInt());
            o.addProperty("installation_cost_total", p.get("installation_cost_total").getAsInt());
            o.addProperty("redbag_fee", 0);
            o.addProperty("total_price", p.get("total_price").getAsInt());
            o.addProperty("is_pay", 0);
            o.addProperty("is_appraise", 0);
            o.addProperty("is_receive", 0);
            o.addProperty("is_invoice", r.str("invoice_type").isEmpty() ? 0 : 1);
            o.addProperty("pay_way", "");
            o.addProperty("pay_time", 0);
            o.addProperty("express_company", "");
            o.addProperty("express_no", "");
            o.addProperty("username", address == null ? u.nickname : address.get("username").getAsString());
            o.addProperty("mobile", address == null ? (selfMobile.isEmpty() ? u.mobile : selfMobile) : address.get("mobile").getAsString());
            o.addProperty("address", address == null ? "" : address.get("address").getAsString() + address.get("detail").getAsString());
            JsonArray log = new JsonArray();
            JsonObject l = new JsonObject();
            l.addProperty("super_title", "拼团订单已提交");
            l.addProperty("remark", "");
            l.addProperty("icon", "");
            l.addProperty("create_time", Long.toString(now()));
            log.add(l);
            o.add("log", log);
            u.orders.add(o);
            JsonObject data = new JsonObject();
            data.addProperty("trans_id", o.get("trans_id").getAsString());
            return ok(data);
        });
        s.route("GET", "/service/v8/pickUpDays", r -> {
            String shopId = Long.toString(s.shop(r.needLong("business_id")).get("id").getAsLong());
            JsonObject days = s.seed.getAsJsonObject("pickUpDays");
            JsonObject data = new JsonObject();
            data.addProperty("pick_up_days", days.has(shopId) ? days.get(shopId).getAsInt() : 0);
            return ok(data);
        });
    }

    /** The members of open group [groupId] (nicknames), for tests; empty when there is no such group. */
    /**
     * The home page's group-buy card: the seed's card (its texts and pictures) for the first group buy, with that
     * group buy's ids, price and size, and its open groups that are not full (starter, members, the number still
     * needed and the seconds left).
     */
    JsonObject homeGroupBuy(JsonObject card) {
        JsonObject gb = s.seed.getAsJsonArray("groupBuys").get(0).getAsJsonObject();
        JsonObject[] gs = goodsAndSku(gb);
        int size = gb.get("group_size").getAsInt();
        JsonObject home = card.deepCopy();
        home.addProperty("group_id", gb.get("id").getAsLong());
        JsonObject goods = home.getAsJsonObject("goods");
        goods.addProperty("group_buy_id", gb.get("id").getAsLong());
        for (String k : new String[] {"business_id", "goods_id", "sku_id", "price", "group_size"}) goods.add(k, gb.get(k));
        goods.addProperty("stock", gs[1].get("stock").getAsInt());
        goods.getAsJsonObject("oldsku").addProperty("price", gs[1].get("price").getAsInt());
        JsonArray open = new JsonArray();
        long now = now();
        for (JsonObject g : groups.values()) {
            JsonArray members = g.getAsJsonArray("members");
            long left = g.get("deadline").getAsLong() - now;
            if (g.get("group_buy_id").getAsLong() != gb.get("id").getAsLong() || members.size() >= size || left <= 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", g.get("id").getAsLong());
            row.addProperty("deadline", left);
            JsonArray starter = new JsonArray();
            if (members.size() > 0) starter.add(members.get(0).deepCopy());
            row.add("ext", starter);
            row.add("join_ext", members.deepCopy());
            row.addProperty("limit", size - members.size());
            open.add(row);
        }
        goods.add("group", open);
        return home;
    }

    synchronized java.util.List<String> groupMembers(long groupId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        JsonObject g = groups.get(groupId);
        if (g != null) for (JsonElement m : g.getAsJsonArray("members")) out.add(m.getAsJsonObject().get("nickname").getAsString());
        return out;
    }

    // ---- invoices ----

    private static final String[] INVOICE_FIELDS = {"name", "code", "email", "address", "mobile", "bank", "bank_code"};

    /** The fields each invoice type needs: personal a name; company a name and tax number; VAT six. */
    private static String[] required(long type) {
        if (type == 1) return new String[]{"name"};
        if (type == 2) return new String[]{"name", "code"};
        if (type == 3) return new String[]{"name", "code", "address", "mobile", "bank", "bank_code"};
        throw new Fail(BAD_INPUT, "type 只能是 1、2 或 3");
    }

    private void registerInvoices() {
        s.route("GET", "/service/v8/invoice", r -> {
            User u = signedIn(r);
            long type = r.needLong("type");
            required(type);
            JsonObject status = invoices.computeIfAbsent(u, k -> new HashMap<>()).get(type);
            return ok(status == null ? null : status.deepCopy());
        });
        s.route("POST", "/service/v8/invoiceAdd", r -> {
            User u = signedIn(r);
            long type = r.needLong("type");
            Map<Long, JsonObject> mine = invoices.computeIfAbsent(u, k -> new HashMap<>());
            if (mine.containsKey(type)) throw new Fail(BAD_INPUT, "发票信息已存在，请修改");
            JsonObject info = new JsonObject();
            info.addProperty("id", nextId++);
            for (String f : INVOICE_FIELDS) info.addProperty(f, r.str(f));
            for (String f : required(type)) if (r.str(f).isEmpty()) throw new Fail(BAD_INPUT, "缺少参数 " + f);
            JsonObject status = new JsonObject();
            status.addProperty("is_approved", type == 3 ? 0 : 1);
            status.add("invoice_information", info);
            mine.put(type, status);
            return ok();
        });
        s.route("POST", "/service/v8/invoiceUpdate", r -> {
            User u = signedIn(r);
            long type = r.needLong("type");
            String[] need = required(type);
            JsonObject status = invoices.computeIfAbsent(u, k -> new HashMap<>()).get(type);
            if (status == null) throw new Fail(NOT_FOUND, "发票信息不存在");
            JsonObject info = status.getAsJsonObject("invoice_information").deepCopy();
            for (String f : INVOICE_FIELDS) if (r.params.containsKey(f)) info.addProperty(f, r.str(f));
            for (String f : need) if (info.get(f).getAsString().isEmpty()) throw new Fail(BAD_INPUT, "缺少参数 " + f);
            status.add("invoice_information", info);
            // A changed VAT qualification goes back under review.
            if (type == 3) status.addProperty("is_approved", 0);
            return ok();
        });
        s.route("DELETE", "/service/v8/invoiceDel", r -> {
            User u = signedIn(r);
            if (r.body == null || !r.body.isJsonObject() || !r.body.getAsJsonObject().has("id") || r.body.getAsJsonObject().get("id").isJsonNull()) {
                throw new Fail(BAD_INPUT, "缺少参数 id");
            }
            long id = r.body.getAsJsonObject().get("id").getAsLong();
            Map<Long, JsonObject> mine = invoices.computeIfAbsent(u, k -> new HashMap<>());
            for (Map.Entry<Long, JsonObject> e : mine.entrySet()) {
                if (e.getValue().getAsJsonObject("invoice_information").get("id").getAsLong() == id) {
                    mine.remove(e.getKey());
                    return ok();
                }
            }
            throw new Fail(NOT_FOUND, "发票信息不存在");
        });
    }

    /** Sets the review result of [u]'s VAT qualification: 1 passed, 2 failed (a test-side control). */
    synchronized boolean reviewVatInvoice(User u, int result) {
        JsonObject status = invoices.computeIfAbsent(u, k -> new HashMap<>()).get(3L);
        if (status == null) return false;
        status.addProperty("is_approved", result);
        return true;
    }
}

// Stand-in for the app's backend (which can't be had here): order settlement, payment and e-invoice endpoints.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.BAD_INPUT;
import static stubs.server.StubServer.NOT_FOUND;
import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.Req;
import static stubs.server.StubServer.User;
import static stubs.server.StubServer.md5Hex;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.signedIn;

/**
 * OrderApi.kt's settlement (cart and "buy it now"), payment and e-invoice paths. There is no
 * payment provider: WeChat Pay and Alipay answer a prepay order and leave the order unpaid until
 * {@link #providerPaid} (a test's call, as the provider's notice would) marks it paid; a balance payment
 * needs the payment password and enough balance and is paid at once; offline leaves it unpaid.
 */
final class OrderRoutes {

    private final StubServer s;
    /** What each user paid from the balance, in cents. */
    private final Map<User, Long> balanceSpent = new IdentityHashMap<>();

    OrderRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("POST", "/service/v4/settlementShopCart", r -> {
            User u = signedIn(r);
            JsonObject shop = s.shop(r.needLong("business_id"));
            List<JsonObject> lines = new ArrayList<>();
            for (String id : r.need("ids").split(",")) {
                lines.add(cartLine(u, id.trim()));
            }
            return ok(preOrder(u, shop, lines, r));
        });
        s.route("POST", "/service/v4/settlementImmediately", r -> {
            User u = signedIn(r);
            JsonObject shop = s.shop(r.needLong("business_id"));
            return ok(preOrder(u, shop, skuLines(r.need("skus")), r));
        });
        s.route("PUT", "/service/v5/orderunipay", r -> pay(signedIn(r), r));
        s.route("GET", "/service/v8/invoiceDownload", r -> {
            User u = signedIn(r);
            String id = r.need("id");
            for (JsonObject o : u.orders) {
                if (!o.get("id").getAsString().equals(id)) continue;
                if (!o.has("is_invoice_ok") || o.get("is_invoice_ok").getAsInt() != 1) throw new Fail(BAD_INPUT, "发票尚未开具");
                String url = s.baseUrl() + "/invoice/" + o.get("trans_id").getAsString() + ".pdf";
                JsonObject file = new JsonObject();
                file.addProperty("filename", "电子发票-" + o.get("trans_id").getAsString() + ".pdf");
                file.addProperty("url", url);
                JsonArray list = new JsonArray();
                list.add(file);
                JsonObject data = new JsonObject();
                data.addProperty("url", url);
                data.add("list", list);
                return ok(data);
            }
            throw new Fail(NOT_FOUND, "订单不存在");
        });
    }

    // ---- payment ----

    private JsonObject pay(User u, Req r) {
        JsonObject o = ShopRoutes.order(u, r.need("trans_id"));
        String way = r.need("type");
        if (!way.equals("wechat") && !way.equals("alipay") && !way.equals("balance") && !way.equals("offline")) {
            throw new Fail(BAD_INPUT, "不支持的支付方式");
        }
        if (!o.get("status").getAsString().equals(ShopRoutes.WAIT_PAY)) throw new Fail(BAD_INPUT, "订单不是待付款状态");
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (s.sku(g.get("sku_id").getAsLong())[2].get("stock").getAsInt() < g.get("number").getAsInt()) {
                throw new Fail(BAD_INPUT, "库存不足");
            }
        }
        int price = o.get("total_price").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("return_code", "SUCCESS");
        data.addProperty("result_code", "SUCCESS");
        data.addProperty("timestamp", Long.toString(now()));
        switch (way) {
            case "balance":
                if (u.payPassword == null) throw new Fail(BAD_INPUT, "请先设置支付密码");
                if (!u.payPassword.equals(md5Hex(r.need("pwd")))) throw new Fail(BAD_INPUT, "支付密码错误");
                if (balance(u) < price) throw new Fail(BAD_INPUT, "余额不足");
                balanceSpent.merge(u, (long) price, Long::sum);
                markPaid(o, way);
                break;
            case "wechat":
                data.addProperty("appid", "wx-stub");
                data.addProperty("mch_id", "stub-mch");
                data.addProperty("prepay_id", "wx" + o.get("trans_id").getAsString());
                data.addProperty("nonce_str", md5Hex(o.get("trans_id").getAsString()).substring(0, 16));
                data.addProperty("trade_type", "APP");
                data.addProperty("appsign", md5Hex("wechat|" + o.get("trans_id").getAsString()));
                o.addProperty("pay_way", way);
                break;
            case "alipay":
                data.addProperty("ali_string", "out_trade_no=" + o.get("trans_id").getAsString() + "&total_amount=" + price);
                o.addProperty("pay_way", way);
                break;
            default:
                // Offline: the money comes by bank transfer; the order waits for the shop to confirm it.
                o.addProperty("pay_way", way);
                break;
        }
        return ok(data);
    }

    /** The payment provider's notice that an order was paid (a test's call; no provider runs here). */
    boolean providerPaid(User u, String transId, String way) {
        JsonObject o = ShopRoutes.order(u, transId);
        if (!o.get("status").getAsString().equals(ShopRoutes.WAIT_PAY)) return false;
        markPaid(o, way);
        return true;
    }

    private void markPaid(JsonObject o, String way) {
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject sku = s.sku(g.get("sku_id").getAsLong())[2];
            sku.addProperty("stock", sku.get("stock").getAsInt() - g.get("number").getAsInt());
        }
        o.addProperty("status", ShopRoutes.WAIT_SEND);
        o.addProperty("is_pay", 1);
        o.addProperty("pay_way", way);
        o.addProperty("pay_time", now());
        JsonObject l = new JsonObject();
        l.addProperty("super_title", "订单已支付");
        l.addProperty("remark", "");
        l.addProperty("icon", "");
        l.addProperty("create_time", Long.toString(now()));
        o.getAsJsonArray("log").add(l);
    }

    /** Withdrawable earnings (WalletRoutes' bills) less what was paid from the balance. */
    long balance(User u) {
        return s.walletReady(u) - balanceSpent.getOrDefault(u, 0L);
    }

    // ---- settlement ----

    /** The order preview: goods, fees, the usable red packets and the chosen one's discount. */
    private JsonObject preOrder(User u, JsonObject shop, List<JsonObject> lines, Req r) {
        long type = r.needLong("type");
        if (type < 1 || type > 3) throw new Fail(BAD_INPUT, "配送方式不正确");
        JsonArray goods = new JsonArray();
        int goodsFee = 0;
        int installFee = 0;
        for (JsonObject line : lines) {
            JsonObject[] f = s.sku(line.get("sku_id").getAsLong());
            if (f[0] != shop) throw new Fail(BAD_INPUT, "商品不属于该店铺");
            int n = line.get("number").getAsInt();
            if (n <= 0) throw new Fail(BAD_INPUT, "数量必须大于 0");
            if (n > f[2].get("stock").getAsInt()) throw new Fail(BAD_INPUT, "库存不足");
            JsonObject g = f[1].deepCopy();
            g.remove("sku");
            JsonObject item = new JsonObject();
            item.add("goods", g);
            item.add("sku", f[2].deepCopy());
            item.addProperty("number", n);
            item.addProperty("end_time", 0);
            goods.add(item);
            goodsFee += n * f[2].get("price").getAsInt();
            if (type == 2) installFee += n * f[1].get("installation_cost").getAsInt();
        }
        JsonArray usable = new JsonArray();
        for (JsonObject p : u.redPackets) {
            if (!usable(s, p, shop, goodsFee)) continue;
            JsonObject c = p.deepCopy();
            c.addProperty("id", p.get("redbag_id").getAsString());
            c.addProperty("is_has", true);
            usable.add(c);
        }
        int redbagFee = redBagFee(s, u, shop, r.str("redbag_id"), goodsFee);
        JsonObject info = shop.deepCopy();
        info.remove("goods");
        JsonObject data = new JsonObject();
        data.add("can_use_redbag", usable);
        data.add("goods", goods);
        data.add("business_info", info);
        data.addProperty("goods_total_fee", goodsFee);
        data.addProperty("installation_cost_total", installFee);
        data.addProperty("redbag_fee", redbagFee);
        data.addProperty("total_price", Math.max(0, goodsFee + installFee - redbagFee));
        return data;
    }

    /** The discount of the chosen red packet ("" or "0" for none), which must be usable on this amount. */
    private static int redBagFee(StubServer s, User u, JsonObject shop, String id, int goodsFee) {
        if (id.isEmpty() || id.equals("0") || id.equals("-1")) return 0;
        for (JsonObject p : u.redPackets) {
            if (p.get("redbag_id").getAsString().equals(id)) {
                if (!usable(s, p, shop, goodsFee)) throw new Fail(BAD_INPUT, "红包不可用");
                return p.get("face_value").getAsInt();
            }
        }
        throw new Fail(NOT_FOUND, "红包不存在");
    }

    /** Used by createOrder: the chosen red packet's discount, the packet then spent. */
    static int useRedBag(StubServer s, User u, JsonObject shop, String id, int goodsFee) {
        int fee = redBagFee(s, u, shop, id, goodsFee);
        if (fee > 0) {
            for (JsonObject p : u.redPackets) {
                if (p.get("redbag_id").getAsString().equals(id)) {
                    p.addProperty("is_has_used", true);
                    p.addProperty("used_time", now());
                }
            }
        }
        return fee;
    }

    /**
     * Unused, unexpired, of this shop (seed.json's redBags name it) and reached by the goods amount
     * ("满500可用": 500 in the cents face_value counts in).
     */
    private static boolean usable(StubServer s, JsonObject p, JsonObject shop, int goodsFee) {
        if (p.get("is_has_used").getAsBoolean() || p.get("end_time").getAsLong() < now()) return false;
        for (JsonElement e : s.seed.getAsJsonArray("redBags")) {
            JsonObject bag = e.getAsJsonObject();
            if (bag.get("id").getAsLong() != p.get("redbag_id").getAsLong()) continue;
            if (bag.get("business_id").getAsLong() != shop.get("id").getAsLong()) return false;
        }
        String digits = p.get("usage_threshold").getAsString().replaceAll("\\D", "");
        return digits.isEmpty() || goodsFee >= Long.parseLong(digits);
    }

    /** "Buy it now" skus: a JSON list of {sku_id, number}. */
    static List<JsonObject> skuLines(String skus) {
        List<JsonObject> lines = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(skus).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("sku_id", in.get("sku_id").getAsLong());
                line.addProperty("number", in.get("number").getAsInt());
                lines.add(line);
            }
        } catch (RuntimeException e) {
            throw new Fail(BAD_INPUT, "skus 不正确");
        }
        if (lines.isEmpty()) throw new Fail(BAD_INPUT, "skus 不正确");
        return lines;
    }

    private static JsonObject cartLine(User u, String id) {
        for (JsonObject line : u.cart) if (line.get("id").getAsString().equals(id)) return line;
        throw new Fail(NOT_FOUND, "购物车商品不存在");
    }
}

// Stand-in for the app's backend (which can't be had here): the service-order endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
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
 * OrderApi.kt's service-order paths (repair and maintenance visits). The app has no call that books one: the
 * shop side makes them, here {@link StubServer#createServiceOrder}. Status codes as the app reads them
 * (ServiceOrderStatus.kt): 6 deposit due, 7-13 and 20-24 in service (10 the engineer on the way), 19 balance
 * due, 14 done. Money is in fen.
 */
final class ServiceOrderRoutes {
    private static final List<String> IN_SERVICE =
            Arrays.asList("7", "8", "9", "10", "11", "12", "13", "20", "21", "22", "23", "24");
    private static final List<String> SIGNABLE = Arrays.asList("11", "12", "13", "21", "22", "23", "24");
    private static final List<String> DONE = Arrays.asList("14", "15", "17");

    private final StubServer s;
    private final Map<User, List<JsonObject>> orders = new IdentityHashMap<>();
    private long nextId = 7001;

    ServiceOrderRoutes(StubServer s) {
        this.s = s;
    }

    private List<JsonObject> of(User u) {
        return orders.computeIfAbsent(u, k -> new ArrayList<>());
    }

    /** A new order of this user at this status, from the first shop of the seed; returns its id. */
    String create(User u, String status) {
        JsonObject shop = s.seed.getAsJsonArray("shops").get(0).getAsJsonObject().deepCopy();
        shop.remove("goods");
        JsonObject o = new JsonObject();
        String id = Long.toString(nextId++);
        o.addProperty("id", id);
        o.addProperty("uid", Long.toString(u.id));
        o.addProperty("trans_id", "S" + now() + id);
        o.addProperty("status", status);
        o.addProperty("create_time", now());
        o.addProperty("order_type", 1);
        // The visit address is the first of the user's address book, when there is one.
        JsonObject visit = u.addresses.isEmpty() ? null : u.addresses.get(0);
        o.addProperty("name", visit == null ? "张师傅" : visit.get("username").getAsString());
        o.addProperty("mobile", visit == null ? u.mobile : visit.get("mobile").getAsString());
        o.addProperty("address", visit == null ? "东城区站前路 100 号" : visit.get("address").getAsString() + visit.get("detail").getAsString());
        o.addProperty("lat", visit == null ? 30.0021 : visit.get("lat").getAsDouble());
        o.addProperty("lng", visit == null ? 120.0021 : visit.get("lng").getAsDouble());
        if (visit != null) {
            o.addProperty("user_address_id", visit.get("id").getAsString());
            o.add("user_address_info", visit.deepCopy());
        }
        o.addProperty("fault_content", "发动机无法启动");
        o.addProperty("visit_time", "今天 14:00-16:00");
        o.addProperty("send_business_id", shop.get("id").getAsString());
        o.add("business", shop);
        JsonArray parts = new JsonArray();
        JsonObject part = new JsonObject();
        part.addProperty("id", id + "1");
        part.addProperty("sku_id", "5011");
        part.addProperty("name", "重卡机油 15W-40");
        part.addProperty("img", "http://img.app.example/goods/501.png");
        part.addProperty("price", 560);
        part.addProperty("installation_cost", 20);
        part.addProperty("plan_number", 1);
        part.addProperty("real_number", 1);
        parts.add(part);
        o.add("parts", parts);
        o.addProperty("goods_price", 560);
        o.addProperty("hourly_rates", 200);
        o.addProperty("deposit", 100);
        o.addProperty("balance", 680);
        o.addProperty("total_price", 780);
        o.addProperty("is_pay_deposit", status.equals("6") ? 0 : 1);
        o.addProperty("is_pay_balance", DONE.contains(status) ? 1 : 0);
        o.addProperty("sign", "");
        o.addProperty("is_user_appraise", 0);
        JsonObject code = new JsonObject();
        code.addProperty("code", IN_SERVICE.contains(status) ? "SC" + id : "");
        code.addProperty("is_use", false);
        o.add("code", code);
        of(u).add(o);
        return id;
    }

    /** A copy of the order with this id, of any user (for test-side checks), or null. */
    JsonObject find(String id) {
        for (List<JsonObject> list : orders.values()) {
            for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o.deepCopy();
        }
        return null;
    }

    private JsonObject byId(User u, String id) {
        for (JsonObject o : of(u)) if (o.get("id").getAsString().equals(id)) return o;
        throw new Fail(NOT_FOUND, "服务单不存在");
    }

    private JsonObject byTransId(User u, String transId) {
        for (JsonObject o : of(u)) if (o.get("trans_id").getAsString().equals(transId)) return o;
        throw new Fail(NOT_FOUND, "服务单不存在");
    }

    private static String status(JsonObject o) {
        return o.get("status").getAsString();
    }

    private static boolean inTab(JsonObject o, String tab) {
        String st = status(o);
        switch (tab) {
            case "all": return true;
            case "wait_pay": return st.equals("6");
            case "in_service": return IN_SERVICE.contains(st);
            case "wait_pay_balance": return st.equals("19");
            case "wait_appraise": return DONE.contains(st) && o.get("is_user_appraise").getAsInt() == 0;
            default: throw new Fail(BAD_INPUT, "status 不正确");
        }
    }

    private static int star(Req r, String name) {
        long v = r.needLong(name);
        if (v < 1 || v > 5) throw new Fail(BAD_INPUT, "评分应为 1 到 5 星");
        return (int) v;
    }

    void register() {
        s.route("GET", "/service/v15/serviceOrderListUser", r -> {
            User u = signedIn(r);
            String tab = r.str("status").isEmpty() ? "all" : r.str("status");
            int page = (int) Math.max(1, r.optLong("p", 1));
            int size = (int) Math.max(1, r.optLong("pagesize", 10));
            List<JsonObject> hits = new ArrayList<>();
            List<JsonObject> mine = of(u);
            for (int i = mine.size() - 1; i >= 0; i--) if (inTab(mine.get(i), tab)) hits.add(mine.get(i));
            int from = Math.min(hits.size(), (page - 1) * size);
            return ok(StubServer.array(hits.subList(from, Math.min(hits.size(), from + size))));
        });
        s.route("GET", "/service/v15/serviceOrderNumberUser", r -> {
            User u = signedIn(r);
            JsonObject data = new JsonObject();
            JsonArray banners = new JsonArray();
            for (String tab : new String[]{"wait_pay", "in_service", "wait_pay_balance", "wait_appraise"}) {
                int n = 0;
                for (JsonObject o : of(u)) {
                    if (!inTab(o, tab)) continue;
                    n++;
                    if (tab.equals("wait_pay")) continue;
                    JsonObject b = new JsonObject();
                    b.addProperty("id", o.get("id").getAsString());
                    b.addProperty("trans_id", o.get("trans_id").getAsString());
                    b.addProperty("wait_appraise", tab.equals("wait_appraise") ? 1 : 0);
                    b.addProperty("title", o.getAsJsonObject("business").get("shop_name").getAsString());
                    b.addProperty("desc", o.get("fault_content").getAsString());
                    banners.add(b);
                }
                data.addProperty(tab, n);
            }
            data.add("list", banners);
            return ok(data);
        });
        s.route("GET", "/service/v12/serviceOrderInfo", r -> ok(byId(signedIn(r), r.need("id")).deepCopy()));
        s.route("GET", "/service/v15/engineerLocation", r -> {
            JsonObject o = byId(signedIn(r), r.need("service_id"));
            JsonObject shop = o.getAsJsonObject("business");
            JsonObject data = new JsonObject();
            // The engineer sets out from the shop.
            data.addProperty("lat", shop.get("lat").getAsDouble());
            data.addProperty("lng", shop.get("lng").getAsDouble());
            data.addProperty("status", Integer.parseInt(status(o)));
            return ok(data);
        });
        s.route("PUT", "/service/v14/serviceOrderUnipay", r -> {
            User u = signedIn(r);
            JsonObject o = byTransId(u, r.need("trans_id"));
            String step = r.need("pay_step");
            String way = r.need("type");
            if (step.equals("1")) {
                if (!status(o).equals("6")) throw new Fail(BAD_INPUT, "服务单不是待付定金状态");
            } else if (step.equals("2")) {
                if (!status(o).equals("19")) throw new Fail(BAD_INPUT, "服务单不是待付尾款状态");
            } else {
                throw new Fail(BAD_INPUT, "pay_step 不正确");
            }
            if (!Arrays.asList("wechat", "alipay", "balance", "offline").contains(way)) throw new Fail(BAD_INPUT, "支付方式不正确");
            o.addProperty(step.equals("1") ? "pay_way_deposit" : "pay_way_balance", way);
            o.addProperty("is_invoice", (int) r.optLong("invoice_type", 0) > 0 ? 1 : 0);
            JsonObject data = new JsonObject();
            data.addProperty("return_code", "SUCCESS");
            data.addProperty("result_code", "SUCCESS");
            data.addProperty("timestamp", Long.toString(now()));
            if (way.equals("balance")) {
                // The stand-in keeps no wallet balance of its own: the payment password is checked and the
                // step is paid at once. WeChat, Alipay and offline transfers stay unpaid (their providers
                // never confirm here).
                if (u.payPassword == null) throw new Fail(BAD_INPUT, "请先设置支付密码");
                if (!u.payPassword.equals(md5Hex(r.need("pwd")))) throw new Fail(BAD_INPUT, "支付密码错误");
                paid(o, step);
            } else if (way.equals("wechat")) {
                data.addProperty("appid", "wx-stand-in");
                data.addProperty("prepay_id", "prepay" + o.get("id").getAsString());
                data.addProperty("nonce_str", md5Hex(o.get("trans_id").getAsString()));
            } else if (way.equals("alipay")) {
                data.addProperty("ali_string", "trans_id=" + o.get("trans_id").getAsString() + "&pay_step=" + step);
            }
            return ok(data);
        });
        s.route("GET", "/service/v14/serviceOrderQuery", r -> {
            JsonObject o = byTransId(signedIn(r), r.need("trans_id"));
            String step = r.need("pay_step");
            boolean paid = step.equals("1") ? o.get("is_pay_deposit").getAsInt() == 1 : o.get("is_pay_balance").getAsInt() == 1;
            JsonObject data = new JsonObject();
            data.addProperty("is_pay", paid ? 1 : 0);
            data.addProperty("total_price", o.get(step.equals("1") ? "deposit" : "balance").getAsInt());
            data.addProperty("id", o.get("id").getAsString());
            data.addProperty("trans_id", o.get("trans_id").getAsString());
            data.addProperty("pay_way", o.has(step.equals("1") ? "pay_way_deposit" : "pay_way_balance")
                    ? o.get(step.equals("1") ? "pay_way_deposit" : "pay_way_balance").getAsString() : "");
            data.addProperty("type", "service");
            data.addProperty("status", status(o));
            return ok(data);
        });
        s.route("POST", "/service/v15/serviceOrderSign", r -> {
            JsonObject o = byId(signedIn(r), r.need("id"));
            String sign = r.need("sign");
            if (!SIGNABLE.contains(status(o))) throw new Fail(BAD_INPUT, "当前状态不能签字");
            o.addProperty("sign", sign);
            return ok();
        });
        s.route("POST", "/service/v15/serviceOrderUserAppraise", r -> {
            JsonObject o = byTransId(signedIn(r), r.need("trans_id"));
            int platform = star(r, "platform_star");
            int business = star(r, "business_star");
            int engineer = star(r, "engineer_star");
            if (!DONE.contains(status(o))) throw new Fail(BAD_INPUT, "服务完成后才能评价");
            if (o.get("is_user_appraise").getAsInt() == 1) throw new Fail(BAD_INPUT, "已经评价过了");
            o.addProperty("platform_star", platform);
            o.addProperty("business_star", business);
            o.addProperty("engineer_star", engineer);
            o.addProperty("appraisal", r.str("appraisal"));
            o.addProperty("is_user_appraise", 1);
            JsonObject answer = ok();
            answer.addProperty("errorMsg", "评价成功");
            return answer;
        });
        s.route("POST", "/service/v12/serviceOrderEdit", r -> {
            JsonObject o = byId(signedIn(r), r.need("id"));
            String name = r.need("name");
            String mobile = r.need("mobile");
            String address = r.need("address");
            double lng;
            double lat;
            try {
                lng = Double.parseDouble(r.need("lng"));
                lat = Double.parseDouble(r.need("lat"));
            } catch (NumberFormatException e) {
                throw new Fail(BAD_INPUT, "经纬度不正确");
            }
            if (!status(o).equals("6")) throw new Fail(BAD_INPUT, "当前状态不能修改地址");
            o.addProperty("name", name);
            o.addProperty("mobile", mobile);
            o.addProperty("address", address);
            o.addProperty("lng", lng);
            o.addProperty("lat", lat);
            JsonObject answer = ok();
            answer.addProperty("errorMsg", "修改成功");
            return answer;
        });
    }

    /** Marks one pay step paid: the deposit starts the service, the balance completes it. */
    private static void paid(JsonObject o, String step) {
        if (step.equals("1")) {
            o.addProperty("is_pay_deposit", 1);
            o.addProperty("status", "7");
            o.getAsJsonObject("code").addProperty("code", "SC" + o.get("id").getAsString());
        } else {
            o.addProperty("is_pay_balance", 1);
            o.addProperty("status", "14");
        }
        o.addProperty("pay_time", now());
    }
}

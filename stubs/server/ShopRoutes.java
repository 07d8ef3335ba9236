// Stand-in for the app's backend (which can't be had here): cart, vehicle and order endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.BAD_INPUT;
import static stubs.server.StubServer.NOT_FOUND;
import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.Req;
import static stubs.server.StubServer.User;
import static stubs.server.StubServer.array;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.signedIn;

/** CartApi.kt, VehicleApi.kt and OrderApi.kt, on the shops, goods and car data of seed.json. */
final class ShopRoutes {
    static final String WAIT_PAY = "wait_pay";
    static final String WAIT_SEND = "wait_send";
    static final String WAIT_SIGN = "wait_sign";
    static final String WAIT_EVALUATE = "wait_evaluate";
    static final String COMPLETE = "complete";
    static final String CANCEL = "cancel";

    private final StubServer s;
    private long nextId = 1;

    ShopRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        registerCart();
        registerVehicles();
        registerOrders();
    }

    // ---- seed look-ups ----

    private static JsonObject byId(List<JsonObject> list, long id, String what) {
        for (JsonObject o : list) if (o.get("id").getAsLong() == id) return o;
        throw new Fail(NOT_FOUND, what + "不存在");
    }

    // ---- cart ----

    private void registerCart() {
        s.route("GET", "/service/v3/shopCartList", r -> ok(cartByShop(signedIn(r))));
        s.route("POST", "/service/v3/shopCartAdd", r -> {
            User u = signedIn(r);
            long skuId = r.needLong("sku_id");
            int number = (int) r.needLong("number");
            if (number <= 0) throw new Fail(BAD_INPUT, "数量必须大于 0");
            JsonObject[] found = s.sku(skuId);
            JsonObject line = null;
            for (JsonObject c : u.cart) if (c.get("sku_id").getAsLong() == skuId) line = c;
            int total = number + (line == null ? 0 : line.get("number").getAsInt());
            if (total > found[2].get("stock").getAsInt()) throw new Fail(BAD_INPUT, "库存不足");
            if (line == null) {
                line = new JsonObject();
                line.addProperty("id", nextId++);
                line.addProperty("sku_id", skuId);
                line.addProperty("create_time", now());
                u.cart.add(line);
            }
            line.addProperty("number", total);
            return ok();
        });
        s.route("POST", "/service/v4/getDefaultNameAndMobile", r -> {
            User u = signedIn(r);
            if (u.installInfo != null) return ok(u.installInfo.deepCopy());
            // Nothing saved yet: no name, which the app reads as incomplete contact info.
            JsonObject info = new JsonObject();
            info.addProperty("name", "");
            info.addProperty("mobile", u.mobile);
            return ok(info);
        });
        s.route("POST", "/service/v4/setDefaultNameAndMobile", r -> {
            User u = signedIn(r);
            JsonObject info = new JsonObject();
            info.addProperty("name", r.need("name"));
            String mobile = r.need("mobile");
            if (!mobile.matches("^1\\d{10}$")) throw new Fail(BAD_INPUT, "手机号格式不正确");
            info.addProperty("mobile", mobile);
            u.installInfo = info;
            return ok();
        });
        s.route("POST", "/service/v3/shopCartDel", r -> {
            User u = signedIn(r);
            List<JsonObject> gone = new ArrayList<>();
            for (String id : r.need("cart_id").split(",")) {
                try {
                    gone.add(byId(u.cart, Long.parseLong(id.trim()), "购物车商品"));
                } catch (NumberFormatException e) {
                    throw new Fail(BAD_INPUT, "cart_id 不正确");
                }
            }
            u.cart.removeAll(gone);
            return ok();
        });
        s.route("POST", "/service/v8/shopCartChangeSku", r -> {
            User u = signedIn(r);
            JsonObject line = byId(u.cart, r.needLong("id"), "购物车商品");
            JsonObject[] now = s.sku(line.get("sku_id").getAsLong());
            JsonObject[] next = s.sku(r.needLong("sku_id"));
            if (now[1] != next[1]) throw new Fail(BAD_INPUT, "只能换同一商品的规格");
            if (line.get("number").getAsInt() > next[2].get("stock").getAsInt()) throw new Fail(BAD_INPUT, "库存不足");
            line.addProperty("sku_id", next[2].get("id").getAsLong());
            return ok();
        });
        s.route("POST", "/service/v3/shopCartNumberChange", r -> {
            User u = signedIn(r);
            JsonObject line = byId(u.cart, r.needLong("cart_id"), "购物车商品");
            String action = r.need("action");
            int n = line.get("number").getAsInt();
            if (action.equals("inc")) n++;
            else if (action.equals("dec")) n--;
            else throw new Fail(BAD_INPUT, "action 只能是 inc 或 dec");
            if (n < 1) throw new Fail(BAD_INPUT, "数量不能少于 1");
            if (n > s.sku(line.get("sku_id").getAsLong())[2].get("stock").getAsInt()) throw new Fail(BAD_INPUT, "库存不足");
            line.addProperty("number", n);
            JsonObject data = new JsonObject();
            data.addProperty("count", n);
            return ok(data);
        });
        s.route("GET", "/service/v5/carcount", r -> {
            int n = 0;
            for (JsonObject c : signedIn(r).cart) n += c.get("number").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("count", n);
            return ok(data);
        });
    }

    /** The cart as NCartList reads it: one Cart per shop, each with its items. */
    private JsonArray cartByShop(User u) {
        List<JsonObject> lines = u.cart;
        JsonArray out = new JsonArray();
        for (JsonElement se : s.seed.getAsJsonArray("shops")) {
            JsonObject shop = se.getAsJsonObject();
            JsonArray items = new JsonArray();
            int goodsFee = 0;
            int installFee = 0;
            for (JsonObject line : lines) {
                JsonObject[] f = s.sku(line.get("sku_id").getAsLong());
                if (f[0] != shop) continue;
                JsonObject item = new JsonObject();
                int n = line.get("number").getAsInt();
                item.addProperty("id", line.get("id").getAsLong());
                item.addProperty("number", n);
                item.add("sku", f[2].deepCopy());
                JsonObject goods = f[1].deepCopy();
                goods.remove("sku");
                item.add("goods", goods);
                item.addProperty("create_time", line.get("create_time").getAsLong());
                items.add(item);
                goodsFee += n * f[2].get("price").getAsInt();
                installFee += n * f[1].get("installation_cost").getAsInt();
            }
            if (items.isEmpty()) continue;
            JsonObject cart = shopRow(shop);
            cart.add("goods", items);
            cart.add("redbag", shopRedBags(u, shop.get("id").getAsLong()));
            // Cart reads status 0 as open (checkout on), anything else as resting.
            cart.addProperty("status", shop.get("is_close").getAsInt());
            cart.addProperty("goods_total_fee", goodsFee);
            cart.addProperty("installation_cost_total", installFee);
            out.add(cart);
        }
        return out;
    }

    /** The shop's red packets as RedBag reads them; is_has once the user took one (redBagReceive). */
    private JsonArray shopRedBags(User u, long shopId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("redBags")) {
            JsonObject bag = e.getAsJsonObject();
            if (bag.get("business_id").getAsLong() != shopId) continue;
            JsonObject row = new JsonObject();
            long id = bag.get("id").getAsLong();
            row.addProperty("id", id);
            row.addProperty("name", bag.get("name").getAsString());
            row.addProperty("remark", bag.get("remark").getAsString());
            row.addProperty("face_value", bag.get("face_value").getAsLong());
            row.addProperty("usage_threshold", Long.parseLong(bag.get("usage_threshold").getAsString().replaceAll("\\D", "")));
            row.addProperty("end_time", now() + bag.get("days").getAsLong() * 86400);
            boolean has = false;
            for (JsonObject held : u.redPackets) has |= held.get("redbag_id").getAsLong() == id;
            row.addProperty("is_has", has);
            row.addProperty("can_receive", !has);
            out.add(row);
        }
        return out;
    }

    private static JsonObject shopRow(JsonObject shop) {
        JsonObject row = shop.deepCopy();
        row.remove("goods");
        return row;
    }

    // ---- vehicles ----

    /** The user's default car, or null. */
    static JsonObject defaultCar(User u) {
        for (JsonObject c : u.cars) if (c.get("is_default").getAsInt() == 1) return c.deepCopy();
        return null;
    }

    private JsonObject category(long id) {
        for (JsonElement e : s.seed.getAsJsonArray("carCategories")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new Fail(NOT_FOUND, "车辆类别不存在");
    }

    private JsonObject model(long id) {
        for (JsonElement e : s.seed.getAsJsonArray("carModels")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new Fail(NOT_FOUND, "车型不存在");
    }

    private void registerVehicles() {
        s.route("GET", "/service/v5/carcategory", r -> ok(s.seed.getAsJsonArray("carCategories").deepCopy()));
        s.route("GET", "/service/v9/brandSeries", r -> {
            long cat = r.optLong("car_id", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("carBrands")) {
                JsonObject b = e.getAsJsonObject();
                if (cat > 0 && b.get("category_id").getAsLong() != cat) continue;
                out.add(b.deepCopy());
            }
            return ok(out);
        });
        s.route("GET", "/service/v8/modelCar", r -> {
            long brand = r.optLong("brand_id", 0);
            long series = r.optLong("series_id", 0);
            long cat = r.optLong("car_id", 0);
            String words = r.str("keywords");
            int page = (int) Math.max(1, r.optLong("p", 1));
            int size = (int) Math.max(1, r.optLong("pagesize", 20));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("carModels")) {
                JsonObject m = e.getAsJsonObject();
                if (brand > 0 && m.get("brand_id").getAsLong() != brand) continue;
                if (series > 0 && m.get("series_id").getAsLong() != series) continue;
                if (cat > 0 && m.get("category_id").getAsLong() != cat) continue;
                if (!words.isEmpty() && !m.get("name").getAsString().contains(words)) continue;
                hits.add(m);
            }
            int from = Math.min(hits.size(), (page - 1) * size);
            return ok(array(hits.subList(from, Math.min(hits.size(), from + size))));
        });
        s.route("GET", "/service/v5/drivinglicense", r -> {
            signedIn(r);
            // The stand-in has no OCR: a licence photo uploaded under driving_license/ reads as the first
            // model of the seed; any other object is not recognised.
            String key = r.need("object");
            if (!key.startsWith("driving_license/")) throw new Fail(BAD_INPUT, "行驶证识别失败");
            JsonObject m = s.seed.getAsJsonArray("carModels").get(0).getAsJsonObject();
            JsonObject brand = null;
            JsonObject series = null;
            for (JsonElement e : s.seed.getAsJsonArray("carBrands")) {
                if (e.getAsJsonObject().get("id").getAsLong() != m.get("brand_id").getAsLong()) continue;
                brand = e.getAsJsonObject();
                for (JsonElement se : brand.getAsJsonArray("son")) {
                    if (se.getAsJsonObject().get("id").getAsLong() == m.get("series_id").getAsLong()) series = se.getAsJsonObject();
                }
            }
            JsonObject bsm = new JsonObject();
            bsm.addProperty("model_id", m.get("id").getAsLong());
            bsm.addProperty("brand_name", brand == null ? "" : brand.get("name").getAsString());
            bsm.addProperty("series_name", series == null ? "" : series.get("name").getAsString());
            bsm.addProperty("model_name", m.get("name").getAsString());
            JsonObject car = new JsonObject();
            car.addProperty("car_owner_name", "");
            car.addProperty("car_no", "");
            car.add("brand_series_model", bsm);
            return ok(car);
        });
        s.route("GET", "/service/v2/carList", r -> ok(array(signedIn(r).cars)));
        s.route("POST", "/service/v2/carAdd", r -> {
            User u = signedIn(r);
            JsonObject car = new JsonObject();
            fillCar(car, r);
            car.addProperty("id", nextId++);
            u.cars.add(car);
            keepOneDefault(u.cars, car);
            return ok();
        });
        s.route("POST", "/service/v2/carUpdate", r -> {
            User u = signedIn(r);
            JsonObject car = byId(u.cars, r.needLong("id"), "车辆");
            fillCar(car, r);
            keepOneDefault(u.cars, car);
            return ok();
        });
        s.route("POST", "/service/v2/carDel", r -> {
            User u = signedIn(r);
            JsonObject car = byId(u.cars, r.needLong("id"), "车辆");
            u.cars.remove(car);
            if (car.get("is_default").getAsInt() == 1 && !u.cars.isEmpty()) u.cars.get(0).addProperty("is_default", 1);
            u.reminds.removeIf(m -> m.get("car_id").getAsLong() == car.get("id").getAsLong());
            return ok();
        });
        s.route("GET", "/service/v12/carRemindList", r -> ok(array(signedIn(r).reminds)));
        s.route("POST", "/service/v12/carRemindAdd", r -> {
            User u = signedIn(r);
            JsonObject m = new JsonObject();
            fillRemind(u, m, r);
            m.addProperty("id", nextId++);
            m.addProperty("cancel", 0);
            u.reminds.add(m);
            return ok();
        });
        s.route("POST", "/service/v12/carRemindSave", r -> {
            User u = signedIn(r);
            JsonObject m = byId(u.reminds, r.needLong("id"), "提醒");
            fillRemind(u, m, r);
            m.addProperty("cancel", r.optLong("cancel", 0) == 1 ? 1 : 0);
            return ok();
        });
        s.route("DELETE", "/service/v12/carRemindDel", r -> {
            User u = signedIn(r);
            // The app sends a request body here; its id is read from a JSON body or a form.
            long id = r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("id")
                    ? r.body.getAsJsonObject().get("id").getAsLong() : r.needLong("id");
            u.reminds.remove(byId(u.reminds, id, "提醒"));
            return ok();
        });
    }

    private static void fillRemind(User u, JsonObject m, Req r) {
        JsonObject car = byId(u.cars, r.needLong("car_id"), "车辆");
        long days = r.needLong("days");
        long hour = r.needLong("hour");
        long mins = r.needLong("mins");
        if (days < 0 || hour < 0 || hour > 23 || mins < 0 || mins > 59) throw new Fail(BAD_INPUT, "提醒时间不正确");
        m.addProperty("car_id", car.get("id").getAsLong());
        m.addProperty("car_no", car.get("car_no").getAsString());
        m.addProperty("days", days);
        m.addProperty("hour", hour);
        m.addProperty("mins", mins);
    }

    private void fillCar(JsonObject car, Req r) {
        JsonObject m = model(r.needLong("car_model"));
        JsonObject c = category(r.needLong("platform_car_category"));
        car.addProperty("car_owner_name", r.need("car_owner_name"));
        car.addProperty("car_no", r.need("car_no"));
        car.addProperty("engine_number", r.str("engine_number"));
        car.addProperty("car_number", r.str("car_number"));
        car.addProperty("car_model", m.get("id").getAsLong());
        car.addProperty("model_name", m.get("name").getAsString());
        car.addProperty("platform_car_category", c.get("id").getAsLong());
        car.add("category", c.deepCopy());
        car.addProperty("is_default", r.optLong("is_default", 0) == 1 ? 1 : 0);
    }

    private static void keepOneDefault(List<JsonObject> list, JsonObject changed) {
        if (list.size() == 1) changed.addProperty("is_default", 1);
        if (changed.get("is_default").getAsInt() == 1) {
            for (JsonObject o : list) if (o != changed) o.addProperty("is_default", 0);
        }
    }

    // ---- orders ----

    private void registerOrders() {
        s.route("POST", "/service/v4/createOrder", r -> {
            User u = signedIn(r);
            JsonObject shop = s.shop(r.needLong("business_id"));
            long type = r.needLong("type");
            if (type < 1 || type > 3) throw new Fail(BAD_INPUT, "配送方式不正确");
            // A cart order names cart ids; a "buy it now" order (immediately=1) its skus as JSON.
            boolean immediately = r.str("immediately").equals("1");
            List<JsonObject> lines = immediately ? OrderRoutes.skuLines(r.need("ids")) : new ArrayList<>();
            if (!immediately) for (String id : r.need("ids").split(",")) {
                try {
                    lines.add(byId(u.cart, Long.parseLong(id.trim()), "购物车商品"));
                } catch (NumberFormatException e) {
                    throw new Fail(BAD_INPUT, "ids 不正确");
                }
            }
            String addressId = r.str("personal_address_id");
            JsonObject address = null;
            if (!addressId.isEmpty() && !addressId.equals("0") && !addressId.startsWith("-")) {
                for (JsonObject a : u.addresses) if (a.get("id").getAsString().equals(addressId)) address = a;
                if (address == null) throw new Fail(NOT_FOUND, "地址不存在");
            }
            if (type == 1 && address == null) throw new Fail(BAD_INPUT, "请选择收货地址");
            // An install order (type 2) is appraised for its install shop; other orders for the selling shop.
            JsonObject receive = shopRow(type == 2 ? s.shop(r.needLong("receive_business_id")) : shop);
            receive.addProperty("install_time", now());
            long pickUpDay = 0;
            if (type == 3) {
                try {
                    pickUpDay = java.time.LocalDate.parse(r.need("self_receive_date"))
                            .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                } catch (java.time.format.DateTimeParseException e) {
                    throw new Fail(BAD_INPUT, "自取日期不正确");
                }
                String ampm = r.need("self_receive_ampm");
                if (!ampm.equals("am") && !ampm.equals("pm")) throw new Fail(BAD_INPUT, "自取时间不正确");
                if (!r.str("self_receive_mobile").matches("^1\\d{10}$")) throw new Fail(BAD_INPUT, "手机号格式不正确");
            }
            String orderId = Long.toString(nextId++);
            JsonArray goods = new JsonArray();
            int goodsFee = 0;
            int installFee = 0;
            for (JsonObject line : lines) {
                JsonObject[] f = s.sku(line.get("sku_id").getAsLong());
                if (f[0] != shop) throw new Fail(BAD_INPUT, "商品不属于该店铺");
                int n = line.get("number").getAsInt();
                if (n > f[2].get("stock").getAsInt()) throw new Fail(BAD_INPUT, "库存不足");
                JsonObject g = new JsonObject();
                g.addProperty("id", Long.toString(nextId++));
                g.addProperty("user_order_id", orderId);
                g.addProperty("sku_id", f[2].get("id").getAsLong());
                g.addProperty("goods_id", f[1].get("id").getAsString());
                g.addProperty("goods_name", f[1].get("goods_name").getAsString());
                g.addProperty("goods_sku_name", f[2].get("name").getAsString());
                g.addProperty("goods_sku_img", f[2].get("img").getAsString());
                g.addProperty("number", n);
                g.addProperty("price", f[2].get("price").getAsInt());
                g.addProperty("original_price", f[2].get("original_price").getAsInt());
                goods.add(g);
                goodsFee += n * f[2].get("price").getAsInt();
                if (type == 2) installFee += n * f[1].get("installation_cost").getAsInt();
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", orderId);
            o.addProperty("trans_id", "T" + now() + orderId);
            o.addProperty("business_id", shop.get("id").getAsString());
            o.add("business", shopRow(shop));
            o.add("business_info", shopRow(shop));
            o.addProperty("type", Long.toString(type));
            o.addProperty("status", WAIT_PAY);
            o.addProperty("create_time", now());
            o.add("goods", goods);
            o.addProperty("count", goods.size());
            o.addProperty("goods_total_fee", goodsFee);
            o.addProperty("installation_cost_total", installFee);
            int redbagFee = OrderRoutes.useRedBag(s, u, shop, r.str("redbag_id"), goodsFee);
            o.addProperty("redbag_fee", redbagFee);
            o.addProperty("total_price", Math.max(0, goodsFee + installFee - redbagFee));
            o.add("receive_business", receive);
            o.add("receive_business_info", receive.deepCopy());
            o.addProperty("receive_business_id", receive.get("id").getAsString());
            o.addProperty("is_pay", 0);
            o.addProperty("is_appraise", 0);
            o.addProperty("is_receive", 0);
            String invoice = r.str("invoice_type");
            o.addProperty("is_invoice", invoice.isEmpty() || invoice.equals("0") ? 0 : 1);
            o.addProperty("is_invoice_ok", 0);
            o.addProperty("pay_way", "");
            o.addProperty("pay_time", 0);
            o.addProperty("express_company", "");
            o.addProperty("express_no", "");
            o.addProperty("username", address == null ? u.nickname : address.get("username").getAsString());
            o.addProperty("mobile", address == null ? u.mobile : address.get("mobile").getAsString());
            o.addProperty("address", address == null ? "" : address.get("address").getAsString() + address.get("detail").getAsString());
            if (type == 3) {
                o.addProperty("self_receive_date", pickUpDay);
                o.addProperty("self_receive_ampm", r.str("self_receive_ampm"));
                o.addProperty("mobile", r.str("self_receive_mobile"));
                o.addProperty("receive_code", String.format("%06d", Math.floorMod(orderId.hashCode() * 7919L, 1000000L)));
            }
            o.add("log", new JsonArray());
            log(o, "订单已提交");
            u.orders.add(o);
            if (!immediately) u.cart.removeAll(lines);
            JsonObject data = new JsonObject();
            data.addProperty("trans_id", o.get("trans_id").getAsString());
            return ok(data);
        });
        s.route("GET", "/service/v6/orderList", r -> {
            User u = signedIn(r);
            String type = r.str("type");
            int page = (int) Math.max(1, r.optLong("p", 1));
            int size = (int) Math.max(1, r.optLong("pagesize", 10));
            List<JsonObject> hits = new ArrayList<>();
            for (int i = u.orders.size() - 1; i >= 0; i--) {
                JsonObject o = u.orders.get(i);
                if (type.isEmpty() || type.equals("all") || o.get("status").getAsString().equals(type)) hits.add(o);
            }
            int from = Math.min(hits.size(), (page - 1) * size);
            JsonArray page0 = new JsonArray();
            for (JsonObject o : hits.subList(from, Math.min(hits.size(), from + size))) page0.add(appView(o));
            return ok(page0);
        });
        s.route("GET", "/service/v5/orderinfo", r -> ok(appView(order(signedIn(r), r.need("trans_id")))));
        s.route("GET", "/service/v5/orderquery", r -> {
            JsonObject o = appView(order(signedIn(r), r.need("trans_id")));
            JsonObject data = new JsonObject();
            for (String k : new String[]{"is_pay", "total_price", "id", "trans_id", "pay_time", "pay_way", "type", "status"}) {
                data.add(k, o.get(k).deepCopy());
            }
            return ok(data);
        });
        s.route("PUT", "/service/v5/ordercancel", r -> {
            JsonObject o = order(signedIn(r), r.need("trans_id"));
            if (!o.get("status").getAsString().equals(WAIT_PAY)) throw new Fail(BAD_INPUT, "只有待付款订单可以取消");
            o.addProperty("status", CANCEL);
            log(o, "订单已取消");
            return ok();
        });
        s.route("PUT", "/service/v5/signin", r -> {
            JsonObject o = order(signedIn(r), r.need("trans_id"));
            if (!o.get("status").getAsString().equals(WAIT_SIGN)) throw new Fail(BAD_INPUT, "订单不是待收货状态");
            o.addProperty("status", WAIT_EVALUATE);
            o.addProperty("is_receive", 1);
            if (o.get("is_invoice").getAsInt() == 1) o.addProperty("is_invoice_ok", 1);
            log(o, "订单已签收");
            return ok();
        });
        s.route("PUT", "/service/v8/orderAgain", r -> {
            User u = signedIn(r);
            JsonObject o = order(u, r.need("trans_id"));
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("id", nextId++);
                line.addProperty("sku_id", skuIdOf(g));
                line.addProperty("number", g.get("number").getAsInt());
                line.addProperty("create_time", now());
                u.cart.add(line);
            }
            return ok();
        });
        s.route("POST", "/service/v6/appraisal", r -> {
            User u = signedIn(r);
            if (r.body == null || !r.body.isJsonObject() || !r.body.getAsJsonObject().has("appraisal")) {
                throw new Fail(BAD_INPUT, "缺少评价内容");
            }
            JsonArray list = r.body.getAsJsonObject().getAsJsonArray("appraisal");
            if (list.isEmpty()) throw new Fail(BAD_INPUT, "缺少评价内容");
            List<JsonObject> done = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject a = e.getAsJsonObject();
                String orderId = a.has("user_order_id") ? a.get("user_order_id").getAsString() : "";
                JsonObject o = null;
                for (JsonObject x : u.orders) if (x.get("id").getAsString().equals(orderId)) o = x;
                if (o == null) throw new Fail(NOT_FOUND, "订单不存在");
                if (!o.get("status").getAsString().equals(WAIT_EVALUATE)) throw new Fail(BAD_INPUT, "订单不是待评价状态");
                int star = a.has("star") ? a.get("star").getAsInt() : 0;
                if (star < 1 || star > 5) throw new Fail(BAD_INPUT, "请选择 1 到 5 星");
                done.add(o);
            }
            for (JsonObject o : done) {
                o.addProperty("status", COMPLETE);
                o.addProperty("is_appraise", 1);
                log(o, "订单已评价");
            }
            return ok();
        });
    }

    /** Ships a paid order (the shop's side; the app has no call for it). */
    boolean ship(User u, String transId, String company, String number) {
        JsonObject o = order(u, transId);
        if (!o.get("status").getAsString().equals(WAIT_SEND)) return false;
        o.addProperty("status", WAIT_SIGN);
        o.addProperty("express_company", company);
        o.addProperty("express_no", number);
        log(o, "订单已发货");
        return true;
    }

    /**
     * An order as the app reads it: the status as its code (0 unpaid, 1 paid, 2 cancelled, 3 shipped,
     * 8 received: appraised or not), the state names kept inside for the type filter and counters.
     */
    static JsonObject appView(JsonObject o) {
        JsonObject v = o.deepCopy();
        String st = o.get("status").getAsString();
        v.addProperty("status", st.equals(WAIT_PAY) ? "0" : st.equals(WAIT_SEND) ? "1" : st.equals(CANCEL) ? "2"
                : st.equals(WAIT_SIGN) ? "3" : "8");
        return v;
    }

    static JsonObject order(User u, String transId) {
        for (JsonObject o : u.orders) if (o.get("trans_id").getAsString().equals(transId)) return o;
        throw new Fail(NOT_FOUND, "订单不存在");
    }

    /** Order goods keep the SKU id they were bought as. */
    private long skuIdOf(JsonObject orderGoods) {
        return orderGoods.get("sku_id").getAsLong();
    }

    private static void log(JsonObject order, String text) {
        JsonObject l = new JsonObject();
        l.addProperty("super_title", text);
        l.addProperty("remark", "");
        l.addProperty("icon", "");
        l.addProperty("create_time", Long.toString(now()));
        order.getAsJsonArray("log").add(l);
    }
}

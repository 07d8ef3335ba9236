// Stand-in for the app's backend (which can't be had here): red packet, payment-password, bank-card and wallet endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.BAD_INPUT;
import static stubs.server.StubServer.NOT_FOUND;
import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.User;
import static stubs.server.StubServer.array;
import static stubs.server.StubServer.md5Hex;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.signedIn;

/**
 * RedBagApi.kt (app/redbag), SettingsApi.kt (app/settings) and PayQueryApi.kt (wallet/walletApi). Money is in
 * fen. Bills: action "income" (status "1" on the way, "2" withdrawable) or "withdraw" ("4" withdrawing).
 */
final class WalletRoutes {
    private final StubServer s;
    private long nextBillId = 1;
    private long nextCardId = 1;

    WalletRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        registerRedBags();
        registerSettings();
        registerWallet();
    }

    // ---- red packets ----

    private void registerRedBags() {
        s.route("POST", "/service/v1/redBagReceive", r -> {
            User u = signedIn(r);
            long id = r.needLong("redbag_id");
            JsonObject bag = null;
            for (JsonElement e : s.seed.getAsJsonArray("redBags")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) bag = e.getAsJsonObject();
            }
            if (bag == null) throw new Fail(NOT_FOUND, "红包不存在");
            for (JsonObject held : u.redPackets) {
                if (held.get("redbag_id").getAsLong() == id) throw new Fail(BAD_INPUT, "已经领取过这个红包了");
            }
            JsonObject p = new JsonObject();
            p.addProperty("redbag_id", id);
            p.addProperty("redbag_info_url", "");
            p.addProperty("start_time", now());
            p.addProperty("end_time", now() + bag.get("days").getAsLong() * 86400);
            p.addProperty("create_time", now());
            p.addProperty("face_value", bag.get("face_value").getAsInt());
            p.addProperty("used_time", 0);
            p.addProperty("usage_threshold", bag.get("usage_threshold").getAsString());
            p.addProperty("name", bag.get("name").getAsString());
            p.addProperty("remark", bag.get("remark").getAsString());
            p.addProperty("is_has_used", false);
            p.add("business", FindRoutes.shopRow(shop(bag.get("business_id").getAsLong())));
            u.redPackets.add(p);
            return ok();
        });
        s.route("GET", "/service/v1/redPacketList", r -> {
            User u = signedIn(r);
            String status = r.need("status");
            List<JsonObject> hits = new ArrayList<>();
            for (int i = u.redPackets.size() - 1; i >= 0; i--) {
                JsonObject p = u.redPackets.get(i);
                boolean used = p.get("is_has_used").getAsBoolean();
                boolean expired = !used && p.get("end_time").getAsLong() < now();
                boolean take;
                switch (status) {
                    case "available": take = !used && !expired; break;
                    case "used": take = used; break;
                    case "expired": take = expired; break;
                    default: throw new Fail(BAD_INPUT, "status 只能是 available、used 或 expired");
                }
                if (take) hits.add(p);
            }
            return ok(FindRoutes.page(hits, r));
        });
    }

    private JsonObject shop(long id) {
        for (JsonElement e : s.seed.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new Fail(NOT_FOUND, "店铺不存在");
    }

    // ---- payment password, bank cards ----

    private void registerSettings() {
        s.route("POST", "/service/v1/setPaymentPassword", r -> {
            User u = signedIn(r);
            String password = r.need("password");
            if (!password.matches("^\\d{6}$")) throw new Fail(BAD_INPUT, "支付密码必须是 6 位数字");
            u.payPassword = md5Hex(password);
            return ok();
        });
        s.route("GET", "/service/v1/bankCardList", r -> ok(array(signedIn(r).bankCards)));
    }

    // ---- wallet ----

    private void registerWallet() {
        s.route("GET", "/service/v1/payQuery", r -> {
            User u = signedIn(r);
            String transId = r.need("trans_id");
            for (JsonObject o : u.orders) {
                if (!o.get("trans_id").getAsString().equals(transId)) continue;
                JsonObject data = new JsonObject();
                for (String k : new String[]{"is_pay", "total_price", "id", "trans_id", "pay_time", "pay_way", "type", "status"}) {
                    data.add(k, o.get(k).deepCopy());
                }
                return ok(data);
            }
            throw new Fail(NOT_FOUND, "订单不存在");
        });
        s.route("GET", "/service/v1/income", r -> {
            long[] t = totals(signedIn(r));
            JsonObject data = new JsonObject();
            data.addProperty("on_the_way", t[0]);
            data.addProperty("ready", t[1]);
            data.addProperty("withdrawing", t[2]);
            data.addProperty("already_withdraw", t[3]);
            data.addProperty("all_income", t[4]);
            return ok(data);
        });
        s.route("GET", "/service/v1/billingList", r -> {
            User u = signedIn(r);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = u.bills.size() - 1; i >= 0; i--) {
                JsonObject b = u.bills.get(i);
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "action", "remark", "money", "status", "create_time"}) row.add(k, b.get(k).deepCopy());
                rows.add(row);
            }
            return ok(FindRoutes.page(rows, r));
        });
        s.route("GET", "/service/v1/billAmountDetail", r -> {
            User u = signedIn(r);
            String id = r.need("id");
            for (JsonObject b : u.bills) {
                if (!b.get("id").getAsString().equals(id)) continue;
                JsonObject d = b.deepCopy();
                d.addProperty("status", Integer.parseInt(b.get("status").getAsString()));
                return ok(d);
            }
            throw new Fail(NOT_FOUND, "账单不存在");
        });
        s.route("POST", "/service/v1/withdraw", r -> {
            User u = signedIn(r);
            String password = r.need("password");
            long type = r.needLong("type");
            if (u.payPassword == null) throw new Fail(BAD_INPUT, "请先设置支付密码");
            if (!u.payPassword.equals(md5Hex(password))) throw new Fail(BAD_INPUT, "支付密码错误");
            long ready = totals(u)[1];
            long amount = r.optLong("amount", 0);
            if (amount < 0) throw new Fail(BAD_INPUT, "提现金额不正确");
            if (amount == 0) amount = ready; // "0" asks for everything withdrawable
            if (ready <= 0) throw new Fail(BAD_INPUT, "没有可提现的金额");
            if (amount > ready) throw new Fail(BAD_INPUT, "可提现金额不足");
            JsonObject info = new JsonObject();
            info.addProperty("money", amount);
            info.addProperty("bank_name", "");
            info.addProperty("bank_num", "");
            info.addProperty("service_charge", 0);
            info.addProperty("withdraw_ratio", 100);
            info.addProperty("balance", ready - amount);
            JsonObject b = bill(u, "withdraw", "提现", amount, "4");
            b.addProperty("module", "withdraw_" + type);
            b.add("info", info);
            JsonObject data = new JsonObject();
            data.addProperty("id", b.get("id").getAsString());
            JsonObject answer = ok(data);
            answer.addProperty("errorMsg", "提现申请已提交");
            return answer;
        });
    }

    /** {on the way, withdrawable, withdrawing, withdrawn, all income} of one user. */
    private static long[] totals(User u) {
        long[] t = new long[5];
        for (JsonObject b : u.bills) {
            long m = b.get("money").getAsLong();
            String st = b.get("status").getAsString();
            if (b.get("action").getAsString().equals("income")) {
                if (st.equals("1")) t[0] += m;
                if (st.equals("2")) t[1] += m;
                if (st.equals("1") || st.equals("2")) t[4] += m;
            } else {
                if (st.equals("4") || st.equals("6")) t[1] -= m;
                if (st.equals("4")) t[2] += m;
                if (st.equals("6")) t[3] += m;
            }
        }
        return t;
    }

    private JsonObject bill(User u, String action, String remark, long money, String status) {
        JsonObject b = new JsonObject();
        String id = Long.toString(nextBillId++);
        b.addProperty("id", id);
        b.addProperty("trans_id", "B" + now() + id);
        b.addProperty("orderSn", "");
        b.addProperty("module", action);
        b.addProperty("action", action);
        b.addProperty("remark", remark);
        b.addProperty("money", money);
        b.addProperty("status", status);
        b.addProperty("create_time", now());
        b.add("info", new JsonObject());
        u.bills.add(b);
        return b;
    }

    /** Credits an earning (the promotion side; the app has no call for it). */
    void credit(User u, long money, String remark, boolean withdrawable) {
        if (money <= 0) throw new IllegalArgumentException("money must be positive");
        JsonObject b = bill(u, "income", remark, money, withdrawable ? "2" : "1");
        JsonObject info = new JsonObject();
        info.addProperty("money", money);
        b.add("info", info);
    }

    /** Adds a withdrawal bank card (the app's add screen sends nothing). */
    void addBankCard(User u, String bankName, String bankCode) {
        JsonObject c = new JsonObject();
        c.addProperty("id", Long.toString(nextCardId++));
        c.addProperty("bank_name", bankName);
        c.addProperty("bank_code", bankCode);
        c.addProperty("bank_code_model", bankCode.length() > 4 ? "**** " + bankCode.substring(bankCode.length() - 4) : bankCode);
        u.bankCards.add(c);
    }
}

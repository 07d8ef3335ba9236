// Stand-in for the app's backend (which can't be had here): red packet, payment-password, bank-card and wallet endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
 * RedBagApi.kt (app/redbag), SettingsApi.kt (app/settings), PayQueryApi.kt (wallet/walletApi) and the share
 * code of ShareCodeApi.kt (app/promotion). Money is in fen. Recharges stay unpaid: no pay app answers here. Bills: action "inc" (status "1" on the way, "2" withdrawable) or "dec", a withdrawal ("4" withdrawing).
 */
final class WalletRoutes {
    private final StubServer s;
    private long nextBillId = 1;
    private long nextCardId = 1;
    private long nextRechargeId = 1;
    /** Recharge orders of each user (the bill record): money in fen, "paid" once a provider says so. */
    private final Map<User, List<JsonObject>> recharges = new IdentityHashMap<>();
    /** Offline transfers each user reported as made, by remittance code. */
    private final Map<User, List<JsonObject>> transfers = new IdentityHashMap<>();

    WalletRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        registerRedBags();
        registerSettings();
        registerWallet();
        registerRecharge();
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
            p.addProperty("redbag_info_url", s.baseUrl() + "/h5/redbag.html");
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
        s.route("POST", "/service/v1/bankCardDelete", r -> {
            User u = signedIn(r);
            String id = r.need("id");
            checkPassword(u, r.need("password"));
            if (!u.bankCards.removeIf(c -> c.get("id").getAsString().equals(id))) throw new Fail(NOT_FOUND, "银行卡不存在");
            return ok();
        });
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
            checkPassword(u, password);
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
            JsonObject b = bill(u, "dec", "提现", amount, "4");
            b.addProperty("module", "withdraw_" + type);
            b.add("info", info);
            JsonObject data = new JsonObject();
            data.addProperty("id", b.get("id").getAsString());
            JsonObject answer = ok(data);
            answer.addProperty("errorMsg", "提现申请已提交");
            return answer;
        });
    }

    private static void checkPassword(User u, String password) {
        if (u.payPassword == null) throw new Fail(BAD_INPUT, "请先设置支付密码");
        if (!u.payPassword.equals(md5Hex(password))) throw new Fail(BAD_INPUT, "支付密码错误");
    }

    // ---- withdraw information, recharge and bill record, offline transfer, promotion code ----

    private static final int[] RECHARGE_AMOUNTS = {50, 100, 200, 500};

    private void registerRecharge() {
        s.route("GET", "/service/v1/withdrawInfo", r -> {
            User u = signedIn(r);
            JsonObject data = new JsonObject();
            data.addProperty("withdraw_notice", "提现申请提交后1-3个工作日到账\\n提现手续费按比例扣除");
            data.addProperty("withdraw_time", "1-3个工作日");
            if (!u.bankCards.isEmpty()) data.add("card_info", u.bankCards.get(0).deepCopy());
            return ok(data);
        });
        s.route("GET", "/service/v1/rechargeMoney", r -> {
            signedIn(r);
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            for (int m : RECHARGE_AMOUNTS) a.add(m);
            return ok(a);
        });
        s.route("POST", "/service/v1/recharge", r -> {
            User u = signedIn(r);
            long money = r.needLong("money");
            if (money <= 0) throw new Fail(BAD_INPUT, "充值金额不正确");
            JsonObject o = new JsonObject();
            String id = Long.toString(nextRechargeId++);
            o.addProperty("id", id);
            o.addProperty("trans_id", "R" + now() + id);
            o.addProperty("money", money);
            o.addProperty("create_time", now());
            o.addProperty("paid", false);
            o.addProperty("pay_way", "");
            recharges.computeIfAbsent(u, k -> new ArrayList<>()).add(o);
            JsonObject data = new JsonObject();
            data.addProperty("trans_id", o.get("trans_id").getAsString());
            return ok(data);
        });
        s.route("POST", "/service/v1/rechargePay", r -> {
            User u = signedIn(r);
            JsonObject o = recharge(u, r.need("trans_id"));
            String way = r.need("type");
            if (!way.equals("wechat") && !way.equals("alipay")) throw new Fail(BAD_INPUT, "不支持的支付方式");
            if (o.get("paid").getAsBoolean()) throw new Fail(BAD_INPUT, "该账单已支付");
            // The pay app is asked to pay; the order stays unpaid until the provider reports otherwise.
            o.addProperty("pay_way", way);
            JsonObject data = new JsonObject();
            data.addProperty("return_code", "SUCCESS");
            data.addProperty("result_code", "SUCCESS");
            data.addProperty("appid", "wx-stub");
            data.addProperty("mch_id", "stub-mch");
            data.addProperty("prepay_id", "prepay-" + o.get("trans_id").getAsString());
            data.addProperty("nonce_str", Long.toHexString(now()));
            data.addProperty("timestamp", Long.toString(now()));
            data.addProperty("appsign", md5Hex(o.get("trans_id").getAsString()));
            data.addProperty("ali_string", "trans_id=" + o.get("trans_id").getAsString() + "&total_fee=" + o.get("money").getAsLong());
            return ok(data);
        });
        s.route("GET", "/service/v1/rechargeRecord", r -> {
            User u = signedIn(r);
            Map<String, JsonObject> months = new LinkedHashMap<>();
            List<JsonObject> mine = recharges.getOrDefault(u, new ArrayList<>());
            SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject o = mine.get(i);
                String key = month.format(new Date(o.get("create_time").getAsLong() * 1000));
                JsonObject m = months.computeIfAbsent(key, k -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("time", k);
                    g.addProperty("inc", 0);
                    g.addProperty("dec", 0);
                    g.add("logs", new com.google.gson.JsonArray());
                    return g;
                });
                boolean paid = o.get("paid").getAsBoolean();
                if (paid) m.addProperty("inc", m.get("inc").getAsLong() + o.get("money").getAsLong());
                JsonObject log = new JsonObject();
                log.addProperty("id", o.get("id").getAsString());
                log.addProperty("money", o.get("money").getAsLong());
                log.addProperty("action", "inc");
                log.addProperty("create_time", o.get("create_time").getAsLong());
                log.addProperty("trans_id", o.get("trans_id").getAsString());
                log.addProperty("title", paid ? "余额充值" : "余额充值（待支付）");
                log.addProperty("icon", "");
                log.addProperty("is_lock", 0);
                m.getAsJsonArray("logs").add(log);
            }
            return ok(FindRoutes.page(new ArrayList<>(months.values()), r));
        });
        s.route("GET", "/service/v1/billDetail", r -> {
            User u = signedIn(r);
            String id = r.need("id");
            for (JsonObject o : recharges.getOrDefault(u, new ArrayList<>())) {
                if (!o.get("id").getAsString().equals(id)) continue;
                boolean paid = o.get("paid").getAsBoolean();
                JsonObject d = new JsonObject();
                d.addProperty("title", "余额充值");
                d.addProperty("icon", "");
                d.addProperty("action", "inc");
                d.addProperty("money", o.get("money").getAsLong());
                d.addProperty("balance", paidTotal(u));
                d.addProperty("status", paid ? "充值成功" : "待支付");
                d.addProperty("pay_way", o.get("pay_way").getAsString());
                d.addProperty("create_time", o.get("create_time").getAsLong());
                d.addProperty("trans_id", o.get("trans_id").getAsString());
                d.addProperty("transaction_id", "");
                d.addProperty("desc", "钱包余额充值");
                d.addProperty("is_success", paid);
                d.addProperty("is_lock", 0);
                d.addProperty("unlock_time", 0);
                return ok(d);
            }
            throw new Fail(NOT_FOUND, "账单不存在");
        });
        s.route("GET", "/service/v1/subAccount", r -> {
            User u = signedIn(r);
            JsonObject data = new JsonObject();
            data.addProperty("mobile", u.mobile);
            data.addProperty("voucher", s.baseUrl() + "/voucher/" + u.id + ".html");
            data.addProperty("warm_reminder", "请使用对公账户转账\\n到账后1个工作日内确认");
            data.add("account", transferAccount(u));
            return ok(data);
        });
        s.route("POST", "/service/v1/offlinePay", r -> {
            User u = signedIn(r);
            String type = r.need("type");
            String transId = r.str("trans_id");
            if (type.equals("1")) {
                boolean found = false;
                for (JsonObject o : u.orders) {
                    if (o.get("trans_id").getAsString().equals(transId) || o.get("id").getAsString().equals(transId)) found = true;
                }
                if (!found) throw new Fail(NOT_FOUND, "订单不存在");
            } else if (!type.equals("2")) {
                throw new Fail(BAD_INPUT, "type 只能是 1 或 2");
            }
            List<JsonObject> mine = transfers.computeIfAbsent(u, k -> new ArrayList<>());
            JsonObject t = new JsonObject();
            t.addProperty("code", "RM" + u.id + "-" + (mine.size() + 1));
            t.addProperty("type", type);
            t.addProperty("trans_id", transId);
            mine.add(t);
            JsonObject data = new JsonObject();
            data.addProperty("code", t.get("code").getAsString());
            return ok(data);
        });
        s.route("GET", "/service/v1/remittanceInfo", r -> {
            User u = signedIn(r);
            String code = r.need("code");
            for (JsonObject t : transfers.getOrDefault(u, new ArrayList<>())) {
                if (!t.get("code").getAsString().equals(code)) continue;
                JsonObject account = new JsonObject();
                account.addProperty("mobile", u.mobile);
                account.addProperty("voucher", "");
                account.addProperty("warm_reminder", "转账时请备注汇款码 " + code);
                account.add("account", transferAccount(u));
                JsonObject data = new JsonObject();
                data.add("account", account);
                data.addProperty("type", t.get("type").getAsString());
                return ok(data);
            }
            throw new Fail(NOT_FOUND, "汇款信息不存在");
        });
        s.route("GET", "/service/v3/shareCode", r -> {
            User u = signedIn(r);
            JsonObject data = new JsonObject();
            data.addProperty("share_code", u.shareCode);
            data.addProperty("share_url", s.baseUrl() + "/share/register.html?code=" + u.shareCode);
            return ok(data);
        });
    }

    private static JsonObject transferAccount(User u) {
        JsonObject a = new JsonObject();
        a.addProperty("bank_name", "招商银行");
        a.addProperty("bank_open_name", "上海分行");
        a.addProperty("bank_code", String.format("6214%012d", u.id));
        a.addProperty("bank_icon", "");
        return a;
    }

    private JsonObject recharge(User u, String transId) {
        for (JsonObject o : recharges.getOrDefault(u, new ArrayList<>())) {
            if (o.get("trans_id").getAsString().equals(transId)) return o;
        }
        throw new Fail(NOT_FOUND, "充值订单不存在");
    }

    private long paidTotal(User u) {
        long sum = 0;
        for (JsonObject o : recharges.getOrDefault(u, new ArrayList<>())) {
            if (o.get("paid").getAsBoolean()) sum += o.get("money").getAsLong();
        }
        return sum;
    }

    /** The withdrawable earnings of [u], in fen (the profile's "ready"). */
    long ready(User u) {
        return totals(u)[1];
    }

    /** {on the way, withdrawable, withdrawing, withdrawn, all income} of one user. */
    private static long[] totals(User u) {
        long[] t = new long[5];
        for (JsonObject b : u.bills) {
            long m = b.get("money").getAsLong();
            String st = b.get("status").getAsString();
            if (b.get("action").getAsString().equals("inc")) {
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
        JsonObject b = bill(u, "inc", remark, money, withdrawable ? "2" : "1");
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

// Stand-in for the app's backend (which can't be had here): more endpoints of the stand-in server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.BAD_INPUT;
import static stubs.server.StubServer.NOT_FOUND;
import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.User;
import static stubs.server.StubServer.md5Hex;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.signedIn;

/**
 * Voice calls (api/TrtcApi.kt, app/api/RoomApi.kt: paths chosen there), share callbacks
 * (app/promotion/ShareCodeApi.kt) and the APK that system info's android_update_url names.
 * A room is "created", then "entered" once the app reports entering it, "closed" when closed.
 */
final class CallRoutes {
    /** TRTC SDKAppID handed out with each room (the TRTC stand-in takes any). */
    static final int TRTC_APP_ID = 1400000001;
    /** Seconds a call rings before the app gives up. */
    static final int WAIT_SECONDS = 30;

    private final StubServer s;
    private final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<Integer, User> roomOwners = new LinkedHashMap<>();
    private final Map<User, List<JsonObject>> shares = new IdentityHashMap<>();
    private int nextRoomId = 5001;

    CallRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("POST", "/service/v6/createCall", r -> {
            User u = signedIn(r);
            long callType = r.needLong("call_type");
            String shopId = r.need("shop_id");
            if (callType == 1) {
                if (r.optLong("target_id", 0) <= 0) throw new Fail(BAD_INPUT, "请选择车辆");
            } else if (callType == 2) {
                r.need("service_id");
            } else {
                throw new Fail(BAD_INPUT, "通话类型错误");
            }
            int id = nextRoomId++;
            JsonObject room = new JsonObject();
            room.addProperty("room_id", id);
            room.addProperty("call_type", callType);
            room.addProperty("shop_id", shopId);
            room.addProperty("target_id", r.optLong("target_id", 0));
            room.addProperty("service_id", r.str("service_id"));
            room.addProperty("source", r.str("source"));
            room.addProperty("status", "created");
            room.addProperty("create_time", now());
            rooms.put(id, room);
            roomOwners.put(id, u);
            JsonObject data = new JsonObject();
            data.addProperty("app_id", TRTC_APP_ID);
            data.addProperty("user_id", "app" + u.id);
            data.addProperty("user_sig", md5Hex(TRTC_APP_ID + "|app" + u.id + "|" + id));
            data.addProperty("room_id", id);
            data.addProperty("wait_second", WAIT_SECONDS);
            return ok(data);
        });
        s.route("POST", "/service/v6/roomEnterTime", r -> {
            JsonObject room = ownRoom(r);
            if (!"created".equals(room.get("status").getAsString())) throw new Fail(BAD_INPUT, "通话已结束");
            room.addProperty("status", "entered");
            room.addProperty("enter_time", now());
            return ok();
        });
        s.route("POST", "/service/v6/roomClose", r -> {
            JsonObject room = ownRoom(r);
            room.addProperty("status", "closed");
            room.addProperty("close_time", now());
            return ok();
        });
        s.route("POST", "/service/v9/shareCallback", r -> {
            User u = signedIn(r);
            JsonObject share = new JsonObject();
            share.addProperty("title", r.str("title"));
            share.addProperty("desc", r.str("desc"));
            share.addProperty("url", r.need("url"));
            share.addProperty("img", r.str("img"));
            share.addProperty("time", now());
            shares.computeIfAbsent(u, k -> new ArrayList<>()).add(share);
            return ok();
        });
        s.route("POST", "/service/v11/shareForRedbag", r -> {
            User u = signedIn(r);
            boolean credited = false;
            for (String id : r.need("ids").split(",")) {
                if (id.isBlank()) continue;
                StubServer.Req receive = new StubServer.Req();
                receive.method = "POST";
                receive.path = "/service/v1/redBagReceive";
                receive.user = u;
                receive.params.put("redbag_id", id.trim());
                try {
                    s.handler("POST /service/v1/redBagReceive").handle(receive);
                    credited = true;
                } catch (Fail held) {
                    // not found or received already: nothing credited for this id
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("redbag_message", credited);
            return ok(data);
        });
        s.route("GET", "/download/update.apk", r -> {
            JsonObject apk = new JsonObject();
            apk.addProperty("package", "com.cyrivia.client");
            apk.addProperty("version", s.seed.getAsJsonObject("system").get("android_last_version").getAsInt());
            return apk;
        });
    }

    private JsonObject ownRoom(StubServer.Req r) {
        User u = signedIn(r);
        int id = (int) r.needLong("room_id");
        JsonObject room = rooms.get(id);
        if (room == null || roomOwners.get(id) != u) throw new Fail(NOT_FOUND, "通话不存在");
        return room;
    }

    /** The room [id] as JSON (its status), or null. */
    String room(int id) {
        JsonObject room = rooms.get(id);
        return room == null ? null : room.toString();
    }

    /** The pages [u] reported as shared, oldest first. */
    String sharesOf(User u) {
        JsonArray a = new JsonArray();
        if (u != null) for (JsonObject o : shares.getOrDefault(u, new ArrayList<>())) a.add(o.deepCopy());
        return a.toString();
    }

    /**
     * Publishes app version [version] (its APK at /download/update.apk); [must] != 0 forces it.
     * Version 0 withdraws it (no update URL).
     */
    void publishUpdate(int version, int must) {
        JsonObject system = s.seed.getAsJsonObject("system");
        system.addProperty("android_last_version", Math.max(version, 1));
        system.addProperty("android_version_name", version == 0 ? "1.0.0" : "1.0." + version);
        system.addProperty("android_must_update", version == 0 ? 0 : must);
        system.addProperty("android_update_url", version == 0 ? "" : s.baseUrl() + "/download/update.apk");
        system.addProperty("update_content", version == 0 ? "" : "修复问题" + version + "\\n优化体验");
    }
}

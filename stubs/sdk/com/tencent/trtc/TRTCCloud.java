// Stand-in for Tencent TRTC (com.tencent.trtc, LiteAVSDK_TRTC): its native engine and servers can't run here.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps rooms (room id -> user ids) in memory. enterRoom and exitRoom change them and report to the
 * listener set when the event is delivered, on the main looper. Remote users come and go only
 * through the test hooks {@link #remoteUserEnter} and {@link #remoteUserLeave}.
 */
public class TRTCCloud {
    private static final Map<Integer, Set<String>> rooms = new HashMap<>();
    private static TRTCCloud instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    /** Leaves any room silently and drops the instance. */
    public static synchronized void destroySharedInstance() {
        if (instance != null && instance.params != null) {
            usersOf(instance.params.roomId).remove(instance.params.userId);
        }
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        // The scene, sdkAppId and userSig are never checked and entry always succeeds, unlike
        // TRTC, which fails the entry when the signature does not check out.
        synchronized (TRTCCloud.class) {
            if (this.params != null) exitRoom();
            this.params = params;
            Set<String> users = usersOf(params.roomId);
            List<String> others = new ArrayList<>(users);
            users.add(params.userId);
            // Always reports 1 as the result, where TRTC passes the milliseconds that entering
            // actually took.
            post(l -> l.onEnterRoom(1));
            for (String other : others) {
                post(l -> {
                    l.onRemoteUserEnterRoom(other);
                    l.onUserEnter(other);
                });
            }
        }
    }

    public void exitRoom() {
        synchronized (TRTCCloud.class) {
            if (params == null) return;
            usersOf(params.roomId).remove(params.userId);
            params = null;
            post(l -> l.onExitRoom(0));
        }
    }

    // No audio or video runs here, so these do nothing (and no volume events are sent).
    public void startLocalAudio() { }

    public void stopLocalAudio() { }

    public void muteLocalAudio(boolean mute) { }

    public void muteLocalVideo(boolean mute) { }

    public void setAudioRoute(int route) { }

    public void enableAudioVolumeEvaluation(int intervalMs) { }

    /** The users now in a room (including the local one), for tests. */
    public static synchronized Set<String> usersInRoom(int roomId) {
        return new LinkedHashSet<>(usersOf(roomId));
    }

    /** Test hook: a remote user enters the room; the local user, if in it, hears of it. */
    public static synchronized void remoteUserEnter(int roomId, String userId) {
        if (!usersOf(roomId).add(userId)) return;
        TRTCCloud local = localIn(roomId);
        if (local != null) {
            local.post(l -> {
                l.onRemoteUserEnterRoom(userId);
                l.onUserEnter(userId);
            });
        }
    }

    /** Test hook: a remote user leaves the room (reason 0 = left, 1 = timed out). */
    public static synchronized void remoteUserLeave(int roomId, String userId, int reason) {
        if (!usersOf(roomId).remove(userId)) return;
        TRTCCloud local = localIn(roomId);
        if (local != null) local.post(l -> l.onRemoteUserLeaveRoom(userId, reason));
    }

    private static Set<String> usersOf(int roomId) {
        return rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
    }

    private static TRTCCloud localIn(int roomId) {
        return instance != null && instance.params != null && instance.params.roomId == roomId ? instance : null;
    }

    private interface Event {
        void send(TRTCCloudListener l);
    }

    private void post(Event event) {
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) event.send(l);
        });
    }
}

// Stand-in for the Getui push SDK (com.igexin.sdk): no registry serves it and its servers can't be reached here.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Registers the app, hands out a client id (random, kept in SharedPreferences) and hands
 * messages given to {@link #deliver} to the registered {@link GTIntentService} subclass,
 * on the main looper.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Class<? extends GTIntentService> serviceClass;
    private GTIntentService service;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts push: issues (or reloads) the client id and reports it to the registered service. */
    public synchronized void initialize(Context context) {
        if (clientId == null) {
            SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
            clientId = prefs.getString("cid", null);
            if (clientId == null) {
                // The client id is a random dashless UUID made on the device and kept in
                // preferences across runs, whereas the real SDK gets its client id from its push
                // servers after registering.
                clientId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("cid", clientId).apply();
            }
        }
        reportClientId(context);
    }

    /** Names the app's GTIntentService subclass that receives the callbacks. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> cls) {
        serviceClass = cls;
        service = null;
        reportClientId(context);
    }

    /** The client id, or null before {@link #initialize}. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    // No push server here: aliases are accepted and not kept.
    public boolean bindAlias(Context context, String alias) {
        // Always true and nothing is sent or stored, whereas the real SDK sends the bind request
        // to its servers.
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return true;
    }

    /**
     * Delivers a pass-through message (payload as UTF-8 text, e.g. the push JSON) to the
     * registered service's onReceiveMessageData, on the main looper. For tests and the app's start.
     */
    public synchronized void deliver(Context context, String payload) {
        if (clientId == null || serviceClass == null) {
            throw new IllegalStateException("call initialize and registerPushIntentService first");
        }
        GTIntentService target = service(context);
        Context app = context.getApplicationContext();
        String id = UUID.randomUUID().toString().replace("-", "");
        GTTransmitMessage m = new GTTransmitMessage("stand-in", id, id, app.getPackageName(), clientId,
                payload.getBytes(StandardCharsets.UTF_8));
        main.post(() -> target.onReceiveMessageData(app, m));
    }

    private void reportClientId(Context context) {
        if (clientId == null || serviceClass == null) return;
        GTIntentService target = service(context);
        Context app = context.getApplicationContext();
        String cid = clientId;
        main.post(() -> target.onReceiveClientId(app, cid));
    }

    private GTIntentService service(Context context) {
        if (service == null) {
            try {
                service = serviceClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + serviceClass, e);
            }
            service.attach(context.getApplicationContext());
        }
        return service;
    }
}

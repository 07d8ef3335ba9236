// Stand-in for the Getui push SDK (com.igexin.sdk): no registry serves it and its servers can't be reached here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/** Receives push callbacks; {@link PushManager} creates the app's subclass and calls it on the main looper. */
public abstract class GTIntentService extends Service {
    /** Gives an instance made by PushManager its context. */
    final void attach(Context base) {
        // Instances here never go through the Android service lifecycle, whereas the Getui SDK
        // starts the app's subclass as a service declared in the manifest.
        attachBaseContext(base);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    public void onReceiveDeviceToken(Context context, String token) {
    }
}

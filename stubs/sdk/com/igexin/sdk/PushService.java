// Stand-in for the Getui push SDK (com.igexin.sdk): no registry serves it and its servers can't be reached here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's push service, which the app subclasses; it does no work here. */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

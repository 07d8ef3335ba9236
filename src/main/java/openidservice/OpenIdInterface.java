/*
 * Declares the Binder interface of the open-id service named by DESCRIPTOR. Stub is the service
 * side and Proxy wraps a remote IBinder for clients. The stub attaches itself under DESCRIPTOR, so
 * an in-process lookup of that descriptor finds it.
 */
package openidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the com.heytap.openid.IOpenID service (HeyTap open id).
 */
public interface OpenIdInterface extends IInterface {
    String DESCRIPTOR = "com.heytap.openid.IOpenID";

    /** Service side of the interface. */
    abstract class Stub extends Binder implements OpenIdInterface {
        /** Transaction code of the id request. */
        public static final int code = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Client side: calls go to the remote binder. */
        public static class Proxy implements OpenIdInterface {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The proxy's binder is the remote one, so anything given this binder reaches the
                // service and not the proxy.
                return remote;
            }
        }
    }
}

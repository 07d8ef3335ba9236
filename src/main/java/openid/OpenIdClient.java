/*
 * Client for an OpenID service reached over Binder; Holder.INSTANCE gives one shared client,
 * created the first time Holder is used. The ServiceConnection stores the connected interface and
 * wakes a thread waiting on lock. fetchOpenId needs that connection to have delivered a remote
 * proxy first. It then caches the caller's package name and SHA-1 signature hex and sends them
 * with the requested id type in one blocking transaction, returning the reply string or an empty
 * string.
 */
package openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import openidservice.OpenIdInterface;

public class OpenIdClient  {
    public static class Holder {
        public static final OpenIdClient INSTANCE = new OpenIdClient();
    }

    public OpenIdInterface openIdService;
    /**
     * Monitor that onServiceConnected notifies after storing the service, waking one thread
     * waiting on it.
     */
    public final Object lock;
    public ServiceConnection serviceConnection;
    public String packageName;
    public String packageSignature;

    public OpenIdClient() {
        super();
        openIdService = null;
        packageName = null;
        packageSignature = null;
        lock = new Object();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                int stubCode = OpenIdInterface.Stub.code;
                OpenIdInterface connected;
                if(service == null) {
                    connected = null;
                }
                else {
                    // An in-process binder returns its local implementation; otherwise the binder
                    // is wrapped in a Stub.Proxy that forwards calls to the remote side.
                    IInterface localInterface = service.queryLocalInterface("com.heytap.openid.IOpenID");
                    connected = localInterface instanceof OpenIdInterface ? (OpenIdInterface) localInterface : new OpenIdInterface.Stub.Proxy(service);
                }

                // Stores the service before calling notify, so a thread woken on lock finds it
                // already set.
                openIdService = connected;
                synchronized(lock) {
                    lock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared on disconnect, so any fetchOpenId call made before reconnection fails on
                // the missing service.
                openIdService = null;
            }
        };
    }

    public final String fetchOpenId(Context context, String idType) {
        String empty = "";
        try {
            // Cached after the first call, so later calls keep the package name of the first
            // context.
            if(TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }

            if(TextUtils.isEmpty(packageSignature)) {
                String name = packageName;
                String signature = null;
                Signature[] signatures = null;
                try {
                    // Flag 64 is PackageManager.GET_SIGNATURES; if the package is not found,
                    // signatures stays null and the signature stays unset.
                    signatures = context.getPackageManager().getPackageInfo(name, 64).signatures;
                }
                catch(PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Only the first signing certificate is hashed.
                if(signatures != null && signatures.length > 0) {
                    byte[] certificate = signatures[0].toByteArray();
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA1");
                        if(digest != null) {
                            byte[] hash = digest.digest(certificate);
                            StringBuilder builder = new StringBuilder();
                            int length = hash.length;
                            int index = 0;
                            while(index < length) {
                                // OR-ing with 0x100 forces three hex digits, and substring keeps
                                // the last two so leading zeros survive: byte 0x0A gives 10a and
                                // then 0a, and byte -1 gives 1ff and then ff.
                                builder.append(Integer.toHexString((hash[index] & 255) | 0x100).substring(1, 3));
                                ++index;
                            }

                            signature = builder.toString();
                        }
                    }
                    catch(NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }

                // If no signature could be computed this stays null, so the next call tries again.
                packageSignature = signature;
            }

            OpenIdInterface service = openIdService;
            String pkg = packageName;
            String sig = packageSignature;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;
            try {
                data.writeInterfaceToken("com.heytap.openid.IOpenID");
                data.writeString(pkg);
                data.writeString(sig);
                data.writeString(idType);
                ((OpenIdInterface.Stub.Proxy) service).remote.transact(1, data, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply before
                // the string is read.
                reply.readException();
                result = reply.readString();
            }
            finally {
                // Both parcels are returned to the pool even when the transaction throws.
                reply.recycle();
                data.recycle();
            }

            // A null or empty reply is returned as an empty string.
            return TextUtils.isEmpty(result) ? empty : result;
        }
        catch(Throwable e) {
            // Every failure, checked or unchecked, leaves through rethrow unchanged; this throw is
            // never reached because rethrow always throws.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}

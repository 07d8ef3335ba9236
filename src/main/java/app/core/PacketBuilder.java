/*
 * Builds a binary request packet by writing these fields to a byte stream in order: app id, app
 * version, session key, the device SDK value, a four-byte big-endian timestamp in seconds, a body
 * length and the body. The constructor and setBody reject empty or overlong values with
 * RequestException. buildPacket catches failures from these steps, reports them through ErrorLog
 * and then returns an empty array.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

public final class PacketBuilder {

    public String appId;
    public String appVersion;
    /** 业务数据 */
    public String body;

    public String sessionKey;
    public Context context;

    public PacketBuilder(Context context, String appId, String appVersion, String sessionKey) throws RequestException {
        // A session key of 256 characters passes, while one of 257 throws.
        if (TextUtils.isEmpty(sessionKey) || sessionKey.length() > 256)
            throw new RequestException("无效的参数 - IllegalArgumentException");
        // Only the application context is kept, so the builder holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appVersion = appVersion;
        this.sessionKey = sessionKey;
    }

    public final void setBody(String body) throws RequestException {
        if (TextUtils.isEmpty(body) || body.length() > 65536)
            throw new RequestException("无效的参数 - IllegalArgumentException");
        this.body = body;
    }

    /**
     * 依次写入各字段、时间戳、业务数据长度和业务数据。
     *
     * @return 消息包，出错时为空数组
     */
    public final byte[] buildPacket() {
        byte[] packet = new byte[0];
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            StringCodec.writeString(stream, appId);
            StringCodec.writeString(stream, appVersion);
            StringCodec.writeString(stream, sessionKey);
            StringCodec.writeString(stream, String.valueOf(DeviceUtils.getSdkInt(context)));
            int timestamp;
            try {
                // 毫秒转换为秒
                timestamp = (int) (System.currentTimeMillis() / 1000);
            } catch (Throwable t) {
                // If the time cannot be read, the packet uses a zero timestamp instead of failing.
                timestamp = 0;
            }
            byte[] timestampBytes = new byte[4];
            // Example: timestamp 0x01020304 is written as bytes 01 02 03 04, most significant
            // first.
            timestampBytes[0] = (byte) (timestamp >> 24 & 0xff); //高8位
            timestampBytes[1] = (byte) (timestamp >> 16 & 0xff); //中高8位
            timestampBytes[2] = (byte) (timestamp >> 8 & 0xff); //中低8位
            timestampBytes[3] = (byte) (timestamp & 0xff); //低8位
            stream.write(timestampBytes);
            byte[] bodyLengthBytes;
            // A null or empty body gets two zero length bytes. Otherwise the length comes from the
            // encoded byte count, not the character count.
            if (TextUtils.isEmpty(body)) {
                bodyLengthBytes = new byte[]{0, 0};
            } else {
                byte[] bodyBytes = StringCodec.toBytes(body);
                if (bodyBytes == null) {
                    bodyLengthBytes = new byte[]{0, 0};
                } else {
                    bodyLengthBytes = StringCodec.lengthBytes(bodyBytes.length);
                }
            }
            // 数据长度
            stream.write(bodyLengthBytes);
            // 业务数据
            stream.write(StringCodec.toBytes(body));
            // The array is taken only after every write succeeds, so a partly written stream is
            // never returned.
            packet = stream.toByteArray();
        } catch (Throwable e) {
            ErrorLog.report(e, "se", "tds");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        return packet;
    }
}

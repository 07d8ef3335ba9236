/*
 * Converts between strings and bytes for the packets: UTF-8 encoding and decoding, lower-case hex,
 * two-byte big-endian lengths and one-byte length-prefixed strings. Null strings and arrays give
 * empty results throughout.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 and hex conversions and the length-prefixed string fields of the location packets.
 */
public final class StringCodec {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private StringCodec() {}

    /** UTF-8 bytes of value; an empty array for null. */
    public static byte[] toBytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    /** The UTF-8 text of data; an empty string for null. */
    public static String fromBytes(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    /** Lower-case hex of data, two digits a byte. */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift removes sign extension; for example, byte -1 gives index 15
            // twice, so it prints as ff.
            builder.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return builder.toString();
    }

    /** A length as two big-endian bytes. */
    public static byte[] lengthBytes(int length) {
        // Only the low 16 bits survive; for example, 300 gives 0x01 0x2C, while 70000 gives the
        // same bytes as 4464.
        return new byte[]{(byte) (length >> 8 & 0xff), (byte) (length & 0xff)};
    }

    /** Writes value as one length byte followed by at most 255 UTF-8 bytes; null writes length 0. */
    public static void writeString(OutputStream stream, String value) throws IOException {
        byte[] data = toBytes(value);
        // Bytes past 255 are cut even in the middle of a multi-byte character, so the last
        // character may arrive incomplete.
        int length = Math.min(data.length, 255);
        stream.write(length);
        stream.write(data, 0, length);
    }
}

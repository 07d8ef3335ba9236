/*
 * Append-only byte buffer. write copies bytes in at position, growing the array first; toByteArray
 * returns a copy of the filled part; reset rewinds so the same array is reused.
 */
package app.core;

import java.util.Arrays;

/**
 * A reusable, growing byte buffer that encoders write packets into.
 */
public class ProtoEncoderBase {
    public byte[] buffer;
    public int position;

    public ProtoEncoderBase(int initialCapacity) {
        this.buffer = new byte[initialCapacity];
    }

    /** Makes room for extra more bytes, doubling the buffer as needed. */
    public void ensureCapacity(int extra) {
        int needed = position + extra;
        if (needed > buffer.length) {
            // Grows to double the length or exactly to what is needed, whichever is larger; for
            // example, length 16, position 10 and extra 40 give 50.
            buffer = Arrays.copyOf(buffer, Math.max(needed, buffer.length * 2));
        }
    }

    public void write(byte[] data) {
        ensureCapacity(data.length);
        System.arraycopy(data, 0, buffer, position, data.length);
        position += data.length;
    }

    /** The bytes written since the last reset. */
    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, position);
    }

    public void reset() {
        // Old bytes stay in the array, but toByteArray only returns those up to position.
        position = 0;
    }
}

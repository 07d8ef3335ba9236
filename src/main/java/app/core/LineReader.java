/*
 * Reads LF or CR-LF terminated US-ASCII lines from a stream through an 8192-byte buffer, where pos
 * and end mark the unread window. readLine and close both lock on the stream, and fillBuffer
 * refills the whole window from its start and turns end of stream into EOFException.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public final InputStream stream;
    public final Charset charset;
    public byte[] buffer;
    public int pos;
    public int end;

    /**
     * Only the US_ASCII charset is accepted; any other charset is rejected with
     * IllegalArgumentException.
     */
    public LineReader(InputStream in, Charset charset) {
        if (charset == null) {
            throw null;
        } else if (!charset.equals(US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = in;
            this.charset = charset;
            this.buffer = new byte[8192];
        }
    }

    public String readLine() throws IOException {
        synchronized(this.stream) {
            // A null buffer is how a closed reader is marked.
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            } else if (this.pos >= this.end) {
                this.fillBuffer();
            }

            for (int i = this.pos; i != this.end; i++) {
                if (this.buffer[i] == 10) {
                    // Drops a CR just before the LF; the pos check keeps an empty line from
                    // looking behind the window. For example, with "ab\r\n" at pos 0 the LF is at
                    // 3, byte 2 is CR, so the line is "ab" and pos becomes 4.
                    int lineEnd = this.pos != i && this.buffer[i - 1] == 13 ? i - 1 : i;
                    String line = new String(this.buffer, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return line;
                }
            }

            // the line continues past the buffer; collect it and drop a trailing CR
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public final String toString() {
                    // A CR before the LF can end up as the last collected byte, even when it came
                    // from an earlier buffer, so it is removed here.
                    int length = count > 0 && buf[count - 1] == 13 ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                // Marks the copied bytes as used up before the refill. If the stream ends first,
                // EOFException discards the partial line, so an unterminated last line is never
                // returned, and the next call starts with a refill.
                this.end = -1;
                this.fillBuffer();
                for (int i = this.pos; i != this.end; i++) {
                    if (this.buffer[i] == 10) {
                        // An LF at the very start of the new buffer ends the line with nothing
                        // more to add.
                        if (i != this.pos) {
                            out.write(this.buffer, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized(this.stream) {
            // Closing twice is harmless: only the first call closes the stream.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }

        }
    }

    /**
     * A short read is accepted as it is; the window simply covers the bytes read.
     */
    public void fillBuffer() throws IOException {
        int read = this.stream.read(this.buffer, 0, this.buffer.length);
        if (read == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = read;
        }
    }
}

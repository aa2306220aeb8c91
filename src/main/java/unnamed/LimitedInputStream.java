/*
 * Wraps an input stream so reads can be capped at a byte count. setLimit sets the cap, resetCount
 * starts a new counting window, and both the single-byte and array reads return -1 once readCount
 * reaches the cap. A limit of 0 means no cap and no counting. readInt assembles a big-endian int
 * from capped reads.
 */
package unnamed;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    private int limit = 0;
    private int readCount = 0;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    /**
     * 重置读取计数器
     */
    public final void resetCount() {
        this.readCount = 0;
    }

    /**
     * 设置读取字节的最大数量
     */
    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final int available() throws IOException {
        // With a cap set, the cap itself is reported, not the bytes left in the current window.
        return limit == 0 ? super.available() : limit;
    }

    /**
     * 从InputStream中获取一个int,网络字节顺序: big-endian
     */
    public final int readInt() throws IOException {
        byte[] b = new byte[4];
        int n = 0;
        while (n < 4) {
            int r = this.read(b, n, 4 - n);
            // Running out of data, including hitting the cap, before four bytes throws
            // EOFException. Example: bytes 00 00 01 02 give 258.
            if (r < 0) {
                throw new EOFException();
            }
            n += r;
        }
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | ((b[3] & 0xff));
    }

    public final int read() throws IOException {
        int b = -1;
        if (limit == 0) {
            b = super.read();
        } else if (readCount < limit) {
            // The count grows only for a byte actually read, so end of stream does not use up the
            // cap.
            if ((b = super.read()) != -1) {
                readCount = readCount + 1;
            }
        }

        return b;
    }

    public final int read(byte b[]) throws IOException {
        // FilterInputStream.read(byte[]) calls read(b, 0, b.length), which reaches the override
        // below, so the cap still applies.
        return super.read(b);
    }

    public final int read(byte b[], int off, int len) throws IOException {
        int size = 0;
        if (limit == 0) {
            size = super.read(b, off, len);
        } else if (readCount >= limit) {
            size = -1;
        } else {
            int remain = limit - readCount;
            // Example: with limit 10, readCount 7 and len 8, at most 3 bytes are requested and the
            // next call returns -1.
            int shouldRead = remain > len ? len : remain;
            size = super.read(b, off, shouldRead);

            if (size > 0) {
                readCount += size;
            }
        }

        return size;
    }
}

/*
 * Writes a GZIP stream. The constructor writes the 10-byte header straight to the underlying
 * stream. Each write compresses through the deflater superclass and adds the uncompressed bytes to
 * a CRC-32. finish completes the compressed data and appends the 8-byte trailer, and close calls
 * finish before closing the underlying stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * GZIP 输出流 - close() 时先调用 finish() 写入 CRC 和长度尾部
 */
public final class GzipOutputStream extends DeflaterOutputStream {
    private Crc32 crc;

    public GzipOutputStream(OutputStream out) throws IOException {
        this(out, 4096);
    }

    private GzipOutputStream(OutputStream out, int bufferSize) throws IOException {
        super(out, new DeflaterParams(-1, true), bufferSize);
        this.crc = new Crc32();
        int time = (int) (System.currentTimeMillis() / 1000L);
        // Header: magic 31 and 139, method 8 (deflate), no flags, modification time in seconds as
        // four little-endian bytes, extra flags 0, and OS 255 (unknown).
        out.write(new byte[]{31, (byte) 139, 8, 0, (byte) time, (byte) (time >> 8), (byte) (time >> 16), (byte) (time >> 24), 0, (byte) 255});
    }

    /**
     * The CRC covers the uncompressed input, as the GZIP trailer requires.
     */
    public final synchronized void write(byte[] buffer, int off, int len) throws IOException {
        super.write(buffer, off, len);
        this.crc.update(buffer, off, len);
    }

    public final void close() throws IOException {
        this.finish();
        this.out.close();
    }

    public final void finish() throws IOException {
        super.finish();
        // The input count, like the CRC, is written low byte first; int truncation keeps it modulo
        // 2^32.
        int read = this.deflater.getTotalInput();
        int crc = (int) this.crc.getValue();
        byte  crc0 = (byte) crc;
        byte  crc1 = (byte) (crc >> 8);
        byte  crc2 = (byte) (crc >> 16);
        byte  crc3 = (byte) (crc >> 24);
        byte  len0 = (byte) read;
        byte  len1 = (byte) (read >> 8);
        byte  len2 = (byte) (read >> 16);
        byte  len3 = (byte) (read >> 24);
        byte[] trailer = new byte[]{crc0, crc1, crc2, crc3, len0, len1, len2, len3};
        this.out.write(trailer);
    }
}

/*
 * Growable-position byte buffer with an LSB-first bit accumulator used by the deflater. Bits go
 * into bitBuf and are moved to buf 16 at a time. Whole-byte writes bypass the accumulator, so
 * callers must call flushBits first, as the stored-block path does. drainTo copies the produced
 * bytes out. There are no bounds checks, so writing past the array length throws.
 */
package unnamed;

class OutputBuffer {
    private byte[] buf;
    int readPos;
    int writePos;
    private int bitBuf;
    int bitCount;

    public OutputBuffer() {
        this(4096);
    }

    public OutputBuffer(int size) {
        this.buf = new byte[size];
    }

    /**
     * Little-endian: low byte first.
     */
    public final void writeShort(int v) {
        this.buf[this.writePos++] = (byte) v;
        this.buf[this.writePos++] = (byte) (v >> 8);
    }

    public final void writeBytes(byte[] src, int off, int len) {
        System.arraycopy(src, off, this.buf, this.writePos, len);
        this.writePos += len;
    }

    /**
     * Writes one or two bytes of the pending bits, padding with zero bits, then empties the
     * accumulator.
     */
    public final void flushBits() {
        if (this.bitCount > 0) {
            this.buf[this.writePos++] = (byte) this.bitBuf;
            if (this.bitCount > 8) {
                this.buf[this.writePos++] = (byte) (this.bitBuf >>> 8);
            }
        }

        this.bitBuf = 0;
        this.bitCount = 0;
    }

    public final void writeBits(int value, int count) {
        // The value must fit in count bits, or it spills into bits that belong to later writes.
        // For example, writeBits(5, 3) after 14 pending bits gives 17; two bytes are written and 1
        // bit stays pending.
        this.bitBuf |= value << this.bitCount;
        this.bitCount += count;
        if (this.bitCount >= 16) {
            this.buf[this.writePos++] = (byte) this.bitBuf;
            this.buf[this.writePos++] = (byte) (this.bitBuf >>> 8);
            this.bitBuf >>>= 16;
            this.bitCount -= 16;
        }

    }

    public final void writeShortBE(int v) {
        this.buf[this.writePos++] = (byte) (v >> 8);
        this.buf[this.writePos++] = (byte) v;
    }

    public final boolean isEmpty() {
        if (this.writePos == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * First moves one whole pending byte, if present, into buf. It then copies at most len bytes.
     * If more is requested than is available, it copies everything and rewinds both positions to 0
     * so the space is reused; otherwise it advances readPos. Fewer than 8 pending bits stay in the
     * accumulator.
     */
    public final int drainTo(byte[] dst, int off, int len) {
        if (this.bitCount >= 8) {
            this.buf[this.writePos++] = (byte) this.bitBuf;
            this.bitBuf >>>= 8;
            this.bitCount -= 8;
        }

        if (len > this.writePos - this.readPos) {
            len = this.writePos - this.readPos;
            System.arraycopy(this.buf, this.readPos, dst, off, len);
            this.readPos = 0;
            this.writePos = 0;
        } else {
            System.arraycopy(this.buf, this.readPos, dst, off, len);
            this.readPos += len;
        }

        return len;
    }
}

/*
 * Frames DeflateEncoder output as zlib unless nowrap is set. The constructor queues the 2-byte
 * header, and setInput feeds the encoder. deflate drains the LargeOutputBuffer into the caller's
 * array, running the encoder while there is room. Once finish was called and the encoder is done,
 * the bits are flushed and the Adler-32 trailer is queued once.
 */
package unnamed;

final class DeflaterParams {
    private LargeOutputBuffer buffer = new LargeOutputBuffer();
    private DeflateEncoder encoder = new DeflateEncoder(this.buffer);
    private boolean nowrap;
    private boolean finishing;
    private boolean ended;

    public DeflaterParams(int level, boolean nowrap) {
        // A negative level selects the default level 6.
        level = level < 0 ? 6 : level;
        this.nowrap = nowrap;
        this.encoder.reset();
        this.encoder.setLevel(level);
        if (!nowrap) {
            // zlib header (RFC 1950): deflate, 32K window, FLEVEL, FCHECK.
            int h = 0x7800 | (level < 2 ? 0 : level < 6 ? 1 : level == 6 ? 2 : 3) << 6;
            // Rounding h up to a multiple of 31 fills FCHECK. For level 6, h = 0x7880 = 30848, the
            // remainder is 3, so 28 is added, giving 0x789C.
            this.buffer.writeShortBE(h + 31 - h % 31);
        }
    }

    public final void setInput(byte[] buf, int off, int len) {
        this.encoder.setInput(buf, off, len);
    }

    public final boolean needsInput() {
        return this.encoder.needsInput();
    }

    public final void finish() {
        this.finishing = true;
    }

    public final boolean finished() {
        return this.ended && this.buffer.isEmpty();
    }

    public final int getTotalInput() {
        return this.encoder.getTotalIn();
    }

    /** Drains pending output into out, running the encoder while there is room; returns the bytes produced. */
    public final int deflate(byte[] out, int off, int len) {
        int start = off;
        boolean more = true;
        while (true) {
            int n = this.buffer.drainTo(out, off, len);
            off += n;
            len -= n;
            // Stops when out is full, when the encoder reported no progress, or after the end.
            // Because more starts true, the encoder runs at least once if there is room.
            if (len == 0 || !more || this.ended) {
                return off - start;
            }
            more = this.encoder.deflate(this.finishing, this.finishing);
            // Runs only once, since ended stops further encoder calls. The next pass of the loop
            // drains the queued trailer into out.
            if (!more && this.finishing) {
                this.buffer.flushBits();
                if (!this.nowrap) {
                    int adler = this.encoder.getAdler();
                    this.buffer.writeShortBE(adler >> 16);
                    this.buffer.writeShortBE(adler);
                }
                this.ended = true;
            }
        }
    }
}

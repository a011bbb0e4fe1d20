/*
 * Table-driven CRC-32 with the reflected polynomial, updatable chunk by chunk. getValue returns it
 * unsigned.
 */
package unnamed;

final class Crc32 {
    private static final int[] TABLE = new int[256];
    private int crc;

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            TABLE[n] = c;
        }
    }

    public final void update(byte[] buf, int off, int len) {
        // Complementing on entry and exit applies the all-ones start and final XOR while keeping
        // the running value between calls.
        int c = ~this.crc;
        while (--len >= 0) {
            c = TABLE[(c ^ buf[off++]) & 0xFF] ^ (c >>> 8);
        }
        this.crc = ~c;
    }

    public final long getValue() {
        return this.crc & 0xFFFFFFFFL;
    }
}

/*
 * Output buffer with 65536 bytes of space instead of the default 4096.
 */
package unnamed;

final class LargeOutputBuffer extends OutputBuffer {

    public LargeOutputBuffer() {
        super(65536);
    }
}

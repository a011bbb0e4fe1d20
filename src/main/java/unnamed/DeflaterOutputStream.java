/*
 * Compresses bytes written to it into the wrapped stream. Each write hands its input to
 * DeflaterParams, then pulls compressed chunks through buf into out until the input is used up.
 * finish drains the rest, including the trailer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class DeflaterOutputStream extends FilterStream {
    protected DeflaterParams deflater;
    private byte[] buf;

    public DeflaterOutputStream(OutputStream out, DeflaterParams deflater, int bufferSize) {
        super(out);
        this.deflater = deflater;
        this.buf = new byte[bufferSize];
    }

    public void write(int b) throws IOException {
        // Goes through write(byte[], int, int) so a subclass sees single bytes too.
        this.write(new byte[]{(byte) b}, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        this.deflater.setInput(b, off, len);
        // The loop ends only when the encoder has taken all input; buf's size only sets the chunk
        // size.
        while (!this.deflater.needsInput()) {
            this.out.write(this.buf, 0, this.deflater.deflate(this.buf, 0, this.buf.length));
        }
    }

    public void finish() throws IOException {
        this.deflater.finish();
        // finished() is true once the trailer is queued and the pending buffer is empty, so one
        // finish writes everything.
        while (!this.deflater.finished()) {
            this.out.write(this.buf, 0, this.deflater.deflate(this.buf, 0, this.buf.length));
        }
    }
}

package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class Encryptor {

    /** Mode 1: gzip data, then XOR each byte with the key bytes in turn. Null on failure or another mode. */
    public final byte[] encrypt(byte[] key, byte[] data, int mode) {
        if (mode != 1) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GzipOutputStream gzip = new GzipOutputStream(bytes);
            gzip.write(data);
            gzip.close();
            byte[] out = bytes.toByteArray();
            for (int i = 0; i < out.length; i++) {
                out[i] ^= key[i % key.length];
            }
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}

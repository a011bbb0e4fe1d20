/*
 * Checks GzipOutputStream by inflating its output with the platform's GZIPInputStream and
 * comparing bytes, over empty, short, highly repetitive and random inputs. It also checks that
 * Encryptor.encrypt gives that gzip form XORed with a repeating key.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

public class GzipOutputStreamTest {

    private static byte[] gunzip(byte[] gz) throws Exception {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray(); // GZIPInputStream checks the CRC-32 and length trailer at the end
    }

    private static void assertRoundTrip(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GzipOutputStream gz = new GzipOutputStream(out);
        // Several writes of uneven sizes, one of them a single byte.
        int off = 0;
        for (int i = 0; off < data.length; i++) {
            // Sizes run 1, 998, 3989, 8974, … (i*i*997 mod 70000, plus 1), each capped by what is
            // left, so the first write and any one-byte tail go through write(int).
            int len = Math.min(i * i * 997 % 70000 + 1, data.length - off);
            if (len == 1) gz.write(data[off]); else gz.write(data, off, len);
            off += len;
        }
        gz.close();
        assertArrayEquals(data, gunzip(out.toByteArray()));
    }

    @Test
    public void emptyAndShortText() throws Exception {
        assertRoundTrip(new byte[0]);
        assertRoundTrip("Hello, hello, phone contacts backup!".getBytes("UTF-8"));
    }

    @Test
    public void repetitiveTextUsesHuffmanBlocksAcrossWindowSlides() throws Exception {
        // Over 400000 characters, many times the 32 KiB window deflate can look back into; the
        // fixed seed gives the same text every run.
        StringBuffer text = new StringBuffer();
        Random random = new Random(1);
        while (text.length() < 400000) {
            text.append("Name: contact ").append(random.nextInt(5000)).append(", tel 13")
                .append(random.nextInt(1000000000)).append(random.nextBoolean() ? "; home\n" : "; work\n");
        }
        assertRoundTrip(text.toString().getBytes("UTF-8"));
    }

    @Test
    public void randomBytesUseStoredBlocks() throws Exception {
        // Random bytes hardly compress; seed 2 makes them the same every run.
        byte[] data = new byte[300000];
        new Random(2).nextBytes(data);
        assertRoundTrip(data);
    }

    @Test
    public void encryptIsXoredGzip() throws Exception {
        byte[] key = "KEY".getBytes(), data = "contact list, contact list".getBytes();
        byte[] enc = new Encryptor().encrypt(key, data, 1);
        // Undo the key, cycling it over the output, to leave plain gzip.
        for (int i = 0; i < enc.length; i++) enc[i] ^= key[i % key.length];
        assertArrayEquals(data, gunzip(enc));
    }
}

/*
 * Writes values one after another into a fixed-size byte array, advancing the inherited position
 * field after each write and packing shorts and ints in the chosen byte order. Each write method
 * and setByteOrder returns the same instance, so calls can be chained.
 */
package unnamed;

public final class ByteWriter extends Slot {
    /**
     * Only LITTLE_ENDIAN puts the low byte first; any other value, including this default, writes
     * the high byte first.
     */
    private ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private final byte[] data;

    private ByteWriter(byte[] data) {
        super(data.length, data.length, 0, -1);
        this.data = data;
    }

    public static ByteWriter allocate(int size) {
        return new ByteWriter(new byte[size]);
    }

    /**
     * Copies the input bytes one by one at position, advancing it by one each time; going past the
     * array end throws ArrayIndexOutOfBoundsException.
     */
    public final ByteWriter writeBytes(byte[] data) {
        int length = data.length;

        ByteWriter byteWriter = this;
        for(int index = 0; index < length; ++index) {
            byte byte1 = data[index];
            byteWriter.data[byteWriter.position++] = byte1;
        }

        return byteWriter;
    }

    public final byte[] getData() {
        return data;
    }

    public final ByteWriter setByteOrder(ByteOrder order) {
        this.byteOrder = order;
        return this;
    }


    public final ByteWriter writeShort(short value) {
        short v = value;
        // Position advances by two in total: the post-increment here plus the increment below. For
        // 0x1234, big-endian stores 0x12 then 0x34.
        int pos = position++;

        ByteWriter writer = this;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            writer.data[pos] = (byte)v;
            writer.data[++pos] = (byte)(v >> 8);
        } else {
            writer.data[pos] = (byte)(v >> 8);
            writer.data[++pos] = (byte)v;
        }

        ++writer.position;
        return writer;
    }

    public final ByteWriter writeInt(int value) {
        int v = value;
        // Position advances by four in total, one here and three below; 0x01020304 is stored as 01
        // 02 03 04 big-endian or 04 03 02 01 little-endian.
        int pos = position++;

        ByteWriter writer = this;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            writer.data[pos] = (byte)v;
            writer.data[++pos] = (byte)(v >> 8);
            writer.data[++pos] = (byte)(v >> 16);
            writer.data[++pos] = (byte)(v >> 24);
        } else {
            writer.data[pos] = (byte)(v >> 24);
            writer.data[++pos] = (byte)(v >> 16);
            writer.data[++pos] = (byte)(v >> 8);
            writer.data[++pos] = (byte)v;
        }

        writer.position += 3;
        return writer;
    }
}

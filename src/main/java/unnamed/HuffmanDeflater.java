/*
 * Buffers the LZ77 output for one DEFLATE block (literal bytes and length/distance matches) in two
 * parallel 16384-entry arrays, while counting symbol frequencies in literal, distance and
 * code-length Huffman trees. addLiteral and addMatch return true once the buffer is full, and the
 * caller must then call flushBlock. flushBlock estimates the dynamic and fixed Huffman sizes,
 * chooses a stored, fixed or dynamic block and writes it to the shared LargeOutputBuffer. Each
 * block path ends in reset, which clears the symbols and frequencies for the next block.
 */
package unnamed;

final class HuffmanDeflater {
    /**
     * The DEFLATE order in which code-length code lengths are sent; flushBlock drops trailing zero
     * entries in this order but keeps at least 4.
     */
    private static final int[] codeLengthOrder = new int[]{16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15};
    LargeOutputBuffer output;
    private HuffmanTree literalTree;
    private HuffmanTree distanceTree;
    private HuffmanTree bitLengthTree;
    /**
     * distances[i] is 0 for a literal and otherwise the match distance (at least 1); literals[i]
     * holds the byte, or for a match its length minus 3 (0..255).
     */
    private short[] distances;
    private byte[] literals;
    private int symbolCount;
    /**
     * Extra bits that the buffered match lengths and distances will need; both size estimates add
     * this total.
     */
    private int extraBits;
    private static short[] staticLitCodes = new short[286];
    private static byte[] staticLitLens = new byte[286];
    private static short[] staticDistCodes;
    private static byte[] staticDistLens;

    static {
        int i;
        // Fixed literal/length codes: symbols 0-143 are 8 bits, 144-255 are 9, 256-279 are 7 and
        // 280-285 are 8. Each code is shifted to fill the top of 16 bits before reverseBits; for
        // example, symbol 0 becomes 48<<8 = 0x3000.
        for (i = 0; i < 144; ++i) {
            staticLitCodes[i] = reverseBits(48 + i << 8);
            staticLitLens[i] = 8;
        }

        while (i < 256) {
            staticLitCodes[i] = reverseBits(256 + i << 7);
            staticLitLens[i++] = 9;
        }

        while (i < 280) {
            staticLitCodes[i] = reverseBits(-256 + i << 9);
            staticLitLens[i++] = 7;
        }

        while (i < 286) {
            staticLitCodes[i] = reverseBits(-88 + i << 8);
            staticLitLens[i++] = 8;
        }

        staticDistCodes = new short[30];
        staticDistLens = new byte[30];

        // Each fixed distance code is its own 5-bit value, shifted up 11 places to fill 16 bits.
        for (i = 0; i < 30; ++i) {
            staticDistCodes[i] = reverseBits(i << 11);
            staticDistLens[i] = 5;
        }

    }

    /**
     * Looks up each 4-bit group of i in the 16-character table and stores the group results in
     * swapped order: the lowest group's entry goes to the top nibble and the highest group's entry
     * to the bottom.
     */
    static short reverseBits(int i) {
        return (short) ("\0\10\4\14\2\12\6\16\1\11\5\15\3\13\7\17".charAt(i & 15) << 12 | "\0\10\4\14\2\12\6\16\1\11\5\15\3\13\7\17".charAt(i >> 4 & 15) << 8 | "\0\10\4\14\2\12\6\16\1\11\5\15\3\13\7\17".charAt(i >> 8 & 15) << 4 | "\0\10\4\14\2\12\6\16\1\11\5\15\3\13\7\17".charAt(i >> 12));
    }

    public HuffmanDeflater(LargeOutputBuffer buffer) {
        this.output = buffer;
        // The trees are sized for DEFLATE's 286 literal/length symbols, 30 distance symbols and 19
        // code-length symbols.
        this.literalTree = new HuffmanTree(this, 286, 257, 15);
        this.distanceTree = new HuffmanTree(this, 30, 1, 15);
        this.bitLengthTree = new HuffmanTree(this, 19, 4, 7);
        this.distances = new short[16384];
        this.literals = new byte[16384];
    }

    public final void reset() {
        this.symbolCount = 0;
        this.extraBits = 0;
        this.literalTree.reset();
        this.distanceTree.reset();
        this.bitLengthTree.reset();
    }

    /**
     * Takes a match length minus 3. Each halving above 7 adds 4 to the code. For example, length
     * 11 gives i=8, which becomes code 261 with i=4, so the result is 265. The value 255 (length
     * 258) maps directly to 285.
     */
    private static int lengthCode(int i) {
        if (i == 255) {
            return 285;
        } else {
            int code = 257;

            while (i >= 8) {
                code += 4;
                i >>= 1;
            }

            return code + i;
        }
    }

    /**
     * Takes distance minus 1 and adds 2 per halving while it is 4 or more. For example, distance 5
     * gives 4, which becomes code 2 with 2 remaining, so the result is 4.
     */
    private static int distCode(int i) {
        int code = 0;
        for (; i >= 4; i >>= 1) {
            code += 2;
        }

        return code + i;
    }

    /**
     * Replays the buffered symbols with whichever codes the trees now hold, then ends the block
     * with symbol 256.
     */
    private void writeCodes() {
        for (int i = 0; i < this.symbolCount; ++i) {
            int lit = this.literals[i] & 255;
            int dist;
            short distShort = this.distances[i];
            if (distShort != 0) {
                dist = distShort - 1;
                int lenCode = lengthCode(lit);
                this.literalTree.writeSymbol(lenCode);
                int lenExtra;
                // Codes 265-284 carry (code-261)/4 extra bits, taken from the low bits of length
                // minus 3. Code 285 computes 6, which the <= 5 test excludes. For example, length
                // 12 gives code 265 with one extra bit equal to 1.
                if ((lenExtra = (lenCode - 261) / 4) > 0 && lenExtra <= 5) {
                    this.output.writeBits(lit & (1 << lenExtra) - 1, lenExtra);
                }

                int dc = distCode(dist);
                this.distanceTree.writeSymbol(dc);
                int distExtra;
                // Distance codes 4 and up carry code/2-1 extra bits from the low bits of distance
                // minus 1.
                if ((distExtra = dc / 2 - 1) > 0) {
                    this.output.writeBits(dist & (1 << distExtra) - 1, distExtra);
                }
            } else {
                this.literalTree.writeSymbol(lit);
            }
        }

        this.literalTree.writeSymbol(256);
    }

    public final void writeStoredBlock(byte[] data, int off, int len, boolean last) {
        // BFINAL plus block type 00. flushBits then pads to a byte boundary before LEN and its
        // one's complement.
        this.output.writeBits(last ? 1 : 0, 3);
        this.output.flushBits();
        this.output.writeShort(len);
        this.output.writeShort(~len);
        this.output.writeBytes(data, off, len);
        this.reset();
    }

    public final void flushBlock(byte[] data, int off, int len, boolean last) {
        // Counts the end-of-block symbol that writeCodes always emits.
        this.literalTree.freq[256]++;
        this.literalTree.buildTree();
        this.distanceTree.buildTree();
        this.literalTree.buildLengths(this.bitLengthTree);
        this.distanceTree.buildLengths(this.bitLengthTree);
        this.bitLengthTree.buildTree();
        int codeCount = 4;

        // Starts from the last entry in send order and stops at the first nonzero length; the
        // result never drops below 4.
        for (int i3 = 18; i3 > codeCount; --i3) {
            if (this.bitLengthTree.lengths[codeLengthOrder[i3]] > 0) {
                codeCount = i3 + 1;
            }
        }

        // 14 covers the 5+5+4 bits of the HLIT, HDIST and HCLEN counts. The 3-bit block header is
        // the same for every choice, so it is left out.
        int dynamicBits = 14 + codeCount * 3 + this.bitLengthTree.getBits() + this.literalTree.getBits() + this.distanceTree.getBits() + this.extraBits;
        int fixedBits = this.extraBits;

        int i4;
        for (i4 = 0; i4 < 286; ++i4) {
            fixedBits += this.literalTree.freq[i4] * staticLitLens[i4];
        }

        for (i4 = 0; i4 < 30; ++i4) {
            fixedBits += this.distanceTree.freq[i4] * staticDistLens[i4];
        }

        if (dynamicBits >= fixedBits) {
            dynamicBits = fixedBits;
        }

        // A stored block costs len bytes plus 4 for LEN/NLEN. For example, len 100 against a best
        // estimate of 1000 bits (125 bytes) chooses stored. A negative off never chooses stored.
        if (off >= 0 && len + 4 < dynamicBits >> 3) {
            this.writeStoredBlock(data, off, len, last);
        } else if (dynamicBits == fixedBits) {
            // Block type 01 shifted above the BFINAL bit.
            this.output.writeBits(2 + (last ? 1 : 0), 3);
            this.literalTree.setStatic(staticLitCodes, staticLitLens);
            this.distanceTree.setStatic(staticDistCodes, staticDistLens);
            this.writeCodes();
            this.reset();
        } else {
            this.output.writeBits(4 + (last ? 1 : 0), 3);

            this.bitLengthTree.buildCodes();
            this.literalTree.buildCodes();
            this.distanceTree.buildCodes();
            // HLIT, HDIST and HCLEN counts, each sent minus its minimum.
            this.output.writeBits(this.literalTree.maxCode - 257, 5);
            this.output.writeBits(this.distanceTree.maxCode - 1, 5);
            this.output.writeBits(codeCount - 4, 4);

            for (int i5 = 0; i5 < codeCount; ++i5) {
                this.output.writeBits(this.bitLengthTree.lengths[codeLengthOrder[i5]], 3);
            }

            this.literalTree.writeLengths(this.bitLengthTree);
            this.distanceTree.writeLengths(this.bitLengthTree);
            this.writeCodes();
            this.reset();
        }

    }

    public final boolean isFull() {
        if (this.symbolCount == 16384) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records a literal with distance 0 and counts its frequency; returns true when the buffer has
     * just become full.
     */
    public final boolean addLiteral(int i) {
        this.distances[this.symbolCount] = 0;
        this.literals[this.symbolCount++] = (byte) i;
        ++this.literalTree.freq[i];
        if (this.symbolCount == 16384) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean addMatch(int dist, int len) {
        // Stores the distance as a short and the length minus 3 as a byte, and counts the length
        // and distance codes with their extra bits.
        this.distances[this.symbolCount] = (short) dist;
        this.literals[this.symbolCount++] = (byte) (len - 3);
        int code = lengthCode(len - 3);
        ++this.literalTree.freq[code];
        if (code >= 265 && code < 285) {
            this.extraBits += (code - 261) / 4;
        }

        int dc = distCode(dist - 1);
        ++this.distanceTree.freq[dc];
        if (dc >= 4) {
            this.extraBits += dc / 2 - 1;
        }

        if (this.symbolCount == 16384) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Builds one deflate Huffman code. Frequencies accumulate in freq, which reset zeroes. buildTree
 * turns them into lengths and buildCodes turns those into codes, and both must run before
 * writeSymbol; setStatic copies fixed codes instead. buildLengths counts this tree's length table
 * into another tree's freq, and after that tree has its codes, writeLengths emits the same
 * symbols.
 */
package unnamed;

/** One Huffman code of HuffmanDeflater; codes are kept bit-reversed for LSB-first writeBits. */
final class HuffmanTree {
    private HuffmanDeflater deflater;
    int[] freq;
    byte[] lengths;
    private short[] codes;
    int maxCode;
    private int minCodes;
    private int maxLength;

    HuffmanTree(HuffmanDeflater deflater, int elements, int minCodes, int maxLength) {
        this.deflater = deflater;
        this.freq = new int[elements];
        this.lengths = new byte[elements];
        this.codes = new short[elements];
        this.minCodes = minCodes;
        this.maxLength = maxLength;
    }

    public final void reset() {
        for (int i = 0; i < freq.length; i++) freq[i] = 0;
    }

    public final void writeSymbol(int symbol) {
        deflater.output.writeBits(codes[symbol], lengths[symbol]);
    }

    /**
     * Only staticCodes.length entries are copied; any later entries keep their old values.
     */
    public final void setStatic(short[] staticCodes, byte[] staticLengths) {
        System.arraycopy(staticCodes, 0, codes, 0, staticCodes.length);
        System.arraycopy(staticLengths, 0, lengths, 0, staticLengths.length);
    }

    /**
     * Counts only the symbol bits, no extra bits. For example, freq {3,1} with lengths {1,1} gives
     * 4.
     */
    public final int getBits() {
        int bits = 0;
        for (int i = 0; i < freq.length; i++) bits += freq[i] * lengths[i];
        return bits;
    }

    /** Huffman lengths for freq, at most maxLength bits, with at least two codes. */
    public final void buildTree() {
        // sym holds the symbols sorted by frequency. w holds the leaf weights 0..n-1 and inner
        // nodes n..2n-2, and later their depths. up holds each node's parent, and count[j] the
        // leaves of length j.
        int size = freq.length, n = 0, i, j, k;
        int[] sym = new int[size], w = new int[2 * size], up = new int[2 * size], count = new int[maxLength + 1];
        for (i = 0; i < size; i++) {
            lengths[i] = 0;
            if (freq[i] > 0) sym[n++] = i;
        }
        // With fewer than two used symbols, the lowest unused symbols are added, so each used
        // symbol still gets a 1-bit code. Only symbol 5 used gives leaves {5,0}.
        for (i = 0; n < 2; i++) if (freq[i] == 0) sym[n++] = i;
        // An insertion sort by ascending frequency, which is stable, so ties keep symbol order.
        for (i = 1; i < n; i++) {
            for (j = i; j > 0 && freq[sym[j - 1]] > freq[sym[j]]; j--) {
                k = sym[j]; sym[j] = sym[j - 1]; sym[j - 1] = k;
            }
        }
        // Leaves by ascending freq merge with a queue of inner nodes; then w holds depths.
        for (i = 0; i < n; i++) w[i] = freq[sym[i]];
        int leaf = 0, node = n;
        // Leaves are sorted and inner nodes are made in nondecreasing weight, so taking the
        // lighter head of the two queues yields the two lightest nodes without a heap. node == k
        // means the inner queue is empty, and w[k] starts at zero.
        for (k = n; k < 2 * n - 1; k++) {
            for (j = 0; j < 2; j++) {
                i = leaf < n && (node == k || w[leaf] <= w[node]) ? leaf++ : node++;
                up[i] = k;
                w[k] += w[i];
            }
        }
        // Each parent has a larger index, so walking down from the root (depth 0) always reads an
        // already set parent depth.
        w[2 * n - 2] = 0;
        for (k = 2 * n - 3; k >= 0; k--) w[k] = w[up[k]] + 1;
        // Too deep leaves are cut to maxLength and the Kraft excess is moved down leaf by leaf.
        int excess = -(1 << maxLength);
        for (i = 0; i < n; i++) {
            count[j = Math.min(w[i], maxLength)]++;
            excess += 1 << (maxLength - j);
        }
        // Splitting a leaf at j into two at j+1 keeps its weight, and dropping one leaf at
        // maxLength lowers the sum by one. In the example, counts become 1:1, 3:4.
        for (; excess > 0; excess--) {
            for (j = maxLength - 1; count[j] == 0; j--);
            count[j]--;
            count[j + 1] += 2;
            count[maxLength]--;
        }
        // The longest lengths go to the least frequent symbols. Only the per-length counts are
        // kept, not each leaf's own depth.
        for (i = 0, j = maxLength; j > 0; j--) {
            for (k = count[j]; k > 0; k--) lengths[sym[i++]] = (byte) j;
        }
        // maxCode is one past the last used symbol but never below minCodes, so the sent table
        // covers at least minCodes entries.
        for (maxCode = size; maxCode > minCodes && lengths[maxCode - 1] == 0; maxCode--);
    }

    /** Canonical codes of RFC 1951 3.2.2. */
    public final void buildCodes() {
        // next first counts the codes per length and then becomes the first code of each length.
        // Lengths {2,1,3,3} give the codes 10, 0, 110, 111.
        int[] next = new int[17];
        int i, code = 0;
        for (i = 0; i < lengths.length; i++) next[lengths[i]]++;
        for (i = 1; i < 17; i++) {
            int c = next[i];
            next[i] = code;
            code = (code + c) << 1;
        }
        for (i = 0; i < lengths.length; i++) {
            // The code is left-aligned in 16 bits before reverseBits, so the reversed code sits in
            // the low len bits.
            if (lengths[i] > 0) codes[i] = HuffmanDeflater.reverseBits(next[lengths[i]]++ << (16 - lengths[i]));
        }
    }

    public final void buildLengths(HuffmanTree bitLengthTree) {
        runs(bitLengthTree, false);
    }

    public final void writeLengths(HuffmanTree bitLengthTree) {
        runs(bitLengthTree, true);
    }

    /** Lengths 0..maxCode-1 as code-length symbols: 16 repeats 3-6, 17 zeros 3-10, 18 zeros 11-138. */
    private void runs(HuffmanTree bl, boolean write) {
        // Both passes share this walk, so the counted frequencies match exactly the symbols
        // written later. Eight 4s become 4, then 16 with extra 3 in 2 bits, then 4. Twenty zeros
        // become 18 with extra 9 in 7 bits.
        for (int i = 0; i < maxCode; ) {
            int len = lengths[i], n = 1;
            while (i + n < maxCode && lengths[i + n] == len) n++;
            i += n;
            // Symbol 16 repeats the previous length, so a nonzero run first emits one literal.
            if (len != 0) {
                put(bl, write, len, 0, 0);
                n--;
            }
            while (n >= 3) {
                int sym = len != 0 ? 16 : n < 11 ? 17 : 18;
                int r = Math.min(n, sym == 16 ? 6 : sym == 17 ? 10 : 138);
                put(bl, write, sym, r - (sym == 18 ? 11 : 3), sym == 16 ? 2 : sym == 17 ? 3 : 7);
                n -= r;
            }
            while (n-- > 0) put(bl, write, len, 0, 0);
        }
    }

    /**
     * In the writing pass, bits 0 writes an empty extra field.
     */
    private void put(HuffmanTree bl, boolean write, int sym, int extra, int bits) {
        if (!write) {
            bl.freq[sym]++;
        } else {
            bl.writeSymbol(sym);
            deflater.output.writeBits(extra, bits);
        }
    }
}

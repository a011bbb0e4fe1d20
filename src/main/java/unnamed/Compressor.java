package unnamed;

interface Compressor {
    // zlib's configuration table, indexed by level 0..9; function 0 stored, 1 greedy, 2 lazy.
    int[] GOOD_MATCH = {0, 4, 4, 4, 4, 8, 8, 8, 32, 32};
    int[] MAX_LAZY_MATCH = {0, 4, 5, 6, 4, 16, 16, 32, 128, 258};
    int[] NICE_MATCH = {0, 8, 16, 32, 16, 32, 128, 128, 258, 258};
    int[] MAX_CHAIN_LENGTH = {0, 4, 8, 32, 16, 32, 128, 256, 1024, 4096};
    int[] COMPRESSION_FUNCTION = {0, 1, 1, 1, 2, 2, 2, 2, 2, 2};
    // A stored block plus its 5 header bytes fits the 65536-byte LargeOutputBuffer.
    int MAX_BLOCK_SIZE = 65536 - 5;

    void reset();
    void resetChecksum();
    int getAdler();
    int getTotalIn();
    void setStrategy(int s);
    void setLevel(int level);
    boolean deflate(boolean flushing, boolean finishing);
    void setInput(byte[] buf, int off, int len);
    boolean needsInput();
}

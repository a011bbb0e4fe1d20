/*
 * Runs the string-matching stage of Deflate and feeds a HuffmanDeflater that writes into a
 * LargeOutputBuffer. setInput hands over a byte range, and deflate copies it into a 64 KiB sliding
 * window while updating an Adler-32 checksum. It then finds earlier repeats through the head/prev
 * hash chains and emits literals, matches or stored blocks. setLevel picks per-level tuning and
 * one of three functions: 0 stores raw blocks, 1 emits matches at once, and 2 defers each choice
 * by one byte. New input is accepted only once needsInput is true.
 */
package unnamed;

final class DeflateEncoder implements Compressor
{
	private int hash;

	/**
	 * head[h] is the latest window position whose hash is h, and prev[p & 32767] is the position
	 * before p in the same chain; 0 means no entry.
	 */
	private short[] head;
	private short[] prev;

	private int matchStart;
	private int matchLength;
	
	private boolean prevMatchAvailable;
	
	private int blockStart;
	private int strStart;
	private int lookahead;
	
	private byte[] window;
	
	private int strategy;
	private int maxChainLength;
	private int maxLazyMatch;
	private int goodMatch;
	private int niceMatch;
	
	private int compressionFunction;
	
	private byte[] input;
	private int totalIn;
	private int inputOffset;
	private int inputLength;
	
	private LargeOutputBuffer source;	
	private HuffmanDeflater output;	
	private Adler32Checksum checksum;	
	
	DeflateEncoder(LargeOutputBuffer source) 
	{
		this.source = source;
		output = new HuffmanDeflater(source);
		checksum = new Adler32Checksum();
		this.window = new byte[32768 +32768];
		this.head = new short[32768];
		this.prev = new short[32768];
		// Positions start at 1 so that 0 in head or prev can mean no earlier string.
		this.strStart = 1;
		this.blockStart = 1;		
	}
	
	public final void reset() 
	{
		output.reset();
		checksum.reset();
				
		this.strStart = 1;
		this.blockStart = 1;
		lookahead = 0;
		totalIn = 0;
		prevMatchAvailable = false;
		this.matchLength = 2;
		int count = 32768;
		
		while(--count >= 0)
			head[count] = 0;
		
		count = 32768;

		while(--count >= 0)
			prev[count] = 0;
	}
	
	public final void resetChecksum() { this.checksum.reset(); }
	public final int getAdler() { return (int) this.checksum.getValue(); }
	public final int getTotalIn() { return this.totalIn; }
	public final void setStrategy(int s) { this.strategy = s; }
	
	public final void setLevel(int level) 
	{
		niceMatch = NICE_MATCH[level];
		maxLazyMatch = MAX_LAZY_MATCH[level];
		goodMatch = GOOD_MATCH[level];
		this.maxChainLength = MAX_CHAIN_LENGTH[level];
		
		// Before switching functions, the old function's pending data is written so the new
		// function starts on a block boundary.
		if (COMPRESSION_FUNCTION[level] != this.compressionFunction) 
		{
			switch (this.compressionFunction) 
			{
			case 0:
				if (strStart > blockStart) 
				{
					output.writeStoredBlock(this.window, blockStart, strStart - blockStart, false);
					blockStart = strStart;
				}
				
				this.updateHash();
				break;
			
			case 1:
				if (strStart > blockStart) 
				{
					output.flushBlock(this.window, blockStart, strStart - blockStart, false);
					blockStart = strStart;
				}
				break;
				
			case 2:
				if(this.prevMatchAvailable)
				{
					output.addLiteral(window[strStart -1] & 0xFF);
				}
				if(strStart > blockStart) 
				{
					output.flushBlock(window, blockStart, strStart -blockStart, false);
					blockStart =strStart;
				}
				this.prevMatchAvailable =false;
				this.matchLength =2;
				break;
			} 
			this.compressionFunction = COMPRESSION_FUNCTION[level];
		}
	}

	private final void updateHash() 
	{
		hash = (window[strStart] << 5) ^ window[strStart + 1];
	}

	/**
	 * Links strStart into its hash chain and returns the previous chain head, or 0 if there is
	 * none; it reads window[strStart + 2], so three bytes must be buffered.
	 */
	private final int insertString() 
	{
		hash = ((hash << 5) ^ window[strStart + 2]) & 32767;
		short matchHead;
	    prev[strStart & 32767] = matchHead = head[hash];
		head[hash] = (short) strStart;
		return matchHead & 0xFFFF;
	}
	
	/**
	 * Drops the lower 32 KiB of the window and shifts stored positions down by 32768; entries
	 * pointing into the dropped half become 0, e.g. 40000 becomes 7232 and 1000 becomes 0.
	 */
	private void slideWindow() 
	{
		System.arraycopy(window, 32768, window, 0, 32768);
		matchStart -= 32768;
		strStart -= 32768;
		blockStart -= 32768;
		int count = 32768;
		int i;
		
		while(--count >= 0)
		{
			i = head[count] & 0xFFFF;
			head[count] = i >= 32768 ? (short) (i - 32768) : (short) 0;
		}
		
		count = 32768;

		while(--count >= 0)
		{
			i = prev[count] & 0xFFFF;
			prev[count] = i >= 32768 ? (short) (i - 32768) : (short) 0;
		}
	}
	
	/**
	 * Walks the hash chain from curMatch looking for a match longer than matchLength. A candidate
	 * is compared only if its bytes at the current best length and its first two bytes agree.
	 * Candidates more than 32506 back end the walk, and a good match cuts the chain to a quarter.
	 * The best start goes to matchStart, matchLength is capped at lookahead, and true means it
	 * reached 3.
	 */
	private boolean longestMatch(int curMatch) 
	{
		int chainLength = maxChainLength;
		int niceLength = niceMatch;
		short[] prev = this.prev;
		int scan = strStart;
		int scanMax = this.strStart + matchLength;
		int bestLen = Math.max(matchLength, 2);
		int limit = Math.max(this.strStart - 32506, 0);
		int strend = scan + 258 -1;
		byte scan_end1 = window[scanMax - 1];
		byte scan_end = window[scanMax];

		if (bestLen >= goodMatch)
			chainLength >>= 2;

		if (niceLength > lookahead)
			niceLength = lookahead;

		do 
		{
			if (window[curMatch + bestLen] != scan_end || window[curMatch + bestLen - 1] != scan_end1 || window[curMatch] != window[scan] || window[curMatch + 1] != window[this.strStart + 1])
				continue;
			
			int current = curMatch + 2;
			scan += 2;
			
			while (window[++scan] == window[++current] && window[++scan] == window[++current]
					&& window[++scan] == window[++current] && window[++scan] == window[++current]
					&& window[++scan] == window[++current] && window[++scan] == window[++current]
					&& window[++scan] == window[++current] && window[++scan] == window[++current] && scan < strend)
			;

			if (scan > scanMax) 
			{
				matchStart = curMatch;
				scanMax = scan;
				bestLen = scan - this.strStart;

				if (bestLen >= niceLength)
					break;

				scan_end1 = window[scanMax - 1];
				scan_end = window[scanMax];
			}
			scan = strStart;
		} 
		while ((curMatch = prev[curMatch & 32767] & 0xFFFF) > limit && --chainLength != 0);

		matchLength = Math.min(bestLen, lookahead);
		return matchLength >= 3;
	}
	
	/**
	 * Repeats the current compression function while the output buffer stays empty. Returns true
	 * when more output can follow, and false when input is needed or the last block was written.
	 */
	public final boolean deflate(boolean flushing, boolean finishing)
	{
		boolean progress;
		do 
		{
			// 65274 is 65536 minus 262; past it the window is slid to make room for a full
			// lookahead.
			if(strStart >= 65274)
				this.slideWindow();
			
			// Fills until 262 bytes are buffered or the input runs out; the checksum covers
			// exactly the bytes copied.
			while (this.lookahead < 262 && this.inputOffset < inputLength) 
			{
				int more = 65536 - this.lookahead - this.strStart;
				
				if (more > inputLength - inputOffset)
					more = inputLength - inputOffset;
				
				System.arraycopy(this.input, inputOffset, window, strStart + lookahead, more);
				this.checksum.update(this.input, this.inputOffset, more);
				this.inputOffset += more;
				this.totalIn += more;
				this.lookahead += more;
			}
			
			if(lookahead >= 3)
				this.updateHash();
			
			boolean finish = flushing && inputOffset == inputLength;
			
			switch (this.compressionFunction) 
			{
			case 0:
			{
				if (!finish && lookahead == 0)
				{
					progress = false;
					break;
				}
				
				strStart += lookahead;
				lookahead = 0;

				int storedLength;
				// Keeps gathering unless the block hit MAX_BLOCK_SIZE, or starts in the lower half
				// and reached 32506 bytes, or finishing was requested.
				if ((storedLength = strStart - blockStart) < MAX_BLOCK_SIZE && (blockStart >= 32768 || storedLength < 32768 - 262) && !finish)
				{
					progress = true;
					break;
				}
				
				boolean lastBlock = finishing;
				// An oversized block is cut at MAX_BLOCK_SIZE and the rest goes out on a later
				// pass, so this block cannot be the last.
				if (storedLength > MAX_BLOCK_SIZE) 
				{
					storedLength = MAX_BLOCK_SIZE;
					lastBlock = false;
				}
				output.writeStoredBlock(window, blockStart, storedLength, lastBlock);
				blockStart += storedLength;
				progress = !lastBlock;
				break;
			}

			case 1:
			{
				if (this.lookahead < 262 && !finish)
				{
					progress = false;
					break;
				}
				
				while (true)
				{
					if (this.lookahead < 262 && !finish)
					{
						progress = true;
						break;
					}
					
					if (lookahead == 0) 
					{
						output.flushBlock(window, blockStart, strStart - blockStart, finishing);
						this.blockStart = strStart;
						progress = false;
						break;
					}
					
					if (strStart > 65274)
						this.slideWindow();
					
					int hashHead;
					// A match is tried only with 3 bytes buffered, a nonempty chain, a strategy
					// other than 2 and a distance of at most 32506.
					if (lookahead >= 3	&& (hashHead = insertString()) != 0
							&& strategy != 2 
							&& strStart - hashHead <= 32506
							&& longestMatch(hashHead)) 
					{
						output.addMatch(strStart - matchStart, matchLength);
						lookahead -= this.matchLength;

						// Short matches insert every covered position into the hash chains; longer
						// ones are skipped over and only reseed the hash.
						if (matchLength <= maxLazyMatch && lookahead >= 3) 
						{
							while (--this.matchLength > 0) 
							{
								++strStart;
								insertString();
							}
							++strStart;
						}
						else
						{
							strStart += matchLength;

							if (lookahead >= 2)
								this.updateHash();
						}
						
						this.matchLength = 2;
						if (!output.isFull()) continue;
					} else {
					
					output.addLiteral(window[strStart] & 0xFF);
					++strStart;
					--lookahead;
					}
					if (output.isFull()) 
					{
						boolean lastBlock = finishing && lookahead == 0;
						output.flushBlock(window, blockStart, strStart - blockStart, lastBlock);
						this.blockStart = strStart;
						progress = !lastBlock;
						break;
					}
				}
				break;
			}

			case 2:
			{
				if (this.lookahead < 262 && !finish)
				{
					progress = false;
					break;
				}
				
				while (true)
				{
					if (this.lookahead < 262 && !finish)
					{
						progress = true;
						break;
					}
					
					if (lookahead == 0) 
					{
						if (prevMatchAvailable)
							output.addLiteral(window[strStart - 1] & 0xFF);
						
						prevMatchAvailable = false;
						output.flushBlock(window, blockStart, strStart - blockStart, finishing);
						this.blockStart = strStart;
						progress = false;
						break;
					}
					
					if(this.strStart >= 65274)
						this.slideWindow();
					
					int prevMatch = matchStart;
					int prevLength = matchLength;
					if(lookahead >= 3)
					{
						int hashHead =insertString();
						if(strategy != 2 && hashHead != 0 && strStart -hashHead <= 32506 && this.longestMatch(hashHead))
						{
							// Under strategy 1, matches of length 5 or less are dropped; otherwise
							// only length-3 matches more than 4096 back are dropped.
							if(matchLength <= 5 && (strategy == 1 || matchLength == 3 && strStart -matchStart >4096))
								this.matchLength =2;
						}	
					}
					// Emits the previous match when the current one is not longer. It began at
					// strStart - 1, so strStart advances prevLength - 1 more; e.g. length 5 runs
					// the loop 3 times plus one final step.
					if(prevLength >= 3 && matchLength <= prevLength)
					{
						output.addMatch((strStart -1) -prevMatch, prevLength);
						prevLength -= 2;
						
						do 
						{
							++strStart;
							--this.lookahead;
							
							if(lookahead >= 3)
								this.insertString();
						} 
						while(--prevLength >0);
						
						++this.strStart;
						--this.lookahead;
						prevMatchAvailable = false;
						matchLength = 2;
					}
					else
					{
						// Otherwise the held-back byte becomes a literal, and the current byte is
						// held back in turn.
						if(prevMatchAvailable)
						 output.addLiteral(window[strStart -1] &0xFF);
						
						prevMatchAvailable =true;
						++this.strStart;
						--this.lookahead;
					}
					
					if(output.isFull())
					{
						int storedLength = strStart -blockStart;
						if(prevMatchAvailable)
							storedLength--;
						
						boolean lastBlock = finishing && lookahead == 0 && !prevMatchAvailable;
						output.flushBlock(window, this.blockStart, storedLength, lastBlock);
						this.blockStart += storedLength;
						progress = !lastBlock;
						break;
					}	
				}
				break;
			}

			default: 
				System.out.println("Error compr func");
				progress = false;
				break;
			}
		}
		while (source.isEmpty() && progress);
		return progress;
	}

	public final void setInput(byte[] buf, int off, int len) 
	{
		if (this.inputOffset < inputLength)
			throw new IllegalStateException("Old input was not completely processed");
		
		int end = off + len;
		
		// off > end also rejects a negative len; input is kept by reference and read by later
		// deflate calls.
		if (off < 0 || off > end || end > buf.length)
			throw new ArrayIndexOutOfBoundsException();
		
		this.input = buf;
		this.inputOffset = off;
		inputLength = end;
	}

	public final boolean needsInput() 
	{
		if (inputLength == this.inputOffset)
			return true;
		
		else
			return false;
	}
}

/*
 * Computes an Adler-32 checksum across calls: update adds bytes to two sums packed into state,
 * reducing both modulo 65521 after each run of at most 3800 bytes; reset restores 1.
 */
package unnamed;

public final class Adler32Checksum
{
	private int state;
	
	public Adler32Checksum() { this.state = 1; }
	public final void reset() { this.state = 1; }
	 
	public final void update(byte[] buf, int offset, int length) 
	{
		int s1 = this.state & 0xFFFF;
		int s2 = this.state >>> 16;

		while (length > 0) 
		{
			int n = 3800;
			n = n > length ? length : n;
			length -= n;

			while (--n >= 0) 
			{
				s1 = s1 + (buf[offset++] & 0xFF);
				s2 = s2 + s1;
			}
				s1 %= 65521;
				s2 %= 65521;	
		}	
		this.state = (s2 << 16) | s1;
	}
	
	public final long getValue() { return this.state & 0xFFFFFFFFL; }
}

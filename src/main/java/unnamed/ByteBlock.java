/*
 * Keeps its own copy of a byte array and an offset; valid becomes 1 only for a non-null, non-empty
 * array.
 */
package unnamed;

public final class ByteBlock
{
	
	
	public int valid;
	public byte[] data;
	public int offset;
	
	public ByteBlock(int port, byte[] data, int offset)
	{
		if(data == null || data.length ==0)
			return;
		
		this.valid =1;
		this.offset =offset;
		int size = data.length;
		this.data =new byte[size];
		System.arraycopy(data, 0, this.data, 0, size);	
	}
}

package unnamed;

/**
 * Byte order of ByteWriter's numbers.
 */
public final class ByteOrder
{
	public static final ByteOrder BIG_ENDIAN = new ByteOrder();
	public static final ByteOrder LITTLE_ENDIAN = new ByteOrder();

	private ByteOrder()
	{
	}
}

/*
 * Reads input three bytes at a time into a 24-bit value and emits four 6-bit alphabet characters;
 * an empty array gives "".
 */
package unnamed;

/**
 * Base64 (RFC 4648, standard alphabet, '=' padding) of passwords and upload payloads.
 */
public final class Base64Codec
{
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(byte[] data)
	{
		// The capacity is the exact output length, four characters per started group: 5 bytes give
		// 8.
		StringBuffer out = new StringBuffer((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3)
		{
			int n = (data[i] & 0xFF) << 16;
			if (i + 1 < data.length)
				n |= (data[i + 1] & 0xFF) << 8;
			if (i + 2 < data.length)
				n |= data[i + 2] & 0xFF;
			out.append(ALPHABET.charAt(n >> 18 & 63));
			out.append(ALPHABET.charAt(n >> 12 & 63));
			// A short last group pads with '='. One byte 'M' (0x4D) gives n = 0x4D0000, which
			// encodes as "TQ==".
			out.append(i + 1 < data.length ? ALPHABET.charAt(n >> 6 & 63) : '=');
			out.append(i + 2 < data.length ? ALPHABET.charAt(n & 63) : '=');
		}
		return out.toString();
	}
}

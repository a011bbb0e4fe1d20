package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Input checks of phone numbers and passwords, and line wrapping of texts.
 */
public final class Validator
{
	/**
	 * True when every character is an ASCII letter or digit.
	 */
	public static boolean isAlphanumeric(String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z'))
				return false;
		}
		return true;
	}

	/**
	 * True when every character is a digit.
	 */
	public static boolean isNumeric(String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			if (text.charAt(i) < '0' || text.charAt(i) > '9')
				return false;
		}
		return true;
	}

	/**
	 * Cuts text into lines no wider than width (a character wider than width gets a line of its
	 * own). An empty text gives no lines.
	 */
	public static Vector wrapText(String text, Font font, int width)
	{
		Vector lines = new Vector();
		int start = 0;
		for (int i = 1; i <= text.length(); i++)
		{
			if (i == text.length() || font.substringWidth(text, start, i + 1 - start) > width)
			{
				lines.addElement(text.substring(start, i));
				start = i;
			}
		}
		return lines;
	}
}

/*
 * Stand-in for the phone's address book (JSR-75 PIM), reading a text file instead of the
 * handset's contacts. See PIM.java for the file format. Only what the app calls is here.
 */
package javax.microedition.pim;

/**
 * One address book entry. In JSR-75 the accessors live on PIMItem; the stand-in has no
 * PIMItem, so they are declared here with the same signatures.
 */
public interface Contact {
	/** Formatted name, a string field. */
	int FORMATTED_NAME = 105;
	/** Structured name, a string array field of five parts: family, given, other, prefix, suffix. */
	int NAME = 106;
	/** Telephone numbers, a string field with any number of values. */
	int TEL = 115;

	/**
	 * Number of values the field holds: 0 or 1 for NAME and FORMATTED_NAME, one per number for
	 * TEL. Any other field throws IllegalArgumentException.
	 */
	int countValues(int field);

	/**
	 * Value at index of FORMATTED_NAME or TEL. An index with no value (an absent field included)
	 * throws IndexOutOfBoundsException; NAME or an unknown field throws IllegalArgumentException.
	 */
	String getString(int field, int index);

	/**
	 * A copy of the NAME parts, empty parts as null. An absent name (all parts empty) throws
	 * IndexOutOfBoundsException; any other field throws IllegalArgumentException.
	 */
	String[] getStringArray(int field, int index);
}

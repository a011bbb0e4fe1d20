/*
 * Stand-in for the phone's address book (JSR-75 PIM), reading a text file instead of the
 * handset's contacts. See PIM.java for the file format. Only what the app calls is here.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
	/**
	 * The list's items in file order. Throws PIMException once the list is closed.
	 */
	Enumeration items() throws PIMException;

	/**
	 * True for Contact.NAME, Contact.FORMATTED_NAME and Contact.TEL, false for anything else.
	 */
	boolean isSupportedField(int field);

	/**
	 * Closing a list twice throws PIMException, as in JSR-75.
	 */
	void close() throws PIMException;
}

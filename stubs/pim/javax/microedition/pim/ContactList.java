/*
 * Stand-in for the phone's address book (JSR-75 PIM), reading a text file instead of the
 * handset's contacts. See PIM.java for the file format. Only what the app calls is here.
 */
package javax.microedition.pim;

/**
 * A named contact list; its items are Contact objects.
 */
public interface ContactList extends PIMList {
}

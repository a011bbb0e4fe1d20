/*
 * Stand-in for the phone's address book (JSR-75 PIM), reading a text file instead of the
 * handset's contacts. Only what the app calls is here, with JSR-75's constant values.
 *
 * The file is named by the system property "pim.contacts" (a path, relative to the working
 * directory) and read as UTF-8. No property or no such file means the phone has no contact
 * lists. The file is read again on every listPIMLists/openPIMList call, so an opened list
 * holds the contacts the file had at that moment.
 *
 * Format, one entry a line (blank lines and lines starting with '#' are skipped, and every
 * field is trimmed):
 *
 *   # comment
 *   [Phone]
 *   Zhang;San;;;|Zhang San|13800000001,13800000002
 *   ;;;;|Li Si|13900000002
 *   Wang;Wu;;;||
 *   [SIM Card]
 *   ...
 *
 * - "[name]" starts the contact list called name; lists come in file order, and a name seen
 *   again adds to the earlier list. Contact lines before the first "[name]" are ignored.
 * - A contact line is: structured name | formatted name | numbers.
 *   The structured name (Contact.NAME) is up to five parts separated by ';' in JSR-75 order:
 *   family;given;other;prefix;suffix (missing parts are empty, parts past the fifth ignored).
 *   Empty parts read back as null, and a name whose parts are all empty is absent.
 *   An empty formatted name (Contact.FORMATTED_NAME) is absent.
 *   The numbers (Contact.TEL) are separated by ',', empty ones skipped; none means the field
 *   has no values. Missing '|' sections count as empty.
 * - There is no escaping: ';', '|' and ',' cannot appear inside a value.
 *
 * Absent fields behave as in JSR-75: countValues returns 0, and getString/getStringArray
 * throw IndexOutOfBoundsException. Items enumerate in file order.
 */
package javax.microedition.pim;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PIM {
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;

	private static final PIM INSTANCE = new TextFilePIM();

	protected PIM() {
	}

	/**
	 * The one shared instance.
	 */
	public static PIM getInstance() {
		return INSTANCE;
	}

	/**
	 * Names of the contact lists in file order; an empty array for any other list type, or when
	 * there is no file (or it can't be read).
	 */
	public abstract String[] listPIMLists(int pimListType);

	/**
	 * Opens the contact list called name (read only, whatever the mode). Any other list type, an
	 * unknown name or an unreadable file throws PIMException.
	 */
	public abstract PIMList openPIMList(int pimListType, int mode, String name)
			throws PIMException;
}

/**
 * Reads the file named by the "pim.contacts" property.
 */
final class TextFilePIM extends PIM {
	private static final String PROPERTY = "pim.contacts";

	public String[] listPIMLists(int pimListType) {
		if (pimListType != CONTACT_LIST) {
			return new String[0];
		}
		Vector lists;
		try {
			lists = load();
		} catch (IOException ex) {
			ex.printStackTrace();
			return new String[0];
		}
		String[] names = new String[lists.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextContactList) lists.elementAt(i)).name;
		}
		return names;
	}

	public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
		if (pimListType != CONTACT_LIST) {
			throw new PIMException("only contact lists are supported");
		}
		Vector lists;
		try {
			lists = load();
		} catch (IOException ex) {
			throw new PIMException("cannot read contacts: " + ex.getMessage());
		}
		TextContactList list = find(lists, name);
		if (list == null) {
			throw new PIMException("no such contact list: " + name);
		}
		return list;
	}

	/**
	 * The lists of the file, as TextContactList objects; empty when there is no property or
	 * no such file.
	 */
	private static Vector load() throws IOException {
		Vector lists = new Vector();
		String path = System.getProperty(PROPERTY);
		if (path == null || path.length() == 0) {
			return lists;
		}
		File file = new File(path);
		if (!file.isFile()) {
			System.err.println("PIM stand-in: no contacts file " + file.getAbsolutePath());
			return lists;
		}

		String text = new String(readFile(file), "UTF-8");

		TextContactList current = null;
		String[] lines = split(text, '\n', Integer.MAX_VALUE);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			if (line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
				String name = line.substring(1, line.length() - 1).trim();
				current = find(lists, name);
				if (current == null) {
					current = new TextContactList(name);
					lists.addElement(current);
				}
			} else if (current != null) {
				current.items.addElement(parseContact(line));
			}
		}
		return lists;
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static TextContactList find(Vector lists, String name) {
		for (int i = 0; i < lists.size(); i++) {
			TextContactList list = (TextContactList) lists.elementAt(i);
			if (list.name.equals(name)) {
				return list;
			}
		}
		return null;
	}

	/** "family;given;other;prefix;suffix|formatted name|number,number". */
	private static TextContact parseContact(String line) {
		String[] sections = split(line, '|', 3);

		String[] name = null;
		if (sections.length > 0) {
			String[] parts = split(sections[0], ';', Integer.MAX_VALUE);
			String[] fields = new String[TextContact.NAME_SIZE];
			for (int i = 0; i < fields.length && i < parts.length; i++) {
				String part = parts[i].trim();
				if (part.length() > 0) {
					fields[i] = part;
					name = fields;
				}
			}
		}

		String formattedName = null;
		if (sections.length > 1 && sections[1].trim().length() > 0) {
			formattedName = sections[1].trim();
		}

		Vector numbers = new Vector();
		if (sections.length > 2) {
			String[] parts = split(sections[2], ',', Integer.MAX_VALUE);
			for (int i = 0; i < parts.length; i++) {
				String number = parts[i].trim();
				if (number.length() > 0) {
					numbers.addElement(number);
				}
			}
		}
		String[] tel = new String[numbers.size()];
		numbers.copyInto(tel);

		return new TextContact(name, formattedName, tel);
	}

	/**
	 * Splits at sep, keeping empty pieces; at most max pieces, the last one holding the rest.
	 */
	private static String[] split(String s, char sep, int max) {
		Vector pieces = new Vector();
		int start = 0;
		int at;
		while (pieces.size() < max - 1 && (at = s.indexOf(sep, start)) >= 0) {
			pieces.addElement(s.substring(start, at));
			start = at + 1;
		}
		pieces.addElement(s.substring(start));
		String[] result = new String[pieces.size()];
		pieces.copyInto(result);
		return result;
	}
}

/**
 * One "[name]" section of the file.
 */
final class TextContactList implements ContactList {
	final String name;
	final Vector items = new Vector();
	private boolean closed;

	TextContactList(String name) {
		this.name = name;
	}

	public Enumeration items() throws PIMException {
		if (closed) {
			throw new PIMException("list closed: " + name);
		}
		return items.elements();
	}

	public boolean isSupportedField(int field) {
		return TextContact.isSupported(field);
	}

	public void close() throws PIMException {
		if (closed) {
			throw new PIMException("list already closed: " + name);
		}
		closed = true;
	}
}

/**
 * One contact line of the file; absent fields are null (name, formattedName) or empty (tel).
 */
final class TextContact implements Contact {
	/** Contact.NAME holds family, given, other, prefix and suffix. */
	static final int NAME_SIZE = 5;

	private final String[] name;
	private final String formattedName;
	private final String[] tel;

	TextContact(String[] name, String formattedName, String[] tel) {
		this.name = name;
		this.formattedName = formattedName;
		this.tel = tel;
	}

	static boolean isSupported(int field) {
		return field == NAME || field == FORMATTED_NAME || field == TEL;
	}

	public int countValues(int field) {
		if (field == NAME) {
			return name == null ? 0 : 1;
		}
		if (field == FORMATTED_NAME) {
			return formattedName == null ? 0 : 1;
		}
		if (field == TEL) {
			return tel.length;
		}
		throw new IllegalArgumentException("unsupported field: " + field);
	}

	public String getString(int field, int index) {
		if (field == FORMATTED_NAME) {
			if (formattedName == null || index != 0) {
				throw new IndexOutOfBoundsException("FORMATTED_NAME has no value " + index);
			}
			return formattedName;
		}
		if (field == TEL) {
			if (index < 0 || index >= tel.length) {
				throw new IndexOutOfBoundsException("TEL has no value " + index);
			}
			return tel[index];
		}
		throw new IllegalArgumentException("not a string field: " + field);
	}

	public String[] getStringArray(int field, int index) {
		if (field != NAME) {
			throw new IllegalArgumentException("not a string array field: " + field);
		}
		if (name == null || index != 0) {
			throw new IndexOutOfBoundsException("NAME has no value " + index);
		}
		String[] copy = new String[name.length];
		System.arraycopy(name, 0, copy, 0, name.length);
		return copy;
	}
}

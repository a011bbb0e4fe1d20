package unnamed;

/**
 * Program-wide state: the account being typed or saved (account, password and the remember
 * flag), whether a login has succeeded, and the charset of passwords on the wire.
 */
public final class Globals
{
	public static TextState session = new TextState();
	public static boolean loggedIn = false;
	public static String charset = "UTF-8";
}

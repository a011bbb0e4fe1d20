package unnamed;

/**
 * A key that reached a Component. log is the program's debug output.
 */
public final class ActionEvent
{
	private final int keyCode;

	public ActionEvent(Component source, int keyCode)
	{
		this.keyCode = keyCode;
	}

	public final int getKeyCode()
	{
		return keyCode;
	}

	public static void log(String tag, String message)
	{
		System.out.println(tag + ": " + message);
	}
}

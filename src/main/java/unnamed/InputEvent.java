package unnamed;

/**
 * A key pressed while a MessageBox is shown.
 */
public final class InputEvent
{
	private final int keyCode;

	public InputEvent(MessageBox source, int keyCode)
	{
		this.keyCode = keyCode;
	}

	public final int getKeyCode()
	{
		return keyCode;
	}
}

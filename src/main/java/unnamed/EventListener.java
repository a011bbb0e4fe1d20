package unnamed;

/**
 * Receives the keys pressed while a MessageBox is shown (see MessageBox.handleKey).
 */
public interface EventListener
{
	public void onEvent(InputEvent event);
}

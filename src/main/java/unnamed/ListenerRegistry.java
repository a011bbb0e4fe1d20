package unnamed;

/**
 * Holds the one listener of a Component (an ActionListener) or of a MessageBox (an
 * EventListener). Adding another replaces it.
 */
final class ListenerRegistry
{
	private Object listener = null;

	final void add(Object listener)
	{
		this.listener = listener;
	}

	final ActionListener get()
	{
		return (ActionListener) listener;
	}

	final EventListener getListener()
	{
		return (EventListener) listener;
	}
}

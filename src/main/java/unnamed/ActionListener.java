package unnamed;

/**
 * Receives the key events of a Component (see Component.fireEvent).
 */
public interface ActionListener
{
	public void onEvent(ActionEvent event);
}

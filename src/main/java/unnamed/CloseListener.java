/*
 * On any action event, asks the AccountScreen given at construction to show its phone box.
 */
package unnamed;

final class CloseListener implements ActionListener
{
	private final AccountScreen target;
	
	CloseListener(AccountScreen screen)
	{
		target = screen;
	}
	
	public final void onEvent(ActionEvent displayed)
	{
		target.showPhoneBox();
	}
}

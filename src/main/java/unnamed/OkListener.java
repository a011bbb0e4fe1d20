/*
 * On any action event, asks the AccountScreen given at construction to show its password box.
 */
package unnamed;

final class OkListener implements ActionListener
{
	private final AccountScreen target;
	
	OkListener(AccountScreen screen)
	{
		target = screen;
	}
	
	public final void onEvent(ActionEvent displayed)
	{
		target.showPasswordBox();
	}
}

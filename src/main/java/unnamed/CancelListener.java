/*
 * On any action event, asks the AccountScreen given at construction to show its confirm box.
 */
package unnamed;

final class CancelListener implements ActionListener
{
	private final AccountScreen target;
	
	CancelListener(AccountScreen screen)
	{
		target =screen;
	}
	
	public final void onEvent(ActionEvent displayed)
	{
		target.showConfirmBox();
	}
}

/*
 * Reacts to splash screen key events: the left soft key makes App.getScreen((byte) 13) the current
 * display, and other keys do nothing.
 */
package unnamed;

final class ScreenSwitchListener implements ActionListener
{
	private final SplashScreen owner;
	
	ScreenSwitchListener(SplashScreen owner)
	{
		this.owner= owner;
	}
	
	public final void onEvent(ActionEvent e)
	{
		if(e.getKeyCode() == Resources.KEY_SOFT_RIGHT ) 
		{
		}
		else if(e.getKeyCode() == Resources.KEY_SOFT_LEFT )
		{
			this.owner.app.display.setCurrent(App.getScreen((byte) 13));
		}
	}
}

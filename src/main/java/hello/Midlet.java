package hello;

import javax.microedition.midlet.MIDlet;

import unnamed.App;
import unnamed.Resources;
import unnamed.SplashScreen;
import unnamed.Strings;

/**
 * The MIDlet: shows the splash while the program initializes, then the start window.
 */
public final class Midlet extends MIDlet
{
	public static Midlet instance;
	private App app;
	private SplashScreen splash;

	protected final void startApp()
	{
		if (app != null)
			return;
		instance = this;
		new Resources();
		app = new App(this);
		splash = new SplashScreen(Strings.title, app);
		Resources.setOffset(splash.screenWidth, splash.screenHeight);
		splash.setPhase((byte) 1);
		app.showScreen(splash);
	}

	/**
	 * Called by the splash screen's thread: the same screen becomes the start window.
	 */
	public final void startWnd()
	{
		splash.setPhase((byte) 0);
		splash.repaint();
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
	}
}

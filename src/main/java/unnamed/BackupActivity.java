package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The main screen. Its menu backs the address book up (BackupTask), opens the register screen, or
 * logs out (LogoutHandler).
 */
public final class BackupActivity extends FrameCanvas
{
	private String store = null;
	private boolean running = false;

	public BackupActivity(String title, App app)
	{
		super(title, app);
		// addItem stacks upwards: the last item added is at the top and selected when the menu opens.
		MenuItem logoutItem = new MenuItem(this, Strings.menuLogout);
		logoutItem.addListener(new LogoutHandler(this));
		menu.addItem(logoutItem, (byte) 0);
		MenuItem registerItem = new MenuItem(this, Strings.menuRegister);
		registerItem.addListener(new ActionListener()
		{
			public void onEvent(ActionEvent event)
			{
				BackupActivity.this.app.showScreen(App.getScreen((byte) 10));
			}
		});
		menu.addItem(registerItem, (byte) 0);
		MenuItem backupItem = new MenuItem(this, Strings.menuBackup);
		backupItem.addListener(new ActionListener()
		{
			public void onEvent(ActionEvent event)
			{
				if (Globals.loggedIn)
					new Thread(new BackupTask(BackupActivity.this)).start();
				else
					BackupActivity.this.app.showScreen(App.getScreen((byte) 11));
			}
		});
		menu.addItem(backupItem, (byte) 0);
	}

	public final void handleKey(int keyCode)
	{
		routeKey(keyCode);
	}

	public final void paintContent(Graphics g)
	{
		g.setColor(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
		g.fillRect(0, 0, screenWidth, screenHeight);
		paintItems(g);
	}

	/**
	 * Stops a running backup after the contact it is reading.
	 */
	public final void cancelTasks()
	{
		running = false;
	}

	static void setStore(BackupActivity activity, String store)
	{
		activity.store = store;
	}

	static void setRunning(BackupActivity activity, boolean running)
	{
		activity.running = running;
	}

	static boolean isRunning(BackupActivity activity)
	{
		return activity.running;
	}

	/**
	 * One line of the backup: name, a comma, the number.
	 */
	static String formatContact(BackupActivity activity, String name, String number)
	{
		return (name == null ? "" : name) + "," + number + "\n";
	}
}

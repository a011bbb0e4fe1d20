package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The program's controller: the screens (made on first use, 10 register, 11 login, 12 forgotten
 * password, 13 main screen), which one is shown and which one to go back to, message boxes, and the
 * requests to the cloud server with the answer to each.
 */
public final class App
{
	private static final String[] ACTIONS = { "Register", "Login", "GetPassword", "MultiServiceBackup" };

	/** The logged-in account and password; null when logged out. */
	public static TextState session = null;
	public static AccountStore accountStore = null;
	/** The screen shown last by showScreen; null makes the next showScreen keep the way back. */
	public static FrameCanvas currentScreen = null;

	private static App instance;
	private static FrameCanvas[] screens = new FrameCanvas[4];

	public Display display;
	private final MIDlet midlet;
	private FrameCanvas previousScreen = null;

	public App(MIDlet midlet)
	{
		this.midlet = midlet;
		display = Display.getDisplay(midlet);
		instance = this;
	}

	/**
	 * Runs on the splash screen's thread: loads the saved account.
	 */
	public final void initialize()
	{
		accountStore = new AccountStore();
		Globals.session.setAccount(accountStore.account);
		Globals.session.setText(accountStore.password);
		Globals.session.setChecked(accountStore.remembered);
	}

	public static FrameCanvas getScreen(byte id)
	{
		if (screens[id - 10] == null)
		{
			switch (id)
			{
			case 10:
				screens[0] = new AccountScreen(Strings.registerTitle, instance);
				break;
			case 11:
				screens[1] = new LoginScreen(Strings.loginTitle, instance);
				break;
			case 12:
				screens[2] = new LoginForm(Strings.forgetTitle, instance);
				break;
			default:
				screens[3] = new BackupActivity(Strings.mainTitle, instance);
			}
		}
		return screens[id - 10];
	}

	/**
	 * Drops the screen, so that getScreen makes it anew.
	 */
	public final void removeScreen(FrameCanvas screen)
	{
		for (int i = 0; i < screens.length; i++)
			if (screens[i] == screen)
				screens[i] = null;
	}

	public final void showScreen(FrameCanvas screen)
	{
		if (currentScreen != null)
			previousScreen = getCurrentCanvas();
		currentScreen = screen;
		display.setCurrent(screen);
	}

	/**
	 * Shows the screen that was current before the last showScreen.
	 */
	public final void goBack()
	{
		if (previousScreen != null)
		{
			currentScreen = previousScreen;
			display.setCurrent(previousScreen);
		}
	}

	/**
	 * The FrameCanvas on the display or, while a TextBox is up, the one that opened it.
	 */
	public final FrameCanvas getCurrentCanvas()
	{
		Displayable shown = display.getCurrent();
		return shown instanceof FrameCanvas ? (FrameCanvas) shown : currentScreen;
	}

	/**
	 * A fresh message box on the current canvas, closed after seconds (-1: never).
	 */
	public final MessageBox createMessageBox(String msg, int seconds)
	{
		FrameCanvas.dialog = new MessageBox(this, "", "");
		getCurrentCanvas().showDialog(msg, true, seconds);
		return FrameCanvas.dialog;
	}

	/**
	 * Posts Server-URL?query with the payload as body on a thread of its own, and answers with a
	 * message box when the reply's retcode is read.
	 */
	public static void send(final String query, final byte[] payload)
	{
		final String account = Globals.session.getAccount();
		final String password = Globals.session.getText();
		new Thread()
		{
			public void run()
			{
				String retcode = "";
				try
				{
					HttpConnection connection = (HttpConnection) Connector.open(instance.midlet.getAppProperty("Server-URL") + "?" + query);
					connection.setRequestMethod(HttpConnection.POST);
					OutputStream out = connection.openOutputStream();
					if (payload != null)
						out.write(payload);
					out.close();
					InputStream in = connection.openInputStream();
					retcode = new RetcodeReader(in).getRetcode();
					in.close();
					connection.close();
				}
				catch (Exception e)
				{
					ActionEvent.log("App", "send: " + e.toString());
				}
				instance.answer(query, retcode.equals("0"), account, password);
			}
		}.start();
	}

	/**
	 * A query value as UTF-8, percent-encoded but for letters, digits and "-_.~".
	 */
	public static String urlEncode(String value) throws UnsupportedEncodingException
	{
		byte[] bytes = value.getBytes(Globals.charset);
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xFF;
			if (b >= '0' && b <= '9' || b >= 'a' && b <= 'z' || b >= 'A' && b <= 'Z' || "-_.~".indexOf(b) >= 0)
				out.append((char) b);
			else
				out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
		}
		return out.toString();
	}

	private void answer(String query, boolean success, String account, String password)
	{
		int action = 0;
		while (!query.startsWith("Action=" + ACTIONS[action] + "&"))
			action++;
		if (success && action == 1)
		{
			Globals.loggedIn = true;
			session = new TextState();
			session.setAccount(account);
			session.setText(password);
			boolean remembered = Globals.session.isChecked();
			accountStore.saveAccount(account, remembered ? password : "", remembered);
			MessageBox box = createMessageBox(Strings.replyOk[action], -1);
			box.setLabels(Strings.okText, "");
			box.setListener(new DismissListener(this));
		}
		else
			createMessageBox(success ? Strings.replyOk[action] : Strings.replyFailed[action], 3).setLabels(Strings.okText, "");
	}
}

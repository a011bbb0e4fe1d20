package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One entry of a MenuPanel popup. It is highlighted while focused, and its listener gets FIRE.
 */
public final class MenuItem extends Component
{
	public boolean keepOpen = false;
	private final String text;

	public MenuItem(FrameCanvas canvas, String text)
	{
		super(canvas);
		this.text = text;
	}

	public final void paint(Graphics g)
	{
		if (focused)
		{
			g.setColor(Resources.selectionRed, Resources.selectionGreen, Resources.selectionBlue);
			g.fillRect(posX, posY, width, height);
		}
		g.setFont(font);
		g.setColor(255, 255, 255);
		g.drawString(text, posX + 4, posY + (height - fontHeight) / 2, Graphics.TOP | Graphics.LEFT);
	}

	public final void dispatchAction(int keyCode)
	{
		if (keyCode == Resources.KEY_FIRE)
			fireEvent(keyCode);
	}
}

package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Push button: its icon, or its background image while focused, with the text centred in the
 * clip colour. FIRE reaches its listener.
 */
public final class Button extends Component
{
	private String text = "";

	public Button(Display2 display2, int x, int y, int w, int h)
	{
		super(display2, x, y, w, h);
		focusable = true;
	}

	public final void setStyle(byte style)
	{
		state = style;
	}

	public final void setText(String text)
	{
		this.text = text;
	}

	public final void paint(Graphics g)
	{
		Image image = focused ? background : icon;
		int x = posX + popup.getOffsetX();
		int y = posY + popup.getOffsetY();
		g.setClip(0, 0, Resources.offsetX, Resources.offsetY);
		if (image != null)
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		g.setFont(font);
		g.setColor(clipX, clipY, clipWidth);
		g.drawString(text, x + width / 2, y + (height - fontHeight) / 2, Graphics.TOP | Graphics.HCENTER);
	}
}

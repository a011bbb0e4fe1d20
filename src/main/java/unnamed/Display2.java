package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The components of a FrameCanvas, in the order they were added, and which of them has the focus.
 * Only focusable components are focus stops. The owner paints them (FrameCanvas.paintItems).
 */
public final class Display2 extends Component
{
	private Vector components = new Vector();
	private int focusIndex = -1;

	public Display2(FrameCanvas canvas)
	{
		super(canvas);
	}

	public final void paint(Graphics g)
	{
	}

	public final void add(Component component)
	{
		components.addElement(component);
	}

	public final int count()
	{
		return components.size();
	}

	public final Component getComponent(int index)
	{
		return (Component) components.elementAt(index);
	}

	public final int getFocusIndex()
	{
		return focusIndex;
	}

	/**
	 * Only the component at index is focused afterwards; an index out of range focuses none.
	 */
	public final void setFocusIndex(int index)
	{
		for (int i = 0; i < components.size(); i++)
			getComponent(i).focused = i == index;
		focusIndex = index;
	}

	public final Component getFocusedComponent()
	{
		return focusIndex >= 0 && focusIndex < components.size() ? getComponent(focusIndex) : null;
	}

	/**
	 * The next focusable component after the focused one, wrapping; the focus index itself when
	 * there is none.
	 */
	public final int nextIndex()
	{
		return findFocusable(1);
	}

	public final int previousIndex()
	{
		return findFocusable(-1);
	}

	private int findFocusable(int step)
	{
		int size = components.size();
		int index = focusIndex < 0 ? (step > 0 ? -1 : 0) : focusIndex;
		for (int i = 0; i < size; i++)
		{
			index = (index + step + size) % size;
			if (getComponent(index).focusable)
				return index;
		}
		return focusIndex;
	}

	public final int getScrollOffset()
	{
		return scrollY;
	}

	public final int getOffsetX()
	{
		return scrollX;
	}

	public final int getOffsetY()
	{
		return scrollY;
	}

	public final void clear()
	{
		components.removeAllElements();
	}

	public final void reset()
	{
		focusIndex = -1;
		setScroll(0, 0);
	}

	public final void setMode(byte mode)
	{
		state = mode;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}

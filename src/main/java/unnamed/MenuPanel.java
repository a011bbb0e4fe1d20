/*
 * Draws a soft-key bar holding two popup lists: the left soft key opens the main list and the
 * right soft key opens the sub list. Opening a list swaps the labels, and closing it restores the
 * pair last given to setLabels. UP and DOWN move the selected index within the open list. FIRE or
 * the matching soft key sends the selected item a FIRE and closes the list, unless that item's
 * keepOpen is set. A soft key pressed while its list is empty goes to fireEvent on the bar itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuPanel extends Component
{
	/**
	 * Index 0 is placed lowest on screen, and each later item sits one row higher; see addItem.
	 */
	private java.util.Vector mainItems = new java.util.Vector();
	private java.util.Vector subItems = new java.util.Vector();
	public boolean popupOpen = false;
	public boolean subPopupOpen = false;
	private int itemHeight = 20;
	private int selectedIndex = 0;
	private int selectedSubIndex = 0;
	private String leftLabel = "";
	/**
	 * The saved pair is what closing a popup restores after opening replaced the visible labels.
	 */
	private String savedLeftLabel = "";
	private String rightLabel = "";
	private String savedRightLabel = "";
	private int itemWidth = 0;
	private int menuWidth = 0;

	public MenuPanel(FrameCanvas f)
	{
		super(f);
		state = 2;
		// Rows get 4 px of padding over the font height, and the list width is six times one
		// glyph's width, so a 12 px glyph gives 72 px.
		itemHeight = fontHeight + 4;
		itemWidth = font.stringWidth("哈") * 6;
		menuWidth = itemWidth;
	}

	public final void paint(Graphics g)
	{
		int len, i;
		g.setFont(font);
		g.setClip(0, 0, Resources.offsetX, Resources.offsetY);
		if(icon != null)
			g.drawImage(icon, posX, posY, Graphics.TOP | Graphics.LEFT);
		else
		{
			g.setColor(0x00000000);
			g.fillRect(posX, posY, width, height);
		}
		if(popupOpen && mainItems != null)
		{
			// draw menu background
			len = mainItems.size();
			g.setColor(0x00000000);
			// The black frame starts 3 px above the stack of rows: with a 320 px screen, a 26 px
			// bar and 3 rows of 20 px, it spans y 231 to 295. The grey fill starts at 234 and two
			// lighter lines sit at 232 and 233.
			g.fillRect(1, dialog.screenHeight - height - len * itemHeight - 3, itemWidth + 10, itemHeight*len + 4);
			g.setColor(0x003D3D3D);
			g.fillRect(2, dialog.screenHeight - height - len * itemHeight, itemWidth + 8, itemHeight*len + 1);
			g.setColor(0x007C7C7C);
			g.drawLine(2, dialog.screenHeight - height - len * itemHeight - 2, 2 + itemWidth + 8, dialog.screenHeight - height - len * itemHeight - 2);
			g.drawLine(2, dialog.screenHeight - height - len * itemHeight - 1, 2 + itemWidth + 8, dialog.screenHeight - height - len * itemHeight - 1);
			//draw items in menu
			for(i=0; i<len; i++)
			{
				((MenuItem)mainItems.elementAt(i)).paint(g);
			}
		}
		else if(subPopupOpen && subItems != null)
		{
			// Sub-list items are drawn with no frame or fill behind them.
			len = subItems.size();
			for(i=0; i<len; i++)
			{
				((MenuItem)subItems.elementAt(i)).paint(g);
			}            
		}
		g.setColor(Resources.borderBlue, Resources.focusRed, Resources.focusGreen);            
		g.drawString(leftLabel, posX+2,
		posY + (height - font.getHeight())/2,
		Graphics.TOP | Graphics.LEFT);
		g.drawString(rightLabel,
		width-2,  
		posY + (height - font.getHeight())/2,
		Graphics.TOP | Graphics.RIGHT);
	}

	public final void setLabels(String left, String right)
	{
		if(left == null)
			left = "";
		if(right == null)
			right = "";
		// The visible and the saved labels are set together, and null becomes an empty string, so
		// an empty left label later makes the left soft key do nothing.
		leftLabel = savedLeftLabel = left;
		rightLabel = savedRightLabel = right;
	}

	/**
	 * Type 0 applies only while the main list is open and type 1 only while the sub list is open.
	 * Every item in that list loses focus before the chosen one gains it, and an index at or past
	 * the list size changes nothing.
	 */
	private void selectItem(int index, int type)
	{
		if(popupOpen && type == 0)
		{
			int i;
			if(mainItems != null)
			{
				if(index < mainItems.size())
				{
					for(i=0; i<mainItems.size(); i++)
					{
						((MenuItem)mainItems.elementAt(i)).focused = false;
					}
					((MenuItem)mainItems.elementAt(index)).focused = true;
					selectedIndex = index;
				}
			}
		}
		else if(subPopupOpen && type == 1)
		{
			int i;
			if(subItems != null)
			{
				if(index < subItems.size())
				{
					for(i=0; i<subItems.size(); i++)
					{
						((MenuItem)subItems.elementAt(i)).focused = false;
					}  
					((MenuItem)subItems.elementAt(index)).focused = true;
					selectedSubIndex = index;
				}
			}
		}  
	}

	public final void dispatchAction(int keyCode)
	{
		if(keyCode == Resources.KEY_FIRE)
		{
			if(popupOpen && mainItems != null && selectedIndex < mainItems.size())
			{
				((MenuItem)mainItems.elementAt(selectedIndex)).dispatchAction(keyCode);
				if(!((MenuItem)mainItems.elementAt(selectedIndex)).keepOpen)
				{
					popupOpen = false;
					leftLabel = savedLeftLabel;
					rightLabel = savedRightLabel;
				}
				return;
			}
			else if(subPopupOpen && subItems != null && selectedSubIndex < subItems.size())
			{
				((MenuItem)subItems.elementAt(selectedSubIndex)).dispatchAction(keyCode);
				if(!((MenuItem)subItems.elementAt(selectedSubIndex)).keepOpen)
				{
					subPopupOpen = false;
					leftLabel = savedLeftLabel;
					rightLabel = savedRightLabel;
				}
				return;
			}
		}
		else if(keyCode == Resources.KEY_SOFT_LEFT)
		{
			// An empty left label turns the left soft key off entirely, even while a popup is
			// open.
			if(leftLabel.length() == 0)
				return;
			if(popupOpen && mainItems != null && selectedIndex < mainItems.size())
			{
				((MenuItem)mainItems.elementAt(selectedIndex)).dispatchAction(Resources.KEY_FIRE);
				if(!((MenuItem)mainItems.elementAt(selectedIndex)).keepOpen)
				{
					popupOpen = false;
					leftLabel = savedLeftLabel;
					rightLabel = savedRightLabel;
				}
				return;
			}
			else if(!popupOpen)
			{
				// With the sub list open, the left soft key ("取消") closes it. If the selected sub
				// item had keepOpen set, the flag is cleared instead of the item being run.
				if(subPopupOpen && subItems != null)
				{
					leftLabel = savedLeftLabel;
					rightLabel = savedRightLabel;
					subPopupOpen = false;
					if(selectedSubIndex >= 0 && selectedSubIndex < subItems.size())
					{
						if(((MenuItem)subItems.elementAt(selectedSubIndex)).keepOpen)
						{
							((MenuItem)subItems.elementAt(selectedSubIndex)).keepOpen = false;
							return;
						}
					}
				}
				else
				{
					if(mainItems != null && mainItems.size() > 0)
					{
						popupOpen = true;
						leftLabel = "选择";
						rightLabel = "取消";
						// Opening selects the last index, which addItem placed highest on screen.
						selectItem(mainItems.size() - 1, 0);
						return;
					}
					else if(mainItems != null && mainItems.size() <= 0)
					{
						// With no main items, the soft key is handed to fireEvent instead of
						// opening an empty popup.
						fireEvent(keyCode);
						return;
					}
				}
			}
		}
		else if(keyCode == Resources.KEY_SOFT_RIGHT)
		{
			// Inside the sub popup the right soft key activates the selected item, matching its
			// "选择" label.
			if(subPopupOpen && subItems != null)
			{
				if(selectedSubIndex < subItems.size())
				{
					((MenuItem)subItems.elementAt(selectedSubIndex)).dispatchAction(Resources.KEY_FIRE);
					if(!((MenuItem)subItems.elementAt(selectedSubIndex)).keepOpen)
					{
						subPopupOpen = false;
						leftLabel = savedLeftLabel;
						rightLabel = savedRightLabel;
					}
					return;
				}
			}
			else if(!subPopupOpen)
			{
				// Mirrors the left key: with the main list open, the right soft key ("取消") closes
				// it and clears keepOpen on the selected item.
				if(popupOpen && mainItems != null)
				{
					rightLabel = savedRightLabel;
					leftLabel = savedLeftLabel;
					popupOpen = false;
					if(selectedIndex >= 0 && selectedIndex < mainItems.size())
					{
						if(((MenuItem)mainItems.elementAt(selectedIndex)).keepOpen)
						{
							((MenuItem)mainItems.elementAt(selectedIndex)).keepOpen = false;
							return;
						}
					}
				}
				else
				{
					if(subItems != null && subItems.size() > 0)
					{
						subPopupOpen = true;
						leftLabel = "取消";
						rightLabel = "选择";
						// The sub list opens on index 0, the lowest row.
						selectItem(0, 1);
						return;
					}
					else if(subItems != null && subItems.size() <= 0)
					{
						fireEvent(keyCode);
						return;
					}
                
				}
			}
		}//end keycode == softR
		else if(keyCode == Resources.KEY_DOWN)
		{
			if(popupOpen && mainItems != null)
			{
				// In the main list, DOWN raises the index and wraps from the last item to 0; in
				// the sub list it stops at the last item.
				if(selectedIndex < mainItems.size() - 1)
				{
					((MenuItem)mainItems.elementAt(selectedIndex)).focused = false;
					selectedIndex++;
					selectItem(selectedIndex, 0);
					return;
				}
				else
				{
					selectedIndex = 0;
					selectItem(selectedIndex, 0);
					return;
				}
			}
			else if(subPopupOpen && subItems != null)
			{
				if(selectedSubIndex < subItems.size() - 1)
				{
					((MenuItem)subItems.elementAt(selectedSubIndex)).focused = false;
					selectedSubIndex++;
					selectItem(selectedSubIndex, 1);
					return;
				}
			}
		}
		else if(keyCode == Resources.KEY_UP)
		{
			if(popupOpen && mainItems != null)
			{
				// In the main list, UP lowers the index and wraps from 0 to the last item; in the
				// sub list it stops at 0.
				if(selectedIndex > 0)
				{
					((MenuItem)mainItems.elementAt(selectedIndex)).focused = false;
					selectedIndex--;
					selectItem(selectedIndex, 0);
					return;
				}
				else
				{
					selectedIndex = mainItems.size() - 1;
					selectItem(selectedIndex, 0);
					return;
				}
			}
			else if(subPopupOpen && subItems != null)
			{
				if(selectedSubIndex > 0)
				{
					((MenuItem)subItems.elementAt(selectedSubIndex)).focused = false;
					selectedSubIndex--;
					selectItem(selectedSubIndex, 1);
					return;
				}
			}
		}
		else if(keyCode == Resources.KEY_LEFT)
		{
			// LEFT goes to the selected sub item first and to the main item only if no sub list is
			// open. RIGHT below checks the main list first.
			if(subPopupOpen && subItems != null)
			{
				if(selectedSubIndex < subItems.size() && selectedSubIndex >= 0)
				{
					((MenuItem)subItems.elementAt(selectedSubIndex)).dispatchAction(keyCode);
					return;
				}
			}
			if(popupOpen && mainItems != null)
			{
				if(selectedIndex < mainItems.size() && selectedIndex >= 0)
				{
					((MenuItem)mainItems.elementAt(selectedIndex)).dispatchAction(keyCode);
					return;
				}
			}
		}
		else if(keyCode == Resources.KEY_RIGHT)
		{
			if(popupOpen && mainItems != null)
			{
				if(selectedIndex < mainItems.size() && selectedIndex >= 0)
				{
					((MenuItem)mainItems.elementAt(selectedIndex)).dispatchAction(keyCode);
					return;
				}
			}
			if(subPopupOpen && subItems != null)
			{
				if(selectedSubIndex < subItems.size() && selectedSubIndex >= 0)
				{
					((MenuItem)subItems.elementAt(selectedSubIndex)).dispatchAction(keyCode);
					return;
				}
			}
		}
	}

	/**
	 * Type 1 adds to the sub list, any other type to the main list. Each new item is placed one
	 * itemHeight above the last of its list, and its position is fixed when added.
	 * With a 320 px screen, a 26 px bar and 20 px items, the first lands at y 274 and the second
	 * at 254.
	 */
	public final void addItem(MenuItem item, byte type)
	{
		java.util.Vector items = type == 1 ? subItems : mainItems;
		int index = items.size();
		// x 4 and width itemWidth+4 keep each row inside the frame that paint fills from x 1 to
		// itemWidth+11.
		item.setBounds(4, dialog.screenHeight - height - (index+1)*itemHeight, itemWidth+4, itemHeight);
         
		items.addElement(item);
	}

}

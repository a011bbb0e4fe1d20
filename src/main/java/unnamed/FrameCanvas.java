/*
 * Provides an abstract full-screen frame that lays out a title bar, a scrolling item area held in
 * a Display2, and a MenuPanel soft-key bar along the bottom. paint draws in layers: the background
 * fill, the subclass's paintContent, the title bar, tiles over the screen while a menu popup is
 * open, the menu, and the message box on top. keyPressed sends keys to the message box while one
 * is shown. Otherwise it sends them to the subclass's handleKey when no popup is open, and then to
 * the menu. Subclasses can call routeKey to pass keys on to the focused item.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class FrameCanvas extends Canvas
{
    private String title="";
    private String rightText="";
    private String centerText="";
    public static Display display;
    private Image background=null;
    private Image tileImage=null;
    public int screenWidth;
    public int screenHeight;
    public boolean showTitleBar=true;
    public boolean showMenu=true;
    public int backgroundRed;
    public int backgroundGreen;
    public int backgroundBlue;
    public int titleBarHeight;
    public int softKeyHeight;
    public Font font;
    
    public App app = null;
    public MenuPanel menu = null;
    public Display2 itemList = null;

    // UI for message dialog
    public static volatile MessageBox dialog;
    /**
     * While true, paint draws the shared dialog above everything else and keyPressed gives keys
     * only to it; showDialog is what sets it.
     */
    public volatile boolean dialogShown = false;

    private FrameCanvas pendingScreen=null;


    public FrameCanvas(String title_, App app_)
    {
    	this.setFullScreenMode(true);
        title = title_;
        // display is static, so each new frame overwrites it with its App's display.
        display = app_.display;
        app = app_;
        
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        backgroundRed = Resources.textRed;
        backgroundGreen = Resources.textGreen;
        backgroundBlue = Resources.textBlue;
        font = Resources.font;
        // The bar height is the larger of one twelfth of the screen height and the font height: a
        // 320 px screen with a 16 px font gives 26, and with a 30 px font it gives 30.
        titleBarHeight = (screenHeight/12)>font.getHeight()?(screenHeight/12):font.getHeight();
        softKeyHeight = titleBarHeight;
        
        itemList = new Display2(this); 
        // The item area fills the space between the two bars, for example 320 - 26 - 26 = 268 px
        // high starting at y 26.
        itemList.setBounds(0, titleBarHeight, screenWidth, screenHeight - titleBarHeight - softKeyHeight);
        ActionEvent.log("Frame init ", "container.height = " + (screenHeight - titleBarHeight - softKeyHeight));
        
        menu = new MenuPanel(this);
        menu.setMargin(0, 0, 0);
        // The soft-key bar takes the bottom strip, starting at y 294 on a 320 px screen with a 26
        // px bar.
        menu.setBounds(0, screenHeight - softKeyHeight, screenWidth, softKeyHeight);
        menu.setLabels("菜单", "");
        
        // The field is static, so every frame shares the box made by the most recent constructor,
        // and earlier frames paint and route keys to that one too.
        dialog = new MessageBox(app, "", "");
    }

    public final void showDialog(String msg, final boolean isInfo, int timeOut)
    {
    	dialog.setMessage(msg, this);  
        dialogShown = true;
        repaint();
        // A timeOut of -1 starts no timer and leaves the box shown until something else clears
        // dialogShown.
        if(timeOut != -1)
        {
            new DialogTimer(this, timeOut).start();
        }
    }

    public void paint(Graphics graphics)
    {
        graphics.setColor(backgroundRed, backgroundGreen, backgroundBlue);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        // The clip is reset before and after paintContent so that any clip the subclass sets
        // cannot cut off the title bar, menu or dialog drawn after it.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        paintContent(graphics);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // draw title bar
        if(showTitleBar)
        {
            graphics.setFont(font);
            graphics.setColor(0x000000); // black bg
            graphics.fillRect(0, 0, screenWidth, titleBarHeight);
            
            graphics.setColor(Resources.highlightRed, Resources.highlightGreen, Resources.highlightBlue);
            graphics.drawString(title, 20, (titleBarHeight - font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            // The x value is half the screen width minus half the character count, and the text is
            // centred on it: 240 px wide with a 4 character string gives 118.
            graphics.drawString(centerText, screenWidth - (screenWidth / 2) - (centerText.length() / 2), (titleBarHeight - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString(rightText, screenWidth - 2, (titleBarHeight - font.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
        }
        
        // While either popup is open, whole tiles of Resources.alphaImage cover the screen before
        // the menu is drawn. A part tile at the right or bottom edge is skipped, so a 240 px width
        // with 50 px tiles draws 4 columns covering 200 px.
        if(menu.popupOpen || menu.subPopupOpen)
	{
	    if(Resources.alphaImage != null)
	    {
		int imgH = Resources.alphaImage.getHeight();
		int imgW = Resources.alphaImage.getWidth();

		int alphaWBlockNum = screenWidth / imgW;
		int alphaHBlockNum = screenHeight / imgH;
			
		for(int wBlock=0; wBlock<alphaWBlockNum; wBlock++)
		    {
			for(int hBlock=0; hBlock<alphaHBlockNum; hBlock++)
			    {
				graphics.drawImage(Resources.alphaImage, wBlock*imgW, hBlock*imgH, Graphics.TOP | Graphics.LEFT);
			    }
		    }
			
	    }
	}
            
        if(showMenu){
            if(menu!=null){
        	menu.paint(graphics);
            } 
        }
        
        // The dialog is painted last so it lies above the menu and its popups.
        if(dialogShown)
        {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            dialog.paint(graphics);

        }
    }

    public final void paintItems(Graphics graphics)
    {
        int count;
        if((count = itemList.count()) > 0)
        {
            for(int i = 0; i < count; i++)
            {
                // only components that overlap the screen are drawn
                if(itemList.getComponent(i).posY + itemList.getScrollOffset() <= screenHeight
                && itemList.getComponent(i).posY + itemList.getScrollOffset() + itemList.getComponent(i).height >= 0)
                {
                    itemList.getComponent(i).paint(graphics);
                }
            }
        }
    }

    public abstract void paintContent(Graphics g);

    public void keyPressed(int keyCode)
    {
    	ActionEvent.log("Frame", "keyperssed   showdialog = "+dialogShown);
        // With a dialog up, only the dialog sees the key, and any queued pendingScreen is dropped.
        if(dialogShown)
        {
            if(pendingScreen != null)
            {
                pendingScreen = null;
            }            
            dialog.handleKey(keyCode);
        }
        else if(showMenu)
        {
            if(menu != null)
            {
                // The subclass only sees keys while no popup is open, but the menu gets every key
                // either way so it can open, move or close its lists. With showMenu false, keys
                // are not passed on at all and only a repaint happens.
                if(!(menu.popupOpen || menu.subPopupOpen))
                    handleKey(keyCode);                        
                menu.dispatchAction(keyCode);            
            }         
        }
        repaint();
    }

    public abstract void handleKey(int keyCode);

    public final void routeKey(int keyCode)
    {
        // An empty list ignores the key. Otherwise, a focused item that is enabled takes every
        // key, including UP and DOWN. Only when no such item exists do UP and DOWN move focus.
        if(itemList.count() > 0)
        {
            if(itemList.getFocusIndex() >= 0
            && itemList.getFocusIndex() < itemList.count()
            && itemList.getFocusedComponent() != null)
            {
                Component c = itemList.getFocusedComponent();
                if(c.enabled == true)
                {
                    itemList.getFocusedComponent().dispatchAction(keyCode);
                    return;
                }
            }
            if(keyCode == Resources.KEY_DOWN)
            {
                itemList.setFocusIndex(itemList.nextIndex());
                if(itemList.getFocusedComponent() != null)
                {                    
                    Component c = itemList.getFocusedComponent();                    
                    // A newly focused item in state 3 is enabled right away, so the next key
                    // reaches it through the first branch above.
                    if(c.state == 3)
                    {
                        c.enabled = true;
                        return;
                    }
                }
            }
            else if(keyCode == Resources.KEY_UP)
            {
                itemList.setFocusIndex(itemList.previousIndex());
                if(itemList.getFocusedComponent() != null)
                {   
                    Component c = itemList.getFocusedComponent();
                    if(c.state == 3)
                    {
                        c.enabled = true;
                        return;
                    }
                }
            }
            else if( keyCode == Resources.KEY_FIRE)
            {
                // FIRE reaches the focused item even when it is not enabled.
                if(itemList.getFocusedComponent() != null)
                {
                    itemList.getFocusedComponent().dispatchAction(keyCode);
                    return;
                }
            }
            else
            {
                if(itemList.getFocusedComponent() != null)
                {
                    Component c = itemList.getFocusedComponent();
                    // Any other key is passed on only if the focused item is visible.
                    if(c.visible == true)
                    {
                        itemList.getFocusedComponent().dispatchAction(keyCode);
                    }
                }
            }
        }
    }

    /**
     * Releases and repeats do nothing; all key handling starts in keyPressed.
     */
    public void keyReleased(int keyCode)
    {
    	
    }

    public void keyRepeated(int keyCode)
    {
    	
    }

    public void pointerPressed(int x, int y)
    {
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String t)
    {
        title = t;
    }
}

/*
 * Shows a two-phase start screen. setPhase(0) loads the logo, sets up the soft-key menu with a
 * ScreenSwitchListener and stacks four centered labels under the logo. setPhase(1) loads the
 * splash image, hides the menu and title bar, and starts a thread on run. That thread initializes
 * the app, waits half a second, starts the main window through Midlet.instance and releases the
 * image. paintContent draws whichever phase is set.
 */
package unnamed;

import hello.Midlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends FrameCanvas implements Runnable
{
	Image logoImage = null;
	Image splashImage = null;
	
	/**
	 * Selects what paintContent draws: 0 draws the logo and labels, and any other value draws the
	 * splash image.
	 */
	private byte phase = 0;
	
	public SplashScreen(String cs, App app)
	{
		super(cs, app);
	}
	
	public final void setPhase(byte phase)
	{
		this.phase = phase;
		
		if(phase == 0)
		{
			super.showMenu = true;
			super.showTitleBar = true;
			
			try
			{ 
				// Label placement below uses this image's height.
				logoImage = Image.createImage(Resources.resourcePath + "logo.png"); }
			catch(Exception e)
			{ e.printStackTrace();  }
			
			menu.setFont(Resources.font);
			
	        menu.setLabels(Strings.softKeyLabel, "");
	        menu.addListener(new ScreenSwitchListener(this));
	        
			Resources.shadowRed = 0;
			Resources.shadowGreen = 0;
			Resources.shadowBlue = 0;
			
			itemList.clear();
			itemList.reset();
			itemList.setMode( (byte) 0);
			itemList.setEnabled(true);
			
			LabelField title = new LabelField(itemList);
			title.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
			this.styleLabel(title, 300);
			// The title's top is the logo top (screenHeight/5) plus the logo height plus a
			// screenHeight/15 gap; e.g. height 320 and a 60-pixel logo give 64 + 60 + 21 = 145.
			title.setBounds(0, screenHeight/5+logoImage.getHeight() +  1*screenHeight/15, screenWidth, 1);
			title.setText(Strings.title); // title
			title.setCenterAlign((byte) 2);
			
			LabelField title2 = new LabelField(itemList);
			title2.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
			this.styleLabel(title2, 300);
			// Each further label starts where the previous one ends, at posY + height.
			title2.setBounds(0, title.height+title.posY, screenWidth, 1);
			title2.setWrappedText(Strings.subtitle); // subtitle
			title2.setCenterAlign((byte) 2);
			
			LabelField copyright = new LabelField(itemList);
			copyright.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			copyright.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
			String txtCopy = Strings.copyright;
			copyright.setBounds(0, title2.height+title2.posY, screenWidth, 1);
			copyright.setClip(115, 115, 115);
			copyright.setWrappedText(txtCopy);
			copyright.setCenterAlign((byte) 2);
			
			LabelField copyright2 = new LabelField(itemList);
			copyright2.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			copyright2.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
			String txtCopy2 = Strings.copyright2;
			copyright2.setBounds(0, copyright.height+copyright.posY, screenWidth, 1);
			copyright2.setClip(115, 115, 115);
			copyright2.setWrappedText(txtCopy2);
			copyright2.setCenterAlign((byte) 2);
			copyright2.visible = true;
			
			itemList.add(title);
			itemList.add(title2);
			itemList.add(copyright);
			itemList.add(copyright2);
						
		}
		else if(phase == 1)
		{
			try {
				splashImage = Image.createImage(Resources.resourcePath + "splash.png");
			} catch (Exception e) {
				ActionEvent.log("AboutWnd", e.toString());
				e.printStackTrace();
			}
			
			super.showMenu = false;
			super.showTitleBar = false;
			
			// Runs app.initialize and the window switch off the calling thread.
			Thread t = new Thread(this);
			t.start();
		}
		
	}
	
	/**
	 * Sets the clip color 115, 115, 115 on a label and switches to a small system font when the
	 * screen is taller than 300 or narrower than 180 pixels.
	 */
	private void styleLabel(LabelField label, int width)
	{
		
		label.setClip(115, 115, 115);
		
		if(screenHeight > 300)
			label.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		
		if(screenWidth < 180)
			label.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	}
	
	public final void handleKey(int key)
	{
		routeKey(key);
	}
	

	public final void paintContent(Graphics g)
	{ 
		if(phase == 0)
		{
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
			g.fillRect(0, 0, screenWidth, screenHeight);
			
			// The logo is centered horizontally at screenHeight/5, the same top the label layout
			// assumes.
			g.drawImage(logoImage, screenWidth/2 - logoImage.getWidth()/2, screenHeight/5, 0);
			
			paintItems(g);   
		}
		else
		{
			g.setClip(0, 0, screenWidth, screenHeight);
			// The splash load may have failed and left the image null; otherwise it is centered on
			// screen.
			if(splashImage != null)
				g.drawImage(splashImage, (screenWidth-splashImage.getWidth())/2, (screenHeight-splashImage.getHeight())/2, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	public final void run()
	{
		app.initialize();
		
		try {  
            // Keeps the splash up for half a second after initialization; any exception just ends
            // the wait.
            Thread.sleep(500);
            
        } catch (Exception e) {
            
        } 
        
        Midlet.instance.startWnd();
        
        splashImage = null;
	}
}

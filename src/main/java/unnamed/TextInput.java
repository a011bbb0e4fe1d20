/*
 * Single-line text field that paints a rectangular (style 0) or rounded (style 1) frame, with a
 * border color that follows focus and gray text clipped inside it. Right and left actions scroll
 * the text one character at a time. scrollIndex tracks the first visible character, and textOffset
 * is the pixel shift applied when drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextInput extends Component
{
	/**
	 * Zero, or the negated pixel width of the hidden prefix text.substring(0, scrollIndex).
	 */
	private int textOffset = 0;
	private int scrollIndex = 0;
	private byte style = 0;
	private String text = "";
	
	public TextInput(Display2 encoder, byte style)
	{
		super(encoder);
		
		this.style = style;
		state = 4;
		visible = true;
	}

	public final void paint(Graphics g)
	{
		g.setFont(font);
		
		// The scrolled position is for this paint only; the fields keep the placed one.
		int posX = this.posX, posY = this.posY;
		// Inside a popup the field is drawn shifted by the popup's offset.
		if( popup != null)
		{
			posX += popup.getOffsetX();
			posY += popup.getOffsetY();
		}
		
		g.setClip(0, 0, Resources.offsetX, Resources.offsetY);
		
		switch( this.style )
		{
			case 0:
				g.setColor(0xCE, 0xCC, 0xCE);
				g.fillRect(posX, posY, width, height);
				
				if( focused )
					g.setColor(0x35, 0xBD, 0xED);
				else
					g.setColor(0xA2, 0xA2, 0xA2);
				
				g.fillRect(posX, posY, width, height);
				
				g.setColor(0xFF, 0xFF, 0xFF);		
				g.fillRect(posX+2, posY+2, width-4, height-4);
				
				// Scissor test
				g.setClip(posX+2, posY, width-2, height);
				
				// Draw the text
				g.setColor(162, 162, 162);
				// Text starts 3 pixels inside the left edge, moved by textOffset, and is centered
				// vertically; e.g. height 20 and font height 14 put it 3 pixels down.
				g.drawString(text, posX+1+2 +textOffset, posY+ (this.height -font.getHeight())/2, Graphics.LEFT |Graphics.TOP);
				
				// Draw icon
				if(icon != null) 
					g.drawImage(icon, posX +2, posY +2, Graphics.LEFT |Graphics.TOP);
			break;
			
		case 1:
				g.setColor(0xCE, 0xCC, 0xCE);
				g.fillRoundRect(posX-1, posY, width, height+1, 10, 10);
				
				if(focused)
				{
					g.setColor(0x35, 0xBD, 0xED);
				    g.fillRoundRect(posX, posY, width, height, 10, 10);
					    
				    g.setColor(0xFF, 0xFF, 0xFF);
				    g.fillRoundRect(posX+2, posY+2, width-4, height-4, 10, 10);
				}
				else
				{
					g.setColor(0xA2, 0xA2, 0xA2);
					g.fillRoundRect(posX, posY, width, height, 10, 10);
							
				    g.setColor(0xFF, 0xFF, 0xFF);
				    g.fillRoundRect(posX+1, posY+1, width-2, height-2, 10, 10);	
					
				}
				
				// Scissor test
				g.setClip(posX+1, posY+1, width-2, height);
				
				// Draw the text
				g.setColor(162, 162, 162);
				g.drawString(text, posX+1+2 +textOffset, posY, Graphics.LEFT |Graphics.TOP);
				
			break;
		}
	}

	
	public final void setText(String newText)
	{
		text = newText;
		// A new text is shown from its start.
		scrollIndex = 0;
		textOffset = 0;
	}
	
	public final String getText() { return text; }
	public final void setStyle(byte style) { this.style = style; }
	
	
	public final void dispatchAction(int action)
	{
		super.dispatchAction(action);
		
		if(action == Resources.KEY_RIGHT)
		{
			// Scrolls right only while the text from scrollIndex on is wider than the field, so
			// scrolling stops once the rest fits.
			if(text.length() > 0 && font.stringWidth(text.substring(scrollIndex, text.length())) > width)
			{
				scrollIndex++;
				this.textOffset = -font.stringWidth(text.substring(0, scrollIndex));
			}
		}
		else if(action == Resources.KEY_LEFT)
		{
			if(text.length() > 0 && scrollIndex > 0)
			{
				scrollIndex--;
				// Moving back one character shifts the drawing right by that character's width.
				this.textOffset += font.stringWidth(text.substring(scrollIndex, scrollIndex+1));
			}
		}
	}
	
}

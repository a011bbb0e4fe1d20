/*
 * Draws a message dialog over the current canvas and relays its keys. setMessage wraps the text to
 * the screen width and records the widest line; paint tiles Resources.alphaImage from mid-screen
 * down, draws the lines, then a black soft-key bar with the two labels. handleKey clears
 * dialogShown on the app's current canvas when a soft key with a non-empty label is pressed, then
 * passes every key as an InputEvent to the listener from listenerHolder. Before setMessage, vLines
 * is empty and paint draws no message text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MessageBox
{
    private App owner = null;
    private Font font;
    private Vector vLines;
    private int lineWidth;//最长一行的宽度
    private String leftLabel;
    private String rightLabel;
    private ListenerRegistry listenerHolder = new ListenerRegistry();

    public MessageBox(App app, String leftLabel, String rightLabel)
    {
        this.owner = app;
        font = Resources.font;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        vLines = new Vector();
    }

    public final void paint(Graphics g)
    {
        //背景填充
        int baseLineY = Resources.offsetY / 2;//baseLineY
        // Tile counts use integer division with a minimum of one, so an image larger than the
        // screen is still drawn once; with offsetY 320 and a 40-pixel image, eight rows start at y
        // 160.
        int heightRatio = Resources.offsetY / Resources.alphaImage.getHeight();//高度倍数
        int widthRatio = Resources.offsetX / Resources.alphaImage.getWidth();//宽度倍数
        int repeatRows = heightRatio > 0 ? heightRatio : 1;
        int repeatCols = widthRatio > 0 ? widthRatio : 1;
        for(int rowIndex = 0; rowIndex < repeatRows; rowIndex++)
        {
            for(int colIndex = 0; colIndex < repeatCols; colIndex++)
                g.drawImage(Resources.alphaImage, Resources.alphaImage.getWidth() * colIndex, baseLineY + Resources.alphaImage.getHeight() * rowIndex, 0);

        }
        //字符显示
        int textXStart;
        int textYStart;
        // A single line is centred on offsetX / 2 with HCENTER; longer messages are left-aligned
        // at a quarter of the free width, so offsetX 240 and lineWidth 200 give x 10. Three or
        // more lines start higher, a ninth rather than a third of baseLineY below it, and each
        // line sits 1.5 font heights below the last.
        if(vLines.size() == 1)
            textXStart = Resources.offsetX / 2;
        else
            textXStart = (Resources.offsetX - lineWidth) / 4;
        if(vLines.size() >= 3)
            textYStart = baseLineY + baseLineY / 9;
        else
            textYStart = baseLineY + baseLineY / 3;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        for(int lineIndex = 0; lineIndex < vLines.size(); lineIndex++)
            if(vLines.size() == 1)
                g.drawString((String)vLines.elementAt(lineIndex), textXStart, textYStart +
                        lineIndex * (3 * font.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
            else
                g.drawString((String)vLines.elementAt(lineIndex), textXStart, textYStart + lineIndex * (3 * font.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
        //底部黑色条
        g.setColor(0, 0, 0);
        // The bar is 30 pixels tall and ends 5 pixels above the bottom; both labels are centred
        // vertically in it.
        int softkeyY = Resources.offsetY - 35;
        g.fillRect(0, softkeyY, Resources.offsetX, 30);
        //底部标题显示
        int leftLength = font.stringWidth(leftLabel);
        g.setColor(255, 255, 255);
        // The left label is centred on x 25; the right one on a 20-pixel slot ending 22 pixels
        // from the right edge.
        int leftLabelX = 25 - leftLength / 2;
        int leftLabelY = softkeyY + (30 - font.getHeight()) / 2;
        g.drawString(leftLabel, leftLabelX, leftLabelY, Graphics.TOP | Graphics.LEFT);
        int labelX = (Resources.offsetX - 22) - 20;
        int labelY = Resources.offsetY - 35;
        int rightLabelX = labelX + (20 - font.stringWidth(rightLabel)) / 2;
        int rightLabelY = labelY + (30 - font.getHeight()) / 2;
        if(leftLabel == "")
            rightLabelX -= 10;
        g.drawString(rightLabel, rightLabelX, rightLabelY, Graphics.TOP | Graphics.LEFT);
    }

    public final void handleKey(int code)
    {
        if(code == Resources.KEY_SOFT_LEFT && leftLabel != "")//soft left
            owner.getCurrentCanvas().dialogShown = false;
        else if(code == Resources.KEY_SOFT_RIGHT && rightLabel != "")//soft right
            owner.getCurrentCanvas().dialogShown = false;
        EventListener listener = listenerHolder.getListener();
        if(listener != null)
            listener.onEvent(new InputEvent(this, code));
    }


    public final void setMessage(String text, FrameCanvas canvas)
    {

        // Wrap width is the screen width minus four widths of Strings.paddingChar, measured with
        // Resources.font.
        vLines = Validator.wrapText(text, this.font, (Resources.offsetX - 4 *this.font.charWidth(Strings.paddingChar)));
        lineWidth = 0;
        for(int iter = 0; iter < vLines.size(); iter++)
        {
            int stringWidth =this.font.stringWidth((String)vLines.elementAt(iter));
            if(lineWidth < stringWidth)
                lineWidth = stringWidth;
        }
    }

    public final void setLabels(String leftLabel, String rightLabel)
    {
        this.rightLabel = rightLabel;
        this.leftLabel = leftLabel;
    }

    public final void setListener(EventListener listener)
    {
        listenerHolder.add(listener);
    }
}

/*
 * Draws a text label as a filled rectangle with text, either one string from setText or lines
 * wrapped to the label width by setWrappedText. paint fills with marginLeft, marginTop,
 * marginRight and draws text in clipX, clipY, clipWidth, reading them as RGB; applyDefaultColors
 * passes the Resources text colour to setMargin and black to setClip, and callers override these
 * for background and text colour.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LabelField extends Component
{
    private byte alignment = 0;
    private String text = "";
    private Vector lines = null;//字符行显示，换行显示
    private int lineCount = 0;
    private int maxLineWidth = 0;

    public LabelField(Display2 display2)
    {
        super(display2);
        state = 5;
        applyDefaultColors();
    }

    private void applyDefaultColors()
    {
        this.setMargin(Resources.textRed, Resources.textGreen, Resources.textBlue);
        System.out.println("rgb = "+ Resources.textRed +","+ Resources.textGreen +"," + Resources.textBlue);
        setClip(0,0,0);
    }

    /**
     * Drawing is clipped to the Resources.offsetX by offsetY area and shifted by the popup
     * offsets; anchor 20 is TOP|LEFT and 24 is TOP|RIGHT, so right-aligned text ends at posX +
     * width.
     */
    public final void paint(Graphics graphics)
    {
        graphics.setFont(font);
        graphics.setClip(0, 0, Resources.offsetX, Resources.offsetY);
        graphics.setColor(marginLeft,marginTop,marginRight);
        graphics.fillRect(posX + popup.getOffsetX(), posY + popup.getOffsetY(), width, height);
        graphics.setColor(clipX, clipY, clipWidth);
        // The text block is centred vertically: height 40 with two 12-pixel lines starts at (40 -
        // 24) / 2 = 8, giving lines at 8 and 20. Once lines is set, the wrapped lines are drawn
        // instead of text.
        switch(alignment)
        {
        case 0://左对齐
            if(lines == null)
                graphics.drawString(text, posX + popup.getOffsetX(), posY + popup.getOffsetY() + (height - fontHeight) / 2, 20);
            else
                for(int iter = 0; iter < lineCount; iter++)
                    graphics.drawString((String)lines.elementAt(iter), posX + popup.getOffsetX(), posY + popup.getOffsetY() + (height - fontHeight * lineCount) / 2 + fontHeight * iter, 20);

            break;

        case 1://右对齐
            if(lines == null)
                graphics.drawString(text, posX + popup.getOffsetX() + width, posY + popup.getOffsetY() + (height - font.getHeight()) / 2, 24);
            else
                for(int iter2 = 0; iter2 < lines.size(); iter2++)
                    graphics.drawString(((String)lines.elementAt(iter2)).trim(), posX + popup.getOffsetX() + width, posY + popup.getOffsetY() + (height - fontHeight * lineCount) / 2 + fontHeight * iter2, 24);//右对齐参数

            break;

        case 2://居中对齐
            if(lines == null)
                graphics.drawString(text, posX + (width - font.stringWidth(text)) / 2 + popup.getOffsetX(), posY + popup.getOffsetY() + (height - fontHeight) / 2, 20);//居中对齐
            else//换行显示->居中显示
                for(int iter3 = 0; iter3 < lines.size(); iter3++)
                    graphics.drawString((String)lines.elementAt(iter3), posX + (width - font.stringWidth((String)lines.elementAt(iter3))) / 2 + popup.getOffsetX(), posY + popup.getOffsetY() + (height - fontHeight * lineCount) / 2 + fontHeight * iter3, 20);//换行显示时的坐标

            break;
        }
    }

    /**
     * Until this is called alignment stays 0 and paint uses the left-aligned branch.
     */
    public final void setCenterAlign(byte value)//只有居中对齐功能。
    {
        this.alignment = 2;
    }

    /**
     * Width and height only grow: a label made 1x1 takes the string width and font height, but
     * shorter later text keeps the larger size.
     */
    public final void setText(String text)
    {
        this.text = text;
        int t_stringWidth = font.stringWidth(this.text);//当前宽度
        width = t_stringWidth > width ? t_stringWidth : width;
        int t_fontHeight =  font.getHeight();
        height = t_fontHeight > height ? t_fontHeight : height;
    }

    /**
     * Needs a non-zero width, used as the wrap limit; height grows to lineCount * fontHeight and
     * maxLineWidth keeps the widest line seen, without being reset between calls.
     */
    public final void setWrappedText(String text)
    {
        if(width == 0)
            throw new IllegalArgumentException("label\u5BBD\u5EA6\u6CA1\u6709\u8BBE\u7F6E");
        lines = Validator.wrapText(text,font,this.width);
        lineCount = lines.size();
        height = lineCount * fontHeight > height ? lineCount * fontHeight : height;
        for(int iter = 0; iter < lines.size(); iter++)
        {
            int stringWidth = font.stringWidth((String)lines.elementAt(iter));
            System.out.println("((String)labelV.elementAt(" + iter + ")) =" + (String)lines.elementAt(iter));
            if(maxLineWidth < stringWidth)
                maxLineWidth = stringWidth;
        }
    }

}

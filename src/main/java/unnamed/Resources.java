/*
 * Holds shared look-and-feel state in static fields: RGB colour parts, key codes, a drawing
 * offset, bitmaps read from /res/pic/ and a small system font. The constructor fills these
 * statics, so until an instance exists the colours, path, images and font keep their zero, empty
 * or null defaults. Other screens read the fields directly, as LoginScreen does for its background
 * colour, checkbox icons and button images.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class Resources {
    public static Font font;
    public static String resourcePath = "";
    public static int textRed;
    public static int textGreen;
    public static int textBlue;
    public static int shadowRed;
    public static int shadowGreen;
    public static int shadowBlue;
    public static int highlightRed;
    public static int highlightGreen;
    public static int highlightBlue;
    public static int borderRed;
    public static int borderGreen;
    public static int borderBlue;
    public static int focusRed;
    public static int focusGreen;
    public static int backgroundRed;
    public static int backgroundGreen;
    public static int backgroundBlue;
    public static int dividerRed;
    public static int dividerGreen;
    public static int dividerBlue;
    public static int selectionRed;
    public static int selectionGreen;
    public static int selectionBlue;
    public static int accentRed;
    public static int accentGreen;
    public static int accentBlue;
    public static int accentAlpha;
    public static int KEY_UP = -1;
    public static int KEY_DOWN = -2;
    public static int KEY_LEFT = -3;
    public static int KEY_RIGHT = -4;
    public static int KEY_FIRE = -5;
    public static int KEY_SOFT_LEFT = -6;
    public static int KEY_SOFT_RIGHT = -7;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static boolean resourcesLoaded;
    public static Image logoImage = null;
    public static Image alphaImage = null;
    public static Image selectedImage = null;
    public static Image unselectedImage = null;
    public static Image buttonFocusImage = null;
    public static Image buttonBackImage = null;

    public Resources() {
        textRed = 255;
        textGreen = 255;
        textBlue = 255;
        shadowRed = 0;
        shadowGreen = 0;
        shadowBlue = 0;
        highlightRed = 255;
        highlightGreen = 255;
        highlightBlue = 0;
        borderRed = 0;
        borderGreen = 0;
        borderBlue = 255;
        focusRed = 255;
        focusGreen = 255;
        backgroundRed = 238;
        backgroundGreen = 238;
        backgroundBlue = 238;
        dividerRed = 0;
        dividerGreen = 128;
        dividerBlue = 128;
        selectionRed = 255;
        selectionGreen = 107;
        selectionBlue = 218;
        accentRed = 154;
        accentGreen = 255;
        accentBlue = 0;
        accentAlpha = 0;
        // Every image name below is resolved against this path.
        resourcePath = "/res/pic/";

        try {
            logoImage = Image.createImage(resourcePath + "logo.png");
            Image.createImage(resourcePath + "focuse.png");
            alphaImage = Image.createImage(resourcePath + "alpha.png");

            // sel.png has its own handler, which catches any Exception, so a failure there is
            // logged and the remaining images still load.
            try {
                selectedImage = Image.createImage(resourcePath + "sel.png");
            } catch (Exception e) {
                ActionEvent.log("Resource", "资源初始化异常1" + e.toString());
            }

            unselectedImage = Image.createImage(resourcePath + "unsel.png");
            buttonBackImage = Image.createImage(resourcePath + "buttonBack.png");
            buttonFocusImage = Image.createImage(resourcePath + "buttonFocu.png");
        } catch (IOException e) {
            ActionEvent.log("Resource", "资源初始化异常" + e.toString());
        }

        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public static void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

}

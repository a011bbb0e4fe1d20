/*
 * Walks from the start window to the main screen and checks that its popup menu opens with the
 * left soft key, closes with the right one without leaving the screen, and closes itself once an
 * item is picked.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends EmulatorTest {

    @Test
    public void startWindowOpensTheMainScreenWhoseMenuOpensMovesAndCloses() throws Exception {
        press(Resources.KEY_SOFT_LEFT);
        BackupActivity main = screen(BackupActivity.class);
        press(Resources.KEY_SOFT_LEFT);
        assertTrue(main.menu.popupOpen);
        press(Resources.KEY_SOFT_RIGHT);
        assertFalse(main.menu.popupOpen);
        assertSame(main, current());
        // the menu opens on its top item (backup); UP moves to register, FIRE picks it
        press(Resources.KEY_SOFT_LEFT, Resources.KEY_UP, Resources.KEY_FIRE);
        screen(AccountScreen.class);
        assertFalse(main.menu.popupOpen);
    }
}

/*
 * Backs up the contacts file through the main screen's menu while logged in as the account the
 * data directory starts with. It checks the file the server writes, logout, and the messages for
 * an empty address book and a rejected upload. Tests run in name order and share one app, server
 * and contacts file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static unnamed.Resources.KEY_DOWN;
import static unnamed.Resources.KEY_FIRE;
import static unnamed.Resources.KEY_SOFT_LEFT;

import java.io.File;
import java.nio.file.Files;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackupTest extends EmulatorTest {

    /**
     * The server's copy of the last backup for 13900000000, one "name,number" line per contact.
     */
    static String backup() throws Exception {
        return new String(Files.readAllBytes(new File(data, "13900000000.txt").toPath()), "UTF-8");
    }

    static BackupActivity loggedIn() throws Exception {
        BackupActivity main = (BackupActivity) open(13);
        logIn();
        waitFor(() -> current() == main);
        return main;
    }

    @Test
    public void a1_backupUploadsEveryPhoneContactWithANumberOnce() throws Exception {
        loggedIn();
        press(KEY_SOFT_LEFT, KEY_FIRE);
        waitForMessage("备份成功！");
        // From CONTACTS: only 张三's first number, 赵六 left out for having no number, an empty name
        // for the unnamed number, and nothing from the SIM Card list.
        String expected = "张三,13800000001\n李四,13700000003\nAlice,13400000006\n,13100000009\n";
        assertEquals(expected, backup());
        dismiss();
        press(KEY_SOFT_LEFT, KEY_FIRE);
        waitForMessage("备份成功！");
        // A second backup replaces the file instead of adding to it.
        assertEquals(expected, backup());
    }

    @Test
    public void a2_checksumsPassTheQueryWhateverTheirCharacters() throws Exception {
        loggedIn();
        // about three checksums in ten hold a '+', which the query must carry percent-encoded
        for (int i = 0; i < 16; i++) {
            writeContacts("[Phone]\n|No" + i + "|138000000" + (10 + i) + "\n");
            press(KEY_SOFT_LEFT, KEY_FIRE);
            waitForMessage("备份成功！");
            assertEquals("No" + i + ",138000000" + (10 + i) + "\n", backup());
            dismiss();
        }
        // Puts the shared contacts back for the tests that follow.
        writeContacts(CONTACTS);
    }

    @Test
    public void b_logoutEndsTheLogin() throws Exception {
        loggedIn();
        press(KEY_SOFT_LEFT, KEY_DOWN, KEY_FIRE);
        waitForMessage("已注销登录！");
        assertFalse(Globals.loggedIn);
        assertNull(App.session);
        dismiss();
        press(KEY_SOFT_LEFT, KEY_FIRE);
        screen(LoginScreen.class);
    }

    @Test
    public void c_emptyAddressBookRejectedUploadAndLogoutWhenLoggedOut() throws Exception {
        loggedIn();
        // The only phone contact has no number and the SIM list's contact is not read, so nothing
        // is found.
        writeContacts("[Phone]\n赵;六;;;|赵六|\n[SIM]\n孙;七;;;|孙七|13200000008\n");
        press(KEY_SOFT_LEFT, KEY_FIRE);
        waitForMessage("没有找到联系人，如SIM卡有请先复制到手机！");
        dismiss();
        writeContacts(CONTACTS);
        // Replacing the server's stored password for 13900000000 makes the logged-in session's
        // upload fail.
        Files.write(new File(data, "users.properties").toPath(), "13900000000=changed\n".getBytes("UTF-8"));
        press(KEY_SOFT_LEFT, KEY_FIRE);
        waitForMessage("备份失败！");
        dismiss();
        press(KEY_SOFT_LEFT, KEY_DOWN, KEY_FIRE);
        waitForMessage("已注销登录！");
        dismiss();
        // Logged out, the same menu item opens the login screen instead of a message.
        press(KEY_SOFT_LEFT, KEY_DOWN, KEY_FIRE);
        screen(LoginScreen.class);
    }
}

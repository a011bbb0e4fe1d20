/*
 * Drives the register, login and forgotten-password screens through the emulator with keys and
 * typed text, checking the message boxes, where the focus lands, the server's users.properties and
 * the login state. The tests run in name order on one running app and data directory, so later
 * ones build on earlier ones: c expects the account that b2 left remembered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Resources.KEY_DOWN;
import static unnamed.Resources.KEY_FIRE;
import static unnamed.Resources.KEY_SOFT_LEFT;
import static unnamed.Resources.KEY_SOFT_RIGHT;
import static unnamed.Resources.KEY_UP;

import java.io.File;
import java.nio.file.Files;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest extends EmulatorTest {

    @Test
    public void a1_registerFromTheMainMenuOnlyOnce() throws Exception {
        press(KEY_SOFT_LEFT);
        screen(BackupActivity.class);
        press(KEY_SOFT_LEFT, KEY_UP, KEY_FIRE);
        // UP from the menu's top item reaches the register item.
        AccountScreen page = screen(AccountScreen.class);
        press(KEY_FIRE);
        type("13800000000");
        press(KEY_DOWN, KEY_FIRE);
        type("abc123");
        press(KEY_DOWN, KEY_FIRE);
        type("abc123");
        assertEquals("******", page.passwordField.getText());
        press(KEY_DOWN, KEY_FIRE);
        waitForMessage("注册成功！");
        String users = new String(Files.readAllBytes(new File(data, "users.properties").toPath()), "UTF-8");
        assertTrue(users, users.contains("13800000000=abc123"));
        dismiss();
        // Submitting the same number again is refused, since it has just been registered.
        press(KEY_FIRE);
        waitForMessage("注册失败！");
    }

    @Test
    public void a2_registerChecksEachBoxAndTheSubmit() throws Exception {
        AccountScreen page = (AccountScreen) open(10);
        press(KEY_FIRE);
        // Ten digits are rejected as soon as the phone box is confirmed, before any submit.
        type("2380000000");
        waitForMessage("无效的手机号码！");
        dismiss();
        press(KEY_DOWN, KEY_FIRE);
        type("abc");
        waitForMessage("请输入6到12位由数字和字母组成的密码！");
        dismiss();
        // The focus stays on the password row after the message, so FIRE reopens the same box.
        press(KEY_FIRE);
        type("abc123");
        press(KEY_DOWN, KEY_FIRE);
        type("abc124");
        waitForMessage("密码不一致！");
        dismiss();
        // Submit reports the phone number rejected above before the passwords, and moves the focus
        // to item 9, where the next FIRE opens the phone box.
        press(KEY_DOWN, KEY_FIRE);
        waitForMessage("无效的手机号码！");
        assertEquals(9, page.itemList.getFocusIndex());
        dismiss();
        press(KEY_FIRE);
        type("13811111111");
        // Once the number is valid, submit reports the mismatch and the focus goes to item 10.
        press(KEY_DOWN, KEY_DOWN, KEY_DOWN, KEY_FIRE);
        waitForMessage("密码不一致！");
        assertEquals(10, page.itemList.getFocusIndex());
    }

    @Test
    public void b1_loginChecksEachBoxAndTheButton() throws Exception {
        LoginScreen page = (LoginScreen) open(11);
        // Item 7 is the password box and 6 the account box; three DOWNs from 6 reach the login
        // button.
        page.itemList.setFocusIndex(7);
        press(KEY_FIRE);
        type("ab");
        waitForMessage("请输入6到12位由数字和字母组成的密码！");
        dismiss();
        press(KEY_UP, KEY_FIRE);
        type("123");
        waitForMessage("无效的手机号码！");
        // The sleep below waits until 2.2 s after this moment, 200 ms past the first box's timer.
        long firstShown = System.currentTimeMillis();
        dismiss();
        press(KEY_DOWN, KEY_DOWN, KEY_DOWN, KEY_FIRE);
        waitForMessage("无效的手机号码！");
        assertEquals(6, page.itemList.getFocusIndex());
        // the first box's 2 s timer runs out and leaves this 3 s box up
        Thread.sleep(Math.max(0, firstShown + 2200 - System.currentTimeMillis()));
        assertTrue(page.dialogShown);
        dismiss();
        press(KEY_FIRE);
        type("13900000000");
        press(KEY_DOWN, KEY_DOWN, KEY_DOWN, KEY_FIRE);
        waitForMessage("请输入6到12位由数字和字母组成的密码！");
        assertEquals(7, page.itemList.getFocusIndex());
        dismiss();
    }

    @Test
    public void b2_loginRemembersTheAccountAfterAWrongPassword() throws Exception {
        BackupActivity main = (BackupActivity) open(13);
        press(KEY_SOFT_LEFT, KEY_FIRE);
        LoginScreen page = screen(LoginScreen.class);
        page.itemList.setFocusIndex(6);
        press(KEY_FIRE);
        type("13900000000");
        press(KEY_DOWN, KEY_FIRE);
        type("abc999");
        // The first DOWN, FIRE presses the item between the password box and the login button,
        // which the remembered password after the restart relies on; the second pair presses
        // login.
        press(KEY_DOWN, KEY_FIRE, KEY_DOWN, KEY_FIRE);
        waitForMessage("登录失败，手机号码或密码错误！");
        assertTrue(!Globals.loggedIn && App.session == null);
        dismiss();
        // Two UPs from the login button return to the password box; the account typed before is
        // kept.
        press(KEY_UP, KEY_UP, KEY_FIRE);
        type("abc123");
        press(KEY_DOWN, KEY_DOWN, KEY_FIRE);
        waitForMessage("登录成功！");
        assertTrue(Globals.loggedIn);
        assertEquals("13900000000", App.session.getAccount());
        assertEquals("abc123", App.session.getText());
        press(KEY_SOFT_LEFT);
        waitFor(() -> current() == main);
        // a restart reads the account back, the password too since it is remembered
        main.app.initialize();
        page = (LoginScreen) open(11);
        assertEquals("13900000000", LoginScreen.getAccountField(page).getText());
        assertEquals("******", LoginScreen.getPasswordField(page).getText());
    }

    @Test
    public void c_forgottenPasswordIsSentToRegisteredPhonesOnly() throws Exception {
        open(11);
        // The forgotten-password form opens with the account remembered in b2 already filled in.
        press(KEY_SOFT_RIGHT);
        LoginForm form = screen(LoginForm.class);
        assertEquals("13900000000", form.accountField.getText());
        press(KEY_DOWN, KEY_FIRE);
        waitForMessage("密码已通过短信发送到您的手机！");
        dismiss();
        press(KEY_UP, KEY_FIRE);
        type("13712345678");
        press(KEY_DOWN, KEY_FIRE);
        waitForMessage("找回密码失败，该手机号码未注册！");
        dismiss();
        press(KEY_SOFT_LEFT);
        screen(LoginScreen.class);
    }
}

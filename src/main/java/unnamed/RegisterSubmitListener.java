/*
 * On the fire key, checks the registration form. The phone must be 11 digits starting with "1",
 * the password must be alphanumeric and equal to its confirmation, and the password field must
 * have 6 to 12 characters and end with the confirm field's text. When valid, it builds a signed
 * request from the session's account and text and sends it while a message box is shown. Otherwise
 * it reports the first failing case and moves focus.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

final class RegisterSubmitListener implements ActionListener {
    private final AccountScreen page;

    RegisterSubmitListener(AccountScreen page) {
        this.page = page;
    }

    public final void onEvent(ActionEvent event) {
        if (event.getKeyCode() == Resources.KEY_FIRE) {
            if (page.phoneField.getText().length() > 0 && page.phoneField.getText().startsWith("1") && page.phoneField.getText().length() == 11 && Validator.isNumeric(page.phoneField.getText()) && Validator.isAlphanumeric(AccountScreen.getPassword(page)) && AccountScreen.getPassword(page).equals(AccountScreen.getConfirmPassword(page)) && page.passwordField.getText().length() >= 6 && page.passwordField.getText().length() <= 12 && page.passwordField.getText().endsWith(AccountScreen.getConfirmField(page).getText())) {
                // 注册请求
                try {
                    String phoneStr = Globals.session.getAccount();
                    String randomStr = "360";
                    String imeiStr = "0000000";
                    String userStr = "mobile";
                    String uivsStr = "100";
                    String ver = "1.0.0";
                    String pswdStr = Globals.session.getText();
                    // Globals.charset may be unsupported, which throws
                    // UnsupportedEncodingException; the handler below only prints it.
                    String pswdBase64 = Base64Codec.encode(pswdStr.getBytes(Globals.charset));
                    String msg = "Action=Register&Imei=" + imeiStr + "&UiVer=" + uivsStr + "&MyVer=" + ver + "&User=" + phoneStr + "&Password=" + pswdBase64;
                    // The signature input is "360_" + Base64(msg) + "_mobile"; msg uses the
                    // platform default encoding here.
                    String tmpMsg = randomStr + "_" + Base64Codec.encode(msg.getBytes()) + "_" + userStr;
                    String msgBase64 = Base64Codec.encode(tmpMsg.getBytes());
                    // The request is the plain query string with the Base64 of that signature
                    // input appended as Sign.
                    String url = msg + "&Sign=" + msgBase64;
                    MessageBox dialog = page.app.createMessageBox("", 60);
                    dialog.setLabels("", "");
                    App.send(url, null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else if (page.phoneField.getText().length() <= 0 || !page.phoneField.getText().startsWith("1") || page.phoneField.getText().length() != 11 || !Validator.isNumeric(page.phoneField.getText())) {
                MessageBox dialog = page.app.createMessageBox("无效的手机号码！", 2);
                dialog.setLabels("", "");
                page.itemList.setFocusIndex(9);
            } else if (page.passwordField.getText().length() < 6 || page.passwordField.getText().length() > 12 || !Validator.isAlphanumeric(AccountScreen.getPassword(page))) {
                MessageBox dialog = page.app.createMessageBox("请输入6到12位由数字和字母组成的密码！", 5);
                dialog.setLabels("", "");
                page.itemList.setFocusIndex(10);
            } else if (!AccountScreen.getPassword(page).equals(AccountScreen.getConfirmPassword(page))) {
                MessageBox dialog = page.app.createMessageBox("密码不一致！", 3);
                dialog.setLabels("", "");
                page.itemList.setFocusIndex(10);
            }
        }
    }
}

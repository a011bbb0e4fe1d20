/*
 * On the fire key, checks the login form. The account must be 11 digits starting with "1". The
 * password field must hold 6 to 12 characters, and the session text must be alphanumeric. If all
 * checks pass, it logs in, then clears the stored text unless the remember flag is set. If any
 * check fails, the later branches between them cover every failing case. An account error shows a
 * phone-number message and moves focus to item 6. Otherwise a password error shows a password
 * message and moves focus to item 7.
 */
package unnamed;

final class LoginValidator implements ActionListener {

    private final LoginScreen page;

    LoginValidator(LoginScreen page) {
        this.page = page;
    }

    public final void onEvent(ActionEvent event) {
        if (event.getKeyCode() == Resources.KEY_FIRE) {
            // For example, "13800000000" passes the account checks, while "23800000000" fails
            // startsWith("1").
            if (LoginScreen.getAccountField(page).getText().length() > 0
                    && LoginScreen.getAccountField(page).getText().startsWith("1")
                    && LoginScreen.getAccountField(page).getText().length() == 11
                    && LoginScreen.getPasswordField(page).getText().length() >= 6
                    && LoginScreen.getPasswordField(page).getText().length() <= 12
                    && Validator.isNumeric(LoginScreen.getAccountField(page).getText())
                    && Validator.isAlphanumeric(Globals.session.getText())) {
                page.login();
                // Runs after login so the text is still available to it.
                if (!Globals.session.isChecked()) {
                    Globals.session.setText("");
                }
            } else if (LoginScreen.getAccountField(page).getText().length() <= 0
                    || !LoginScreen.getAccountField(page).getText().startsWith("1")
                    || LoginScreen.getAccountField(page).getText().length() != 11
                    || !Validator.isNumeric(LoginScreen.getAccountField(page).getText())) {
                MessageBox dialog = page.app.createMessageBox("无效的手机号码！", 3);
                dialog.setLabels("", "");
                page.itemList.setFocusIndex(6);
            } else if (LoginScreen.getPasswordField(page).getText().length() < 6
                    || LoginScreen.getPasswordField(page).getText().length() > 12
                    || !Validator.isAlphanumeric(Globals.session.getText())) {
                MessageBox dialog=page.app.createMessageBox("请输入6到12位由数字和字母组成的密码！", 5);
                dialog.setLabels("", "");
                page.itemList.setFocusIndex(7);
            }
        }
    }
}

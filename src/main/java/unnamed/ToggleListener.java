/*
 * On the fire key, flips the session's remember flag, swaps the checkbox icon and saves the
 * account through the account store. Unchecking saves an empty text, which overwrites any stored
 * one. Checking saves the current session text.
 */
package unnamed;

final class ToggleListener implements ActionListener {

    private final LoginScreen page;

    ToggleListener(LoginScreen page) {
        this.page = page;
    }

    public final void onEvent(ActionEvent event) {
        if (event.getKeyCode() == Resources.KEY_FIRE) {
            if (Globals.session.isChecked()) {
                Globals.session.setChecked(false);
                LoginScreen.getRememberBox(page).setIcon(Resources.unselectedImage);
                App.accountStore.saveAccount(Globals.session.getAccount(), "", Globals.session.isChecked());
            } else {
                Globals.session.setChecked(true);
                LoginScreen.getRememberBox(page).setIcon(Resources.selectedImage);
                App.accountStore.saveAccount(Globals.session.getAccount(), Globals.session.getText(), Globals.session.isChecked());
            }
        }
    }
}

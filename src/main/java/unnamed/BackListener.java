/*
 * Forwards every action event, whatever its key code, to the login screen's editPassword.
 */
package unnamed;

final class BackListener implements ActionListener {

    private final LoginScreen page;

    BackListener(LoginScreen page) {
        this.page = page;
    }

    public final void onEvent(ActionEvent event) {
        page.editPassword();
    }
}

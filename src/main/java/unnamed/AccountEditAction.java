/*
 * Forwards every key event to its login screen's editAccount, ignoring the key code.
 */
package unnamed;

final class AccountEditAction implements ActionListener {

    private final LoginScreen page;

    AccountEditAction(LoginScreen page) {
        this.page = page;
    }

    public final void onEvent(ActionEvent event) {
        page.editAccount();
    }
}

/*
 * The right soft key clears the current screen, fetches screen 12 as a LoginForm, copies the
 * entered account into it and shows it. The left soft key clears the session text unless the
 * remember flag is set, then goes back.
 */
package unnamed;

final class SubmitListener implements ActionListener {

    private final LoginScreen page;

    SubmitListener(LoginScreen page) {
        this.page = page;
    }

    public final void onEvent(ActionEvent event) {
        if (event.getKeyCode() == Resources.KEY_SOFT_RIGHT) {
            App.currentScreen = null;
            LoginForm form = (LoginForm) App.getScreen((byte) 12);
            form.accountField.setText(LoginScreen.getAccountField(page).getText());
            page.app.showScreen(form);
        } else if (event.getKeyCode() == Resources.KEY_SOFT_LEFT) {
            if (!Globals.session.isChecked()) {
                Globals.session.setText("");
            }
            page.app.goBack();
        }
    }
}

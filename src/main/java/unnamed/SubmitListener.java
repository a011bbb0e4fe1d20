package unnamed;

final class SubmitListener implements ActionListener {

    private final LoginScreen page;

    SubmitListener(LoginScreen page) {
        this.page = page;
    }

    public final void onEvent(ActionEvent event) {
        if (event.getKeyCode() == Resources.KEY_SOFT_RIGHT) {
            App.current = null;
            LoginForm form = (LoginForm) App.createForm((byte) 12);
            form.accountField.setText(LoginScreen.getAccountField(page).getText());
            page.canvas.showForm(form);
        } else if (event.getKeyCode() == Resources.KEY_SOFT_LEFT) {
            if (!Globals.session.isChecked()) {
                Globals.session.setText("");
            }
            page.canvas.setCurrent(page.canvas.getCurrent());
        }
    }
}

/*
 * Handles the logout action. When a user is logged in, it clears the flag and the session, cancels
 * the owner's tasks and shows a notice. Otherwise it clears the session, goes back, and shows the
 * screen stored under id 11.
 */
package unnamed;

final class LogoutHandler implements ActionListener {
    private final BackupActivity owner;

    LogoutHandler(BackupActivity activity) {
        this.owner = activity;
    }

    public final void onEvent(ActionEvent e) {
        if (Globals.loggedIn) {
            Globals.loggedIn = false;
            App.session = null;
            owner.cancelTasks();
            owner.app.createMessageBox("已注销登录！", 2).setLabels("确定", "");
        } else {
            App.session = null;
            LoginScreen next = (LoginScreen)App.getScreen((byte)11);
            owner.app.goBack();
            owner.app.showScreen(next);
        }
    }
}

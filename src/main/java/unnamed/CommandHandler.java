/*
 * Handles AccountScreen menu events by key code: the right soft key clears App.currentScreen,
 * removes the account screen from the app and shows App.getScreen((byte)11) as a LoginScreen,
 * while the left soft key shows App.getScreen((byte)13) as a BackupActivity and leaves the account
 * screen registered. Other keys are ignored.
 */
package unnamed;

final class CommandHandler
    implements ActionListener
{

    CommandHandler(AccountScreen accountscreen)
    {
        screen = accountscreen;
    }

    public final void onEvent(ActionEvent actionevent)
    {
        if(actionevent.getKeyCode() == Resources.KEY_SOFT_RIGHT)
        {
            App.currentScreen = null;//清空当前屏幕
            LoginScreen loginscreen = (LoginScreen)App.getScreen((byte)11);//获取LoginScreen的引用
            screen.app.removeScreen(screen);//移除 AccountScreen 页面
            /** 调用显示loginscreen*/
            screen.app.showScreen(loginscreen);
        } else
        if(actionevent.getKeyCode() == Resources.KEY_SOFT_LEFT)
        {
            BackupActivity backupactivity = (BackupActivity)App.getScreen((byte)13);//获取BackupActivity的引用
            screen.app.showScreen(backupactivity);//显示backupactivity
        }
    }

    private final AccountScreen screen;
}

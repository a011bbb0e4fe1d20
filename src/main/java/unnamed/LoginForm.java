/*
 * Lays out a label, a phone field and a submit button in itemList. The field's listener opens a
 * numeric TextBox, and only a valid number from it is copied back into the field. The button sends
 * a GetPassword request through App.send with the field's text, and App shows the server's reply
 * in a message box.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Forgotten password: the phone number and a button that asks the server to send the password to
 * that phone by SMS. The left soft key goes back to the login screen.
 */
public final class LoginForm extends FrameCanvas implements CommandListener {
    public TextInput accountField;
    private TextBox phoneBox;
    private Command phoneOkCommand;

    public LoginForm(String title, App app) {
        super(title, app);
        // Screens taller than 250 px get 10 px spacing, others 5.
        int spacing = this.screenHeight > 250 ? 10 : 5;
        LabelField accountLabel = new LabelField(this.itemList);
        accountLabel.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        accountLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        accountLabel.setBounds(0, this.titleBarHeight + spacing + this.softKeyHeight / 2, 1, 1);
        accountLabel.setText(Strings.LABEL_ACCOUNT);
        this.accountField = new TextInput(this.itemList, (byte) 0);
        // The field is screenWidth-100 wide, centred and then shifted right by half the label
        // width, so label and field are centred together. With width 240 and a 40 px label, the
        // field x is 70 and the label x is 30, spanning 30..210 around 120.
        this.accountField.setBounds(this.screenWidth / 2 - (this.screenWidth - 100) / 2 + accountLabel.width / 2, accountLabel.posY, this.screenWidth - 100, accountLabel.height);
        accountLabel.setPosition(this.accountField.posX - accountLabel.width, accountLabel.posY);
        this.accountField.focusable = true;
        this.accountField.addListener(new ActionListener() {
            public void onEvent(ActionEvent event) {
                editPhone();
            }
        });
        Button submitButton = new Button(this.itemList, 0, 0, 0, 0);
        submitButton.icon = Resources.buttonBackImage;
        submitButton.background = Resources.buttonFocusImage;
        // The button spans the width less 10 px margins, 2*spacing below the field, and takes its
        // height from the back image.
        submitButton.setBounds(10, this.accountField.posY + this.accountField.height + 2 * spacing, this.screenWidth - 20, Resources.buttonBackImage.getHeight());
        submitButton.setText(Strings.submitText);
        submitButton.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        submitButton.addListener(new ActionListener() {
            public void onEvent(ActionEvent event) {
                // A box with no soft-key labels that closes after 30 s. The reply's
                // createMessageBox replaces FrameCanvas.dialog with its own box.
                LoginForm.this.app.createMessageBox("正在提交...", 30).setLabels("", "");
                // The field's text is appended as it is, without urlEncode, and no body is posted.
                App.send("Action=GetPassword&Imei=0000000&UiVer=100&MyVer=1.0.0&User=" + accountField.getText(), null);
            }
        });
        this.itemList.add(accountLabel);
        this.itemList.add(this.accountField);
        this.itemList.add(submitButton);
        // Index 1 is accountField, so the focus starts on the field rather than the label.
        this.itemList.setFocusIndex(1);
        this.menu.setLabels(Strings.backText, "");
        this.menu.addListener(new ActionListener() {
            public void onEvent(ActionEvent event) {
                if (event.getKeyCode() == Resources.KEY_SOFT_LEFT) {
                    // Clearing currentScreen makes showScreen keep the old way back, so this
                    // screen does not become the login screen's back target.
                    App.currentScreen = null;
                    LoginForm.this.app.showScreen(App.getScreen((byte) 11));
                }
            }
        });
    }

    public final void handleKey(int keyCode) {
        this.routeKey(keyCode);
    }

    private void editPhone() {
        // The box is preloaded with the current text and limited to 11 characters under the
        // DECIMAL constraint.
        this.phoneBox = new TextBox(Strings.TITLE_ACCOUNT, this.accountField.getText(), 11, TextField.DECIMAL);
        this.phoneOkCommand = new Command(Strings.okText, Command.OK, 1);
        this.phoneBox.addCommand(this.phoneOkCommand);
        this.phoneBox.addCommand(new Command(Strings.backText, Command.BACK, 1));
        this.phoneBox.setCommandListener(this);
        this.display.setCurrent(this.phoneBox);
    }

    public final void paintContent(Graphics graphics) {
        graphics.setColor(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        this.paintItems(graphics);
    }

    /**
     * Every command, Back included, returns to this canvas; only OK with a valid number changes
     * the field.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.phoneOkCommand) {
            String str = this.phoneBox.getString();
            // Accepts exactly 11 characters that start with "1" and pass Validator.isNumeric; a
            // 10-digit entry is rejected.
            if (str.length() == 11 && str.startsWith("1") && Validator.isNumeric(str)) {
                this.accountField.setText(str);
            } else {
                // While the TextBox is shown, getCurrentCanvas falls back to App.currentScreen, so
                // the 2-second box is put on that screen before the display returns here.
                this.app.createMessageBox("无效的手机号码！", 2).setLabels(Strings.okText, "");
            }
        }
        this.display.setCurrent(this);
    }
}

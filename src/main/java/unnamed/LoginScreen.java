/*
 * Builds a login form laid out from the screen size: labels, account and password inputs, a
 * remember toggle, a login button and hint lines. Account and password are typed into separate
 * LCDUI TextBoxes opened by editAccount and editPassword. commandAction validates the entry,
 * stores it in Globals.session and switches the display back. The password input only ever shows
 * asterisks, while the real text stays in Globals.session. login shows a progress message box,
 * then sends the account and a Base64 form of that stored password through App.send.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class LoginScreen extends FrameCanvas implements CommandListener {
    private int padding;
    private int spacing;
    private int sideMargin;
    /**
     * Y of the grey line drawn by paintContent, halfway between the remember box and the login
     * button.
     */
    private int dividerY;
    private TextInput accountField;
    private TextInput passwordField;
    private TextInput rememberBox;
    private TextBox passwordBox;
    private TextBox accountBox;
    /**
     * These commands are created anew on each edit, and commandAction tells the two dialogs apart
     * by comparing against these references.
     */
    private Command passwordOkCommand;
    private Command passwordCancelCommand;
    private Command accountOkCommand;
    private Command accountCancelCommand;

    public LoginScreen(String title, App app) {
        super(title, app);
        // Screens taller than 250 pixels get 10-pixel gaps and margin. Smaller ones get 5-pixel
        // gaps but a 30-pixel margin, so on a 240-wide screen the login button is 210 wide instead
        // of 230.
        if (this.screenHeight > 250) {
            this.padding = 10;
            this.spacing = 10;
            this.sideMargin = 10;
        } else {
            this.padding = 5;
            this.spacing = 5;
            this.sideMargin = 30;
        }

        LabelField accountLabel = new LabelField(this.itemList);
        accountLabel.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        // Labels are stacked downward, each at the previous label's posY plus height plus spacing,
        // starting half a soft-key height below the title bar. The x of 0 is replaced when the
        // rows are re-aligned further down.
        accountLabel.setBounds(0, this.titleBarHeight + this.padding + this.softKeyHeight / 2, 1, 1);
        accountLabel.setText(Strings.LABEL_ACCOUNT);
        accountLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        LabelField passwordLabel = new LabelField(this.itemList);
        passwordLabel.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        passwordLabel.setBounds(0, accountLabel.posY + accountLabel.height + this.spacing, 1, 1);
        passwordLabel.setText(Strings.LABEL_PASSWORD);
        passwordLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        LabelField rememberLabel = new LabelField(this.itemList);
        rememberLabel.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        rememberLabel.setBounds(0, passwordLabel.posY + passwordLabel.height + this.spacing, 1, 1);
        rememberLabel.setText(Strings.LABEL_REMEMBER);
        rememberLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        this.accountField = new TextInput(this.itemList, (byte) 0);
        this.accountField.setBounds(accountLabel.posX + accountLabel.width, accountLabel.posY, this.screenWidth - 100, accountLabel.height);
        this.accountField.focusable = true;
        this.accountField.setStyle((byte) 0);
        this.accountField.setText(Globals.session.getAccount());
        this.accountField.addListener(new AccountEditAction(this));
        // Adds one asterisk per character of the stored password, so the input shows the
        // password's length but not its text.
        StringBuffer maskedPassword = new StringBuffer();

        for (int i = 0; i < Globals.session.getText().length(); ++i) {
            maskedPassword.append("*");
        }

        this.passwordField = new TextInput(this.itemList, (byte) 0);
        this.passwordField.setBounds(accountLabel.posX + accountLabel.width, this.accountField.posY + this.accountField.height + this.spacing, this.screenWidth - 100, passwordLabel.height);
        this.passwordField.focusable = true;
        this.passwordField.setStyle((byte) 0);
        // The mask is shown only when remember is checked; otherwise the input stays empty and the
        // stored password is cleared at the end of the constructor.
        if (maskedPassword.length() > 0 && Globals.session.isChecked()) {
            this.passwordField.setText(maskedPassword.toString());
        }

        this.passwordField.addListener(new BackListener(this));
        this.rememberBox = new TextInput(this.itemList, (byte) 0);
        // A square 6 pixels larger than the label height in both directions, showing the checked
        // or unchecked icon to match the session flag.
        this.rememberBox.setBounds(accountLabel.posX + accountLabel.width, this.passwordField.posY + this.passwordField.height + this.spacing, rememberLabel.height + 6, rememberLabel.height + 6);
        this.rememberBox.focusable = true;
        this.rememberBox.setStyle((byte) 0);
        if (Globals.session.isChecked()) {
            this.rememberBox.setIcon(Resources.selectedImage);
        } else {
            this.rememberBox.setIcon(Resources.unselectedImage);
        }

        this.rememberBox.addListener(new ToggleListener(this));
        Button loginButton;
        loginButton = new Button(this.itemList, 0, 0, this.screenWidth - this.sideMargin, Resources.buttonBackImage.getHeight());
        loginButton.icon = Resources.buttonBackImage;
        loginButton.background = Resources.buttonFocusImage;
        // The button starts two gaps plus one font height below the remember box, which leaves
        // room for the divider. It is shifted right by half the margin plus 3.
        loginButton.setBounds(this.sideMargin / 2 + 3, this.rememberBox.posY + this.rememberBox.height + this.spacing + this.spacing + this.font.getHeight(), this.screenWidth - this.sideMargin, Resources.buttonBackImage.getHeight());
        loginButton.setStyle((byte) 0);
        loginButton.setClip(0, 0, 0);
        loginButton.setScroll(255, 255);
        loginButton.setText(Strings.BUTTON_LOGIN);
        loginButton.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        loginButton.addListener(new LoginValidator(this));
        LabelField hintLabel1;
        hintLabel1 = new LabelField(this.itemList);
        hintLabel1.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        hintLabel1.setBounds(0, loginButton.posY + this.spacing, 1, 1);
        hintLabel1.setText(Strings.HINT_REGISTER);
        hintLabel1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        hintLabel1.setClip(128, 128, 128);
        LabelField hintLabel2;
        hintLabel2 = new LabelField(this.itemList);
        hintLabel2.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        hintLabel2.setBounds(0, hintLabel1.posY + this.spacing, 1, 1);
        hintLabel2.setText(Strings.HINT_FORGET);
        hintLabel2.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        hintLabel2.setClip(128, 128, 128);
        LabelField hintLabel3;
        hintLabel3 = new LabelField(this.itemList);
        hintLabel3.setMargin(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        hintLabel3.setBounds(0, hintLabel2.posY + this.spacing, 1, 1);
        hintLabel3.setText(Strings.HINT_FIND);
        hintLabel3.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        hintLabel3.setClip(128, 128, 128);
        // Centres the label-plus-input pair: the input's x is half the screen minus half the input
        // plus half the label, and the label's x is that minus the label width. On a 240-wide
        // screen (input 140) with a 40-wide label, the input starts at 70 and the label at 30, so
        // the pair spans 30 to 210 around the centre at 120.
        this.accountField.setPosition(this.screenWidth / 2 - this.accountField.width / 2 + accountLabel.width / 2, accountLabel.posY);
        accountLabel.setPosition(this.accountField.posX - accountLabel.width, this.accountField.posY);
        this.passwordField.setPosition(this.screenWidth / 2 - this.accountField.width / 2 + accountLabel.width / 2, passwordLabel.posY);
        passwordLabel.setPosition(this.accountField.posX - accountLabel.width, this.passwordField.posY);
        this.rememberBox.setPosition(this.screenWidth / 2 - this.accountField.width / 2 + accountLabel.width / 2, rememberLabel.posY);
        // Places the remember text a third of the box height beyond the box and centres it
        // vertically. A box 18 high with a 12-pixel font puts the text 24 right of the column and
        // 3 down.
        rememberLabel.setPosition(this.accountField.posX + 4 * this.rememberBox.height / 3, this.rememberBox.posY + (this.rememberBox.height - this.font.getHeight()) / 2);
        // 2 * h / 2 equals h, so the hints sit one font height apart, and the first sits one font
        // height below the button's bottom edge.
        hintLabel1.setPosition(this.accountField.posX - accountLabel.width, loginButton.posY + 2 * this.font.getHeight() / 2 + loginButton.height);
        hintLabel2.setPosition(this.accountField.posX - accountLabel.width, hintLabel1.posY + 2 * this.font.getHeight() / 2);
        hintLabel3.setPosition(this.accountField.posX - accountLabel.width, hintLabel2.posY + 2 * this.font.getHeight() / 2);
        // This is the midpoint between the remember box's bottom and the button's top: a box
        // ending at 180 and a button at 200 put the line at 190.
        this.dividerY = loginButton.posY - (loginButton.posY - (this.rememberBox.height + this.rememberBox.posY)) / 2;
        // The add order fixes the focus indices used below: entries 6 to 9 are the account input,
        // password input, remember box and login button.
        this.itemList.add(accountLabel);
        this.itemList.add(passwordLabel);
        this.itemList.add(rememberLabel);
        this.itemList.add(hintLabel1);
        this.itemList.add(hintLabel2);
        this.itemList.add(hintLabel3);
        this.itemList.add(this.accountField);
        this.itemList.add(this.passwordField);
        this.itemList.add(this.rememberBox);
        this.itemList.add(loginButton);
        // When both inputs are filled, focus starts on the login button; otherwise it starts on
        // the account input.
        if (this.accountField.getText().length() > 0 && this.passwordField.getText().length() > 0) {
            this.itemList.setFocusIndex(9);
        } else {
            this.itemList.setFocusIndex(6);
        }

        this.menu.setLabels(Strings.backText, "忘记密码");
        this.menu.addListener(new SubmitListener(this));
        // Without remember checked, the session password is cleared after the mask above was built
        // from it. login and editPassword then see an empty password until a new one is entered.
        if (!Globals.session.isChecked()) {
            Globals.session.setText("");
        }

    }

    public final void login() {
        try {
            ActionEvent.log("LandWnd", "登录号码：" + Globals.session.getAccount());
            // The password is turned into bytes with Globals.charset and then Base64-encoded. An
            // unsupported charset falls into the catch below, and no request is sent.
            String loginRequest = "Action=Login&Imei=0000000&UiVer=100&MyVer=1.0.0&User=" + Globals.session.getAccount() + "&Password=" + Base64Codec.encode(Globals.session.getText().getBytes(Globals.charset));
            app.createMessageBox("正在登录...", 30).setLabels("确定", "");
            App.send(loginRequest, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public final void setAccount(String account) {
        this.accountField.setText(account);
    }

    public final void handleKey(int keyCode) {
        this.routeKey(keyCode);
    }

    public final void editPassword() {
        // The box is limited to 12 characters with the PASSWORD constraint.
        this.passwordBox = new TextBox(Strings.TITLE_PASSWORD, "", 12, TextField.PASSWORD);
        this.passwordOkCommand = new Command(Strings.okText, Command.OK, 1);
        this.passwordCancelCommand = new Command(Strings.backText, Command.BACK, 1);
        this.passwordBox.addCommand(this.passwordOkCommand);
        this.passwordBox.addCommand(this.passwordCancelCommand);
        this.passwordBox.setCommandListener(this);
        this.passwordBox.setString("");
        // The real password from the session is pre-filled only when the form shows a mask;
        // otherwise the box opens empty.
        if (this.passwordField.getText().length() > 0) {
            this.passwordBox.insert(Globals.session.getText(), this.passwordBox.getCaretPosition());
        }

        this.display.setCurrent(this.passwordBox);
    }

    public final void editAccount() {
        // The box takes at most 11 characters of DECIMAL input, matching the 11-digit check in
        // commandAction, and is pre-filled with the account input's current text.
        this.accountBox = new TextBox(Strings.TITLE_ACCOUNT, "", 11, TextField.DECIMAL);
        this.accountOkCommand = new Command(Strings.okText, Command.OK, 1);
        this.accountCancelCommand = new Command(Strings.backText, Command.BACK, 1);
        this.accountBox.addCommand(this.accountOkCommand);
        this.accountBox.addCommand(this.accountCancelCommand);
        this.accountBox.setCommandListener(this);
        this.accountBox.setString("");
        this.accountBox.insert(this.accountField.getText(), this.accountBox.getCaretPosition());
        this.display.setCurrent(this.accountBox);
    }

    public final void paintContent(Graphics graphics) {
        // The background is filled first so it does not cover the divider or the items painted
        // after it.
        graphics.setColor(Resources.backgroundRed, Resources.backgroundGreen, Resources.backgroundBlue);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.setColor(200, 200, 200);
        graphics.drawLine(0, this.dividerY, this.screenWidth, this.dividerY);
        this.paintItems(graphics);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.passwordOkCommand) {
            // Accepts 6 to 12 characters that pass Validator.isAlphanumeric; the box size of 12
            // already caps the upper end. On success the session keeps the real text and the input
            // shows one asterisk per character.
            if (this.passwordBox.getString().length() >= 6 && this.passwordBox.getString().length() <= 12 && Validator.isAlphanumeric(this.passwordBox.getString())) {
                Globals.session.setText(this.passwordBox.getString());
                StringBuffer maskedPassword = new StringBuffer();

                for (int i = 0; i < this.passwordBox.getString().length(); ++i) {
                    maskedPassword.append("*");
                }

                this.passwordField.setText(maskedPassword.toString());
            } else {
                app.createMessageBox("请输入6到12位由数字和字母组成的密码！", 5).setLabels("确定", "");
                // If a saved account exists, an empty entry also re-saves the record with an empty
                // password, keeping the session account and remember flag.
                if (this.passwordBox.getString().length() == 0 && !App.accountStore.getSavedAccount().equals("")) {
                    App.accountStore.saveAccount(Globals.session.getAccount(), "", Globals.session.isChecked());
                }

                Globals.session.setText("");
                this.passwordField.setText("");
            }

            this.app.display.setCurrent(App.getScreen((byte) 11));
        } else if (command == this.accountOkCommand) {
            String str = this.accountBox.getString();
            // Accepts exactly 11 digits starting with 1, such as 12345678901; 23456789012 or a
            // 10-digit entry is rejected. A rejected non-empty entry leaves the session account
            // unchanged, while the input below still shows the typed text in both cases.
            if (str.length() != 0 && str.startsWith("1") && str.length() == 11 && Validator.isNumeric(str)) {
                Globals.session.setAccount(str);
            } else {
                app.createMessageBox("无效的手机号码！", 2).setLabels("确定", "");
                if (str.length() == 0) {
                    Globals.session.setAccount("");
                }
            }

            this.app.display.setCurrent(App.getScreen((byte) 11));
            this.accountField.setText(str);
        } else {
            this.app.display.setCurrent(App.getScreen((byte) 11));
        }

    }

    /**
     * These package-level static accessors give other classes in the package that hold a
     * LoginScreen access to its three private inputs.
     */
    static TextInput getRememberBox(LoginScreen loginScreen) {
        return loginScreen.rememberBox;
    }

    static TextInput getAccountField(LoginScreen loginScreen) {
        return loginScreen.accountField;
    }

    static TextInput getPasswordField(LoginScreen loginScreen) {
        return loginScreen.passwordField;
    }
}

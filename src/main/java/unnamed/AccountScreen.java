/*
 * Builds a registration form on a FrameCanvas: three label-and-input rows for phone number,
 * password and confirmation, a submit button and grey notice labels, all laid out once in the
 * constructor and held in itemList. The input rows are not edited in place; showPhoneBox,
 * showPasswordBox and showConfirmBox put a native TextBox on the display, and commandAction
 * receives its OK or back command. On OK the text is checked, kept in password or confirmPassword
 * or handed to Globals.session, and echoed into the matching TextInput, masked for passwords,
 * before App.getScreen((byte) 10) is shown again. The confirmation is compared with the stored
 * password, so it can only pass after a password has been accepted, and the static getters let
 * other classes read this state.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class AccountScreen extends FrameCanvas implements CommandListener
{

    /**
     * Vertical gap between the title bar area and the first row; chosen together with spacing and
     * rowSpacing from screenHeight in the constructor.
     */
    private int gap;
    /**
     * Vertical gap between stacked rows, also used twice between confirmField and the submit
     * button.
     */
    private int spacing;
    /**
     * Horizontal space taken from the screen width for the submit button, half of it on the left:
     * on a 240-pixel-wide screen no taller than 250 the button is 210 wide and starts at x 3 + 30
     * / 2 = 18.
     */
    private int rowSpacing;
    /**
     * Y of the grey line drawn by paintContent, halfway between the bottom of confirmField and the
     * top of the submit button.
     */
    private int dividerY;

    /**
     * Package-visible, unlike confirmField, which other classes reach through getConfirmField.
     */
    TextInput phoneField;
    TextInput passwordField;
    private TextInput confirmField;


    /**
     * Each box and its commands are rebuilt on every show call, so commandAction's identity checks
     * compare against the commands of the most recently shown box.
     */
    private TextBox passwordBox;
    private TextBox confirmBox;
    private TextBox phoneBox;
    private Command okPasswordCommand;
    private Command cancelPasswordCommand;
    private Command okPhoneCommand;
    private Command cancelPhoneCommand;
    private Command okConfirmCommand;
    private Command cancelConfirmCommand;

    /**
     * Last accepted password; reset to an empty string when commandAction rejects the entry, so
     * the password box then opens empty.
     */
    private String password = "";//第一次输入的密码
    /**
     * Last confirmation that matched password and passed the length check; emptied on any failure,
     * so the confirm box then opens empty.
     */
    private String confirmPassword = "";//确认密码

    public AccountScreen(String strTitle, App app)
    {
        super(strTitle,app);

        // Screens up to 250 pixels high get tighter vertical gaps but a wider button margin (30
        // versus 10).
        if(screenHeight <= 250){
            gap = 5;
            spacing = 5;
            rowSpacing = 30;
        }else{
            gap = 10;
            spacing = 10;
            rowSpacing = 10;
        }

        LabelField nickLabel = new LabelField(itemList);
        nickLabel.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        // The first row sits below the title bar by gap plus half the soft-key height. Labels
        // start at 1x1 and setText grows them to the text size, so each later row can stack on the
        // previous posY + height.
        nickLabel.setBounds(0,titleBarHeight + gap + softKeyHeight / 2,1,1);
        nickLabel.setText(Strings.phoneLabelText);
        nickLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        LabelField keyWordLabel = new LabelField(itemList);
        keyWordLabel.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        keyWordLabel.setBounds(0, nickLabel.posY+nickLabel.height + spacing, 1, 1);
        keyWordLabel.setText(Strings.passwordLabelText);
        keyWordLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        LabelField keyWordLabel2 = new LabelField(itemList);
        keyWordLabel2.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        keyWordLabel2.setBounds(0, keyWordLabel.posY+keyWordLabel.height + spacing, 1, 1);
        keyWordLabel2.setText(Strings.confirmLabelText);
        keyWordLabel2.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        phoneField = new TextInput(itemList, (byte) 0);
        // Provisional x and width. All three fields are recentred further down using
        // phoneField's width.
        phoneField.setBounds(nickLabel.posX + nickLabel.width, nickLabel.posY, screenWidth - 100, nickLabel.height);
        phoneField.focusable = true;
        phoneField.setStyle((byte) 0);
        phoneField.addListener(new CloseListener(this));

        passwordField = new TextInput(itemList, (byte) 0);
        passwordField.setBounds(nickLabel.posX+nickLabel.width, phoneField.posY+phoneField.height+spacing, screenWidth - 100, keyWordLabel.height);
        passwordField.focusable = true;
        passwordField.setStyle((byte) 0);
        passwordField.addListener(new OkListener(this));

        confirmField = new TextInput(itemList, (byte) 0);
        confirmField.setBounds(nickLabel.posX+nickLabel.width, passwordField.posY+passwordField.height+spacing, screenWidth - 100, keyWordLabel2.height);
        confirmField.focusable = true;
        confirmField.setStyle((byte) 0);
        confirmField.addListener(new CancelListener(this));

        //提交按钮
        Button textButton = new Button(itemList, 0, 0, screenWidth - rowSpacing, Resources.buttonBackImage.getHeight());
        textButton.icon = Resources.buttonBackImage;
        textButton.background = Resources.buttonFocusImage;
        // The button sits two spacing gaps below confirmField, and its height comes from the
        // button image.
        textButton.setBounds(3 + rowSpacing / 2, confirmField.posY + confirmField.height + spacing + spacing,  screenWidth - rowSpacing, Resources.buttonBackImage.getHeight());
        textButton.setStyle((byte) 0);
        textButton.setClip(0, 0, 0);
        textButton.setScroll(255, 255);
        textButton.setText(Strings.submitButtonText);
        textButton.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        textButton.addListener(new RegisterSubmitListener(this));

        LabelField haveAccountLabel = new LabelField(itemList);
        haveAccountLabel.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        // These y values are provisional; all the grey notice labels are moved below the button
        // further down.
        haveAccountLabel.setBounds(0, textButton.posY+spacing, 1, 1);
        haveAccountLabel.setText(Strings.haveAccountText);
        haveAccountLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        haveAccountLabel.setClip(128,128,128);// 灰色

        LabelField registerProtocalLabel = new LabelField(itemList);
        registerProtocalLabel.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        registerProtocalLabel.setBounds(0, haveAccountLabel.posY+spacing, 1, 1);
        registerProtocalLabel.setText(Strings.registerProtocolText);
        registerProtocalLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        registerProtocalLabel.setClip(128,128,128);// 灰色

        LabelField warmReminderLabel = new LabelField(itemList);
        warmReminderLabel.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        warmReminderLabel.setBounds(0, registerProtocalLabel.posY+spacing,1, 1);
        warmReminderLabel.setText(Strings.warmReminderText);
        warmReminderLabel.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        warmReminderLabel.setClip(128,128,128);// 灰色

        LabelField warmReminder1Label = new LabelField(itemList);
        warmReminder1Label.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        warmReminder1Label.setBounds(0, warmReminderLabel.posY+spacing,1, 1);
        warmReminder1Label.setText(Strings.warmReminder1Text);
        warmReminder1Label.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        warmReminder1Label.setClip(128,128,128);// 灰色

        LabelField warmReminder2Label = new LabelField(itemList);
        warmReminder2Label.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        warmReminder2Label.setBounds(0, warmReminder1Label.posY+spacing,1, 1);
        warmReminder2Label.setText(Strings.warmReminder2Text);
        warmReminder2Label.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        warmReminder2Label.setClip(128,128,128);// 灰色

        LabelField warmReminder3Label = new LabelField(itemList);
        warmReminder3Label.setMargin(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        warmReminder3Label.setBounds(0, warmReminder2Label.posY+spacing,1, 1);
        warmReminder3Label.setText(Strings.warmReminder3Text);
        warmReminder3Label.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        warmReminder3Label.setClip(128,128,128);// 灰色

        /** 设置每一行的Label和输入框，并居中对齐 */
        phoneField.setPosition(screenWidth/2 - phoneField.width/2+nickLabel.width/2, nickLabel.posY);
        nickLabel.setPosition(phoneField.posX-nickLabel.width, phoneField.posY);

        // Every row reuses phoneField's width and nickLabel's width so the label and field
        // columns line up even when label widths differ.
        passwordField.setPosition(screenWidth/2 - phoneField.width/2+nickLabel.width/2,keyWordLabel.posY);
        keyWordLabel.setPosition(phoneField.posX-nickLabel.width,passwordField.posY);

        confirmField.setPosition(screenWidth/2 - phoneField.width/2+nickLabel.width/2,keyWordLabel2.posY);
        keyWordLabel2.setPosition(phoneField.posX-nickLabel.width,confirmField.posY);

        // Notice labels share the label column's left edge and start one spacing below the
        // button's bottom; each following one is one line of the canvas font lower, not offset by
        // its own height.
        haveAccountLabel.setPosition(phoneField.posX-nickLabel.width,textButton.posY+spacing+textButton.height);
        registerProtocalLabel.setPosition(phoneField.posX-nickLabel.width,haveAccountLabel.posY + this.font.getHeight());
        warmReminderLabel.setPosition(phoneField.posX-nickLabel.width,registerProtocalLabel.posY+this.font.getHeight());
        warmReminder1Label.setPosition(phoneField.posX-nickLabel.width,warmReminderLabel.posY+this.font.getHeight());
        warmReminder2Label.setPosition(phoneField.posX-nickLabel.width,warmReminder1Label.posY+this.font.getHeight());
        warmReminder3Label.setPosition(phoneField.posX-nickLabel.width,warmReminder2Label.posY+this.font.getHeight());

        // Midpoint of the gap: with confirmField ending at 150 and the button at 170, dividerY is
        // 170 - 20 / 2 = 160.
        dividerY = textButton.posY - (textButton.posY - (confirmField.posY+confirmField.height))/2;

        // Add order sets the item indexes: the nine labels take 0-8 and phoneField is 9.
        // Inserting an item earlier moves the focus target below.
        itemList.add(nickLabel);
        itemList.add(keyWordLabel);

        itemList.add(keyWordLabel2);
        itemList.add(haveAccountLabel);
        itemList.add(registerProtocalLabel);
        itemList.add(warmReminderLabel);
        itemList.add(warmReminder1Label);
        itemList.add(warmReminder2Label);
        itemList.add(warmReminder3Label);
        itemList.add(phoneField);
        itemList.add(passwordField);
        itemList.add(confirmField);
        itemList.add(textButton);
        //焦点落在第一个输入框（第9项）
        itemList.setFocusIndex(9);

        // Menu soft-key events are handled by CommandHandler, which can remove this screen from
        // the app.
        menu.setLabels(Strings.backText,"登录帐号");
        menu.addListener(new CommandHandler(this));
    }

    //按键交由 routeKey 处理
    public final void handleKey(int code)
    {
        routeKey(code);
    }

    //显示PasswordBox,输入密码
    public final void showPasswordBox(){
        // Limited to 12 characters, the upper bound commandAction accepts, and masked by the
        // PASSWORD constraint.
        passwordBox = new TextBox(Strings.passwordBoxTitle,""
                , 12, TextField.PASSWORD);
        //设置显示的 Command
        okPasswordCommand = new Command(Strings.okText, Command.OK, 1);
        cancelPasswordCommand = new Command(Strings.backText, Command.BACK, 1);

        passwordBox.addCommand(okPasswordCommand);
        passwordBox.addCommand(cancelPasswordCommand);
        passwordBox.setCommandListener(this);

        //先输入空串,展示光标在最左上角，然后再插入原密码
        passwordBox.setString("");
        passwordBox.insert(password,passwordBox.getCaretPosition());
        display.setCurrent(passwordBox);
    }

    //显示ConfirmBox，确认密码
    public final void showConfirmBox(){
        // Same 12-character limit and constraint as the password box, so the two entries can be
        // compared directly.
        confirmBox = new TextBox(Strings.confirmBoxTitle,""
                , 12, TextField.PASSWORD);
        //设置显示的 Command
        okConfirmCommand = new Command(Strings.okText, Command.OK, 1);
        cancelConfirmCommand = new Command(Strings.backText, Command.BACK, 1);

        confirmBox.addCommand(okConfirmCommand);
        confirmBox.addCommand(cancelConfirmCommand);
        confirmBox.setCommandListener(this);

        //先输入空串,展示光标在最左上角，然后再插入原密码
        confirmBox.setString("");

        confirmBox.insert(confirmPassword,confirmBox.getCaretPosition());
        display.setCurrent(confirmBox);
    }

    //显示phoneBox，注册用户填写的手机号码
    public final void showPhoneBox(){
        // At most 11 characters under the DECIMAL constraint, matching the exact length
        // commandAction requires.
        phoneBox = new TextBox(Strings.phoneBoxTitle,""
                , 11, TextField.DECIMAL);
        //设置显示的 Command
        okPhoneCommand = new Command(Strings.okText, Command.OK, 1);
        cancelPhoneCommand = new Command(Strings.backText, Command.BACK, 1);

        phoneBox.addCommand(okPhoneCommand);
        phoneBox.addCommand(cancelPhoneCommand);
        phoneBox.setCommandListener(this);
        //先输入空串,展示光标在最左上角，然后再插入手机号
        phoneBox.setString("");
        // Prefilled from phoneField, which is where commandAction echoes the last entered
        // number.
        phoneBox.insert(phoneField.getText(),phoneBox.getCaretPosition());
        display.setCurrent(phoneBox);
    }

    /**
     * The background fill comes first so the divider and then the items are drawn over it; in
     * another order they would be painted over.
     */
    public final void paintContent(Graphics g)
    {
        g.setColor(Resources.backgroundRed,Resources.backgroundGreen,Resources.backgroundBlue);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(200, 200, 200);
        g.drawLine(0, dividerY, screenWidth, dividerY);
        paintItems(g);
    }

    /**
     * Only the three OK commands change state; any other command, such as the back commands,
     * leaves the box and drops what was typed, so stored values and fields stay as they were.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == okPasswordCommand){//密码输入框
            // Accepted only at 6 to 12 characters that Validator.isAlphanumeric approves; the
            // plain text goes to Globals.session and passwordField gets one '*' per character, so
            // "abc123" shows as "******". A rejected entry shows a message box and clears
            // password.
            password = passwordBox.getString();
            //有效密码（长度为6-12字符，且字母数字组合）
            if(password.length() >= 6 && password.length() <= 12
                    && Validator.isAlphanumeric(password)){
                Globals.session.setText(passwordBox.getString());
                StringBuffer str = new StringBuffer();
                for(int i = 0; i < passwordBox.getString().length();i++){
                    str.append("*");
                }
                passwordField.setText(str.toString());
            }else{
                MessageBox msgBox = app.createMessageBox("请输入6到12位由数字和字母组成的密码！",3);
                msgBox.setLabels("确定","");
                password = "";
            }
            // Every branch ends by putting App.getScreen((byte) 10) back on the display in place
            // of the TextBox.
            app.display.setCurrent(App.getScreen((byte) 10));
        }else if(command == okPhoneCommand){//手机号码输入框
            //合法的手机号
            if(phoneBox.getString().length() == 0
                    || !phoneBox.getString().startsWith("1")
                    || (phoneBox.getString().length()!= 11)
                    || !Validator.isNumeric(phoneBox.getString())){
                MessageBox msgBox = app.createMessageBox("无效的手机号码！",   3);
                msgBox.setLabels("确定", "");
            }else{
                // Only an 11-character numeric string starting with 1, such as 12345678901,
                // reaches here; a 10-digit string or one starting with 2 gets the invalid-number
                // message instead.
                Globals.session.setAccount(phoneBox.getString());
            }
            app.display.setCurrent(App.getScreen((byte) 10));
            phoneField.setText(phoneBox.getString());
        }else if(command == okConfirmCommand){//确认密码
            // The confirmation must equal the stored password exactly; because a rejected password
            // is stored as "", an empty confirmation then matches but fails the 6-12 length test
            // and gets the length message.
            confirmPassword = confirmBox.getString();
            //密码一致
            if(password.equals(confirmPassword)){
                //密码的有效性判断
                if(confirmPassword.length() >= 6 && confirmPassword.length() <= 12
                        ){
                    // Masked like passwordField, one '*' per character of the confirmed text.
                    StringBuffer str = new StringBuffer();
                    for(int i = 0; i < confirmBox.getString().length();i++){
                        str.append("*");
                    }
                    confirmField.setText(str.toString());
                }else{
                    MessageBox msgBox = app.createMessageBox("请输入6到12位由数字和字母组成的密码！",

                            5);
                    msgBox.setLabels("确定","");
                    confirmPassword = "";
                }
            }else{
                MessageBox msgBox = app.createMessageBox("密码不一致！", 2);
                msgBox.setLabels("确定", "");
                confirmPassword = "";
            }
            app.display.setCurrent(App.getScreen((byte) 10));
        }
        else{
            app.display.setCurrent(App.getScreen((byte) 10));
        }
    }

    /**
     * Static package accessors hand another class this screen's private confirmation, password and
     * confirmField; each returns the current value, so it reflects the last commandAction.
     */
    static String getConfirmPassword(AccountScreen screen)
    {
        return screen.confirmPassword;
    }

    static String getPassword(AccountScreen screen)
    {
        return screen.password;
    }

    static TextInput getConfirmField(AccountScreen screen)
    {
        return screen.confirmField;
    }
}

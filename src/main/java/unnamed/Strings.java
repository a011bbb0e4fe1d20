package unnamed;

/**
 * The texts of the screens.
 */
public final class Strings
{
	// start window (SplashScreen phase 0)
	public static final String title = "通讯录云备份";
	public static final String subtitle = "把手机通讯录备份到云端，换了手机也不丢联系人";
	public static final String copyright = "Copyright (C) 2026";
	public static final String copyright2 = "All rights reserved";
	public static final String softKeyLabel = "进入";

	// screen titles and the main screen's menu
	public static final String registerTitle = "注册帐号";
	public static final String loginTitle = "登录";
	public static final String forgetTitle = "找回密码";
	public static final String mainTitle = "通讯录云备份";
	public static final String menuBackup = "备份通讯录";
	public static final String menuRegister = "注册帐号";
	public static final String menuLogout = "注销登录";

	// soft keys and TextBox commands
	public static final String okText = "确定";
	public static final String backText = "返回";

	// login screen (LoginScreen): accountField holds the phone number
	public static final String LABEL_ACCOUNT = "帐号：";
	public static final String LABEL_PASSWORD = "密码：";
	public static final String LABEL_REMEMBER = "记住密码";
	public static final String BUTTON_LOGIN = "登录";
	public static final String HINT_REGISTER = "没有帐号？请在主菜单注册";
	public static final String HINT_FORGET = "忘记密码？按右软键找回";
	public static final String HINT_FIND = "密码将以短信发到您的手机";
	public static final String TITLE_PASSWORD = "请输入密码";
	public static final String TITLE_ACCOUNT = "请输入手机号码";

	// register screen (AccountScreen): rows are phone number, password, password again
	public static final String phoneLabelText = "手机号码：";
	public static final String passwordLabelText = "密码：";
	public static final String confirmLabelText = "确认密码：";
	public static final String passwordBoxTitle = "请输入6到12位密码";
	public static final String confirmBoxTitle = "请再次输入密码";
	public static final String phoneBoxTitle = "请输入手机号码";
	public static final String submitButtonText = "注册";
	public static final String haveAccountText = "已有帐号？按右软键登录";
	public static final String registerProtocolText = "注册即表示同意服务条款";
	public static final String warmReminderText = "温馨提示：";
	public static final String warmReminder1Text = "1.手机号码为11位数字";
	public static final String warmReminder2Text = "2.密码为6到12位字母和数字";
	public static final String warmReminder3Text = "3.两次输入的密码须一致";

	// forgotten password screen (LoginForm)
	public static final String submitText = "发送密码到手机";

	// server replies, in the order Register, Login, GetPassword, MultiServiceBackup
	public static final String[] replyOk = { "注册成功！", "登录成功！", "密码已通过短信发送到您的手机！", "备份成功！" };
	public static final String[] replyFailed = { "注册失败！", "登录失败，手机号码或密码错误！", "找回密码失败，该手机号码未注册！", "备份失败！" };

	// MessageBox keeps four of these free beside its lines
	public static final char paddingChar = '汉';
}

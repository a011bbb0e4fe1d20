package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * UI 组件基类 - 所有界面元素的父类
 *
 * <p>定义了组件的通用属性和行为:
 * <ul>
 *   <li>位置 (x, y) 和尺寸 (width, height)</li>
 *   <li>边距 (top, right, bottom, left)</li>
 *   <li>字体和图标</li>
 *   <li>滚动和裁剪</li>
 *   <li>事件监听</li>
 * </ul>
 *
 * <p>子类需要实现 paint() 方法来绘制自己的外观</p>
 *
 * @see Display2
 */
public abstract class Component {
	public int posX; // 组件X坐标
	public int posY; // 组件Y坐标
	public int width; // 组件宽度
	public int height; // 组件高度
	public int marginLeft; // 左边距
	public int marginTop; // 上边距
	public int marginRight; // 右边距
	public int marginBottom; // 下边距
	public int padding; // 内边距
	public int paddingTop; // 顶部内边距
	public int clipX; // 裁剪X坐标
	public int clipY; // 裁剪Y坐标
	public int clipWidth; // 裁剪宽度
	public int scrollX; // 滚动X偏移
	public int scrollBaseX; // 滚动基准X
	public int scrollY; // 滚动Y偏移
	public Font font; // 字体
	public int fontHeight; // 字体高度
	public boolean focused = false; // 是否获得焦点
	public boolean focusable = false; // 是否可获得焦点
	private ListenerRegistry listeners = new ListenerRegistry(); // 事件监听器注册表
	public byte state = 0; // 组件状态
	public Image icon = null; // 图标
	public Image background = null; // 背景图
	public Display2 popup = null; // 弹出式显示
	public boolean visible = false; // 是否可见
	public boolean enabled = false; // 是否启用
	public FrameCanvas dialog = null; // 所属对话框

	/**
	 * 构造函数 - 用于对话框中的组件
	 *
	 * @param dialog 所属对话框
	 */
	public Component(FrameCanvas dialog) {
		this.dialog = dialog;
		this.posX = 0;
		this.posY = 0;
		this.font = Resources.font;
		this.fontHeight = this.font.getHeight();
	}

	/**
	 * 构造函数 - 用于弹出式显示中的组件
	 *
	 * @param popup 弹出式显示
	 */
	public Component(Display2 popup) {
		this.popup = popup;
		this.posX = 0;
		this.posY = 0;
		this.font = Resources.font;
		this.fontHeight = this.font.getHeight();
	}

	/**
	 * 构造函数 - 指定位置和大小
	 *
	 * @param popup 弹出式显示
	 * @param x X坐标
	 * @param y Y坐标
	 * @param w 宽度
	 * @param h 高度
	 */
	public Component(Display2 popup, int x, int y, int w, int h) {
		this.popup = popup;
		this.posX = x;
		this.posY = y;
		this.width = w;
		this.height = h;
		this.paddingTop = 0;
		this.font = Resources.font;
		this.fontHeight = this.font.getHeight();
	}

	/**
	 * 绘制组件 - 子类必须实现此方法
	 *
	 * @param g 图形上下文
	 */
	public abstract void paint(Graphics g);

	/**
	 * 设置组件位置
	 *
	 * @param x X坐标
	 * @param y Y坐标
	 */
	public final void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	/**
	 * 设置组件边界 (位置 + 大小)
	 *
	 * @param x X坐标
	 * @param y Y坐标
	 * @param w 宽度
	 * @param h 高度
	 */
	public final void setBounds(int x, int y, int w, int h) {
		setPosition(x, y);
		this.width = w;
		this.height = h;
	}

	/**
	 * 设置字体
	 *
	 * @param font 新字体
	 */
	public final void setFont(Font font) {
		this.font = font;
		this.fontHeight = font.getHeight();
	}

	/**
	 * 设置图标
	 *
	 * @param image 图标图片
	 */
	public void setIcon(Image image) {
		this.icon = image;
	}

	/**
	 * 设置边距
	 *
	 * @param left 左边距
	 * @param top 上边距
	 * @param right 右边距
	 */
	public final void setMargin(int left, int top, int right) {
		this.marginLeft = left;
		this.marginTop = top;
		this.marginRight = right;
	}

	/**
	 * 分发动作事件
	 *
	 * @param keyCode 按键代码
	 */
	public void dispatchAction(int keyCode) {
		fireEvent(keyCode);
	}

	/**
	 * 添加动作监听器
	 *
	 * @param listener 动作监听器
	 */
	public final void addListener(ActionListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * 触发事件
	 *
	 * @param keyCode 按键代码
	 */
	public final void fireEvent(int keyCode) {
		ActionListener listener = this.listeners.get();
		if (listener != null) {
			ActionEvent event = new ActionEvent(this, keyCode);
			listener.onEvent(event);
		}
	}

	/**
	 * 设置裁剪区域
	 *
	 * @param x X坐标
	 * @param y Y坐标
	 * @param width 宽度
	 */
	public final void setClip(int x, int y, int width) {
		this.clipX = x;
		this.clipY = y;
		this.clipWidth = width;
	}

	/**
	 * 设置滚动位置
	 *
	 * @param x X偏移
	 * @param y Y偏移
	 */
	public final void setScroll(int x, int y) {
		this.scrollX = x;
		this.scrollBaseX = x;
		this.scrollY = y;
	}
}

package unnamed;

/**
 * Renaming a constant changes its name() and its default toString() text.
 */
public enum AlertStyle {
	/**
	 * 对话框方式显示通知
	 */
	popup,
	/**
	 * 在状态栏显示通知
	 */
	notifaction,
	/**
	 * 自定义方式的通知
	 */
	custom;
}

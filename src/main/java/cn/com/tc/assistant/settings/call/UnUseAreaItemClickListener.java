/*
 * On a tap of an area row, shows a cancelable dialog titled "设置" with a single delete item. The
 * tapped position goes to DeleteNumberDialogListener, which receives the item click.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 不使用IP的地区项点击事件
 */
final class UnUseAreaItemClickListener implements AdapterView.OnItemClickListener
{
	final ZCallUnUseIpArea	area;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	UnUseAreaItemClickListener(final ZCallUnUseIpArea owner)
	{
		this.area = owner;
	}

	/*
	 * @see android.widget.AdapterView.OnItemClickListener#
	 * onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(area).setTitle("设置");
		builder.setCancelable(true);
		builder.setItems(new String[] { "删除" }, new DeleteNumberDialogListener(this, position));
		builder.show();
	}

}

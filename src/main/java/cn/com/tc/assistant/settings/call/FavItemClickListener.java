/*
 * On a row tap, stores position minus one as the owner's unusedCount, then shows the plan detail
 * for the tapped position. FavConfirmListener uses that index into titles, ids and values.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;
import android.widget.AdapterView;

final class FavItemClickListener implements AdapterView.OnItemClickListener
{
	private ZCallFavDefultList	list;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	FavItemClickListener(final ZCallFavDefultList owner)
	{
		this.list = owner;
	}

	/*
	 * @see android.widget.AdapterView.OnItemClickListener#
	 * onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// For example, tapping position 3 selects index 2, while position 0 gives -1.
		list.unusedCount = position - 1;
		ZCallFavDefultList.showPlanDetail(list, position);
	}
}

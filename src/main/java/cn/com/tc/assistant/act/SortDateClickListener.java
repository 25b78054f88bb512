/*
 * Re-sorts the call detail list by date, newest first. The time header gets its down icon, the
 * other two headers are reset, and the filter is queried again.
 */
package cn.com.tc.assistant.act;

import android.view.View;

import cn.com.tc.assistant.R;
import unnamed.DateRange;
import unnamed.SortOrder;
import unnamed.StatColumn;

final class SortDateClickListener implements View.OnClickListener {

  private ZActCallDetail callDetail;

  SortDateClickListener(ZActCallDetail callDetail) {
    super();
    this.callDetail = callDetail;
  }

  public final void onClick(View v) {
    callDetail.sortByTimeView.setBackgroundResource(R.drawable.call_sort_down);
    callDetail.sortByDurationView.setBackgroundResource(R.drawable.sort_minute_default);
    callDetail.sortByCostView.setBackgroundResource(R.drawable.sort_money_default);
    // rangeBounds[0] and rangeBounds[1] are reused on every click, so the date window stays as
    // picked while only the sort changes.
    callDetail.callFilter.setDateRange(new DateRange(callDetail.rangeBounds[0], callDetail.rangeBounds[1]));
    callDetail.callFilter.setSortOrder(SortOrder.desceding);
    callDetail.callFilter.setSortColumn(StatColumn.date);
    callDetail.callFilter.query(callDetail);
  }

}

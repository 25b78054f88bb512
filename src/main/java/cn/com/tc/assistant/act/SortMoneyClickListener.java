/*
 * Re-sorts the call detail list by cost in descending order over the current date bounds, and
 * marks the cost header as the active sort while resetting the time and duration headers.
 */
package cn.com.tc.assistant.act;

import android.view.View;

import cn.com.tc.assistant.R;
import unnamed.DateRange;
import unnamed.SortOrder;
import unnamed.StatColumn;

final class SortMoneyClickListener implements View.OnClickListener {

  private ZActCallDetail callDetail;

  SortMoneyClickListener(ZActCallDetail callDetail) {
    super();
    this.callDetail = callDetail;
  }

  public final void onClick(View v) {
    callDetail.sortByTimeView.setBackgroundResource(R.drawable.call_sort_default);
    callDetail.sortByDurationView.setBackgroundResource(R.drawable.sort_minute_default);
    callDetail.sortByCostView.setBackgroundResource(R.drawable.sort_money_up);
    callDetail.callFilter.setDateRange(new DateRange(callDetail.rangeBounds[0], callDetail.rangeBounds[1]));
    callDetail.callFilter.setSortOrder(SortOrder.desceding);
    // Summary mode sorts by the summed money column, and detail mode sorts by the money column.
    if (callDetail.callFilter.isSummaryMode()) {
      callDetail.callFilter.setSortColumn(StatColumn.sumMoney);
    } else {
      callDetail.callFilter.setSortColumn(StatColumn.money);
    }
    callDetail.callFilter.query(callDetail);
  }

}

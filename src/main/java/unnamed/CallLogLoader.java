/*
 * Queries the call log content provider on whatever thread runs it and hands the rows to a
 * listener. The selection, sort order and projection are built from the filters, order and grouped
 * switch held in the shared AppComponents object. Each row then becomes an AppInfo record with a
 * call direction. The listener gets onDataReceived with the full list when rows exist, and
 * onFinished when there are none or the query fails.
 */
package unnamed;

import android.database.Cursor;

import com.evteria.android.provider.CallsContract;

import java.util.ArrayList;

final class CallLogLoader
  implements Runnable
{
  /**
   * Holds the filters, order, context and listener for one load; this class reads them but never
   * changes them.
   */
  private AppComponents query;

  CallLogLoader(AppComponents query)
  {
    this.query = query;
  }

  public final void run()
  {
    StringBuffer selection = new StringBuffer(248);
    // The buffer starts with the flag clause and so is never empty, which means each later filter
    // is joined with and.
    selection.append(" flag = 0 ");
    if (this.query.filter != null)
    {
      if (selection.length() > 0)
        selection.append(" and ");
      selection.append(this.query.filter.toWhereClause());
    }
    if (this.query.extraFilter != null)
    {
      if (selection.length() > 0)
        selection.append(" and ");
      selection.append(this.query.extraFilter.getCondition());
    }
    if (this.query.lastFilter != null)
    {
      if (selection.length() > 0)
        selection.append(" and ");
      selection.append(this.query.lastFilter.toSelection());
    }
    StringBuffer sortOrder = new StringBuffer(64);
    // The sort text stays empty without a primary order, and the extra order is only appended
    // after it, with no separator added.
    if (this.query.order != null)
    {
      sortOrder.append(this.query.order.getSql());
      if (this.query.extraOrder != null)
        sortOrder.append(this.query.extraOrder.getLabel());
    }
    ArrayList columns = new ArrayList();
    if (this.query.grouped)
    {
      // one row per number with totals and incoming/outgoing call counts
      if (selection.length() == 0)
        selection.append(" 0==0 ");
      // The group by clause sits at the end of the selection text, after all filters, so the
      // aggregate columns below are counted per number.
      selection.append(" group by number ");
      columns.add("name");
      columns.add("number");
      columns.add("date");
      columns.add("area");
      columns.add("count(number)");
      // Integer division rounds talk time up to whole minutes when talk_duration holds integer
      // seconds: 60 gives 59/60+1 = 1, and 61 gives 60/60+1 = 2.
      columns.add("sum((talk_duration-1)/60+1) as tsum");
      columns.add("sum(money) as summoney");
      // Type codes 1, 2, 3, 6 and 8 count as outgoing here and 0, 7 and 9 as incoming, the same
      // incoming set the per-row test below uses.
      columns.add("(select count(type) from calls as g where (type==2 or type==1 or type==3 or type==6 or type==8) and number = calls.number) as outi");
      columns.add("(select count(type) from calls as gg where (type==0 or type==7 or type==9) and number = calls.number)  as ini");
      columns.add("_id");
    }
    else
    {
      columns.add("name");
      columns.add("number");
      columns.add("date");
      columns.add("area");
      columns.add("(talk_duration-1)/60+1");
      columns.add("money");
      columns.add("type");
      columns.add("_id");
    }
    // The order of columns here fixes the cursor indices read below, so adding or moving a column
    // means renumbering the getters.
    String[] projection = (String[])columns.toArray(new String[0]);
    Cursor cursor = null;
    try
    {
      cursor = this.query.context.getContentResolver().query(CallsContract.CONTENT_URI, projection, selection.toString(), null, sortOrder.toString());
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        ArrayList records = new ArrayList(64);
        do
        {
          AppInfo record = new AppInfo();
          if (this.query.grouped)
          {
            record.name = cursor.getString(0);
            record.number = cursor.getString(1);
            record.date = cursor.getLong(2);
            record.area = cursor.getString(3);
            record.count = cursor.getInt(4);
            record.duration = cursor.getInt(5);
            record.money = cursor.getInt(6);
            int outCount = cursor.getInt(7);
            int inCount = cursor.getInt(8);
            // Outgoing calls alone, or both counts at zero, fall through to out.
            if ((inCount > 0) && (outCount > 0))
              record.direction = Direction.inout;
            else if ((inCount > 0) && (outCount == 0))
              record.direction = Direction.in;
            else
              record.direction = Direction.out;
            record.id = cursor.getInt(9);
          }
          else
          {
            record.name = cursor.getString(0);
            record.number = cursor.getString(1);
            record.date = cursor.getLong(2);
            record.area = cursor.getString(3);
            record.duration = cursor.getInt(4);
            record.money = cursor.getInt(5);
            int type = cursor.getInt(6);
            // types 0, 7 and 9 are incoming calls
            if ((type != 0) && (type != 7) && (type != 9))
              record.direction = Direction.out;
            else
              record.direction = Direction.in;
            record.id = cursor.getInt(7);
          }
          records.add(record);
        }
        while (cursor.moveToNext());
        // The listener sees the list only after every row is read; an exception it throws is
        // caught below, and the listener may then also get onFinished.
        if (this.query.listener != null)
          this.query.listener.onDataReceived(records);
      }
      else
      {
        if (cursor != null)
          cursor.close();
        if (this.query.listener != null)
          this.query.listener.onFinished();
      }
    }
    catch (Exception e)
    {
      // A query or read failure is printed and turned into onFinished, so a registered listener
      // still gets a completion call.
      e.printStackTrace();
      if (this.query.listener != null)
        this.query.listener.onFinished();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }
}

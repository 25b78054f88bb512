/*
 * Builds the main traffic screen as a vertical stack. The stack holds a hint row, rows for traffic
 * used this month, plan traffic remaining and days to the settlement day, a progress row, and two
 * ZPageTableItem tables, one for 2G/3G and one for WIFI. The rows start with initial texts
 * ("21MB", "未设置"), which the setters replace. The constructor casts the context to IndexCallback,
 * so the context must implement that interface or the cast throws ClassCastException.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZPageTableItem;

public class ZNetMainTraffic extends LinearLayout{
	private ZNetItemRelativeLayout hintItem;
	private ZNetItemRelativeLayout monthUsedItem;
	private ZNetItemRelativeLayout remainItem;
	private ZNetItemRelativeLayout cycleItem;
	private ZNetItemRelativeLayout progressItem;
	private ZPageTableItem dataTable;
	private ZPageTableItem wifiTable;
	
	public ZNetMainTraffic(Context context){
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		
		hintItem = new ZNetItemRelativeLayout(context,1,R.drawable.hint_row_bg,"请设置流量信息,以确保流量准确");
		// The hint icon opens the settings through the screen (ZActNetMain) that builds this view.
		hintItem.listener = (IndexCallback) context;
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        // The margins are 7 dp at the sides, 10 dp at the top and 5 dp at the bottom, which sets
        // the hint row apart from the rows below.
        lp.setMargins((int)(7*ZActBase.density), (int)(10*ZActBase.density), (int)(7*ZActBase.density),(int)(5*ZActBase.density));
        this.addView(hintItem,lp);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The same params object is given to the four value rows that follow, so changing it
        // changes all of them.
        LayoutParams llll = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        llll.setMargins((int)(7*ZActBase.density), 0, (int)(7*ZActBase.density),0);
        this.addView(relativeLayout,llll);
        
    	monthUsedItem = new ZNetItemRelativeLayout(context,1,R.drawable.net_month_row_bg,"本月已用流量","21MB");
    	this.addView(monthUsedItem, llll);

    	remainItem = new ZNetItemRelativeLayout(context,1,R.drawable.net_value_row_bg,"套餐剩余流量","未设置");
    	this.addView(remainItem, llll);

        cycleItem = new ZNetItemRelativeLayout(context,1,R.drawable.net_value_row_bg,"距结算日还有","未设置");
        this.addView(cycleItem, llll);

        // way 2 makes this a progress row, so the null title and value are never read.
        progressItem = new ZNetItemRelativeLayout(context,2,R.drawable.net_progress_row_bg,null,null);
        this.addView(progressItem, llll);

        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        relativeLayout1.setBackgroundResource(R.drawable.net_table_bg);
        LayoutParams rlp2 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        rlp2.setMargins((int)(7*ZActBase.density), (int)(5*ZActBase.density), (int)(7*ZActBase.density),(int)(5*ZActBase.density));
        // Each table is constructed with true; its three titles are set right after.
        dataTable = new ZPageTableItem(context,true);
	    dataTable.setTitles("2G/3G","今日已用","日均可用流量");
	    this.addView(dataTable, rlp2);
	    
	    RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setBackgroundResource(R.drawable.net_table_bg);
        LayoutParams rlp4 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        rlp4.setMargins((int)(7*ZActBase.density), 0, (int)(7*ZActBase.density),(int)(10*ZActBase.density));
        wifiTable = new ZPageTableItem(context,true);
	    wifiTable.setTitles("WIFI","本次开机至今","本月已用");
	    this.addView(wifiTable, rlp4);
	}

	/**
	 * Forwards the value to ZNetProgress.setProgressDrawable.
	 */
	public final void setProgressValue(int value) {
		progressItem.getProgress().setProgressDrawable(value);
	}
	
	public final void setHint(String hint){
		// The hint is parsed as HTML, so callers can pass markup such as colour tags.
		hintItem.getTitleView().setText(Html.fromHtml(hint));
	}

	/**
	 * Passes two values to the 2G/3G table, whose constructor set three titles.
	 */
	public final void setDataTableValues(String text1,String text2) {
		dataTable.setValues(text1,text2);
	}

	public final void setProgressMax(int time) {
		// Passes time to ZNetProgress.setProgress.
		progressItem.getProgress().setProgress(time);
	}

	public final void setProgressText(String text) {
		progressItem.getProgress().setLabel(text);
	}

	public final void setWifiTableValues(String text1,String text2) {
		wifiTable.setValues(text1,text2);
	}

	public final void setMonthUsed(String text) {
		// Through setValue, the text shows red when it equals "未设置".
		monthUsedItem.setValue(text);
	}
	
	public final void setRemain(String text) {
		// Follows the same "未设置" red rule as the month-used row.
		remainItem.setValue(text);
	}
	
	public final void setCycleRemain(String text) {
		// Follows the same "未设置" red rule for the row showing days until the settlement day.
		cycleItem.setValue(text);
	}
}

/*
 * Builds a bar chart of daily network traffic for the current billing period. The constructor
 * reads the billing day from settings, loads per-day sent plus received totals from the traffic
 * provider into trafficList, matches them to the period's day labels and adds the chart inside a
 * padded inner layout. loadTraffic must run before the values array is filled, because it sets
 * both trafficList and maxTraffic.
 */
package cn.com.tc.assistant.net.compenent;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZBarChart;
import cn.com.tc.assistant.net.page.TrafficItem;
import cn.com.tc.assistant.net.provider.TrafficProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsStore2;
import unnamed.TrafficManager;
import unnamed.TrafficUtils;

public class ZNetMonthTrafficMap extends LinearLayout {
	
	private Context context;
	
	private SharedPreferences prefs;
	
	private List trafficList;
	
	/**
	 * Largest daily sent-plus-received byte total seen by loadTraffic; stays zero when no rows
	 * load.
	 */
	private long maxTraffic = 0;
	
	private int balanceDay;
	
	private String[] dayLabels;
	
	public ZNetMonthTrafficMap(Context context) {
		super(context);
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		balanceDay = SettingsStore2.getInstance().getInt("BALANCEDAY", 1);
		ZBarChart chart = new ZBarChart(context);
		dayLabels = TrafficUtils.getBillingDates(balanceDay);	//设置日期
		
		//加载流量信息
		trafficList = new ArrayList();
		loadTraffic(balanceDay);
			
		List valuesList = new ArrayList();
		
		double[] values = new double[dayLabels.length];
		int trafficIndex = 0;
		for(int i = 0; i<dayLabels.length;i++){
			values[i] = 0;
			// Walks the labels and the loaded rows in step, so a row only matches when rows arrive
			// in label order; a label with no matching row keeps zero and does not advance the
			// index, e.g. labels A, B, C with rows for A and C give [a, 0, c].
			if ( trafficIndex <= trafficList.size() -1  && dayLabels[i].equals(((TrafficItem)trafficList.get(trafficIndex)).getLabel())) {
				values[i] = ((TrafficItem)trafficList.get(trafficIndex)).getAmount();
				trafficIndex++;
			}
		}
		valuesList.add(values);
		
		chart.setAxisRange(0.5, 8.0);
		// The axis top is in MB: bytes divided by 1,048,576 and passed to roundTo with 2, e.g.
		// 3,145,728 bytes gives 3.0; with no traffic the axis tops at 10.
		chart.setAxisMax(0, maxTraffic <= 0 ? 10 : TrafficUtils.roundTo((double) maxTraffic / 1.048576E06, 2));
		chart.setLabelsVisible(true);
		if (dayLabels != null && dayLabels.length > 0) {
			chart.setCategories(dayLabels);
		}
		chart.setTitle("\u672c\u6708\u6d41\u91cf\u7edf\u8ba1(\u5355\u4f4d\uff1aMB)");
		chart.setGridVisible(true);
		// The series is built only when at least one row loaded.
		if(trafficList != null && trafficList.size() > 0){
			chart.buildChart(new String[]{"\u6d41\u91cf" }, valuesList, null);
		}
		
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 10, 10,(int)(10*ZActBase.density));
		linearLayout.addView(chart,layoutParams);
		addView(linearLayout);
	}

	/**
	 * 加载流量信息
	 * 
	 * @param balanceDay
	 */
	private void loadTraffic(int balanceDay){
		Cursor cursor = null;
		String[] billingPeriod = TrafficManager.getInstance().getBillingPeriod(balanceDay);
		try {
			// Selects rows whose date is at or after the period's first string and before its
			// second.
			cursor = context.getContentResolver().query(TrafficProvider.NETWORK_URI, null, "date>=? and date<?", new String[]{billingPeriod[0], billingPeriod[1]}, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long rcvd = cursor.getLong(cursor.getColumnIndex("received"));
					long sent = cursor.getLong(cursor.getColumnIndex("sent"));
					String dateStr = cursor.getString(cursor.getColumnIndex("date"));
					long trafficTotal = rcvd + sent;
					double amount = TrafficUtils.roundTo((double) trafficTotal / 1.048576E06, 2);
					TrafficItem item = new TrafficItem();
					// Drops the first five characters of the stored date so it can be compared
					// with the day labels.
					item.setLabel(dateStr.substring(5, dateStr.length()));//将日期去掉年的显示
					item.setAmount(amount);
					this.trafficList.add(item);
					if(this.maxTraffic < trafficTotal){
						this.maxTraffic = trafficTotal;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}
}

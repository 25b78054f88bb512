/*
 * Counts network data by polling interface byte counters and turning each poll's growth over the
 * last saved reading into daily and billing-period totals stored through a content provider. poll
 * is the core. On its first call it rebuilds today's record and the period record from the
 * provider and preferences, and decides whether a new billing period has begun. Later calls add
 * the clamped deltas, roll the day over, and open a new period once the balance day is reached.
 * Each poll ends in updateNotification, which refreshes the float window speed, the over-limit
 * dialogs and the ongoing notification. setBalance, onBirthday and onTcCheck correct or reset the
 * counts, and every entry point that touches the records synchronizes on one lock.
 */
package cn.com.tc.assistant.net;

import cn.com.tc.assistant.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import cn.com.tc.assistant.act.dialog.LimitDialog;
import cn.com.tc.assistant.net.compenent.TrafficFloatWindow;
import cn.com.tc.assistant.net.page.ZActNetMain;
import cn.com.tc.assistant.net.provider.TrafficProvider;

import com.evteria.NetworkAssistant.core.InterfaceTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.SettingsStore2;
import unnamed.TrafficUtils;

/**
 * In this class the inherited totalBytes and lastBytes serve as today's received and sent counts.
 * baseBytes and pendingBytes serve as the current billing period's received and sent counts.
 */
public final class TrafficMonitor extends TrafficCounter {
	private SharedPreferences prefs;
	/**
	 * Today's row as an object. It is null before the first poll, and again after setBalance
	 * shrinks today's usage or after onBirthday; either case makes the next poll rebuild it.
	 */
	private DailyTraffic currentRecord;
	/**
	 * Record for the current billing period, keyed by the traffic_month_balance_id preference. It
	 * is cleared and rebuilt together with currentRecord.
	 */
	private MonthlyTraffic balanceRecord;
	private Notification notification;
	private RemoteViews remoteViews;
	/**
	 * Time of the last poll that counted traffic. It only moves when increment is positive, so the
	 * speed interval spans back to the last poll that saw bytes.
	 */
	private long lastTimeMillis;
	private TrafficFloatWindow floatWindow;
	/**
	 * Alert thresholds in bytes for the month and the day. They are refreshed from preferences
	 * only while over_remind1 is on, which is also the only case in which they are compared.
	 */
	private long monthSurplus,daySurplus;
	/**
	 * Set on the last day of a month that is shorter than the configured balance day. The next
	 * period check then starts a new period even though the balance day itself never arrives; it
	 * is cleared when that period opens.
	 */
	private boolean resetPending;
    private SettingsStore2 config;
    /**
     * Monitor shared by poll, setBalance, onNetChange, onBirthday and onTcCheck, so corrections
     * never interleave with a poll's read-modify-write of the records.
     */
    private byte[] lock = new byte[0];
    
    /**
     * 轮询累计计数，-1 表示重新开始计数。
     */
    private int pollCount = -1;
    /**
     * 悬浮窗是否正在显示速度
     */
    private boolean floatShown = false;

	/**
	 * Keeps the default preferences and the float window and SettingsStore2 singletons, and sets
	 * the inherited type field to 0. No record is loaded here; the first poll does that.
	 */
	public TrafficMonitor(final Context context) {
		super(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		floatWindow= TrafficFloatWindow.getInstance();
		type = 0;
        this.config = SettingsStore2.getInstance();
	}
	
    /**
     * Derives the month's usage and the remaining allowance, then drives three outputs in turn:
     * the float window text, the one-shot over-limit dialogs and the ongoing notification.
     * increment is the byte count from the poll that called it.
     */
    private final void updateNotification(long increment) {
        final SharedPreferences prefs = this.prefs;
        final long upLimit = prefs.getLong("traffic_up_limit", -1L);
        long trafficToDay = TrafficUtils.getTodayTraffic(context);
        // Month usage is today's count plus the earlier days that TrafficUtils reports. Example:
        // upLimit 104857600 (100 MB) with 31457280 used leaves 73400320, which is over 1048576, so
        // the text reads "70.00MB".
        final long trafficByMonth = trafficToDay+TrafficUtils.getMonthTraffic(context,prefs);
        // Despite its name, this holds the bytes left under the monthly limit. Negative values are
        // clamped to 0 below, so the text never shows a negative remainder.
        long countByWeek = upLimit-trafficByMonth;
        String limitMessage;
        if (upLimit == -1L) {
            limitMessage = "未设置";
        } else {
        	if(countByWeek<=0){
        		countByWeek = 0L;
        	}
        	if(countByWeek>1048576){
	            limitMessage = String.format("%.2f", countByWeek/1048576D) + "MB";
        	}else{
	            limitMessage = String.format("%.2f", countByWeek/1024D) + "KB";
        	}
        }
        if(prefs.getBoolean("float_window_switch", false)){
        	//showFloatWindow
	        long currentTimeMillis = System.currentTimeMillis();
			// With traffic the window shows speed; with none it shows the remaining allowance once
			// and then clears floatShown, so idle polls do not redraw it again.
			if(increment>0){
				//显示实时速度
				floatShown =true;
				if(floatShown){
					// Bytes per second over the time since the last counting poll. Example: 51200
					// bytes over 2000 ms gives 1000/2000*51200 = 25600, which falls in the KB band
					// and shows "25.00K/S".
					float speed = 1000.0F / (currentTimeMillis-lastTimeMillis) * increment;
					if(speed <1024){
						String countByDay = String.format("%.2f", (double) speed)+"B/S";
						floatWindow.getSpeedText().setText(countByDay);
					}else if(speed >=1024 && speed < 1048576){
						String countByDay = String.format("%.2f", (speed/1024.0))+"K/S";
						floatWindow.getSpeedText().setText(countByDay);
					}else if(speed >= 1048576){
						String countByDay = String.format("%.2f", (speed/1048576.0))+"M/S";
						floatWindow.getSpeedText().setText(countByDay);
					}
					floatWindow.updateLayout(prefs);
				}
				lastTimeMillis = currentTimeMillis;
			}else{
				if(floatShown){
					floatWindow.getSpeedText().setText(limitMessage);
					floatWindow.updateLayout(prefs);
					floatShown =false;
				}
			}
        }
        //流量预警
  		boolean over_remind1 = prefs.getBoolean("over_remind1", false);
  		if(over_remind1){
  			monthSurplus = prefs.getLong("traffic_month_surplus", upLimit);
  			daySurplus=prefs.getLong("traffic_day_surplus", 0);
  		}
		boolean notificationSwitch = prefs.getBoolean("notification_switch", false);
        int percent = 0;
        // Share of the limit used, as a whole percent for the progress bar. Example: 31457280 of
        // 104857600 gives 30. The "not set" value of -1 yields a negative percent.
        if (upLimit != 0L) {
            percent = (int)((double)trafficByMonth / (double)upLimit * 100.0);
        }
        //流量预警，流量提醒
        if(trafficByMonth>monthSurplus && over_remind1){
        	// The preference flag is cleared before the dialog decision. This block therefore runs
        	// at most once until poll sets month_notification_first back to true when a new
        	// billing period starts.
        	if(prefs.getBoolean("month_notification_first", true)){
        		long monthSurplus2 =monthSurplus;
            	SharedPreferences.Editor edit = prefs.edit();
            	edit.putBoolean("month_notification_first", false);
				edit.commit();
        		 String leftMessage;
        		 if(monthSurplus2>1048576){
     					leftMessage = String.format("%.2f", monthSurplus2/1048576D) + "MB";
     	        	}else{
     					leftMessage = String.format("%.2f", monthSurplus2/1024D) + "KB";
     	        	}
        	    	final SettingsStore2 store = SettingsStore2.getInstance();
            		Calendar calendar = Calendar.getInstance();  
        	    	// Calendar.MONTH is zero-based. It is stored only under the net_limit_* keys
        	    	// and compared only with them, so it never mixes with the one-based month that
        	    	// poll uses.
        	    	String net_limit_month = String.valueOf(calendar.get(Calendar.MONTH));
        	    	String net_limit_day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            		// Within the same stored month, the dialog is skipped if net_limit_times is
            		// "3" or if it already fired today; these branches do not update the store. A
            		// new or unset month resets the store to this month and day and always shows
            		// the dialog.
            		if(store.getString("net_limit_month")!=null && net_limit_month.equals(store.getString("net_limit_month"))){
            			if(!"3".equals(store.getString("net_limit_times"))){
            				if(net_limit_day.equals(store.getString("net_limit_day"))){
            				}else{
            					final String message = "本月流量已达到您设定的月上限额("+leftMessage+"),建议您节约使用或重新调整上限提醒";
            	            	final Intent intent = new Intent(context, LimitDialog.class);
                            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            	intent.putExtra("title", "资费通流量报警");
                            	intent.putExtra("content", message);
                            	intent.putExtra("clazz","net");
                            	context.startActivity(intent);
            				}
            			}
            		}else{
            			store.putString("net_limit_times", "1");
            			store.putString("net_limit_month",net_limit_month);
            			store.putString("net_limit_day",net_limit_day);
            			final String message = "本月流量已达到您设定的月上限额("+leftMessage+"),建议您节约使用或重新调整上限提醒";
                    	final Intent intent = new Intent(context, LimitDialog.class);
                    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    	intent.putExtra("title", "资费通流量报警");
                    	intent.putExtra("content", message);
                    	intent.putExtra("clazz","net");
                    	context.startActivity(intent);
            		}
        	}
        	
        }
        if(trafficToDay>daySurplus && over_remind1){
        	// Same gating as the monthly alert, using the call_limit_* keys. poll sets
        	// day_notification_first back to true at each day change, so this can fire once per
        	// day.
        	if(prefs.getBoolean("day_notification_first", true)){
        		long daySurplus2 =daySurplus;
            	SharedPreferences.Editor edit = prefs.edit();
            	edit.putBoolean("day_notification_first",false);
				edit.commit();
				String daySurplus1;
        		if(daySurplus2>1048576){
					daySurplus1 = String.format("%.2f", daySurplus2/1048576D) + "MB";
	        	}else{
					daySurplus1 = String.format("%.2f", daySurplus2/1024D) + "KB";
				}
        		
    	    	final SettingsStore2 store = SettingsStore2.getInstance();
        		Calendar calendar = Calendar.getInstance(); 
        		String call_limit_month = String.valueOf(calendar.get(Calendar.MONTH));
        		String call_limit_day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        		if(store.getString("call_limit_month")!=null && call_limit_month.equals(store.getString("call_limit_month"))){
        			if(!"3".equals(store.getString("call_limit_times"))){
        				if(call_limit_day.equals(store.getString("call_limit_day"))){
        				}else{
        					final String message = "本日流量已达到您设定的每日上限额("+daySurplus1+"),建议您节约使用或重新调整上限提醒";
        	            	final Intent intent = new Intent(context, LimitDialog.class);
                        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        	intent.putExtra("title", "资费通流量报警");
                        	intent.putExtra("content", message);
                        	intent.putExtra("clazz","net");
                        	context.startActivity(intent);
        				}
        			}
        		}else{
        			store.putString("call_limit_times", "1");
        			store.putString("call_limit_month",call_limit_month);
        			store.putString("call_limit_day",call_limit_day);
					final String message = "本日流量已达到您设定的每日上限额("+daySurplus1+"),建议您节约使用或重新调整上限提醒";
                	final Intent intent = new Intent(context, LimitDialog.class);
                	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                	intent.putExtra("title", "资费通流量报警");
                	intent.putExtra("content", message);
                	intent.putExtra("clazz","net");
                	context.startActivity(intent);
        		}
        		
        	}
        }
        
        // The notification is rebuilt on every update and posted under the fixed id 666. Each post
        // replaces the previous one instead of adding another, and the ongoing flag keeps it from
        // being swiped away.
        if (notificationSwitch) { 
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.traffic_notification);
            remoteViews.setImageViewResource(R.id.notify_icon, R.drawable.traffic_notify_icon);
            remoteViews.setProgressBar(R.id.notify_progress, 100, percent, false);
            String uselimitmessge;
            if(trafficByMonth>1048576){
				uselimitmessge = String.format("%.2f", trafficByMonth/1048576D) + "MB";
            }else{
				uselimitmessge = String.format("%.2f", trafficByMonth/1024D) + "KB";
            }
            remoteViews.setTextViewText(R.id.notify_used, "已用"+uselimitmessge);
            remoteViews.setTextViewText(R.id.notify_remain, "剩余"+limitMessage);
            final Intent intent = new Intent();
            intent.putExtra("everydayday_times_open", true);
            intent.setClass(context, ZActNetMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras each time.
            final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notify_root, contentIntent);
            final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification(R.drawable.traffic_notify_icon, "", System.currentTimeMillis());
            notification.contentView = remoteViews;
            notification.contentIntent = contentIntent;
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(666, notification);
       }
    } 
	
	/**
	 * Returns today's newest daily row by _id, or null when there is none. A null cursor or any
	 * query error ends in the catch and also yields null.
	 */
	private final DailyTraffic loadLatestRecord() {
		Cursor cursor = null;
		try{
			final String today = TrafficUtils.getTodayDate();
			cursor = context.getContentResolver().query(TrafficProvider.DAILY_URI, null, "date=?", new String[]{today}, "_id DESC LIMIT 1");
		
            if(cursor.getCount()>0){
            	if (cursor.moveToFirst()){
            		DailyTraffic traffic = new DailyTraffic(context);
            		traffic.setRecordId(cursor.getLong(cursor.getColumnIndex("_id")));
            		traffic.setReceived(cursor.getLong(cursor.getColumnIndex("received")));
            		traffic.setSent(cursor.getLong(cursor.getColumnIndex("sent")));
            		traffic.setDate(cursor.getString(cursor.getColumnIndex("date")));
            		return traffic;
            	}
            }
            return null;	
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor!=null){
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * Sums received and sent over every monthly row that carries the current balance id; date and
	 * id come from the first row. Example: rows 10/2 and 5/1 give 15/3. It returns null if no row
	 * matches or the query fails.
	 */
	private final MonthlyTraffic loadBalanceRecord() {
		long balanceId= prefs.getLong("traffic_month_balance_id",0);
		Cursor cursor = null;
		try{
			cursor= context.getContentResolver().query(TrafficProvider.MONTHLY_URI, null,"balance_id=?",new String[]{String.valueOf(balanceId)}, null);
		    if(cursor!=null){
		    	if(cursor.moveToFirst()){
		    		MonthlyTraffic traffic = new MonthlyTraffic(context);
		    		traffic.setDate(cursor.getString(cursor.getColumnIndex("date")));
		    		traffic.setBalanceId(cursor.getLong(cursor.getColumnIndex("balance_id")));
					long received=0;
					long sent=0;
		    		do{
		    			received+=cursor.getLong(cursor.getColumnIndex("received"));
		    			sent+=cursor.getLong(cursor.getColumnIndex("sent"));
		    		}while(cursor.moveToNext());
		    		traffic.setReceived(received);
		    		traffic.setSent(sent);
		    		return traffic;
		    	}
		    }
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return null;
	}
	
	@Override
	public final long poll() {
	        // Everything below runs under the lock, because setBalance and onBirthday null out and
	        // rebuild the same records.
	        synchronized(lock){
	    	    final long[] results = new long[2];
				started = true;
				InterfaceTools.getTrafficBytes(results);
				//读数偶尔为负时，清掉上次记录的读数
				if(results[0]+results[1]<0){
					long l = prefs.getLong("nic_rx", 0)+prefs.getLong("nic_tx", 0);
					if(l>0){
						SharedPreferences.Editor edit = prefs.edit();
						edit.putLong("nic_rx", 0);
						edit.putLong("nic_tx", 0);
						edit.commit();
					}
				}
				// First poll since construction or since a reset. It picks one of several setups:
				// a new period after a gap of two or more months, a new period after one month
				// change past the balance day, resuming today's row, or a first start today.
				if(currentRecord == null) {//程序第一次启动时
					final Date date = new Date();
					int month = date.getMonth()+1;
					int month_balance=prefs.getInt("current_month_balance", 0);
					SharedPreferences.Editor edit = prefs.edit();
					// Months run 1 to 12, so the gap wraps through the year. Saved 11 and now 1
					// gives (1-11+12)%12 = 2, which takes this branch. Saved 12 and now 1 gives 1,
					// which falls to the next check.
					if(month_balance!=0&&(month-month_balance+12)%12>=2){   //如果跨两个月
						edit.putBoolean("month_notification_first", true);
						edit.putBoolean("day_notification_first", true);
						DailyTraffic dailyTraffic = new DailyTraffic(context);
						// A missing baseline reads as -1 each, so lastXtx < 0 skips the catch-up.
						// A higher reading adds only the growth. Example: saved 1000/200 and now
						// 1500/260 adds 500/60. A lower reading is treated as a counter restart
						// and adds the whole reading; an equal one adds nothing.
						final long rx = prefs.getLong("nic_rx", -1),tx = prefs.getLong("nic_tx", -1);
						final long lastXtx = rx + tx;
						if(lastXtx >= 0){
				    		if(lastXtx < results[0] + results[1]){
						    	final long dailyReceived = dailyTraffic.getReceived();
						    	totalBytes = (results[0] - rx) + dailyReceived;
						    	lastBytes = dailyTraffic.getSent()+(results[1] - tx);
						    	
						    	dailyTraffic.setReceived(totalBytes);
								dailyTraffic.setSent(lastBytes);
				    		}else if(lastXtx != results[0] + results[1]){
				    			totalBytes=dailyTraffic.getReceived() + results[0];
				    			lastBytes=dailyTraffic.getSent()+results[1];
				    			dailyTraffic.setReceived(totalBytes);
								dailyTraffic.setSent(lastBytes);
				    		}
				    	}
						// A new period starts from zero. The balance id is bumped,
						// current_month_balance records this month, and a fresh monthly record is
						// created under the new id.
						baseBytes=0;
						pendingBytes=0;
						dailyTraffic.setReceived(totalBytes);
						dailyTraffic.setSent(lastBytes);
						dailyTraffic.setDate(new Date());
						dailyTraffic.ensureRecord();
						currentRecord=dailyTraffic;
						edit.putLong("nic_rx", results[0]);
						edit.putLong("nic_tx", results[1]);
						long balanceId = prefs.getLong("traffic_month_balance_id",0L) + 1;
						edit.putLong("traffic_month_balance_id",balanceId);
						edit.putBoolean("current_day_balance", false);
						edit.putInt("current_month_balance", month);
						edit.commit();
						MonthlyTraffic monthlyTraffic = new MonthlyTraffic(context);
						monthlyTraffic.setDate(new Date());
						monthlyTraffic.setReceived(baseBytes);
						monthlyTraffic.setSent(pendingBytes);
						monthlyTraffic.setBalanceId(balanceId);
						monthlyTraffic.ensureRecord(true);
						balanceRecord=monthlyTraffic;
					}else if((month_balance!=0&&month_balance!=month&&date.getDate()>=config.getInt("BALANCEDAY",1))){   //如果跨一个月
						edit.putBoolean("month_notification_first", true);
						edit.putBoolean("day_notification_first", true);
						DailyTraffic dailyTraffic = new DailyTraffic(context);
						final long rx = prefs.getLong("nic_rx", -1),tx = prefs.getLong("nic_tx", -1);
						final long lastXtx = rx + tx;
						if(lastXtx >= 0){
				    		if(lastXtx < results[0] + results[1]){
						    	final long dailyReceived = dailyTraffic.getReceived();
						    	totalBytes = (results[0] - rx) + dailyReceived;
						    	lastBytes = dailyTraffic.getSent()+(results[1] - tx);
						    	
						    	dailyTraffic.setReceived(totalBytes);
								dailyTraffic.setSent(lastBytes);
				    		}else if(lastXtx != results[0] + results[1]){
				    			totalBytes=dailyTraffic.getReceived() + results[0];
				    			lastBytes=dailyTraffic.getSent()+results[1];
				    			dailyTraffic.setReceived(totalBytes);
								dailyTraffic.setSent(lastBytes);
				    		}
				    	}
						baseBytes=0;
						pendingBytes=0;
						dailyTraffic.setReceived(totalBytes);
						dailyTraffic.setSent(lastBytes);
						dailyTraffic.setDate(new Date());
						dailyTraffic.ensureRecord();
						currentRecord=dailyTraffic;
						edit.putLong("nic_rx", results[0]);
						edit.putLong("nic_tx", results[1]);
						long balanceId =prefs.getLong("traffic_month_balance_id",0)+1;
						edit.putLong("traffic_month_balance_id",balanceId);
						edit.putBoolean("current_day_balance", false);
						edit.putInt("current_month_balance", month);
						edit.commit();
						MonthlyTraffic monthlyTraffic = new MonthlyTraffic(context);
						monthlyTraffic.setDate(new Date());
						monthlyTraffic.setReceived(baseBytes);
						monthlyTraffic.setSent(pendingBytes);
						monthlyTraffic.setBalanceId(balanceId);
						monthlyTraffic.ensureRecord(true);
						balanceRecord=monthlyTraffic;
					}else{   //没跨月的正常思情况
						// Today already has a row, so it is resumed. Its counts get the catch-up
						// for bytes that passed while nothing was polling, and the period totals
						// are reloaded from the provider.
						DailyTraffic traffic = loadLatestRecord();
						if(traffic!=null){//程序第一次启动，但不是今天第一次启动时
							DailyTraffic dailyTraffic = loadLatestRecord();
							final long rx = prefs.getLong("nic_rx", -1),tx = prefs.getLong("nic_tx", -1);
							final long lastXtx = rx + tx;
							if(lastXtx >= 0){
					    		if(lastXtx < results[0] + results[1]){
							    	final long dailyReceived = dailyTraffic.getReceived();
							    	totalBytes = (results[0] - rx) + dailyReceived;
							    	lastBytes = dailyTraffic.getSent()+(results[1] - tx);
							    	dailyTraffic.setReceived(totalBytes);
									dailyTraffic.setSent(lastBytes);
					    		}else if(lastXtx != results[0] + results[1]){
					    			totalBytes=dailyTraffic.getReceived() + results[0];
					    			lastBytes=dailyTraffic.getSent()+results[1];
					    			dailyTraffic.setReceived(totalBytes);
									dailyTraffic.setSent(lastBytes);
					    		}
					    	}
							dailyTraffic.setDate(new Date());
							dailyTraffic.updateRecord();
							currentRecord=dailyTraffic;
							edit.putLong("nic_rx", results[0]);
							edit.putLong("nic_tx", results[1]);
							edit.commit();
							MonthlyTraffic loadBalanceRecord = loadBalanceRecord();
							// With no monthly rows for the current id, a zero record is created
							// under that same id, so later updates have a row to write to.
							if(loadBalanceRecord==null){
								MonthlyTraffic monthlyTraffic = new MonthlyTraffic(context);
								monthlyTraffic.setReceived(0);
								monthlyTraffic.setSent(0);
								monthlyTraffic.setDate(new Date());
								monthlyTraffic.setBalanceId(prefs.getLong("traffic_month_balance_id",0));
								monthlyTraffic.ensureRecord(false);
								loadBalanceRecord = monthlyTraffic;
							}
							baseBytes=loadBalanceRecord.getReceived();
							pendingBytes=loadBalanceRecord.getSent();
							balanceRecord=loadBalanceRecord;
						}else{//今天第一次启动时
							// There is no row for today. The monthly query decides whether this is
							// a fresh start (no period rows either) or just a new day inside an
							// existing period.
							MonthlyTraffic loadBalanceRecord = loadBalanceRecord();
							if(traffic==null && loadBalanceRecord==null){
								if(month_balance!=0&&(month-month_balance+12)%12>=2){   //如果跨两个月
									edit.putBoolean("month_notification_first", true);
									edit.putBoolean("day_notification_first", true);
									DailyTraffic dailyTraffic = new DailyTraffic(context);
									final long rx = prefs.getLong("nic_rx", -1),tx = prefs.getLong("nic_tx", -1);
									final long lastXtx = rx + tx;
									if(lastXtx >= 0){
							    		if(lastXtx < results[0] + results[1]){
									    	final long dailyReceived = dailyTraffic.getReceived();
									    	totalBytes = (results[0] - rx) + dailyReceived;
									    	lastBytes = dailyTraffic.getSent()+(results[1] - tx);
									    	
									    	dailyTraffic.setReceived(totalBytes);
											dailyTraffic.setSent(lastBytes);
							    		}else if(lastXtx != results[0] + results[1]){
							    			totalBytes=dailyTraffic.getReceived() + results[0];
							    			lastBytes=dailyTraffic.getSent()+results[1];
							    			dailyTraffic.setReceived(totalBytes);
											dailyTraffic.setSent(lastBytes);
							    		}
							    	}
									baseBytes=0;
									pendingBytes=0;
									dailyTraffic.setReceived(totalBytes);
									dailyTraffic.setSent(lastBytes);
									dailyTraffic.setDate(new Date());
									dailyTraffic.ensureRecord();
									currentRecord=dailyTraffic;
									edit.putLong("nic_rx", results[0]);
									edit.putLong("nic_tx", results[1]);
									long balanceId = prefs.getLong("traffic_month_balance_id",0L) + 1;
									edit.putLong("traffic_month_balance_id",balanceId);
									edit.putBoolean("current_day_balance", false);
									edit.putInt("current_month_balance", month);
									edit.commit();
									MonthlyTraffic monthlyTraffic = new MonthlyTraffic(context);
									monthlyTraffic.setDate(new Date());
									monthlyTraffic.setReceived(baseBytes);
									monthlyTraffic.setSent(pendingBytes);
									monthlyTraffic.setBalanceId(balanceId);
									monthlyTraffic.ensureRecord(true);
									balanceRecord=monthlyTraffic;
								}else if(month_balance!=0&&month_balance!=month&&date.getDate()>=config.getInt("BALANCEDAY",1)){   
									edit.putBoolean("month_notification_first", true);
									edit.putBoolean("day_notification_first", true);
									DailyTraffic dailyTraffic = new DailyTraffic(context);
									final long rx = prefs.getLong("nic_rx", -1),tx = prefs.getLong("nic_tx", -1);
									final long lastXtx = rx + tx;
									if(lastXtx >= 0){
							    		if(lastXtx < results[0] + results[1]){
									    	final long dailyReceived = dailyTraffic.getReceived();
									    	totalBytes = (results[0] - rx) + dailyReceived;
									    	lastBytes = dailyTraffic.getSent()+(results[1] - tx);
									    	dailyTraffic.setReceived(totalBytes);
											dailyTraffic.setSent(lastBytes);
							    		}else if(lastXtx != results[0] + results[1]){
							    			totalBytes=dailyTraffic.getReceived() + results[0];
							    			lastBytes=dailyTraffic.getSent()+results[1];
							    			dailyTraffic.setReceived(totalBytes);
											dailyTraffic.setSent(lastBytes);
							    		}
							    	}
									baseBytes=0;
									pendingBytes=0;
									dailyTraffic.setReceived(totalBytes);
									dailyTraffic.setSent(lastBytes);
									dailyTraffic.setDate(new Date());
									dailyTraffic.ensureRecord();
									currentRecord=dailyTraffic;
									edit.putLong("nic_rx", results[0]);
									edit.putLong("nic_tx", results[1]);
									long nextBalanceId = prefs.getLong("traffic_month_balance_id",0L) + 1;
									edit.putLong("traffic_month_balance_id",nextBalanceId);
									edit.putBoolean("current_day_balance", false);
									edit.putInt("current_month_balance", month);
									edit.commit();
									MonthlyTraffic monthlyTraffic = new MonthlyTraffic(context);
									monthlyTraffic.setDate(new Date());
									monthlyTraffic.setReceived(baseBytes);
									monthlyTraffic.setSent(pendingBytes);
									monthlyTraffic.setBalanceId(nextBalanceId);
									monthlyTraffic.ensureRecord(true);
									balanceRecord=monthlyTraffic;
								}else{
									// The baselines are saved before they are read back. rx+tx
									// then equals the current reading, neither catch-up branch
									// fires, and today and the period both start at zero.
									edit.putLong("nic_rx", results[0]);
									edit.putLong("nic_tx", results[1]);
									edit.commit();
									totalBytes=0L;
									lastBytes=0L;
									final long rx = prefs.getLong("nic_rx", -1),tx = prefs.getLong("nic_tx", -1);
									final long lastXtx = rx + tx;
									DailyTraffic dailyTraffic = new DailyTraffic(context);
									if(lastXtx >= 0){
							    		if(lastXtx < results[0] + results[1]){
									    	final long dailyReceived = dailyTraffic.getReceived();
									    	totalBytes = (results[0] - rx) + dailyReceived;
									    	lastBytes = dailyTraffic.getSent()+(results[1] - tx);
									    	dailyTraffic.setReceived(totalBytes);
											dailyTraffic.setSent(lastBytes);
							    		}else if(lastXtx != results[0] + results[1]){
							    			totalBytes=dailyTraffic.getReceived() + results[0];
							    			lastBytes=dailyTraffic.getSent()+results[1];
							    			dailyTraffic.setReceived(totalBytes);
											dailyTraffic.setSent(lastBytes);
							    		}
							    	}
									baseBytes=0;
									pendingBytes=0;
									dailyTraffic.setDate(new Date());
									dailyTraffic.ensureRecord();
									currentRecord=dailyTraffic;
									
									MonthlyTraffic monthlyTraffic = new MonthlyTraffic(context);
									monthlyTraffic.setDate(new Date());
									monthlyTraffic.setReceived(baseBytes);
									monthlyTraffic.setSent(pendingBytes);
									monthlyTraffic.setBalanceId(prefs.getLong("traffic_month_balance_id",0));
									monthlyTraffic.ensureRecord(true);
									balanceRecord=monthlyTraffic;
								}
							}else{
								// Period rows exist but today has none. The last daily row the
								// provider returns, presumably the previous day's, is folded into
								// the period totals. Example: period 800/100 plus that row's 50/10
								// gives 850/110.
								Cursor cursor = null;
								long[] ts = new long[2];
								try {
									cursor = context.getContentResolver().query(TrafficProvider.DAILY_URI, null, null, null, null);
									if(cursor!=null){
										if(cursor.moveToLast()){
											ts[0] = cursor.getLong(cursor.getColumnIndex("received"));
											ts[1] = cursor.getLong(cursor.getColumnIndex("sent"));    		
										}
									}
								}catch (Exception e) {
								}finally {
									if(cursor!=null){
										cursor.close();
									}
								}
								DailyTraffic dailyTraffic = new DailyTraffic(context);
								final long rx = prefs.getLong("nic_rx", -1),tx = prefs.getLong("nic_tx", -1);
								final long lastXtx = rx + tx;
								if(lastXtx >= 0){
						    		if(lastXtx < results[0] + results[1]){
								    	final long dailyReceived = dailyTraffic.getReceived();
								    	totalBytes = (results[0] - rx) + dailyReceived;
								    	lastBytes = dailyTraffic.getSent()+(results[1] - tx);
								    	dailyTraffic.setReceived(totalBytes);
								    	dailyTraffic.setSent(lastBytes);
						    		}else if(lastXtx != results[0] + results[1]){
						    			totalBytes=dailyTraffic.getReceived() + results[0];
						    			lastBytes=dailyTraffic.getSent()+results[1];
						    			dailyTraffic.setReceived(totalBytes);
								    	dailyTraffic.setSent(lastBytes);
						    		}
						    	}
								dailyTraffic.setReceived(totalBytes);
							    dailyTraffic.setSent(lastBytes);
								dailyTraffic.setDate(new Date());
								dailyTraffic.ensureRecord();
								currentRecord=dailyTraffic;
								edit.putLong("nic_rx", results[0]);
								edit.putLong("nic_tx", results[1]);
								edit.commit();
								
								baseBytes= loadBalanceRecord.getReceived()+ts[0];
								pendingBytes= loadBalanceRecord.getSent()+ts[1];
								loadBalanceRecord.setBalanceId(prefs.getLong("traffic_month_balance_id",0));
								loadBalanceRecord.setReceived(baseBytes);
								loadBalanceRecord.setSent(pendingBytes);
								loadBalanceRecord.setDate(new Date());
								loadBalanceRecord.updateRecord();
								balanceRecord=loadBalanceRecord;
							}
						}
					}
				}
				// A -1 return tells the caller that no daily record is available to count against.
				if(currentRecord == null) return -1;
		        long increment = 0;

				started = true;
				// The deltas are taken against the saved baselines, and negative deltas are
				// clamped to 0. Baselines are saved only when something was counted. Example:
				// saved 1000/200 and now 1300/180 counts 300/0, and the baselines become 1300/180.
				final long receivedDiff = results[0] - prefs.getLong("nic_rx", 0),sentDiff = results[1] - prefs.getLong("nic_tx", 0);
				long received = receivedDiff<=0?0:receivedDiff;
				long send = sentDiff<=0?0:sentDiff;
				totalBytes += received;
				lastBytes += send;
				baseBytes += received;
				pendingBytes += send;
				
				currentRecord.setReceived(currentRecord.getReceived() + received);
				currentRecord.setSent(currentRecord.getSent() + send);
				increment = received + send;
				if(increment > 0){
					currentRecord.updateRecord();
					final SharedPreferences.Editor edit =prefs.edit();
		            edit.putLong("nic_rx", results[0]);
		            edit.putLong("nic_tx", results[1]);
		            edit.commit();
				}
				 // Date.getMonth is zero-based, so 1 is added to match current_month_balance.
				 Date d1 = new Date();    
				 int month = d1.getMonth()+1;
					//和当前交易记录时间做对比
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date srcDate = null;
				try {
					srcDate = formatter.parse(currentRecord.getDate());
				} catch (ParseException e) {}
				//跨日
				if(d1.getDate()!=srcDate.getDate()){
					int month_balance=prefs.getInt("current_month_balance", 0);
					//结算日大于本月天数时，以月末为结算日
					int blanceday = config.getInt("BALANCEDAY",1);
					// A balance day of 31 is mapped onto the last day of 30-day months. Example:
					// BALANCEDAY 31 on 30 June sets resetPending.
					if(blanceday==31){
						 if(month==4 || month==6 ||month==9||month==11){
							 if(d1.getDate()==30){
								 resetPending=true;
							 }
						 }
						 if (month==1 || month==3 || month==5 || month ==7 || month == 8 || month == 10 || month == 12){
							 if(d1.getDate()==31){
								 resetPending=true;
							 }
						 }
					}
					// In February, any balance day from 28 to 31 falls on the month's last day:
					// the 29th when the year is divisible by 4, otherwise the 28th.
					if(blanceday>=28 && blanceday<=31){
						if(month==2){
							Calendar isLeap = Calendar.getInstance();
						    int year = isLeap.get(Calendar.YEAR);
						    if(year%4==0){
						    	if(d1.getDate()==29){
								 resetPending=true;
						    	}
						    }else{
						    	if(d1.getDate()==28){
							 resetPending=true;
					    	}
					    }
				     }
				}
					// The finished day's counts are added to the period record before today's
					// record is reset. The day's traffic moves into the period and is not lost
					// when today's row is zeroed.
					totalBytes = 0;
					lastBytes = 0;
					balanceRecord.setReceived(balanceRecord.getReceived()+currentRecord.getReceived());
					balanceRecord.setSent(balanceRecord.getSent()+currentRecord.getSent());
					long balanceId = prefs.getLong("traffic_month_balance_id",0);
			    	balanceRecord.setBalanceId(balanceId);
			    	balanceRecord.updateRecord();
					
					DailyTraffic traffic = loadLatestRecord();
					if(traffic==null){
						traffic= new DailyTraffic(context);
						traffic.setDate(new Date());
						traffic.setReceived(0);
						traffic.setSent(0);
						traffic.ensureRecord();
						currentRecord=traffic;
					}else{
						traffic.setSent(0);
						traffic.setReceived(0);
						traffic.updateRecord();
						currentRecord=traffic;
					}
					boolean current_day_balance = prefs.getBoolean("current_day_balance", false);
					final SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean("day_notification_first", true);
					edit.commit();
					//判断是否按月重设
					if(month!=month_balance&&d1.getDate()>=config.getInt("BALANCEDAY",1) || resetPending || current_day_balance &&d1.getDate()>=config.getInt("BALANCEDAY",1)){
						resetPending=false;
						baseBytes=0;
						pendingBytes=0;
						//新的账单周期
						long receivedPM=0;
						long sendpM=0;
						balanceRecord=new MonthlyTraffic(context);
						balanceRecord.setReceived(receivedPM);
						balanceRecord.setSent(sendpM);
						balanceRecord.setDate(d1);
						long nextBalanceId;
						// The id advances only on a real month change. A reset forced within the
						// same month creates its fresh record under the existing id.
						if(month!=month_balance){
							nextBalanceId= prefs.getLong("traffic_month_balance_id",0)+1;
						}else{
							nextBalanceId = prefs.getLong("traffic_month_balance_id",0);
						}
						edit.putLong("traffic_month_balance_id",nextBalanceId);
						edit.putBoolean("current_day_balance", false);
						edit.putInt("current_month_balance", month);
						edit.putBoolean("month_notification_first", true);
						edit.commit();
						balanceRecord.setBalanceId(nextBalanceId);
						balanceRecord.ensureRecord(true);
					}
		        }
			    	// Both branches refresh the notification with this poll's increment. pollCount
			    	// ends at increment after a reset to -1, and at 0 otherwise.
			    	if(pollCount==-1){
			    		pollCount++;
			    		pollCount +=increment;
			    		updateNotification(increment); 
			    	}else{
			    		pollCount +=increment;
			    		pollCount=0;
			    		updateNotification(increment); 
			    	}
		        return increment;
	        }
	}

	@Override
	public final void setState(final int state) {
	}

	/**
	 * Aligns the stored counts with a corrected usage figure, splitting it between today and the
	 * period. Each split keeps the received/sent ratio already recorded.
	 */
	@Override
	public final void setBalance(final long balance) {
        synchronized(lock){
			// A correction just before this one cleared the records; a poll rebuilds them.
			if(currentRecord == null) poll();
			// If the correction is below today's usage, the period is zeroed and today's row is
			// scaled down. Example: today 300/100 with a balance of 200 gives perReceived 0.75, so
			// 150/50. Both records are then dropped so the next poll reloads them.
			if(balance<currentRecord.getReceived()+currentRecord.getSent()){
				balanceRecord.setReceived(0);
				balanceRecord.setSent(0);
				balanceRecord.updateRecord();
				//设置当天流量
				long sum = currentRecord.getReceived()+currentRecord.getSent();
				double perReceived = (double)currentRecord.getReceived()/sum;
				currentRecord.setReceived((long) (perReceived*balance));
				currentRecord.setSent((long) ((1-perReceived)*balance));
				currentRecord.updateRecord();
				currentRecord= null;
				balanceRecord=null;
				pollCount=-1;
			}else{
				// Otherwise the surplus over today's usage becomes the period total. Example:
				// balance 1000 with 200 used today leaves 800; a period at 600/200 stays 600/200
				// by ratio. An empty period gets the fixed split of 560 received and 240 sent.
				long surplus= balance-currentRecord.getReceived()-currentRecord.getSent();
				if(surplus>0){
					long sum = balanceRecord.getReceived()+balanceRecord.getSent();
					if(sum>0){
						double perReceived = (double)balanceRecord.getReceived()/sum;
					    balanceRecord.setReceived((long) (surplus*perReceived));
					    balanceRecord.setSent((long) (surplus*(1-perReceived)));
						balanceRecord.updateRecord();
					}else{
						long sent=(long) (surplus*0.3);
						long received = (long) (surplus*0.7);
						balanceRecord.setReceived(received);
						balanceRecord.setSent(sent);
						balanceRecord.updateRecord();
					}
					pollCount=-1;//手动更新后重新计数
				}else{
					// A zero surplus means today's traffic accounts for the whole correction, so
					// the period holds nothing.
					balanceRecord.setReceived(0);
					balanceRecord.setSent(0);
					balanceRecord.updateRecord();
				}
			}
        }
	}

	@Override
	public final void onNetChange() {
        synchronized(lock){
    		final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo         activeNetworkInfo   = connectivityManager.getActiveNetworkInfo();
            // The counted interface is refreshed only when the active network is mobile. Other
            // network types, or no network, leave it unchanged.
            if(activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
            	InterfaceTools.updateActiveInterface();
            }
        }
	}

	/**
	 * Zeroes today's rows and the current period's rows in the provider, resets all counters and
	 * clears both records for the next poll to rebuild. Records cleared by an earlier correction
	 * are rebuilt by a poll first.
	 */
	@Override
	public final void onBirthday() {
        synchronized(lock){
			if(currentRecord == null) poll();
			final ContentValues cv1 = new ContentValues();
			cv1.put("received", 0);
			cv1.put("sent", 0);
			// Rows are matched by date rather than by _id, so every daily row carrying that date
			// is zeroed.
			context.getContentResolver().update(TrafficProvider.DAILY_URI, cv1, "date=?", new String[]{currentRecord.getDate()});
			long balanceId = prefs.getLong("traffic_month_balance_id",0);
			final ContentValues cv2 = new ContentValues();
			cv2.put("received", 0);
			cv2.put("sent", 0);
			// This zeroes every monthly row under the current balance id, which is the same set
			// that loadBalanceRecord sums.
			context.getContentResolver().update(TrafficProvider.MONTHLY_URI, cv2, "balance_id=?", new String[]{String.valueOf(balanceId)});
			
    			dailyBytes = 0;
    			monthlyBytes = 0;
    			totalBytes = 0;
    			lastBytes = 0;
    			baseBytes = 0;
    			pendingBytes = 0;
    			// The in-memory objects are zeroed too, even though they are dropped right after.
    			// Anything still holding them sees zero counts.
    			currentRecord.resetTraffic();
    			balanceRecord.resetTraffic();
    			currentRecord = null;
    			balanceRecord = null;
    			pollCount=-1;//手动更新后重新计数
        }
	}

	
	@Override
	public final void onTcCheck() {
        synchronized(lock){
    			// Only the poll counter is reset; no record or byte count changes here.
    			pollCount=-1;//手动更新后重新计数
        }
	}
}

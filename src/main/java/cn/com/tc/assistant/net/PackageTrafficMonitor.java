/*
 * Tracks per-uid daily traffic by treating sampled counters as running totals and adding the
 * growth since the previous sample to the day's mobile or Wi-Fi pair. poll reads a flat array of
 * (uid, received, sent) triples from InterfaceTools and keeps one DailyPackageData per uid in
 * dayPackages. It gathers all INSERT and UPDATE text into one string, executed as a single batch
 * through the local TrafficProvider. setState and onBirthday zero stored and cached counters. poll
 * and onBirthday hold the same lock; setState does not.
 */
package cn.com.tc.assistant.net;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import cn.com.tc.assistant.net.provider.TrafficProvider;

import com.evteria.NetworkAssistant.core.InterfaceTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.SettingsStore2;
import unnamed.TrafficUtils;

/**
 * 包流量监控器。
 */
public final class PackageTrafficMonitor extends TrafficCounter {

	/* 当期所使用的网络接口类型	只有2种类型Wifi(2)和Gprs(1) */
	private int networkType;

	/* 实时当天流量信息 */
	private DailyPackageData currentPackage;

	/* 每个应用三个值：uid、接收字节数、发送字节数 */
	private long[] uidTraffic;

	/**
	 * Raw map from uid string to its cached DailyPackageData; null until the first poll that gets
	 * a sample.
	 */
	private HashMap dayPackages;

	/**
	 * Default shared preferences, which hold the month marker used when pruning old rows.
	 */
	private SharedPreferences prefs;

	public PackageTrafficMonitor(Context context) {
		super(context);
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		type = 2;
	}

	/**
	 * Zero-length array used only as the monitor for poll and onBirthday.
	 */
	private byte[] lock = new byte[0];

	/**
	 * 查询某个应用当天的包流量记录，不存在时返回null。
	 */
	private DailyPackageData loadPackageRecord(String packageName) {
		Cursor cursor = null;
		try {
			// Looks up today's row by package_id, using the date from TrafficUtils. lastReceived
			// and lastSent stay 0 because they are not stored. Exceptions are printed and end in
			// null.
			String date = TrafficUtils.getTodayDate();
			cursor = context.getContentResolver().query(TrafficProvider.PACKAGE_URI, null, "package_id=? and date=?",
					new String[] { packageName, date }, null);

			if (cursor != null && cursor.moveToFirst()) {
				DailyPackageData pk = new DailyPackageData();
				pk.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				pk.setPackageId(cursor.getString(cursor.getColumnIndex("package_id")));
				pk.setGprsReceived(cursor.getLong(cursor.getColumnIndex("gprsreceived")));
				pk.setGprsSent(cursor.getLong(cursor.getColumnIndex("gprssent")));
				pk.setWifiReceived(cursor.getLong(cursor.getColumnIndex("wifireceived")));
				pk.setWifiSent(cursor.getLong(cursor.getColumnIndex("wifisent")));
				pk.setDate(cursor.getString(cursor.getColumnIndex("date")));
				return pk;
			} else {
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (null != cursor) {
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
	 * 统计某日期的包流量记录条数，没有记录时返回-1。
	 */
	private int countRecordsForDate(String date) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver()
					.query(TrafficProvider.PACKAGE_URI, null, "date=?", new String[] { date }, null);
			// If the cursor is null, the call throws inside the try, so the result is still -1.
			// Otherwise this returns the number of rows for that date.
			if (cursor.moveToFirst()) {
				return cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return -1;
	}

	/**
	 * Zeroes the Wi-Fi columns of every row in the package table regardless of date, then the
	 * cached entries. The cache walk reads uids from every third slot of the last sampled array.
	 */
	private void resetWifiTraffic() {
		ContentValues cv = new ContentValues();
		cv.put("wifireceived", 0);
		cv.put("wifisent", 0);
		context.getContentResolver().update(TrafficProvider.PACKAGE_URI, cv, null, null);

		if (uidTraffic != null && dayPackages != null) {
			if (dayPackages.size() > 0) {
				for (int i = 0; i < uidTraffic.length; i++) {
					if (i % 3 == 0) {
						String pkname = String.valueOf(uidTraffic[i]);
						currentPackage = (DailyPackageData) dayPackages.get(pkname);
						if (null != currentPackage) {
							currentPackage.setWifiReceived(0);
							currentPackage.setWifiSent(0);
							dayPackages.put(pkname, currentPackage);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns 0 when there is no active network, no sample, or after a full pass. The whole pass
	 * runs under lock.
	 */
	@Override
	public final long poll() {
		synchronized (lock) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				return 0;
			}

			// Any active network that is not mobile counts as Wi-Fi (2).
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkType = 1;
			} else {
				networkType = 2;
			}

			long newSent = 0;
			long newRec = 0;
			String packageUid = null;
			Date dd = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dayDate = null;

			// Flat triples: index 3k is the uid, 3k+1 received and 3k+2 sent. For example, {10050,
			// 900, 120} describes uid 10050.
			uidTraffic = InterfaceTools.getUidLong();
			if (uidTraffic == null) {
				return 0;
			}
			if (dayPackages == null) {
				dayPackages = new HashMap();
				for (int i = 0; i < uidTraffic.length; i++) {
					if (i % 3 == 0) {
						dayPackages.put(packageUid, null);
					}
				}
			}

			// All SQL for this pass builds up here and runs as one batch at the end, so an early
			// return writes nothing.
			StringBuffer insertSql = new StringBuffer(1024);
			StringBuffer updateSql = null;
			// 更新包流量信息
			for (int i = 0; i < uidTraffic.length; i++) {
				if (i % 3 == 0) {
					packageUid = String.valueOf(uidTraffic[i]);
				} else if (i % 3 == 1) {
					newRec = uidTraffic[i];
				} else if (i % 3 == 2) {
					newSent = uidTraffic[i];
				}

				// Acts only at the sent slot (3k+2), once all three values of the triple are
				// known.
				if (i % 3 != 0 && i % 3 != 1) {
					long rec = 0;
					long send = 0;
					// Uids below 10000, the platform's first application uid, are skipped.
					if (Integer.parseInt(packageUid) < 10000)
						continue;
					currentPackage = (DailyPackageData) dayPackages.get(packageUid);
					// The first time a uid is seen in this process, today's stored row is reused,
					// with its baseline set to the current totals so earlier growth is not counted
					// again. If there is no stored row, a zeroed record is queued for insert with
					// the same baseline.
					if (currentPackage == null && null != packageUid) {
						DailyPackageData dpd = loadPackageRecord(packageUid);
						if (dpd != null) {
							dpd = loadPackageRecord(packageUid);
							dpd.setLastReceived(newRec);
							dpd.setLastSent(newSent);
							currentPackage = dpd;
						} else {// 数据库中还没有此应用的流量记录
							if (dpd == null) {
								Calendar calendar = Calendar.getInstance();
								int day = SettingsStore2.getInstance().getInt("BALANCEDAY", 1);
								if (calendar.get(Calendar.DAY_OF_MONTH) == day) {
									DailyPackageData newd = new DailyPackageData();
									newd.setGprsReceived(0);
									newd.setGprsSent(0);
									newd.setWifiReceived(0);
									newd.setWifiSent(0);
									newd.setDate(new Date());
									newd.setPackageId(packageUid);
									newd.setLastReceived(newRec);
									newd.setLastSent(newSent);
									insertSql.append(newd.buildInsertSql());
									currentPackage = newd;
									int date = TrafficUtils.getUptimeSeconds();
									Calendar now = Calendar.getInstance();
									long startTime = now.getTimeInMillis();
									Calendar dayStart = Calendar.getInstance();
									dayStart.set(now.get(Calendar.YEAR),
											now.get(Calendar.MONTH),
											now.get(Calendar.DAY_OF_MONTH), 0,
											0, 0);
									long endTime = dayStart.getTimeInMillis();
									if (date < (int) ((startTime - endTime) / 1000)) {
										currentPackage.setLastReceived(newRec);
										currentPackage.setLastSent(newSent);
									} else {
										currentPackage.setLastReceived(newRec);
										currentPackage.setLastSent(newSent);
									}
								} else {
									DailyPackageData newd = new DailyPackageData();
									newd.setGprsReceived(0);
									newd.setGprsSent(0);
									newd.setWifiReceived(0);
									newd.setWifiSent(0);
									newd.setDate(new Date());
									newd.setPackageId(packageUid);
									newd.setLastReceived(newRec);
									newd.setLastSent(newSent);
									insertSql.append(newd.buildInsertSql());
									currentPackage = newd;
								}
							}
						}
					}

					if (null == currentPackage) {
						return -1;
					}

					started = true;
					// Growth since the last sample; a drop below the baseline adds nothing. For
					// example, last received 1000 and now 1500 adds 500, while now 200 adds 0.
					rec += (newRec - currentPackage.getLastReceived());
					send += (newSent - currentPackage.getLastSent());
					if (rec < 0) {
						rec = 0;
					}
					if (send < 0) {
						send = 0;
					}

					currentPackage.setPackageId(packageUid);

					if (networkType == 1) {
						currentPackage.setGprsReceived(currentPackage.getGprsReceived() + rec);
						currentPackage.setGprsSent(currentPackage.getGprsSent() + send);
					} else if (networkType == 2) {
						currentPackage.setWifiReceived(currentPackage.getWifiReceived() + rec);
						currentPackage.setWifiSent(currentPackage.getWifiSent() + send);
					}
					// An UPDATE is queued only when something grew, and it writes only the active
					// network's pair.
					if ((rec + send) > 0) {
						updateSql = new StringBuffer(1024);
						updateSql.append(currentPackage.buildUpdateSql(networkType));
						insertSql.append(updateSql.toString());
					}

					// The baseline moves to the current totals so the next pass measures only new
					// growth.
					currentPackage.setLastReceived(newRec);
					currentPackage.setLastSent(newSent);

					try {
						if (currentPackage != null)
							dayDate = sdf.parse(currentPackage.getDate());
					} catch (ParseException e) {
					}
					// 日期变化时重置当天记录
					if (dd.getDate() != dayDate.getDate()) {
						// Date.getDate compares only the day of month. On a change, today's row is
						// reloaded. If none exists, a zeroed record is queued for insert;
						// otherwise the loaded row is zeroed and an UPDATE for the active network
						// is queued.
						currentPackage = loadPackageRecord(packageUid);
						if (currentPackage == null) {
							currentPackage = new DailyPackageData();
							currentPackage.setPackageId(packageUid);
							currentPackage.setDate(new Date());
							currentPackage.setGprsReceived(0);
							currentPackage.setGprsSent(0);
							currentPackage.setWifiReceived(0);
							currentPackage.setWifiSent(0);
							currentPackage.setLastReceived(newRec);
							currentPackage.setLastSent(newSent);
							insertSql.append(currentPackage.buildInsertSql());
						} else {
							currentPackage.setPackageId(packageUid);
							currentPackage.setGprsSent(0);
							currentPackage.setGprsReceived(0);
							currentPackage.setWifiReceived(0);
							currentPackage.setWifiSent(0);
							currentPackage.setLastReceived(newRec);
							currentPackage.setLastSent(newSent);
							updateSql = new StringBuffer(1024);
							updateSql.append(currentPackage.buildUpdateSql(networkType));
							insertSql.append(updateSql.toString());
						}
						// 数据库中的删除上上个月的
						Calendar cal = Calendar.getInstance();
						// Month numbers run 1 to 12 and are compared with the stored month marker;
						// pruning runs only when they differ by more than 2.
						int ct = cal.get(Calendar.MONTH) + 1;
						// 当前月
						int day = cal.get(Calendar.DAY_OF_MONTH);
						// 日
						int db = prefs.getInt(
								"current_month_balance_gprs_package", -1);

						// For example, marker 3 and current month 7 give a gap of 4 and use the
						// current year; marker 11 and month 2 use the previous year. The row count
						// for that day becomes the upper _id bound of the delete.
						if (db != -1 && Math.abs(ct - db) > 2) {
							if (ct > db) {
								int id = countRecordsForDate(cal.get(Calendar.YEAR) + "-" + db + "-" + day);
								if (id != -1) {
									context.getContentResolver()
											.delete(TrafficProvider.PACKAGE_URI,
													"_id<=?",
													new String[] { String
															.valueOf(id) });
								}
							} else {
								int id = countRecordsForDate(cal.get(Calendar.YEAR) - 1 + "-" + db + "-" + day);
								if (id != -1) {
									context.getContentResolver()
											.delete(TrafficProvider.PACKAGE_URI,
													"_id<=?",
													new String[] { String
															.valueOf(id) });
								}
							}
							// The marker moves to the current month only after a prune, and never
							// while it is still -1.
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("current_month_balance_gprs_package",ct);
							editor.commit();
						}
					}
					dayPackages.put(packageUid, currentPackage);
				}
			}
			// The batch goes straight to the in-process TrafficProvider through
			// getLocalContentProvider, so the provider must run in this process.
			if (insertSql.length() > 0) {
				ContentProviderClient providerClient = context.getContentResolver().acquireContentProviderClient(
						TrafficProvider.DAY_URI);
				TrafficProvider provider = (TrafficProvider) providerClient.getLocalContentProvider();
				provider.executeSqlBatch(insertSql.toString());
				providerClient.release();
			}
			return 0;
		}
	}

	/**
	 * Command 2 zeroes the mobile columns of every stored row and of the cached entries; command 3
	 * does the same for Wi-Fi; other values do nothing.
	 */
	@Override
	public final void setState(int cmd) {
		if (cmd == 2) {
			ContentValues cv = new ContentValues();
			cv.put("gprsreceived", 0);
			cv.put("gprssent", 0);
			context.getContentResolver().update(TrafficProvider.PACKAGE_URI, cv, null,
					null);

			if (uidTraffic != null && dayPackages != null) {
				if (dayPackages.size() > 0) {
					for (int i = 0; i < uidTraffic.length; i++) {
						if (i % 3 == 0) {
							String pkname = String.valueOf(uidTraffic[i]);
							currentPackage = (DailyPackageData) dayPackages
									.get(pkname);
							if (null != currentPackage) {
								currentPackage.setGprsReceived(0);
								currentPackage.setGprsSent(0);
								dayPackages.put(pkname, currentPackage);
							}
						}
					}
				}
			}

		} else if (cmd == 3) {
			resetWifiTraffic();
		}
	}

	/**
	 * This counter ignores balance, network-change and onTcCheck events.
	 */
	@Override
	public final void setBalance(long balance) {
	}

	@Override
	public final void onNetChange() {
	}

	/**
	 * Zeroes all four counters of cached entries and of today's rows while holding the poll lock;
	 * baselines stay, so the next poll counts only new growth. Before the first sample uidTraffic
	 * is null and nothing happens.
	 */
	@Override
	public final void onBirthday() {
		synchronized (lock) {
			if (uidTraffic != null) {
				if (dayPackages != null && dayPackages.size() > 0) {
					for (int i = 0; i < uidTraffic.length; i++) {
						if (i % 3 == 0) {
							String pkname = String.valueOf(uidTraffic[i]);
							currentPackage = (DailyPackageData) dayPackages.get(pkname);
							if (null != currentPackage) {
								currentPackage.setGprsReceived(0);
								currentPackage.setGprsSent(0);
								currentPackage.setWifiReceived(0);
								currentPackage.setWifiSent(0);
								dayPackages.put(pkname, currentPackage);
							}
						}
					}
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String today = sdf.format(new Date());
				ContentValues cv = new ContentValues();
				cv.put("gprsreceived", 0);
				cv.put("gprssent", 0);
				cv.put("wifireceived", 0);
				cv.put("wifisent", 0);
				context.getContentResolver().update(
						TrafficProvider.PACKAGE_URI, cv, "date=?",
						new String[] { today });
			}
		}
	}

	@Override
	public final void onTcCheck() {
	}
}

package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The billing-period usage records. The current period owns the call and SMS usage holders, which
 * the limit notifiers watch and which are kept in the files "call_setting" and "sms_setting"
 * through CallSettingStore and SettingsStore. The records list holds the current period and the
 * ones before it, oldest first, for stepping back through the periods. A period that ends keeps
 * its usage in the file "usage_history", where each ended period is its start millis followed by
 * its call and SMS usage.
 */
public final class MonthlyUsageStore {
	// The current period and the five before it.
	private static final int PERIODS = 6;
	private static MonthlyUsageStore instance;
	private SettingsStore2 settings;
	private BillSource callUsage = new BillSource();
	private DataUsage smsUsage = new DataUsage();
	private CallSettingStore callStore;
	private SettingsStore smsStore;
	private ArrayList<UsageRecord> records = new ArrayList<UsageRecord>();
	private int balanceDay;
	// When the holders were last written; usage written before a period began belongs to an
	// earlier one.
	private long savedMillis;

	private MonthlyUsageStore(SettingsStore2 settings) {
		Context context = settings.getContext();
		this.settings = settings;
		callUsage.setOwner(new CallLimitNotifier(settings, context));
		smsUsage.setOwner(new SmsLimitNotifier(settings, context));
		callStore = new CallSettingStore(context, callUsage);
		smsStore = new SettingsStore(context, smsUsage);
		reload();
	}

	/**
	 * Works in the files of the settings store's context, and starts again when the settings
	 * store has been set up anew.
	 */
	public static synchronized MonthlyUsageStore getInstance() {
		SettingsStore2 settings = SettingsStore2.getInstance();
		if (instance == null || instance.settings != settings)
			instance = new MonthlyUsageStore(settings);
		return instance;
	}

	/**
	 * Reads the holders from their files again and rebuilds the periods.
	 */
	public final synchronized void reload() {
		callStore.load();
		smsStore.load();
		savedMillis = new File(settings.getContext().getFilesDir(), "call_setting").lastModified();
		refreshRecord(settings.getInt("BALANCEDAY", 1));
	}

	/**
	 * Rebuilds the periods around balanceDay. When the current period began after the holders
	 * were last saved, their usage is kept as the record of the period they were saved in, then
	 * cleared, and the allowances stay.
	 */
	public final synchronized void refreshRecord(int balanceDay) {
		this.balanceDay = balanceDay;
		long[] bounds = UsageRecord.getBounds(balanceDay, System.currentTimeMillis());
		boolean ended = savedMillis > 0 && savedMillis < bounds[0];
		if (ended)
			keepEndedPeriod(UsageRecord.getBounds(balanceDay, savedMillis)[0]);
		if (savedMillis < bounds[0]) {
			clearUsage(callUsage);
			clearUsage(smsUsage);
		}
		ArrayList<UsageRecord> history = readHistory();
		records.clear();
		records.add(new UsageRecord(bounds, callUsage, smsUsage));
		while (records.size() < PERIODS) {
			bounds = UsageRecord.getBounds(balanceDay, bounds[0] - 1);
			UsageRecord record = new UsageRecord(bounds, new BillSource(), new DataUsage());
			for (UsageRecord kept : history)
				if (kept.getStartMillis() == bounds[0])
					record = new UsageRecord(bounds, kept.getCallUsage(), kept.getSmsUsage());
			records.add(0, record);
		}
		if (ended)
			save();
	}

	private File historyFile() {
		return new File(settings.getContext().getFilesDir(), "usage_history");
	}

	// Appends the holders' usage to the history as the period that starts at start.
	private void keepEndedPeriod(long start) {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(historyFile(), true));
			try {
				out.writeLong(start);
				callUsage.writeTo(out);
				smsUsage.writeTo(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private ArrayList<UsageRecord> readHistory() {
		ArrayList<UsageRecord> history = new ArrayList<UsageRecord>();
		File file = historyFile();
		if (!file.exists())
			return history;
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				while (in.available() > 0) {
					long start = in.readLong();
					BillSource call = new BillSource();
					call.readFrom(in);
					DataUsage sms = new DataUsage();
					sms.readFrom(in);
					history.add(new UsageRecord(new long[] { start, start }, call, sms));
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return history;
	}

	private static void clearUsage(ResourceHolder holder) {
		for (UsageResource resource : holder.getResources())
			resource.reset();
	}

	/**
	 * The record of the period that holds now and starts on balanceDay.
	 */
	public final synchronized UsageRecord getRecord(int balanceDay) {
		UsageRecord current = records.get(records.size() - 1);
		long now = System.currentTimeMillis();
		if (balanceDay != this.balanceDay || now < current.getStartMillis() || now >= current.getEndMillis())
			refreshRecord(balanceDay);
		return records.get(records.size() - 1);
	}

	public final UsageRecord getMonthUsage(int balanceDay) {
		return getRecord(balanceDay);
	}

	public final ArrayList<UsageRecord> getRecords() {
		return records;
	}

	/**
	 * Clears the current period's call usage before the calls are counted into it again.
	 */
	public final void syncCallData(int balanceDay) {
		clearUsage(getRecord(balanceDay).getCallUsage());
	}

	/**
	 * Clears the current period's SMS usage before the messages are counted into it again.
	 */
	public final void syncDataUsage(int balanceDay) {
		clearUsage(getRecord(balanceDay).getSmsUsage());
	}

	public final synchronized void save() {
		callStore.save();
		smsStore.save();
		savedMillis = System.currentTimeMillis();
	}
}

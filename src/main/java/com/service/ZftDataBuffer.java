package com.service;

import android.content.Context;

import com.service.boss.PersistedRecord;
import com.service.boss.QuotaConfig;
import com.service.boss.SubscriptionSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BinaryWritable;
import unnamed.SettingsStore2;

/**
 * The current plan data: the voice plan (SubscriptionSettings), the data plan (PersistedRecord)
 * and the SMS prices (QuotaConfig). Each is kept in its own file in the application's files
 * directory and read when the buffer is made; a getter gives null when nothing is stored. The
 * getter and setter names are aliases of one getter and one saving setter per object.
 */
public final class ZftDataBuffer {
	private static ZftDataBuffer instance;
	private SettingsStore2 settingsStore;
	private SubscriptionSettings settings;
	private PersistedRecord record;
	private QuotaConfig quotaConfig;

	private ZftDataBuffer(SettingsStore2 settingsStore) {
		this.settingsStore = settingsStore;
	}

	/**
	 * Works in the files of the settings store's context, and reads them again when the settings
	 * store has been set up anew.
	 */
	public static synchronized ZftDataBuffer getInstance() {
		SettingsStore2 settingsStore = SettingsStore2.getInstance();
		if (instance == null || instance.settingsStore != settingsStore) {
			// Assigned before loading, because a new SubscriptionSettings asks this buffer for
			// the context.
			instance = new ZftDataBuffer(settingsStore);
			instance.load();
		}
		return instance;
	}

	public final Context getContext() {
		return settingsStore.getContext();
	}

	private void load() {
		try {
			DataInputStream in = open("subscription");
			if (in != null) {
				try {
					SubscriptionSettings loaded = new SubscriptionSettings();
					loaded.readState(in);
					settings = loaded;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					in.close();
				}
			}
			in = open("record");
			if (in != null) {
				try {
					PersistedRecord loaded = new PersistedRecord();
					loaded.readFields(in);
					record = loaded;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					in.close();
				}
			}
			in = open("quota");
			if (in != null) {
				try {
					QuotaConfig loaded = new QuotaConfig();
					loaded.readFrom(in);
					quotaConfig = loaded;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private DataInputStream open(String name) throws IOException {
		File file = new File(getContext().getFilesDir(), name);
		return file.exists() ? new DataInputStream(new FileInputStream(file)) : null;
	}

	private void write(String name, BinaryWritable value) {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(getContext().getFilesDir(), name)));
			try {
				value.writeTo(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final SubscriptionSettings getSubscriptionSettings() {
		return settings;
	}

	public final SubscriptionSettings getSettings() {
		return settings;
	}

	public final SubscriptionSettings getData() {
		return settings;
	}

	public final SubscriptionSettings getSubscription() {
		return settings;
	}

	public final SubscriptionSettings getCallConfig() {
		return settings;
	}

	public final SubscriptionSettings getConfig() {
		return settings;
	}

	public final SubscriptionSettings getCurrentPackage() {
		return settings;
	}

	public final SubscriptionSettings getPlan() {
		return settings;
	}

	public final SubscriptionSettings getGoodsList() {
		return settings;
	}

	public final synchronized void save(SubscriptionSettings settings) {
		this.settings = settings;
		write("subscription", settings);
	}

	public final void setSubscriptionSettings(SubscriptionSettings settings) {
		save(settings);
	}

	public final void putSettings(SubscriptionSettings settings) {
		save(settings);
	}

	public final void saveSubscriptionSettings(SubscriptionSettings settings) {
		save(settings);
	}

	public final void saveSettings(SubscriptionSettings settings) {
		save(settings);
	}

	public final PersistedRecord getRecord() {
		return record;
	}

	public final PersistedRecord getPersistedRecord() {
		return record;
	}

	public final PersistedRecord getGprsPackage() {
		return record;
	}

	public final synchronized void save(PersistedRecord record) {
		this.record = record;
		write("record", record);
	}

	public final void setRecord(PersistedRecord record) {
		save(record);
	}

	public final void saveRecord(PersistedRecord record) {
		save(record);
	}

	public final QuotaConfig getQuotaConfig() {
		return quotaConfig;
	}

	public final QuotaConfig getFeePlan() {
		return quotaConfig;
	}

	public final QuotaConfig getFeeData() {
		return quotaConfig;
	}

	public final synchronized void setQuotaConfig(QuotaConfig quotaConfig) {
		this.quotaConfig = quotaConfig;
		write("quota", quotaConfig);
	}
}

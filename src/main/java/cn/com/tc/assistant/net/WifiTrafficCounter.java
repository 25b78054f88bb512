/*
 * Measures Wi-Fi bytes between polls and keeps running totals in a memory-mapped file so they
 * survive restarts. While the float window is enabled, it also shows the current speed or the
 * remaining allowance. The first poll loads or creates the file. Each later poll takes the
 * difference from the previous reading, adds it to the totals and writes them back when it is
 * positive. Its event callbacks are empty, and its type 1 matches none of the handler's
 * type-routed events.
 */
package cn.com.tc.assistant.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.tc.assistant.net.compenent.TrafficFloatWindow;

import com.evteria.NetworkAssistant.core.InterfaceTools;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.util.Calendar;

import unnamed.MappedFile;
import unnamed.TrafficUtils;

/**
 * Counts the bytes reported by InterfaceTools.getWifiTrafficBytes() and keeps totals in the 128-byte file "wifi".
 * The file holds four longs: rxTotal, txTotal, lastTime in ms and sessionBytes, at offsets 0, 8,
 * 16 and 24. Reads and writes must keep this order.
 */
public final class WifiTrafficCounter extends TrafficCounter {
    private MappedByteBuffer buffer;
    private File file;
    /**
     * Previous raw reading from InterfaceTools; each poll's difference is measured against it.
     */
    private long lastTraffic;
    private long txTotal;
    private long lastTime;
    private long rxTotal;
    private long sessionBytes;
    private boolean initialized;
    private TrafficFloatWindow floatWindow;
    private SharedPreferences prefs;
    private MappedFile bufferFile;
    /**
     * Time of the last shown speed, used as the start of the next speed interval.
     */
    private long lastSpeedTime;
    /**
     * Set after a speed is shown; the first idle poll after that shows the remaining allowance
     * once and clears it.
     */
    private boolean speedShown = false;
	
    public WifiTrafficCounter(final Context context) {
        super(context);
        this.type = 1;
        this.file = new File(context.getFilesDir().getAbsoluteFile(), "wifi");
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.floatWindow = TrafficFloatWindow.getInstance();
    }
	
    /**
     * Parses the leading decimal digits of /proc/uptime as whole seconds, stopping at the first
     * non-digit, so 12345.67 gives 12345; returns -1 when the file can't be read or the number is
     * 0.
     */
    private static long readUptimeSeconds() {
        final byte[] buffer = new byte[20];
        RandomAccessFile raf = null;
        long uptime = -1L;
        int bytesRead = 0;
        try {
            raf = new RandomAccessFile(new File("/proc/uptime"), "r");
            bytesRead = raf.read(buffer);
            raf.close();
        } catch (final Exception e) {
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (final Exception ex) {
                }
            }
        }
        long val = 0L;
        for (int i = 0; i < bytesRead && buffer[i] >= 48 && buffer[i] <= 57; ++i) {
            val = val * 10L + (buffer[i] - 48);
        }
        if (val != 0L) {
            uptime = val;
        }
        return uptime;
    }
	
    @Override
    public final long poll() {
        final long total = InterfaceTools.getWifiTrafficBytes();
        long diff = total;
        // The first poll only sets up state and returns the raw reading itself rather than a
        // difference.
        if (!this.initialized) {
            if (!this.file.exists()) {
                final Calendar now = Calendar.getInstance();
                // The file is mapped at 128 bytes, and a new file is seeded with the current
                // reading in all three byte counters and the current time.
                this.bufferFile = new MappedFile(this.file.getAbsolutePath(), 128L, true, true);
                this.buffer = this.bufferFile.map();
                this.buffer.putLong(total);
                this.buffer.putLong(total);
                this.buffer.putLong(now.getTimeInMillis());
                this.buffer.putLong(total);
                this.rxTotal = total;
                this.txTotal = total;
                this.lastTime = now.getTimeInMillis();
                this.sessionBytes = total;
            }
            else {
                this.bufferFile = new MappedFile(this.file.getAbsolutePath(), 128L, true, true);
                this.buffer = this.bufferFile.map();
                this.rxTotal = this.buffer.getLong();
                this.txTotal = this.buffer.getLong();
                this.lastTime = this.buffer.getLong();
                // sessionBytes is restored only when uptime is over 300 seconds; soon after boot,
                // or when uptime is unreadable, it stays 0 and the session count starts fresh.
                final long uptime = readUptimeSeconds();
                if (uptime > 300L) {
                    this.sessionBytes = this.buffer.getLong();
                }
            }
            // The baseline is the live reading, not a stored one, so bytes counted by the
            // interface before this first poll are not added.
            this.lastTraffic = total;
            this.lastSpeedTime = System.currentTimeMillis();
            if (this.bufferFile != null) {
                this.bufferFile.close();
            }
            this.initialized = true;
        }
        else {
            this.started = true;
            // A reading of 0 or below after a positive one adds nothing and resets the baseline to
            // 0, so the next positive reading counts in full: 0 then 5000 adds 5000.
            if (this.lastTraffic > 0L && total <= 0L) {
                diff = 0L;
                this.lastTraffic = 0L;
            }
            else {
                final Calendar now = Calendar.getInstance();
                final long timeInMillis = now.getTimeInMillis();
                diff = total - this.lastTraffic;
                // A reading below the baseline adds nothing and becomes the new baseline.
                if (diff < 0L) {
                    diff = 0L;
                    this.lastTraffic = total;
                }
                else {
                    // Previous update time, kept so its month can be compared with now below.
                    final long lastTime = this.lastTime;
                    this.rxTotal += diff;
                    this.txTotal += diff;
                    this.sessionBytes += diff;
                    this.lastTime = timeInMillis;
                    this.lastTraffic = total;
                    // Written only when bytes were added, rewinding to offset 0 so the four longs
                    // land in their fixed order.
                    if (diff > 0L) {
                        ((Buffer) this.buffer).position(0);
                        this.buffer.putLong(this.rxTotal);
                        this.buffer.putLong(this.txTotal);
                        this.buffer.putLong(this.lastTime);
                        this.buffer.putLong(this.sessionBytes);
                    }
                    // Reset the monthly counter when the month has changed since the last update
                    final int n = now.get(2);
                    now.setTimeInMillis(lastTime);
                    if (n != now.get(2)) {
                        // Restarted from this poll's bytes after the write above, so the file keeps
                        // the old value until the next poll that sees traffic.
                        this.txTotal = diff;
                    }
                    if (this.prefs.getBoolean("float_window_switch", false)) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        if (diff > 0L) {
                            this.speedShown = true;
                            if (this.speedShown) {
                                // This poll's bytes per second over the time since the last shown
                                // speed: 3000 bytes after 1500 ms gives 2000, shown as 1.95KB/S.
                                final float speed = (float)(1000.0f / (currentTimeMillis - this.lastSpeedTime) * diff);
                                // Below 1024 the speed is shown as B/S, below 1048576 as KB/S and
                                // otherwise as MB/S, each with two decimals.
                                if (speed < 1024.0f) {
                                    final String s = String.format("%.2f", Double.valueOf(speed)) + "B/S";
                                    this.floatWindow.getSpeedText().setText((CharSequence)s);
                                }
                                else if (speed >= 1024.0f && speed < 1048576.0f) {
                                    final String s = String.format("%.2f", speed / 1024.0) + "KB/S";
                                    this.floatWindow.getSpeedText().setText((CharSequence)s);
                                }
                                else if (speed >= 1048576.0f) {
                                    final String s = String.format("%.2f", speed / 1048576.0) + "MB/S";
                                    this.floatWindow.getSpeedText().setText((CharSequence)s);
                                }
                                this.floatWindow.updateLayout(this.prefs);
                                this.lastSpeedTime = currentTimeMillis;
                            }
                        }
                        else {
                            long remaining = 0L;
                            String s2 = "";
                            // Without traffic, the float window shows the remaining allowance instead of the speed
                            if (this.speedShown) {
                                // A traffic_up_limit of -1, which is also the default, shows the
                                // fixed not-set text instead of an amount.
                                final long limit = this.prefs.getLong("traffic_up_limit", -1L);
                                // Remaining is the limit minus today's and this month's traffic
                                // from TrafficUtils, floored at 0; above 1048576 bytes it is shown
                                // in MB, otherwise in KB, so 5242880 gives 5.00MB.
                                remaining = limit - (TrafficUtils.getTodayTraffic(this.context) + TrafficUtils.getMonthTraffic(this.context, this.prefs));
                                if (limit != -1L) {
                                    if (remaining <= 0L) {
                                        remaining = 0L;
                                    }
                                    s2 = ((remaining > 1048576L) ? (String.format("%.2f", remaining / 1048576.0) + "MB") : (String.format("%.2f", remaining / 1024.0) + "KB"));
                                }
                                else {
                                    s2 = "未设置";
                                }
                                final TrafficFloatWindow instance = TrafficFloatWindow.getInstance();
                                instance.getSpeedText().setText((CharSequence)s2);
                                instance.updateLayout(this.prefs);
                                this.speedShown = false;
                            }
                        }
                    }
                }
            }
        }
        return diff;
    }
	
    /**
     * Events routed by TrafficHandler do not affect Wi-Fi counting, so these overrides are empty.
     */
    @Override
	public final void setState(int state)
    {
    }
	
    @Override
	public final void setBalance(long balance)
	{
	}
	
    @Override
	public final void onNetChange()
	{
	}
    
    @Override
	public final void onBirthday()
    {
    }
	
    @Override
	public final void onTcCheck()
    {
    }
}

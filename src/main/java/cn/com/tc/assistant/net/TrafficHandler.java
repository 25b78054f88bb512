/*
 * Handler that runs the traffic polling loop and routes control messages to the counters. Message
 * 54873 is one poll tick that reschedules itself after the current delay. 54870 starts a tick at
 * once, 54871 stops the loop and 54872 switches the delay. 54874 to 54879 forward events to the
 * counters, and all of them except 54874 cancel pending ticks first and restart with 54870. The
 * counters are the service's list, iterated in its order.
 */
package cn.com.tc.assistant.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

final class TrafficHandler extends Handler {
    private int idleTime;
    /**
     * Static, so every handler shares it and it carries over between idle cycles; it is the idle
     * time in ms after which the 1500 ms tick slows to 20000 ms.
     */
    private static int pollInterval = 10000;
    private int delay;
    private ArrayList<TrafficCounter> sources;
    /**
     * Starts at 3 so the package monitor is polled on the very first tick.
     */
    private int busyCount;
	
    public TrafficHandler(final Callback callback, final ArrayList monitors) {
        super((Callback)null);
        this.delay = 1500;
        this.busyCount = 3;
        this.sources = monitors;
    }
    
    @Override
    public final void dispatchMessage(final Message message) {
        // One tick: sums the counters' results, skipping -1, then picks the next delay from
        // whether any bytes were seen.
        if (54873 == message.what) {
            long poll = 0L;
            long n = 0L;
            for (final TrafficCounter source : this.sources) {
                // The package monitor is polled only once busyCount has reached 3, and its result
                // is not assigned to poll; busyCount grows by one per tick with traffic, so after
                // each poll it needs three busy ticks.
                if (source instanceof PackageTrafficMonitor) {
                    if (this.busyCount >= 3) {
                        this.busyCount = 0;
                        source.poll();
                    }
                }
                else {
                    poll = source.poll();
                }
                if (poll != -1L) {
                    n += poll;
                }
            }
            // With 1500 ms ticks and a 10000 ms threshold, seven idle ticks reach 10500 and switch
            // to 20000 ms through 54872 with arg1 55681.
            if (n == 0L) {
                if (this.delay == 1500) {
                    this.idleTime += this.delay;
                    if (this.idleTime >= pollInterval) {
                        // Stay idle longer at night
                        final int value = Calendar.getInstance().get(11);
                        // Hours 23 through 7 set a 300000 ms threshold and other hours 10000 ms;
                        // the new value only governs the next idle cycle.
                        if (value >= 23 || value <= 7) {
                            pollInterval = 300000;
                        }
                        else {
                            pollInterval = 10000;
                        }
                        this.idleTime = 0;
                        this.sendMessage(this.obtainMessage(54872, 55681, 0));
                        return;
                    }
                }
            }
            else {
                ++this.busyCount;
                this.idleTime = 0;
                // Traffic on the slow 20000 ms tick switches back to 1500 ms through 54872 with
                // 55680, which reschedules by itself, so no tick is queued here.
                if (20000 == this.delay) {
                    this.sendMessage(this.obtainMessage(54872, 55680, 0));
                    return;
                }
            }
            // Otherwise the next tick is queued with the unchanged delay.
            this.sendEmptyMessageDelayed(54873, this.delay);
        }
        else if (54870 == message.what) {
            this.sendEmptyMessage(54873);
        }
        else if (54871 == message.what) {
            this.removeMessages(54873);
        }
        else if (54872 == message.what) {
            // Pending ticks are removed first so a delay change leaves a single tick queued; an
            // arg1 other than the three handled values leaves polling stopped.
            this.removeMessages(54873);
            if (message.arg1 == 55680) {
                this.delay = 1500;
                this.sendEmptyMessageDelayed(54873, this.delay);
            }
            else if (message.arg1 == 55681) {
                this.delay = 20000;
                this.sendEmptyMessageDelayed(54873, this.delay);
            }
            else if (message.arg1 == 55682) {
                this.delay = 300000;
                this.sendEmptyMessageDelayed(54873, this.delay);
            }
        }
        else if (54874 == message.what) {
            for (final TrafficCounter source2 : this.sources) {
                source2.onNetChange();
            }
        }
        else if (54875 == message.what) {
            final Bundle data = message.getData();
            long custom;
            if (data != null) {
                custom = data.getLong("custom1", 0L);
            }
            else {
                custom = 0L;
            }
            if (custom >= 0L) {
                // Ticks are cancelled before the event and restarted by 54870 after it, so only
                // one tick chain stays alive.
                this.removeMessages(54873);
                final Iterator<TrafficCounter> iterator = this.sources.iterator();
                while (iterator.hasNext()) {
                    final TrafficCounter counter = iterator.next();
                    // Only the first type-0 counter receives the event: month equal to 1 calls
                    // setBalance with custom1, day equal to 1 calls onBirthday.
                    if (counter.type == 0) {
                        if (data.getLong("month", 0L) == 1L) {
                            counter.setBalance(custom);
                        }
                        else if (data.getLong("day", 0L) == 1L) {
                            counter.onBirthday();
                        }
                        break;
                    }
                }
                this.sendEmptyMessage(54870);
            }
        }
        else if (54876 == message.what) {
            this.removeMessages(54873);
            final Bundle data2 = message.getData();
            final Iterator<TrafficCounter> iterator = this.sources.iterator();
            while (iterator.hasNext()) {
                final TrafficCounter source3 = iterator.next();
                if (source3.type == 0) {
                    data2.getLong("bday", 1L);
                    source3.onBirthday();
                    break;
                }
            }
            this.sendEmptyMessage(54870);
        }
        else if (54877 == message.what) {
            this.removeMessages(54873);
            final Iterator<TrafficCounter> iterator = this.sources.iterator();
            while (iterator.hasNext()) {
                final TrafficCounter counter = iterator.next();
                // The first counter of type 0 or type 2 in list order gets onTcCheck; no later
                // counter does.
                if (counter.type == 0 || counter.type == 2) {
                    counter.onTcCheck();
                    break;
                }
            }
            this.sendEmptyMessage(54870);
        }
        else if (54878 == message.what) {
            this.removeMessages(54873);
            final Iterator<TrafficCounter> iterator = this.sources.iterator();
            while (iterator.hasNext()) {
                final TrafficCounter counter = iterator.next();
                if (counter.type == 0) {
                    counter.setState(1);
                    break;
                }
            }
            this.sendEmptyMessage(54870);
        }
        else if (54879 == message.what) {
            this.removeMessages(54873);
            // package_state is 2 or 3 as sent by NetWorkService, and it goes to the first type-2
            // counter only.
            final int packageState = message.getData().getInt("package_state");
            final Iterator<TrafficCounter> iterator = this.sources.iterator();
            while (iterator.hasNext()) {
                final TrafficCounter source4 = iterator.next();
                if (source4.type == 2) {
                    source4.setState(packageState);
                    break;
                }
            }
            this.sendEmptyMessage(54870);
        }
    }
}

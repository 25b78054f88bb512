/*
 * Base for the traffic sources polled by TrafficHandler: poll returns a byte count, which the
 * handler sums unless it is -1, and the other callbacks are routed by type.
 */
package cn.com.tc.assistant.net;

import android.content.Context;

public abstract class TrafficCounter
{
    /**
     * TrafficHandler routes events by this value, matching types 0 and 2; WifiTrafficCounter sets
     * 1.
     */
    protected int type;
    protected long monthlyBytes;
    protected long dailyBytes;
    protected long totalBytes;
    protected long baseBytes;
    protected long pendingBytes;
    protected long lastBytes;
    protected Context context;
    protected boolean started;
    
    public TrafficCounter(final Context ctx) {
        this.type = 0;
        this.monthlyBytes = 0L;
        this.dailyBytes = 0L;
        this.totalBytes = 0L;
        this.baseBytes = 0L;
        this.pendingBytes = 0L;
        this.lastBytes = 0L;
        this.context = ctx;
    }
    
    public abstract long poll();
    
    public abstract void setState(final int p0);
    
    public abstract void setBalance(final long p0);
    
    public abstract void onNetChange();
    
    public abstract void onBirthday();
    
    public abstract void onTcCheck();
}

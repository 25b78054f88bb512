package cn.com.tc.assistant.net;

import android.content.Context;

/**
 * Base for the counters that TrafficHandler polls. type routes messages: the handler targets 0 and
 * 2, and WifiTrafficCounter uses 1.
 */
public abstract class TrafficCounter
{
    protected int type;
    protected long monthBytes;
    protected long dayBytes;
    protected long totalBytes;
    protected long startBytes;
    protected long updateTime;
    protected long lastBytes;
    protected Context context;
    protected boolean started;
    
    public TrafficCounter(final Context ctx) {
        this.type = 0;
        this.monthBytes = 0L;
        this.dayBytes = 0L;
        this.totalBytes = 0L;
        this.startBytes = 0L;
        this.updateTime = 0L;
        this.lastBytes = 0L;
        this.context = ctx;
    }
    
    /**
     * The handler sums the results and skips -1. A nonzero sum counts as traffic for the polling
     * rate.
     */
    public abstract long poll();
    
    public abstract void setState(final int p0);
    
    public abstract void setBalance(final long p0);
    
    public abstract void onNetChange();
    
    public abstract void onBirthday();
    
    public abstract void onTcCheck();
}

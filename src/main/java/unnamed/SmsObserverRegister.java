package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

//监听短信 
public final class SmsObserverRegister {
	private ContentObserver observer;  
    private Context context;
    private static final Uri SMS_URI = Uri.parse("content://sms");

    /**
     * Registers in the constructor with notifyForDescendants true, so changes under any sms
     * sub-URI reach the observer.
     */
    public SmsObserverRegister(Context context) {  
        this.context = context;        
        observer = new SentSmsObserver(null, this.context);
        this.context.getContentResolver().registerContentObserver(SMS_URI, true, observer);
    } 
}

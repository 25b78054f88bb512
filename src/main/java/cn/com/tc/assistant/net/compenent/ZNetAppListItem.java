/*
 * Builds one list row for an app. It reads apps[index] and adds a ZNetPackageNetView that gets the
 * label, path, className and summary fields. The app icon is placed at the left, vertically
 * centred. All sizes are dp values multiplied by the display density.
 */
package cn.com.tc.assistant.net.compenent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.tc.assistant.net.AppInfo;

public class ZNetAppListItem extends RelativeLayout{
	public ZNetAppListItem(Context context,AppInfo[] apps,int index){
		super(context);
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // The row is 60 dp tall; for example, density 1.5 gives (int)(60*1.5) = 90 px.
        LayoutParams lm = new LayoutParams(LayoutParams.FILL_PARENT,(int)(60*scale));
        lm.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        // An empty array adds nothing, so the row stays blank. Otherwise index must be a valid
        // position in apps.
        if(apps.length>0){
        	lm.setMargins(0, (int)(5*scale), 0,(int)(5*scale));
        	AppInfo nfoq = apps[index];
        	String appName = nfoq.label;
        	String hpName = nfoq.path;
        	String mobi = nfoq.className;
        	String wifi = nfoq.summary;
        	addView(new ZNetPackageNetView(context, appName, hpName, mobi, wifi),lm);
        	
        	Drawable icon = nfoq.icon;
        	LayoutParams iconLayout = new LayoutParams((int) (42 * scale),(int) (42 * scale));
        	iconLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        	iconLayout.setMargins((int) (4 * scale), 0, 0, 0);
        	ImageView imageView = new ImageView(context);
        	// A null icon leaves the ImageView without a background, but the view is still added,
        	// so the text keeps the same 42 dp icon slot on every row.
        	if(icon!=null) imageView.setBackgroundDrawable(icon);
        	addView(imageView,iconLayout);
        }
	}
}

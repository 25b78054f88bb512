/*
 * Splash screen that shows a background image and leads to the next screen through a delayed
 * handler message. startNextActivity picks that screen from the subscriber id, the stored UID and
 * IMSI, the stored version id and five data files. It opens ZActMain when all of these match and
 * shows a dialog when the version id is empty. It opens the city and brand choice in the other
 * registered cases and ZActPrivate for a subscriber that does not match. release starts an upload
 * service.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.com.tc.assistant.AppConfig;
import cn.com.tc.assistant.Zft_Application;

import unnamed.DeviceInfo;
import unnamed.SettingsStore2;

import java.io.File;

public class ZActLogo extends ZActBase {
  	  
    private Handler handler = new LogoHandler(this);
    /**
     * Set in onCreate; startNextActivity reads it, so it must run after onCreate.
     */
    SettingsStore2 settingsStore;
    String subscriberId;

    /**
     * Chooses the next screen: the private agreement for an unknown subscriber,
     * the main screen when the downloaded data is complete, otherwise the city/brand choice.
     */
    static void startNextActivity(ZActLogo logo)
    {
    	// When the device reports no id, this falls back to the stored "IMSI" value and then to
    	// the configured default.
    	logo.subscriberId = DeviceInfo.getImsi(logo);
    	if(logo.subscriberId == null)
    	{
    		String savedImsi = logo.settingsStore.get("IMSI");
    		logo.subscriberId = savedImsi == null ? AppConfig.getDefaultImsi() : savedImsi;
    	}
    	String uid = SettingsStore2.getInstance().get("UID");
    	String registeredImsi = SettingsStore2.getInstance().getOrDefault("IMSI", null);
    	// Only a subscriber that matches the stored IMSI and has a stored UID takes the registered
    	// path.
    	if(logo.subscriberId.equals(registeredImsi) && uid != null)
    	{
    		String versionId = SettingsStore2.getInstance().get("VersionID");
    		// The version must be longer than four characters and must not end in "_100": "V2_100"
    		// and "V1" fail while "V2_200" passes. A failing or null value skips the file check.
    		if(versionId != null && versionId.length() > 4 && !versionId.endsWith("_100"))
    		{
    			String dataPath = Zft_Application.getInstance().getDataDirPath();
    			File file = new File(dataPath + "/100870072046.d");
    			File file1 = new File(dataPath + "/478102313272.d");
    			File file2 = new File(dataPath + "/ISIYNMJEPZOGH");
    			File file3 = new File(dataPath + "/115RHE0EX8.dat");
    			File file4 = new File(dataPath + "/EFLSOPPSIZNNV");
    			// A single missing file blocks the jump to ZActMain; after the version is removed,
    			// control falls through to the city and brand choice.
    			if(file.exists() && file1.exists() && file2.exists() && file3.exists() && file4.exists())
    			{
    				logo.startActivity(new Intent(logo , ZActMain.class));
    				logo.finish();
    				return;
    			}
    			// data files are incomplete, forget the version so the data is fetched again
    			logo.settingsStore.remove("VersionID");
    		}
    		else if("".equals(versionId))
    		{
    			new AlertDialog.Builder(logo).setTitle("\u74e6\u529b\u8d44\u8d39\u901a\u63d0\u793a")
    					.setMessage("\u53ef\u80fd\u7531\u4e8e\u4e0a\u6b21\u6570\u636e\u4e0b\u8f7d\u5931\u8d25,\u70b9\u51fb\u786e\u8ba4\u91cd\u65b0\u4e0b\u8f7d\u6570\u636e")
    					.setPositiveButton(logo.getResources().getString(R.string.ok), new LogoDialogClickListener(logo)).show();
    			return;
    		}
    		logo.goToCityBrand();
    	}
    	else
    	{
    		logo.startActivity(new Intent(logo , ZActPrivate.class));
    		logo.finish();
    	}
    }

    final void showSplash()
    {
    	// Removes any earlier children before the base layout is built again, so repeat calls do
    	// not stack views.
    	if(rootLayout.getChildCount() > 0)
    	{
    		rootLayout.removeAllViews();
    	}
    	super.buildLayout(false);
    	LayoutParams contentviewlayoutparams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	rootLayout.setBackgroundResource(R.drawable.splash_bg);
    	// Message 10000 reaches the handler after 1.5 seconds.
    	handler.sendMessageDelayed(handler.obtainMessage(10000), 1500);
    }
    
    final void goToCityBrand()
    {
    	startActivity(new Intent(this , ZActCityBrand.class));
    	// Finishing keeps the back key from returning to this screen.
    	this.finish();
    }


	@Override
	public final void refresh() {
		super.refresh();
	}


    @Override
    protected final void buildLayout(boolean flag)
    {
    	super.buildLayout(false);
    }
    
    @Override
    protected final void release()
    {
    	cn.com.tc.assistant.service.UpdateUploader.start2(this);

    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        settingsStore = SettingsStore2.getInstance();
        
        if("2009000".equals("4501110") || "4501600".equals("4501110") || "4501080".equals("4501110") || "4501120".equals("4501110") || "2024000".equals("4501110") || "2002000".equals("4501110"))
        {
    		LinearLayout leader = new LinearLayout(this);
    		leader.setBackgroundColor(Color.WHITE);
    		leader.setGravity(Gravity.CENTER);
    		ImageView splashpicture = new ImageView(this);
    		LayoutParams layoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		layoutparams.gravity = Gravity.CENTER;
    		int res = -1;
    		if("4501110".equals("2024000"))
    		{
    			res = R.drawable.splash_channel_6;
    		}
    		else if("4501110".equals("4501120"))
    		{
    			res = R.drawable.splash_channel_3;
    		}
    		else if("4501110".equals("2009000"))
    		{
    			res = R.drawable.splash_channel_1;
    		}
    		else if("4501110".equals("4501600"))
    		{
    			res = R.drawable.splash_channel_2;
    		}
    		else if("4501110".equals("2002000"))
    		{
    			res = R.drawable.splash_channel_5;
    		} else 
    		if("4501110".equals("4501080"))
    		{
    			res = R.drawable.splash_channel_4;
    		}
    		splashpicture.setBackgroundResource(res);
    		leader.addView(splashpicture , layoutparams);
    		LayoutParams contentviewlayoutparams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    		rootLayout.addView(leader , contentviewlayoutparams);
            handler.sendMessageDelayed(handler.obtainMessage(10001), 1500);
        }
        else
        {
        	// Shows the splash background and schedules its delayed message.
        	showSplash();
        }
    }
}

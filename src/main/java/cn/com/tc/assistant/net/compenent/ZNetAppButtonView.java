/*
 * Builds a row of two tab buttons, "2G/3G" and "WIFI", and picks each button's background from
 * mode: 1 shows the mobile-data tab as selected, and 2 shows the Wi-Fi tab as selected. Each
 * button gets its own click listener. Both listeners receive this view, both buttons, the mode and
 * the context, so either listener can restyle either button.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class ZNetAppButtonView extends LinearLayout {
	public ZNetAppButtonView(Context context, int mode){
		super(context);
		Button gprsButton = new Button(context);
		Button wifiButton = new Button(context);
		gprsButton.setTextColor(-14671840);
		gprsButton.setText("2G/3G");
		// Only mode 1 or 2 sets a background, so any other mode leaves both buttons with the
		// default Button look.
		if(mode == 1){
			gprsButton.setBackgroundResource(R.drawable.tab_gprs_selected);
		}else if(mode == 2){
			gprsButton.setBackgroundResource(R.drawable.tab_gprs_unselected);
		}
		gprsButton.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		gprsButton.setTextSize(18);
		GprsTabClickListener gtcl = new GprsTabClickListener(this,mode,gprsButton,wifiButton,context);
		gprsButton.setOnClickListener(gtcl);
		// Both buttons use weight 1 with WRAP_CONTENT, so they share the spare row width equally.
		LayoutParams glpm = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1);
		// The 16 px left margin here mirrors the 16 px right margin on the Wi-Fi button, which
		// insets the pair evenly from both edges.
		glpm.setMargins(16, 0, 0, 0);
		this.addView(gprsButton,glpm);
		
		wifiButton.setText("WIFI");
		wifiButton.setTextColor(-14671840);
		wifiButton.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		wifiButton.setTextSize(18);
		if(mode == 1){
			wifiButton.setBackgroundResource(R.drawable.tab_wifi_unselected);
			}
		if(mode == 2){
			wifiButton.setBackgroundResource(R.drawable.tab_wifi_selected);
			}
		WifiTabClickListener wtcl = new WifiTabClickListener(this,mode,gprsButton,wifiButton,context);
		wifiButton.setOnClickListener(wtcl);
		LayoutParams wlpm = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1);
		wlpm.setMargins(0, 0, 16, 0);
		this.addView(wifiButton,wlpm);
	}	
}

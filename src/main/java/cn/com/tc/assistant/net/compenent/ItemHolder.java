/*
 * Plain holder of one list row's icon, text, and mobile and WIFI check boxes.
 */
package cn.com.tc.assistant.net.compenent;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class ItemHolder.
 */
final class ItemHolder {
	ImageView iconView;
	TextView infoText;
	CheckBox mobileCheck;
	CheckBox wifiCheck;
}

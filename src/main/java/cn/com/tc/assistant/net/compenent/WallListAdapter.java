/*
 * Turns an array of FirewallApp records into firewall list rows. The enabled state, label colour
 * and check drawables follow each record's flags and whether FirewallHelper reports the firewall
 * active. Row views are built once, then recycled through an ItemHolder stored in their tag. Each
 * bind re-applies the record's values. All sizes are dp values scaled by the layout's density.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import unnamed.FirewallHelper;
import unnamed.FirewallApp;

/**
 * Builds rows with an icon, a label and mobile and wifi checkboxes for each FirewallApp; the
 * layout receives every check change.
 */
final class WallListAdapter extends BaseAdapter {

	private ZNetWallListLinearLayout layout;
	/**
	 * A null array means an empty list. getView needs it non-null only for positions below
	 * getCount.
	 */
	private FirewallApp[] apps;

	WallListAdapter(ZNetWallListLinearLayout layout) {
		this.layout = layout;
	}

	public final void setApps(FirewallApp[] apps) {
		this.apps = apps;
	}

	@Override
	public final int getCount() {
		return apps != null ? apps.length : 0;
	}

	/**
	 * Returns the position, not the FirewallApp.
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		RelativeLayout ll = null;
		RelativeLayout rl = null;

		// Each call starts with a fresh holder, which is replaced by the stored one when a view is
		// recycled.
		ItemHolder iHolder = new ItemHolder();

		// The view tree is built only when no recycled view is supplied. The row is 60dp high, so
		// with density 1.5 it is 90 pixels.
		if (view == null) {
			ll = new RelativeLayout(this.layout.context);
			view = ll;
			ll.setBackgroundResource(R.drawable.wall_row_bg);

			rl = new RelativeLayout(this.layout.context);
			LayoutParams param = null;

			// for wifi
			param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param.setMargins(0, 0, (int) (10 * this.layout.density), 0);
			iHolder.wifiCheck = new CheckBox(this.layout.context);
			// The ids 0x0001, 0x0002 and 0x0005 are local anchors for the RelativeLayout rules.
			// The mobile box sits left of the wifi box, and the label sits between the icon and
			// the mobile box.
			iHolder.wifiCheck.setId(0x0002);
			rl.addView(iHolder.wifiCheck, param);

			// for gprs
			param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			param.addRule(RelativeLayout.LEFT_OF, 0x0002);
			param.setMargins(0, 0, (int) (10 * this.layout.density), 0);
			iHolder.mobileCheck = new CheckBox(this.layout.context);
			iHolder.mobileCheck.setId(0x0001);
			rl.addView(iHolder.mobileCheck, param);

			// for icon
			param = new LayoutParams((int) (36 * this.layout.density), (int) (36 * this.layout.density));
			param.setMargins((int) (5 * this.layout.density), 0, 0, 0);
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			iHolder.iconView = new ImageView(this.layout.context);
			iHolder.iconView.setId(0x0005);
			rl.addView(iHolder.iconView, param);

			// for app name
			param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			// The label is bounded by the icon on the left and the mobile box on the right, and
			// long names are cut with an ellipsis at the end.
			param.addRule(RelativeLayout.LEFT_OF, 0x0001);
			param.addRule(RelativeLayout.RIGHT_OF, 0x0005);
			param.setMargins((int) (2 * this.layout.density), 0, 0, 0);

			iHolder.infoText = new TextView(this.layout.context);
			iHolder.infoText.setEllipsize(TextUtils.TruncateAt.END);
			rl.addView(iHolder.infoText, param);

			// The fixed-height inner row fills the outer layout's width.
			ll.addView(rl, new LayoutParams(LayoutParams.FILL_PARENT, (int) (60 * this.layout.density)));

			view.setTag(iHolder);

			// Both boxes share one listener, so the row's FirewallApp travels in each box's tag,
			// set on every bind below.
			iHolder.mobileCheck.setId(0x0001);
			iHolder.wifiCheck.setId(0x0002);
			// Both listeners are installed only once per view, so recycled rows keep them.
			iHolder.mobileCheck.setOnCheckedChangeListener(this.layout);
			iHolder.wifiCheck.setOnCheckedChangeListener(this.layout);
		} else {
			iHolder = (ItemHolder) view.getTag();
		}

		FirewallApp app = apps[position];
		// When the firewall is inactive, both boxes are disabled and the label turns grey. The
		// drawables still show each record's mobile and wifi flags, using the disabled images.
		if (!FirewallHelper.isActive(layout.context)) {
			iHolder.mobileCheck.setEnabled(false);
			iHolder.wifiCheck.setEnabled(false);
			iHolder.infoText.setTextColor(Color.GRAY);

			if (app.mobileChecked)
				iHolder.mobileCheck.setButtonDrawable(R.drawable.wall_check_on_disabled);
			else
				iHolder.mobileCheck.setButtonDrawable(R.drawable.wall_check_off_disabled);

			if (app.wifiChecked)
				iHolder.wifiCheck.setButtonDrawable(R.drawable.wall_check_on_disabled);
			else
				iHolder.wifiCheck.setButtonDrawable(R.drawable.wall_check_off_disabled);
		} else {
			// When the firewall is active, the boxes are enabled, the label is black, and the
			// drawables show each flag with the normal images.
			iHolder.mobileCheck.setEnabled(true);
			iHolder.wifiCheck.setEnabled(true);
			iHolder.infoText.setTextColor(Color.BLACK);

			if (app.mobileChecked)
				iHolder.mobileCheck.setButtonDrawable(R.drawable.wall_check_on);
			else
				iHolder.mobileCheck.setButtonDrawable(R.drawable.wall_check_off);
			if (app.wifiChecked)
				iHolder.wifiCheck.setButtonDrawable(R.drawable.wall_check_on);
			else
				iHolder.wifiCheck.setButtonDrawable(R.drawable.wall_check_off);
		}

		// The label text is whatever the record's toString returns.
		iHolder.infoText.setText(app.toString());

		if (app.icon != null)
			iHolder.iconView.setBackgroundDrawable(app.icon);

		// Each tag is set before its setChecked call. On a recycled row, setChecked notifies the
		// listener when the state flips, and the box must already carry this row's record, not the
		// previous one's.
		iHolder.wifiCheck.setTag(app);
		iHolder.wifiCheck.setChecked(app.wifiChecked);

		iHolder.mobileCheck.setTag(app);
		iHolder.mobileCheck.setChecked(app.mobileChecked);

		return view;
	}
}

/*
 * Builds a settings screen with three sub-entries that share one click listener. Two static
 * builders supply the dialogs: one takes a typed number, the other offers a single choice over a
 * number-type array. The dialogs and listeners reach each other through the activity's
 * package-visible fields. numberInput holds the latest input box, and selectedIndex starts at -1.
 */
package cn.com.tc.assistant.settings.sms;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.content.DialogInterface;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

public class ZSmsFreeNumberSetting extends ZBasePreferenceActivity {
	/**
	 * -1 matches the choice dialog's initial checked item, which is none.
	 */
	int selectedIndex = -1;
	/**
	 * Replaced on every showAddNumberDialog call, so it always refers to the most recently shown
	 * input.
	 */
	EditText numberInput;
	/**
	 * All three entries use this one listener and differ only by their keys.
	 */
	private Preference.OnPreferenceClickListener preferenceClickListener = new FreeNumberClickListener(this);
	/**
	 * Gets both the OK and the cancel button of the add dialog; which is BUTTON_POSITIVE or
	 * BUTTON_NEGATIVE.
	 */
	DialogInterface.OnClickListener addNumberListener = new CancelDialogListener(this);
	/**
	 * Gets the choice dialog's OK as BUTTON_POSITIVE and its cancel as BUTTON_NEUTRAL.
	 */
	DialogInterface.OnClickListener choiceButtonListener = new ConfirmDialogListener(this);
	/**
	 * Gets taps on the choice list, with which set to the tapped item's index.
	 */
	DialogInterface.OnClickListener choiceItemListener = new ChoiceDialogListener(this);

	/**
	 * Builds the layout in code: a white 14sp label above a full-width input, stacked vertically.
	 */
	static void showAddNumberDialog(ZSmsFreeNumberSetting setting) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setting);
		builder.setCancelable(true);
		builder.setTitle(R.string.sms_free_add_title);

		LinearLayout layout = new LinearLayout(setting);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView label = new TextView(setting);
		label.setTextColor(Color.WHITE);
		label.setTextSize(14.0F);
		label.setText(R.string.sms_free_input_label);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(10, 5, 0, 5);
		layout.addView(label, labelParams);

		// A new EditText is made on every call and stored on the activity before the dialog is
		// shown.
		setting.numberInput = new EditText(setting);
		setting.numberInput.setFocusable(true);
		// only digits and '*' may be typed
		setting.numberInput.setKeyListener(DigitsKeyListener.getInstance("0123456789*"));
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputParams.setMargins(5, 0, 5, 8);
		layout.addView(setting.numberInput, inputParams);

		builder.setView(layout);
		builder.setPositiveButton(R.string.btn_ok, setting.addNumberListener);
		builder.setNegativeButton(R.string.cancel, setting.addNumberListener);
		builder.show();
	}

	static void showFreeNumberChoiceDialog(ZSmsFreeNumberSetting setting) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setting);
		// Starts with no item checked (-1). Taps go to choiceItemListener, and the dialog stays
		// open until a button is pressed.
		builder.setSingleChoiceItems(R.array.sms_free_number_types, -1, setting.choiceItemListener);
		builder.setCancelable(true);
		builder.setTitle(R.string.sms_free_choice_title);
		builder.setPositiveButton(R.string.btn_ok, setting.choiceButtonListener);
		// Cancel sits in the neutral slot, so its click arrives as BUTTON_NEUTRAL, not
		// BUTTON_NEGATIVE.
		builder.setNeutralButton(R.string.cancel, setting.choiceButtonListener);
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.sms_add_free_num);
	}

	@Override
	protected final void createScreen() {
		// The entries are appended after the base screen in the order add, xj, list, which is
		// their order on screen.
		super.createScreen();
		
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		screen.setTitle(R.string.sms_add_free_num_nav);
		// The keys key_add_free_num, key_add and key_free_num_list are what the shared listener
		// sees through getKey.
		screen.setKey("key_add_free_num");
		screen.setOnPreferenceClickListener(this.preferenceClickListener);
		this.preferenceScreen.addPreference(screen);

		screen = getPreferenceManager().createPreferenceScreen(this);
		screen.setTitle(R.string.sms_xj_free_nun_nav);
		screen.setKey("key_add");
		screen.setOnPreferenceClickListener(this.preferenceClickListener);
		this.preferenceScreen.addPreference(screen);

		screen = getPreferenceManager()
				.createPreferenceScreen(this);
		screen.setTitle(R.string.freenum_list_nav);
		screen.setKey("key_free_num_list");
		screen.setOnPreferenceClickListener(preferenceClickListener);
		preferenceScreen.addPreference(screen);
	}
}

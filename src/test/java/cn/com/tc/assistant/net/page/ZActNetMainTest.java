package cn.com.tc.assistant.net.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class ZActNetMainTest {

	static void edits(View v, ArrayList<EditText> out) {
		if (v instanceof EditText) out.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void queryDialogSendsTheCodeAndNumberAsEdited() {
		ZActNetMain main = Robolectric.buildActivity(ZActNetMain.class).setup().get();
		main.onItemSelected(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ArrayList<EditText> fields = new ArrayList<EditText>();
		edits(dialog.getWindow().getDecorView(), fields);
		fields.get(0).setText("CXLL");
		fields.get(1).setText("10086");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sms.getDestinationAddress());
		assertEquals("CXLL", sms.getText());
	}
}

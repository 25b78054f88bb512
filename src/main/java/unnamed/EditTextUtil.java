/*
 * Limits an EditText to 8 digits, and flag allows a decimal point. Any filters set earlier are
 * replaced.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public final class EditTextUtil {

	public static void restrictInput(EditText et, boolean flag) {

		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		et.setKeyListener(new DigitsKeyListener(false, flag));
	}

}

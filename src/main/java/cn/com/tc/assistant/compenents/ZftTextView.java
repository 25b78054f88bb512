/*
 * TextView preset to white 16sp text, with its text given at construction.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class ZftTextView extends TextView {

    public ZftTextView(Context context, String text) {
        super(context);
        this.setTextColor(Color.WHITE);
        this.setTextSize(16f);
        this.setText(text);
    }

}

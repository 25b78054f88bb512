package cn.com.tc.assistant.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds the first TextView (or Button) under root whose text starts with the given prefix. */
public final class Views {

  public static TextView find(View root, String prefix) {
    if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = find(((ViewGroup) root).getChildAt(i), prefix);
        if (found != null) return found;
      }
    }
    return null;
  }
}

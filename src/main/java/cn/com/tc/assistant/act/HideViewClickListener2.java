/*
 * Hides whichever view was clicked, setting it to GONE so it no longer takes up layout space.
 */
package cn.com.tc.assistant.act;

import android.view.View;

final class HideViewClickListener2 implements View.OnClickListener {

  private ZActCall call;

  HideViewClickListener2(ZActCall call) {
    this.call = call;
  }

  @Override
  public final void onClick(View view) {
    view.setVisibility(View.GONE);
  }
}

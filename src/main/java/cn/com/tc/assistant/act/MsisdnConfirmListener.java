/*
 * Saves the number typed into the owner's phoneInput as MSISDN, commits it, and shows it in
 * labelViews[5].
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.text.TextUtils;

final class MsisdnConfirmListener implements DialogInterface.OnClickListener {

  private CityBrandClickListener owner;

  MsisdnConfirmListener(CityBrandClickListener owner) {
    this.owner = owner;
  }


  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String msisdn = this.owner.brand.phoneInput.getText().toString();

    // Empty input leaves both the stored MSISDN and the label unchanged.
    if(!TextUtils.isEmpty(msisdn)) {
      this.owner.brand.rc.putString("MSISDN", msisdn);
      this.owner.brand.rc.commit();
      this.owner.brand.labelViews[5].setText(msisdn);
    }
  }
}

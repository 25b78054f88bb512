/*
 * Handles clicks on the private screen's menu views by numeric id; id 1 starts the city and brand
 * screen, and the private screen is finished.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

final class PrivateMenuClickListener implements View.OnClickListener {

  private ZActPrivate privateScreen;

  PrivateMenuClickListener(ZActPrivate privateScreen) {
    super();
    this.privateScreen = privateScreen;
  }

  public final void onClick(View v) {
    switch (v.getId()) {
    case 1:
      privateScreen.startActivity(new Intent(privateScreen, ZActCityBrand.class));
    case 2:
      privateScreen.finish();
    }
  }

}

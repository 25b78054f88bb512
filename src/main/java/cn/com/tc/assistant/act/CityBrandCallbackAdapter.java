package cn.com.tc.assistant.act;

import cn.com.tc.assistant.compenents.ConfirmListener;
import cn.com.tc.assistant.service.RegisterTask;

final class CityBrandCallbackAdapter implements ConfirmListener {
  private SaveSettingsClickListener owner;

  CityBrandCallbackAdapter(SaveSettingsClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onConfirm() {
    // Confirm saves the new settings before creating a new RegisterTask, then sends 10001. Cancel
    // closes the activity without changes.
    ZActChangeCityBrand.saveNewSettings(this.owner.brand);
    this.owner.brand.serviceClient = new RegisterTask(this.owner.brand, this.owner.brand);
    this.owner.brand.handler.sendEmptyMessage(10001);
  }

  @Override
  public final void onCancel() {
    this.owner.brand.finish();
  }
}

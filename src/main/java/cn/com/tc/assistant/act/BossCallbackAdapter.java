package cn.com.tc.assistant.act;

import com.service.boss.LifecycleListener;

final class BossCallbackAdapter implements LifecycleListener {
  BossCallbackAdapter(CityBrandHandler2 handler2) {
    this.owner = handler2;
  }

  private CityBrandHandler2 owner;

  @Override
  public final void onStart() {
    // Lifecycle start and stop are forwarded as messages 991 and 990 to the handler of
    // cityBrand.
    this.owner.cityBrand.handler.sendEmptyMessage(991);
  }

  @Override
  public final void onStop() {
    this.owner.cityBrand.handler.sendEmptyMessage(990);
  }
}

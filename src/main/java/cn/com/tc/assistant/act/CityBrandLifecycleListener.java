package cn.com.tc.assistant.act;

import com.service.boss.BossCallback;

final class CityBrandLifecycleListener implements BossCallback {
    
    private CityBrandHandler owner;
    
    CityBrandLifecycleListener(CityBrandHandler owner) {
        this.owner=owner;
    }

    @Override
    public final void onSuccess() {
        owner.brand.handler.sendEmptyMessage(991);
    }

    @Override
    public final void onFailure() {
        owner.brand.handler.sendEmptyMessage(990);
    }
    
}

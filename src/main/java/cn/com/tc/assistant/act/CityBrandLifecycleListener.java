/*
 * Lifecycle callback that only signals the city brand activity's handler: onStart posts message
 * 991 and onStop posts 990, leaving all real work to that handler.
 */
package cn.com.tc.assistant.act;

import com.service.boss.LifecycleListener;

final class CityBrandLifecycleListener implements LifecycleListener {
    
    private CityBrandHandler owner;
    
    CityBrandLifecycleListener(CityBrandHandler owner) {
        this.owner=owner;
    }

    @Override
    public final void onStart() {
        owner.brand.handler.sendEmptyMessage(991);
    }

    @Override
    public final void onStop() {
        owner.brand.handler.sendEmptyMessage(990);
    }
    
}

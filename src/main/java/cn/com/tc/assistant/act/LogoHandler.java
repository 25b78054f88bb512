package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;

/**
 * 10000: 获取IMSI并与CID、BID一起保存在settings中
 * 10001: 显示闪屏
 */
final class LogoHandler extends Handler {
    private ZActLogo logo;

    LogoHandler(ZActLogo physicsLogo) {
        this.logo = physicsLogo;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10000:
                // startNextActivity must run first: it fetches subscriberId and picks the next
                // screen. IMSI, the fixed CID and the fixed BID are then written in one commit.
                ZActLogo.startNextActivity(this.logo);
                this.logo.settingsStore.putString("IMSI", this.logo.subscriberId);
                this.logo.settingsStore.putString("CID", "4501110");
                this.logo.settingsStore.putString("BID", "111");
                this.logo.settingsStore.commit();
                break;
            case 10001:
                this.logo.showSplash();
                break;
            default:
                break;
        }
    }
}

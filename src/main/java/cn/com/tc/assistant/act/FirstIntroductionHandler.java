/*
 * Handler that steps through the first-run introduction: 1000 shows the second page and 1001 the
 * third, while 1002 saves first_introduction as true, opens ZActMain and finishes the
 * introduction.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class FirstIntroductionHandler extends Handler {
	
	private ZActFirstIntroduction introduction;
	
	FirstIntroductionHandler(ZActFirstIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==1000){
			ZActFirstIntroduction.showSecondPage(introduction);
		}else if(msg.what==1001){
			ZActFirstIntroduction.showThirdPage(introduction);
		}else if(msg.what==1002){
			introduction.settings.put("first_introduction","true");//存储
			// The flag is committed before the activity finishes, so the introduction counts as
			// seen.
			introduction.settings.commit();
			Intent intent=new Intent(introduction,ZActMain.class);
			introduction.startActivity(intent);
			introduction.finish();
		}
	}
	
}

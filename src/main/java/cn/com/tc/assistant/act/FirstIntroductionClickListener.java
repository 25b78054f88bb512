/*
 * Click listener for the introduction pages that maps view ids 1, 2 and 3 to handler messages
 * 1000, 1001 and 1002, so the page change happens in the handler and not inside the click
 * callback.
 */
package cn.com.tc.assistant.act;

import android.view.View;

final class FirstIntroductionClickListener implements android.view.View.OnClickListener {
    
    private ZActFirstIntroduction introduction;
    
    FirstIntroductionClickListener(ZActFirstIntroduction introduction) {
        this.introduction=introduction;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case 1:
            introduction.handler.sendMessage(introduction.handler.obtainMessage(1000));
            break;
        case 2:
            introduction.handler.sendMessage(introduction.handler.obtainMessage(1001));
            break;
        case 3:
            introduction.handler.sendMessage(introduction.handler.obtainMessage(1002));
            break;
        }
    }
    
}

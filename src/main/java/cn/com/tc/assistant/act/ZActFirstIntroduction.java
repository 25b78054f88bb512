/*
 * Shows three full-screen introduction pages, each a bare View with a background image, an id from
 * 1 to 3 and the shared clickListener. onCreate shows page 1, and the static helpers replace the
 * content with page 2 or 3. The shared listener receives every click, and each page's id tells
 * which page was tapped.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.com.tc.assistant.act.dialog.CdmaDialog;

import unnamed.TelephonyUtils;
import unnamed.SettingsStore2;

public class ZActFirstIntroduction extends ZActBase {
   Handler handler = new FirstIntroductionHandler(this);
   SettingsStore2 settings;
   View.OnClickListener clickListener = new FirstIntroductionClickListener(this);

   /**
    * Each call builds a new View and replaces the whole content, so nothing from the earlier page
    * is kept.
    */
   static void showSecondPage(ZActFirstIntroduction introduction) {
      View page = new View(introduction);
      page.setId(2);
      page.setBackgroundResource(R.drawable.intro_page_2);
      page.setOnClickListener(introduction.clickListener);
      introduction.setContentView(page);
   }

   static void showThirdPage(ZActFirstIntroduction introduction) {
      View page = new View(introduction);
      page.setId(3);
      page.setBackgroundResource(R.drawable.intro_page_3);
      page.setOnClickListener(introduction.clickListener);
      introduction.setContentView(page);
   }

   @Override
   protected final void buildLayout(boolean z) {
      super.buildLayout(false);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.settings = SettingsStore2.getInstance();
      // For one operator name, CdmaDialog is started on top while page 1 is still set as the
      // content underneath.
      if("中国电信".equals(TelephonyUtils.getOperatorName(this))) {
         this.startActivity(new Intent(this, CdmaDialog.class));
      }

      View firstPage = new View(this);
      firstPage.setId(1);
      firstPage.setBackgroundResource(R.drawable.intro_page_1);
      firstPage.setOnClickListener(this.clickListener);
      this.setContentView(firstPage);
   }
}

/*
 * Lists messages read from the DubContract content provider, with a scan label above the list and
 * a scan button in the bottom bar. buildLayout creates the views, including a list footer that
 * shows the last scan time and a tip. refresh then re-queries the provider, rebuilds the row maps
 * and adapter, and posts message 10000 to handler. refresh depends on settings, listView,
 * bottomButton and lastScanText, which buildLayout sets. The scan label reports its state through
 * onScanStateChanged, and that flag controls whether the scan button is clickable on the next
 * refresh.
 */
package cn.com.tc.assistant.act;

import android.view.Gravity;
import cn.com.tc.assistant.R;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.compenents.MessageListAdapter;
import cn.com.tc.assistant.compenents.ScanStateListener;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZLineView;
import cn.com.tc.assistant.compenents.ZListView;
import cn.com.tc.assistant.compenents.ZScanLable;
import cn.com.tc.assistant.compenents.ZTitleBar;

import com.evteria.android.provider.DubContract;

import unnamed.DeviceInfo;
import unnamed.SettingsStore2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ZActDubSms extends ZActBase implements ScanStateListener {
   SettingsStore2 settings;
   private LinearLayout bottomButton;
   /**
    * Starts true and is changed only by onScanStateChanged. refresh copies it onto the scan
    * button.
    */
   private boolean scanEnabled = true;
   private ZListView listView;
   /**
    * The same list is reused across refreshes and cleared first, so rows never pile up between
    * calls.
    */
   private List smsList;
   MessageListAdapter smsAdapter;
   private TextView tipText;
   private TextView lastScanText;
   private Handler handler = new DubSmsHandler(this);
   ZScanLable scanLabel;
   private View.OnClickListener clickListener = new DubSmsSwitchClickListener(this);

   @Override
   public final void refresh() {
      super.refresh();
      this.bottomButton.setClickable(this.scanEnabled);
      if(this.smsList != null) {
         this.smsList.clear();
      }

      if(this.smsList == null) {
         this.smsList = new ArrayList();
      }

      Cursor cursor = null;
      try {
         // The projection order sets the column indexes 0 to 4 read below.
         String[] projection = new String[]{"date", "address", "company", "body", "src_id"};
         cursor = this.getContentResolver().query(DubContract.CONTENT_URI, projection, (String)null, (String[])null, (String)null);
         // A null cursor or any other failure goes to the catch, which only prints the error. Rows
         // added before the failure stay, and the blank placeholder is then skipped.
         if(cursor.getCount() > 0 && cursor.moveToFirst()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            Calendar calendar = Calendar.getInstance();

            do {
               HashMap row = new HashMap();
               // Column 0 holds milliseconds, shown as "yyyy.MM.dd" under key "one".
               calendar.setTimeInMillis(cursor.getLong(0));
               row.put("one", dateFormat.format(calendar.getTime()));
               String address;
               // A null or empty address is shown as a fixed fallback label.
               if(cursor.getString(1) != null && cursor.getString(1).length() > 0) {
                  address = cursor.getString(1);
               } else {
                  address = "未知";
               }

               row.put("two", address);
               row.put("company", cursor.getString(2));
               row.put("body", cursor.getString(3));
               // Column 4 is stored as an Integer under the key "scr_id".
               row.put("scr_id", Integer.valueOf(cursor.getInt(4)));
               this.smsList.add(row);
            } while(cursor.moveToNext());
         }

         // When no rows were read, one blank row with empty "one" and "two" is added, so the list
         // shows a single empty entry.
         if(this.smsList.size() <= 0 || this.smsList == null) {
            HashMap emptyRow = new HashMap();
            emptyRow.put("one", "");
            emptyRow.put("two", "");
            this.smsList.add(emptyRow);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }

      // A new adapter is built on every refresh. The value 2 is passed to MessageListAdapter
      // unchanged.
      this.smsAdapter = new MessageListAdapter(this, 2, this.smsList);
      this.listView.setAdapter(this.smsAdapter);
      this.handler.sendEmptyMessage(10000);
      // The last scan time is stored as a millisecond string, and an empty value means no scan has
      // been recorded.
      String lastScanTime = this.settings.getString("id_scanl_last_time", "");

      if("".equals(lastScanTime)) {
         this.lastScanText.setText("未扫描");
      } else {
         // The stored value must be a decimal number; Long.valueOf throws otherwise, and nothing
         // here catches it.
         long lastScanMillis = Long.valueOf(lastScanTime).longValue();
         Calendar.getInstance();
         SimpleDateFormat scanFormat = new SimpleDateFormat("yyyy,MM,dd");
         // SimpleDateFormat.format accepts a Number and treats it as milliseconds, producing
         // "yyyy,MM,dd".
         this.lastScanText.setText("上次扫描时间：" + scanFormat.format(Long.valueOf(lastScanMillis)));
      }
   }

   @Override
   protected final void buildLayout(boolean z) {
      super.buildLayout(false);
      this.settings = SettingsStore2.getInstance();
      ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_dub_sms);
      this.headerLayout.addView(titleBar);
      LinearLayout container = new LinearLayout(this);
      container.setOrientation(LinearLayout.VERTICAL);
      container.setBackgroundResource(R.drawable.panel_bg);
      LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      containerParams.setMargins((int)((float)10 * density), (int)((float)8 * density), (int)((float)10 * density), (int)((float)10 * density));
      this.contentLayout.addView(container, containerParams);
      // The label gets this activity as its ScanStateListener and shares the activity's handler.
      this.scanLabel = new ZScanLable(this, this);
      this.scanLabel.setHandler(this.handler);
      LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      scanParams.setMargins((int)((float)10 * density), (int)((float)10 * density), (int)((float)10 * density), 0);
      container.addView(this.scanLabel, scanParams);
      LinearLayout header = new LinearLayout(this);
      header.setBackgroundResource(R.drawable.list_header_bg);
      header.setOrientation(LinearLayout.VERTICAL);
      LinearLayout headerRow = new LinearLayout(this);
      TextView timeTitle = new TextView(this);
      timeTitle.setGravity(Gravity.CENTER);
      LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      timeParams.weight = 1.0F;
      // Gravity 17 is Gravity.CENTER, and a weight of 1 on both titles splits the header row
      // evenly.
      timeParams.gravity = 17;
      timeTitle.setText("时间");
      timeTitle.setTextColor(this.getResources().getColor(R.color.bottom_bar_text));
      headerRow.addView(timeTitle, timeParams);
      TextView numberTitle = new TextView(this);
      numberTitle.setText("号码");
      numberTitle.setGravity(Gravity.CENTER);
      numberTitle.setTextColor(this.getResources().getColor(R.color.bottom_bar_text));
      LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      numberParams.weight = 1.0F;
      numberParams.gravity = 17;
      headerRow.addView(numberTitle, numberParams);
      header.addView(headerRow);
      header.addView(new ZLineView(this, R.drawable.divider_line));
      LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      headerParams.setMargins((int)((float)10 * density), (int)((float)10 * density), (int)((float)10 * density), 0);
      container.addView(header, headerParams);
      this.listView = new ZListView(this);
      LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      listParams.setMargins((int)((float)10 * density), 0, (int)((float)10 * density), (int)((float)10 * density));
      LinearLayout footer = new LinearLayout(this);
      footer.setOrientation(LinearLayout.VERTICAL);
      this.lastScanText = new TextView(this);
      LinearLayout.LayoutParams lastScanParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      footer.addView(this.lastScanText, lastScanParams);
      this.tipText = new TextView(this);
      this.tipText.setText("示例助手会扫描出106*开头的短信,以便判断是否为扣费短信.");
      LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      footer.addView(this.tipText, tipParams);
      this.listView.addFooterView(footer);
      container.addView(this.listView, listParams);
      ZBottomBar bottomBar;
      // bottomButton always points at the scan item: item 1 in the two-item bar, item 0 in the
      // one-item bar. refresh can then toggle it without knowing which bar was built.
      if(DeviceInfo.isChinaMobile(this)) {
         bottomBar = new ZBottomBar(this, 2, this.clickListener);
         bottomBar.addItem(R.drawable.icon_recalibrate, this.getResources().getString(R.string.dub_query_business));
         bottomBar.addItem(R.drawable.icon_settings, this.getResources().getString(R.string.dub_scan));
         this.bottomButton = bottomBar.getItem(1);
      } else {
         bottomBar = new ZBottomBar(this, 1, new DubSmsClickListener(this));
         bottomBar.addItem(R.drawable.icon_settings, this.getResources().getString(R.string.dub_scan));
         this.bottomButton = bottomBar.getItem(0);
      }

      this.footerLayout.addView(bottomBar);
   }

   @Override
   protected final void release() {
      super.release();
   }

   @Override
   public final void onScanStateChanged(boolean enabled) {
      // Only records the flag; the button changes at the next refresh.
      this.scanEnabled = enabled;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
}

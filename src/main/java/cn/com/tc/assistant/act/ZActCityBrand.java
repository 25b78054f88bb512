/*
 * Runs the setup form where the user picks a province, city, carrier, brand and monthly billing
 * day. buildLayout loads region data, fills the province, city, carrier and brand arrays, then
 * builds five label and value rows that share one click listener, and preselects a carrier and
 * brand from the phone's operator name. Picks come through list dialogs from showChoiceDialog.
 * selectProvince and selectCarrier rebuild the city and brand arrays that depend on a pick. The
 * ResultCallback methods only post message codes to handler, and the static helpers let the
 * listener and handler classes reach this activity's fields, dialogs and navigation.
 */
package cn.com.tc.assistant.act;

import android.content.Context;
import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.compenents.ConfirmDialog;
import cn.com.tc.assistant.compenents.ConfirmListener;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.service.RegisterTask;
import cn.com.tc.assistant.service.ResultCallback;

import unnamed.RegionInfo;
import unnamed.CarrierTables;
import unnamed.RegionData;
import unnamed.SettingsStore2;
import unnamed.TelephonyUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class ZActCityBrand extends ZActBase implements ResultCallback {
   /**
    * These five indices follow the order of labels, which is also the view id given to each value
    * row in buildLayout.
    */
   private final int stateProvince = 0;
   private final int stateCity = 1;
   private final int stateCarrier = 2;
   private final int stateBrand = 3;
   private final int stateDay = 4;
   /**
    * Holds the RegionInfo children of the selected province; loadCities replaces it, so positions
    * in cityNames map back to entries here.
    */
   Vector cityItems = new Vector();
   Vector provinceItems = new Vector();
   Handler handler = new CityBrandHandler2(this);
   private int mode = 0;
   /**
    * Starts at "1" but is overwritten in buildLayout from the "BALANCEDAY" setting, which also
    * defaults to "1".
    */
   private String balanceDay = "1";
   int selection = 0;
   /**
    * One value view per label; view i gets id i, the last one shows the billing day and the others
    * start with a prompt text.
    */
   TextView[] valueViews;
   private final String[] labels = new String[]{"省份:", "城市:", "运营商:", "品牌:", "月结日:"};
   int provinceIndex;
   int cityIndex;
   int carrierIndex;
   String brand;
   String brandCode;
   String selectedDay;
   String provinceCode;
   String carrierCode;
   String cityCode;
   String[] provinceNames;
   String[] cityNames;
   /**
    * Sized to the number of OPERATOR_NAMES rows and filled with their display names by
    * initCarriers.
    */
   String[] carriers = new String[CarrierTables.OPERATOR_NAMES.length];
   String[] brandNames;
   SettingsStore2 settings;
   RegisterTask dataService;
   String city;
   String provinceName;
   String carrier;
   int brandIndex;
   RegionData dataManager;
   private final int msgCodeOne = 1000;
   private final int msgCodeTwo = 2000;
   private final int msgCodeThree = 3000;
   AlertDialog dialog;
   AlertDialog.Builder dialogBuilder;
   ConfirmDialog errorDialog;
   ProgressDialog progressDialog;
   private View.OnClickListener confirmListener = new RegisterClickListener(this);
   ConfirmListener carrierListener = new NetworkSettingsListener(this);
   private View.OnClickListener itemClickListener = new CityBrandOptionClickListener(this);
   ConfirmListener brandListener = new CityBrandDownloadListener(this);

   // Clears the current selection; the value argument is not used.
   static int resetSelection(ZActCityBrand brand, int value) {
      brand.selection = 0;
      return 0;
   }

   /**
    * Builds a ConfirmDialog with retry and exit buttons and keeps it in errorDialog; the button
    * choice is handled by CityBrandDownloadRetryListener.
    */
   static void showNetworkErrorDialog(ZActCityBrand brand) {
      brand.errorDialog = new ConfirmDialog(brand, "提示", "网络错误", null, "重试", "退出",
              new CityBrandDownloadRetryListener(brand));
      brand.errorDialog.disableCancel(false);
   }

   /**
    * A new list dialog is built on every call, and `which` goes to CityBrandPickListener together
    * with the items it offers.
    */
   static void showChoiceDialog(ZActCityBrand brand, String title, String[] items, int which) {
      brand.dialogBuilder = new AlertDialog.Builder(brand);
      brand.dialogBuilder.setTitle(title);
      brand.dialogBuilder.setItems(items, new CityBrandPickListener(brand, which));
      brand.dialog = brand.dialogBuilder.create();
      if(!brand.dialog.isShowing()) {
         brand.dialog.show();
      }
   }

   /**
    * Looks up the carrier by display name in column 0 of OPERATOR_NAMES. The last matching row
    * wins, and no match leaves index 0. That carrier's MOBILE_PLANS row alternates name and code,
    * so a 6-entry row gives 3 brand names from positions 0, 2 and 4. brandCode is taken from
    * position 1, the first brand's code.
    */
   private void selectCarrier(String carrier) {
      this.carrierIndex = 0;
      int n = 0;

      for(int size = CarrierTables.OPERATOR_NAMES.length; n < size; ++n) {
         if(CarrierTables.OPERATOR_NAMES[n][0].equals(carrier)) {
            this.carrierIndex = n;
         }
      }

      int planLength = CarrierTables.MOBILE_PLANS[this.carrierIndex].length;
      this.brandNames = new String[planLength / 2];
      this.brandIndex = 0;

      for(int i = 0; i < planLength / 2; ++i) {
         this.brandNames[i] = CarrierTables.MOBILE_PLANS[this.carrierIndex][i * 2];
         if(i == 0) {
            this.brandCode = CarrierTables.MOBILE_PLANS[this.carrierIndex][i * 2 + 1];
         }
      }

   }

   /**
    * Callers pass provinceIndex here. The method swaps cityItems for that province's children and
    * returns their message strings in the same order.
    */
   String[] loadCities(int provinceCode) {
      this.cityItems = this.dataManager.getProvince(provinceCode).children;
      int size = this.cityItems.size();
      String[] names = new String[size];

      for(int i = 0; i < size; ++i) {
         names[i] = ((RegionInfo)this.cityItems.get(i)).message;
      }

      return names;
   }

   /**
    * Matches the name against the first 31 provinceItems, so it expects at least 31 entries, or
    * Vector.get throws. The last match wins and the default is 0. Reloading cityNames and
    * resetting cityIndex to 0 keeps the city choice inside the new province.
    */
   static void selectProvince(ZActCityBrand brand, String name) {
      brand.provinceIndex = 0;
      for(int i = 0; i < 31; ++i) {
         if(((RegionInfo)brand.provinceItems.get(i)).message.equals(name)) {
            brand.provinceIndex = i;
         }
      }
      brand.cityNames = brand.loadCities(brand.provinceIndex);
      brand.cityIndex = 0;
   }

   /**
    * finish() after starting the next screen removes this form from the back stack.
    */
   static void openIntroduction(ZActCityBrand brand) {
      brand.startActivity(new Intent(brand, ZActFirstIntroduction.class));
      brand.finish();
   }

   static void openMain(ZActCityBrand brand) {
      brand.startActivity(new Intent(brand, ZActMain.class));
      brand.finish();
   }

   /**
    * Expects dataManager.loadRegions() to have run already and the province count to be no more
    * than 31, the size of both arrays. Index i is the same province in provinceItems and
    * provinceNames.
    */
   final void loadProvinces() {
      this.provinceItems = new Vector(31);
      this.provinceNames = new String[31];
      int provinceCount = this.dataManager.getProvinceCount();

      for(int i = 0; i < provinceCount; ++i) {
         this.provinceItems.add(this.dataManager.getProvince(i));
         this.provinceNames[i] = this.dataManager.getProvince(i).message;
      }

   }

   static void chooseCarrier(ZActCityBrand brand, String carrier) {
      brand.selectCarrier(carrier);
   }

   /**
    * Uses the current provinceIndex, which is 0 on the first call from buildLayout. A city that is
    * already set is kept, and only a null city takes the first name.
    */
   final void initCities() {
      this.cityNames = this.loadCities(this.provinceIndex);
      this.cityIndex = 0;
      if(this.city == null) {
         this.city = this.cityNames[this.cityIndex];
      }

   }

   /**
    * carrierIndex moves only when a row's code column equals carrierCode. On the first call from
    * buildLayout carrierCode is still null, so nothing matches and the index keeps its value.
    */
   final void initCarriers() {
      for(int i = 0; i < CarrierTables.OPERATOR_NAMES.length; ++i) {
         this.carriers[i] = CarrierTables.OPERATOR_NAMES[i][0];
         if(CarrierTables.OPERATOR_NAMES[i][1].equals(this.carrierCode)) {
            this.carrierIndex = i;
         }
      }

   }

   /**
    * Must run after initCarriers because it reads carrierIndex. Brand names come from the even
    * columns of that carrier's plan row, and brandIndex is left at the last brand position.
    */
   final void initBrands() {
      int length = CarrierTables.MOBILE_PLANS[this.carrierIndex].length;
      this.brandNames = new String[length / 2];

      for(int j = 0; j < length / 2; ++j) {
         this.brandNames[j] = CarrierTables.MOBILE_PLANS[this.carrierIndex][j * 2];
         this.brandIndex = j;
      }

      if(this.brand == null) {
         this.brand = this.brandNames[0];
      }

   }

   // Day-of-month choices ("1".."n") for the current month.
   static String[] buildDayOptions(ZActCityBrand brand) {
      String[] days = null;
      SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
      Calendar calendar = Calendar.getInstance();
      // Calendar field 2 is Calendar.MONTH, which counts from 0, so adding 1 gives months 1 to 12.
      int month = calendar.get(2) + 1;
      int year = Integer.valueOf(yearFormat.format(calendar.getTime()));
      if(month != 1 && month != 3 && month != 5 && month != 7 && month != 8 && month != 10 && month != 12) {
         if(month != 4 && month != 6 && month != 9 && month != 11) {
            if(month == 2) {
               // February gets 29 days whenever the year is divisible by 4, and 28 otherwise.
               if(year % 4 == 0) {
                  days = new String[29];
               } else {
                  days = new String[28];
               }
            }
         } else {
            days = new String[30];
         }
      } else {
         days = new String[31];
      }

      // Fills "1".."n", so a 30-day month gives "1" to "30".
      for(int i = 0; i < days.length; ++i) {
         days[i] = "" + (i + 1);
      }

      return days;
   }

   @Override
   public final void refresh() {
      super.refresh();
   }

   @Override
   protected final void buildLayout(boolean z) {
      // The order matters: regions must load before provinces, cities depend on provinceIndex, and
      // brands depend on the carrierIndex that initCarriers sets.
      super.buildLayout(false);
      this.settings = SettingsStore2.getInstance();
      this.brandIndex = 0;
      this.dataManager = new RegionData(this);
      this.dataManager.loadRegions();
      this.loadProvinces();
      this.initCities();
      this.initCarriers();
      this.initBrands();
      this.balanceDay = this.settings.getString("BALANCEDAY", "1");
      new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_city_brand);
      this.headerLayout.addView(titleBar);
      ScrollView scrollView = new ScrollView(this);
      scrollView.setBackgroundResource(R.drawable.panel_bg);
      LinearLayout container = new LinearLayout(this);
      container.setOrientation(LinearLayout.VERTICAL);
      LinearLayout form = new LinearLayout(this);
      form.setBackgroundResource(R.drawable.app_bg);
      form.setOrientation(LinearLayout.VERTICAL);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // Margins are in dp and scaled by density, so 10 at density 1.5 gives 15 pixels.
      rowParams.setMargins((int)((float)10 * density), (int)((float)7 * density), (int)((float)10 * density), 0);
      this.valueViews = new TextView[this.labels.length];

      for(int i = 0; i < this.labels.length; ++i) {
         TextView label = new TextView(this);
         label.setText(this.labels[i]);
         label.setTextColor(this.getResources().getColor(R.color.bottom_bar_text));
         label.setTextSize(16.0F);
         this.valueViews[i] = new TextView(this);
         this.valueViews[i].setId(i);
         this.valueViews[i].setTextSize(16.0F);
         this.valueViews[i].setTextColor(this.getResources().getColor(R.color.bottom_bar_text));
         this.valueViews[i].setBackgroundResource(R.drawable.img_button_menuitem_middle);
         this.valueViews[i].setPadding((int)((float)20 * density), (int)((float)10 * density), 0, 0);
         this.valueViews[i].setOnClickListener(this.itemClickListener);
         form.addView(label, rowParams);
         // The last row shows the saved billing day and copies it into selectedDay. A new params
         // object with a bottom margin is created because the earlier rows were added with the
         // shared rowParams, and changing that object would change their margins too.
         if(this.labels.length - 1 == i) {
            this.valueViews[i].setText(this.balanceDay);
            this.selectedDay = this.balanceDay;
            rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.setMargins((int)((float)10 * density), (int)((float)7 * density), (int)((float)10 * density), (int)((float)10 * density));
         } else {
            this.valueViews[i].setText("请点击选择");
         }

         form.addView(this.valueViews[i], rowParams);
      }

      // The operator name picks which carrier and first brand to show in rows 2 and 3. When none
      // of the three literals matches, both rows keep the prompt text.
      String operator = TelephonyUtils.getOperatorName(this);
      this.loadProvinces();
      // selectCarrier rebuilds brandNames for this carrier before the first brand name and its
      // code (column 1 of the plan row) are shown.
      if("中国移动".equals(operator)) {
         this.carrier = this.carriers[0];
         this.carrierCode = CarrierTables.OPERATOR_NAMES[0][1];
         this.valueViews[2].setText(this.carrier);
         this.selectCarrier(this.carrier);
         this.brandIndex = 1;
         this.brand = this.brandNames[0];
         this.brandCode = CarrierTables.MOBILE_PLANS[0][1];
         this.valueViews[3].setText(this.brand);
      } else if("中国联通".equals(operator)) {
         this.carrier = this.carriers[1];
         this.carrierCode = CarrierTables.OPERATOR_NAMES[1][1];
         this.valueViews[2].setText(this.carrier);
         this.selectCarrier(this.carrier);
         this.brandIndex = 1;
         // Network type 3 is TelephonyManager.NETWORK_TYPE_UMTS; on it the second plan is chosen,
         // with its name at index 1 and its code in column 3, instead of the first.
         if(((TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType() == 3) {
            this.brand = this.brandNames[1];
            this.brandCode = CarrierTables.MOBILE_PLANS[1][3];
            this.valueViews[3].setText(this.brand);
         } else {
            this.brand = this.brandNames[0];
            this.brandCode = CarrierTables.MOBILE_PLANS[1][1];
            this.valueViews[3].setText(this.brand);
         }
      } else if("中国电信".equals(operator)) {
         this.carrier = this.carriers[2];
         this.carrierCode = CarrierTables.OPERATOR_NAMES[2][1];
         this.valueViews[2].setText(this.carrier);
         this.selectCarrier(this.carrier);
         this.brandIndex = 1;
         this.brand = this.brandNames[0];
         this.brandCode = CarrierTables.MOBILE_PLANS[2][1];
         this.valueViews[3].setText(this.brand);
      }

      LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      formParams.setMargins((int)((float)10 * density), (int)((float)10 * density), (int)((float)10 * density), (int)((float)10 * density));
      container.addView(form, formParams);
      scrollView.addView(container);
      LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      scrollParams.setMargins((int)((float)10 * density), 0, (int)((float)10 * density), (int)((float)10 * density));
      this.contentLayout.addView(scrollView, scrollParams);
      // One bottom item; tapping it goes to confirmListener.
      ZBottomBar bottomBar = new ZBottomBar(this, 1, this.confirmListener);
      bottomBar.addItem(R.drawable.icon_settings, "确认");
      this.footerLayout.addView(bottomBar);
   }

   @Override
   protected final void release() {
      super.release();
   }

   /**
    * Each callback only posts a message, so the work runs on the thread that owns handler.
    * onUpToDate posts 3000, the same value as msgCodeThree.
    */
   @Override
   public final void onDownloadError() {
      this.handler.sendEmptyMessage(10008);
   }

   @Override
   public final void onLimitExceeded() {
      this.handler.sendEmptyMessage(10011);
   }

   @Override
   public final void onNetworkError() {
      this.handler.sendEmptyMessage(10004);
   }

   @Override
   public final void onSuccess() {
      this.handler.sendEmptyMessage(10010);
   }

   @Override
   public final void onUpToDate() {
      this.handler.sendEmptyMessage(3000);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Logs an analytics event that carries a fixed channel parameter.
      HashMap params = new HashMap();
      params.put("O_channel", "4501110");
      com.flurry.android.FlurryAgent.logEvent("O_channel", params);
   }
}

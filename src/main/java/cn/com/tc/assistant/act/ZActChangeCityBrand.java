/*
 * Lets the user review and change the stored province, city, operator, brand, balance day and
 * phone number. buildLayout reads the current values from SettingsStore2, loads region data, and
 * fills the candidate name arrays and selection indexes. It then builds a label and a clickable
 * value view for each field. Clicks and the confirm button go to separate listener classes that
 * receive this activity; the static helpers act on its fields for them. saveNewSettings persists
 * the new* fields and restoreOldSettings writes back the old* values captured at load time; both
 * then call saveBalanceDay. The ResultCallback methods forward outcomes to CityBrandHandler as
 * message codes.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ConfirmDialog;
import cn.com.tc.assistant.compenents.ConfirmListener;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.service.RegisterTask;
import cn.com.tc.assistant.service.ResultCallback;

import com.service.boss.LifecycleListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import unnamed.RegionInfo;
import unnamed.CarrierTables;
import unnamed.Logger;
import unnamed.MonthlyUsageStore;
import unnamed.RegionData;
import unnamed.SettingsStore2;

/**
 * 城市/运营商/品牌变更页面
 * <p>
 * 允许用户查看和修改当前设置的省份、城市、运营商、套餐品牌等信息。
 * </p>
 * 
 */
public class ZActChangeCityBrand extends ZActBase implements ResultCallback {
	
	/**
	 * Display names currently chosen for each field; saveNewSettings writes them to the store.
	 */
	String operatorName;
	String provinceName;
	String brandName;
	String cityName;
	private int provinceIndex;
	private int brandIndex;
	int operatorIndex;
	/**
	 * These indexes match the view ids given in buildLayout: each value view's id is its position
	 * in fieldLabels.
	 */
	private final int PROVINCE_TAB = 0;
	private final int CITY_TAB = 1;
	private final int OPERATOR_TAB = 2;
	private final int BRAND_TAB = 3;
	private final int DAY_TAB = 4;
	String[] brandNames;
	/**
	 * One slot per operator row; loadOperatorInfo fills it with the display names.
	 */
	String[] operatorNames = new String[CarrierTables.OPERATOR_NAMES.length];
	String[] provinceNames;
	String[] oldCityNames;
	
	/**
	 * Ids to be stored on confirm; they start as the stored values and are replaced as the user
	 * picks.
	 */
	String newCarrier;
	String newBrand;
	String newBalanceDay;
	
	/**
	 * RegionInfo children of the selected province, replaced by each loadCities call.
	 */
	Vector cityList = new Vector();
	
	private Vector provinceList = new Vector();
	RegionData dataLoader; //读城市数据对象
	
	String newCityId;
	String newPid;
	
	/**
	 * Values read at load time; restoreOldSettings writes them back.
	 */
	String oldPid;
	String oldProvinceName;
	String oldCityName;
	String oldOperatorName;
	String oldBrandName;
	
	String oldCityId;
	String oldCarrier;
	String oldBrand;
	TextView[] labelViews;
	/**
	 * Balance day as stored when the page was built, without the "日" suffix.
	 */
	String balanceDay;
	
	private int selectedIndex = 0;
	private String balanceDayValue = "1";
	int retryCount=0;
	/**
	 * The last two entries are special in buildLayout: length-2 is the balance day and length-1
	 * the phone number.
	 */
	private final String[] fieldLabels = {"省份:", "城市:", "运营商:", "品牌:", "月结日:", "手机号"};


	@Override
	public final void refresh() {
		super.refresh(); //页面刷新
	}

	@Override
	protected final void buildLayout( boolean useless ) { //重写布局显示函数
		// Builds the base layout before headerLayout, contentLayout and footerLayout are used
		// below.
		super.buildLayout(false); //调用父类成员函数
		
		rc = SettingsStore2.getInstance();
		
		//获取旧的月结日
		balanceDay = rc.getString("BALANCEDAY");
		
		dataLoader = new RegionData(this); //创建对象
		dataLoader.loadRegions();   //载入城市数据
		
		// loadCityInfo uses provinceIndex and loadBrandInfo uses operatorIndex, so provinces and
		// operators are loaded before them.
		loadProvinces();
		loadCityInfo();
		loadOperatorInfo();
		loadBrandInfo();
		
		this.balanceDayValue = rc.getString("BALANCEDAY", "1");

		LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		ZTitleBar title = new ZTitleBar(this,
				R.drawable.img_activitytitle_changeinfo);

		headerLayout.addView(title);

		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundResource(R.drawable.img_background);

		// 最外层布局
		LinearLayout commonLayout = new LinearLayout(this);
		commonLayout.setOrientation(LinearLayout.VERTICAL);
		// 变更城市
		LinearLayout cs_linear_child = new LinearLayout(this);
		cs_linear_child
				.setBackgroundResource(R.drawable.img_background_shape_middle);
		cs_linear_child.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		labelParams.setMargins((int) ( 10 * density), (int) ( 7 * density), (int) ( 10 * density),
				0);
		
		// A missing phone number becomes "", so the next line can show the prompt text instead.
		msisdn = (rc.getString("MSISDN")==null)?"":rc.getString("MSISDN") ;
		
		// Ordered like fieldLabels. For index 4 the loop shows balanceDay itself rather than this
		// entry.
		String values[] = {rc.getString("provincename"), rc.getString("cityname"), rc.getString("operatorname"),rc.getString("brandname"), rc.getString("BALANCEDAY") +"日" , "".equals(msisdn)?"请选填手机号":msisdn};

		// Assigned after loadCityInfo and loadBrandInfo, so these stored names replace any
		// first-entry defaults those methods set.
		provinceName = rc.getString("provincename");
		cityName = rc.getString("cityname");
		operatorName = rc.getString("operatorname");
		brandName = rc.getString("brandname");
		
		Logger.info( "========provincesName==" + provinceName + "========cityname==" + rc.getString("cityname"));
		
		// Aligns the indexes with the stored names: selectProvince reloads the province's cities,
		// and selectOperator rebuilds the brand list.
		selectProvince( provinceName );
		selectOperator( operatorName );
		

		// 新的地区和供应商ID
		newCityId = rc.getString("CITYID");
		newPid = rc.getString("PID");
		
		labelViews = new TextView[fieldLabels.length];
		for (int i = 0; i <fieldLabels.length;i++ ) {
			TextView label = new TextView(this);
			label.setText( fieldLabels[i] );
			label.setTextColor(getResources().getColor(R.color.bottom_bar_text));
			label.setTextSize(16);
		
			labelViews[i] = new TextView(this);
			labelViews[i].setId(i);
			labelViews[i].setTextSize(16);
			labelViews[i].setTextColor( getResources().getColor(R.color.bottom_bar_text) );
			labelViews[i].setBackgroundResource(R.drawable.img_button_menuitem_middle);
			labelViews[i].setPadding((int) (20 * density), (int) (10 * density), 0, 0);
			labelViews[i].setOnClickListener(itemClickListener);

			cs_linear_child.addView(label, labelParams);
			
			// 设置输入框文本
			if (fieldLabels.length - 2 == i) {
				labelViews[i].setText(balanceDay); 
				newBalanceDay = balanceDay;
			} else if (fieldLabels.length - 1 == i) {
				labelViews[i].setText(values[i]);

				// Only the phone value view, the last one added, gets these new params, which add
				// a bottom margin of 10 dp.
				labelParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				labelParams.setMargins((int) ( 10 * density),
						(int) ( 7 * density), (int) ( 10 * density),
						(int) ( 10 * density));
			}else {
				labelViews[i].setText(values[i]);
			}
			cs_linear_child.addView(labelViews[i], labelParams);
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp.setMargins((int) ( 10 * density), (int) ( 10 * density),
				(int) ( 10 * density), (int) ( 10 * density));

		commonLayout.addView(cs_linear_child, lp);
		scrollView.addView(commonLayout);

		LinearLayout.LayoutParams modify_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		modify_lp.setMargins((int) ( 10 * density),
				(int) ( 8 * density), (int) ( 10 * density),
				(int) ( 10 * density));
		contentLayout.addView(scrollView, modify_lp);

		// 底部确认栏
		ZBottomBar bottomBar = new ZBottomBar(this,
				1, confirmClickListener);
		bottomBar.addItem(R.drawable.img_button_menuitem_save, "确认");
		footerLayout.addView(bottomBar);

	}

	/**
	  * 释放页面资源
	  */
	@Override
	protected final void release() {
		super.release();
	}

    EditText phoneInput;
    SettingsStore2 rc;
    
    ConfirmListener networkItemListener = new NetworkSettingsListener( this );
	Handler handler = new CityBrandHandler( this );  //创建句柄类对象
	ConfirmDialog errorDialog; //确认/错误对话框对象
	String msisdn;
	
	LifecycleListener bossListener = new CityBrandBossListener( this );

	/**
	 * 生成本月每一天的选项 ("1".."31")
	 */
	static String[] getMonthDays( ZActChangeCityBrand brand ){
		String[] days = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = Integer.valueOf(format.format(calendar.getTime()));
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			days = new String[31];
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			days = new String[30];
		} else if (month == 2) {
			if (year % 4 == 0) {
				days = new String[29];
			} else {
				days = new String[28];
			}
		}
		for (int i = 0; i < days.length; i++) {
			days[i] = "" + (i + 1);
		}
		return days;
	}

	/**
	 * Sets retryCount to zero and returns zero whatever value is passed.
	 */
	static int resetRetryCount( ZActChangeCityBrand brand, int value ){
		brand.retryCount = 0;
		return 0;
	}

	/**
	 * 显示网络错误对话框，可重试或退出
	 */
	static void showNetworkError( ZActChangeCityBrand brand ){
		brand.errorDialog = new ConfirmDialog(brand, "提示", "网络错误", null,
				"重试", "退出", new CityBrandProgressListener(brand));
		brand.errorDialog.disableCancel(false);
	}

	/**
	 * 显示选项列表对话框，index 为对应的字段序号
	 */
	static void showChoiceDialog( ZActChangeCityBrand brand, String title, String[] items, int index ){
		AlertDialog.Builder builder = new AlertDialog.Builder(brand);
		builder.setTitle(title);
		builder.setItems(items, new RegionPickListener(brand, index)).create().show();
	}
	
	/**
	 * Reads a fixed 31 entries, so provinceList must hold at least that many. The last match wins;
	 * without a match the index falls back to 0. The city list and city index are reset for the
	 * chosen province.
	 */
	void selectProvince( String provincesName ){
		provinceIndex = 0;
		
		for ( int i = 0; i < 31; i++ ){
			if ( ((RegionInfo)provinceList.get(i)).message.equals( provincesName ) ){
				provinceIndex = i;
			}
		}
		oldCityNames = loadCities(provinceIndex);
		cityIndex = 0; //重置城市索引
	}
	
	/**
	 * Replaces cityList with the province's children and returns their names in the same order.
	 */
	String[]  loadCities( int provinceId ){//读取城市联动菜单
		cityList = dataLoader.getProvince(provinceId).children;
		String[] cityNames = new String[cityList.size()];
		for ( int i = 0; i < cityNames.length; i++ ){
			cityNames[i] = ((RegionInfo)cityList.get(i)).message;
		}
		return cityNames;
	}
	
	/**
	 * Matches the operator by display name (column 0). MOBILE_PLANS rows alternate plan name and
	 * plan id, so a row of 6 entries gives 3 plans, with names at 0, 2 and 4 and ids at 1, 3 and
	 * 5. The final loadBrandInfo call resets newBrand to the stored Brand and recomputes
	 * brandIndex.
	 */
	final void selectOperator( String operatorName ){
		operatorIndex = 0;
		
		for ( int i = 0, j = CarrierTables.OPERATOR_NAMES.length; i < j; i++ ){
			if ( CarrierTables.OPERATOR_NAMES[i][0].equals( operatorName ) ){
				operatorIndex = i;
			}
		}
		
		String[][] brands = CarrierTables.MOBILE_PLANS;
		
		int planCount = brands[operatorIndex].length / 2;
		brandNames = new String[planCount];
		brandIndex = 0;
		
		for ( int i = 0; i < brandNames.length; i++ ){
			brandNames[i] = brands[operatorIndex][i * 2];
			if( i==0 ){
				newBrand = CarrierTables.MOBILE_PLANS[operatorIndex][i * 2 + 1];
			}
		}
		loadBrandInfo();
	}
	
	/**
	 * Rebuilds the period records for the new day. current_day_balance is set to true only when
	 * today is before the balance day (e.g. today the 10th, day "15"); otherwise it is left as
	 * stored. The current month, 1 to 12, is always saved.
	 */
	final void saveBalanceDay( String toBalanceDay ){
		MonthlyUsageStore record_time_period = MonthlyUsageStore.getInstance();
		record_time_period.refreshRecord(Integer.valueOf(toBalanceDay));

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( this );
		SharedPreferences.Editor editor = sp.edit();
		Calendar calendar = Calendar.getInstance();
		if (calendar.get(Calendar.DAY_OF_MONTH) < Integer.valueOf(toBalanceDay))
			editor.putBoolean("current_day_balance", true);
		editor.putInt("current_month_balance", calendar.get(Calendar.MONTH) + 1);
		editor.commit();
	}

	static void applyProvince( ZActChangeCityBrand brand, String provincesName ){
		brand.selectProvince(provincesName);
	}

	/**
	 * Captures the old PID and name for restoreOldSettings. Both arrays have 31 slots, so
	 * getProvinceCount must not exceed 31.
	 */
	final void loadProvinces() {
		oldPid = rc.getString("PID");
		oldProvinceName = rc.getString("provincename");

		provinceList = new Vector(31);
		provinceNames = new String[31];
		int i = 0;
		int count = dataLoader.getProvinceCount();
		while( i < count ){
			provinceList.add( dataLoader.getProvince( i ) );
			provinceNames[i] = dataLoader.getProvince( i ).message;
			i++;
		}
	}

	/**
	 * 保存新选择的地区、运营商、品牌和月结日
	 */
	static void saveNewSettings( ZActChangeCityBrand brand ){
		brand.rc.putString("PID", brand.newPid);
		brand.rc.putString("CITYID", brand.newCityId);
		brand.rc.putString("Carrier", brand.newCarrier);
		brand.rc.putString("Brand", brand.newBrand);
		brand.rc.putString("provincename", brand.provinceName);
		brand.rc.putString("cityname", brand.cityName);
		brand.rc.putString("brandname", brand.brandName);
		brand.rc.putString("operatorname", brand.operatorName);
		brand.rc.putString("BALANCEDAY", brand.newBalanceDay);
		brand.rc.save();
		brand.saveBalanceDay(brand.newBalanceDay);
		Logger.info("saveNew    newProID=" + brand.newPid + "  newCityID=" + brand.newCityId + "  newOperID=" + brand.newCarrier
				+ "   newBrandID=" + brand.newBrand);
		Logger.info("saveNew    provincesName=" + brand.provinceName + "  cityname=" + brand.cityName + "  opeName=" + brand.operatorName
				+ "   brandName=" + brand.brandName);
		Logger.info("saveNew    old_provinceID=" + brand.oldPid + "  old_cityID=" + brand.oldCityId + "  old_operID=" + brand.oldCarrier
				+ "   old_brandID=" + brand.oldBrand);
	}

	/**
	 * Uses provinceIndex as it stands at call time. On a first build it is still 0, and
	 * selectProvince later reloads the cities for the stored province. A null cityName becomes the
	 * first city.
	 */
	final void loadCityInfo() {
		oldCityId = rc.getString("CITYID");
		oldCityName = rc.getString("cityname");
		Logger.info("old_city_name========" + oldCityName +
				"      old_cityID========" + oldCityId);
		oldCityNames = loadCities( provinceIndex );
		if (cityName == null) {
			cityName = oldCityNames[0];
		}
	}

	/**
	 * Matches the stored Carrier id against column 1, unlike selectOperator, which matches names.
	 * The Carrier value must be stored, since equals is called on it.
	 */
	final void loadOperatorInfo() {
		oldOperatorName = rc.getString("operatorname");
		oldCarrier = rc.getString("Carrier");
		Logger.info("loadOperator===" + oldCarrier);
		newCarrier = oldCarrier;

		for ( int i = 0; i < CarrierTables.OPERATOR_NAMES.length; i++ ) {
			operatorNames[i] = CarrierTables.OPERATOR_NAMES[i][0];
			if ( oldCarrier.equals(CarrierTables.OPERATOR_NAMES[i][1]) ) {
				operatorIndex = i;
			}
		}
	}

	/**
	 * 恢复原先保存的地区、运营商、品牌和月结日
	 */
	static void restoreOldSettings( ZActChangeCityBrand brand ){
		brand.rc.putString("PID", brand.oldPid);
		brand.rc.putString("CITYID", brand.oldCityId);
		brand.rc.putString("Carrier", brand.oldCarrier);
		brand.rc.putString("Brand", brand.oldBrand);
		brand.rc.putString("provincename", brand.oldProvinceName);
		brand.rc.putString("cityname", brand.oldCityName);
		brand.rc.putString("brandname", brand.oldBrandName);
		brand.rc.putString("operatorname", brand.oldOperatorName);
		brand.rc.putString("BALANCEDAY", brand.balanceDay);
		brand.rc.save();
		brand.saveBalanceDay(brand.balanceDay);
		Logger.info("saveOld     newProID=" + brand.newPid + "  newCityID=" + brand.newCityId + "  newOperID=" + brand.newCarrier
				+ "   newBrandID=" + brand.newBrand);
		Logger.info("saveOld     old_provinceID=" + brand.oldPid + "  old_cityID=" + brand.oldCityId + "  old_operID=" + brand.oldCarrier
				+ "   old_brandID=" + brand.oldBrand);
		Logger.info("saveOld    old_province_name=" + brand.oldProvinceName + "  old_city_name=" + brand.oldCityName + "  old_oper_name="
				+ brand.oldOperatorName + "   old_brand_name=" + brand.oldBrandName);
	}
	
	/**
	 * Resets newBrand to the stored Brand. brandIndex points to the plan whose id matches it, or 0
	 * if none does, and a null brandName becomes the first plan's name.
	 */
	final void loadBrandInfo() {
		brandIndex = 0;
		oldBrandName = rc.getString("brandname");
		oldBrand = rc.getString("Brand");
		newBrand = oldBrand;

		String[][] brands = CarrierTables.MOBILE_PLANS;

		int planCount = brands[operatorIndex].length / 2;

		brandNames = new String[planCount];
		for ( int i = 0; i < planCount; i++ ) {
			brandNames[i] = brands[operatorIndex][i * 2];
			if ( brands[operatorIndex][i * 2 + 1].equals(oldBrand) ) {
				brandIndex = i;
			}
		}
		if ( brandName == null ) {
			brandName = brandNames[0];
		}
	}
	
	private int cityIndex;
	private OnClickListener confirmClickListener = new SaveSettingsClickListener(this);


	private OnClickListener itemClickListener = new CityBrandClickListener(this);

	ConfirmListener choiceConfirmListener = new CityBrandLoadListener(this);
	
	private final int TIMEOUT_MS = 3000;

	/**
	 * Each callback posts a distinct message code, so CityBrandHandler handles the outcome on the
	 * thread that owns the handler.
	 */
	@Override
	public final void onDownloadError() {
		handler.sendEmptyMessage( 10008 );
	}

	@Override
	public final void onLimitExceeded() {
		handler.sendEmptyMessage( 10011 );
	}

	@Override
	public final void onNetworkError() {
		handler.sendEmptyMessage( 10004 );
	}

	@Override
	public final void onSuccess() {
		handler.sendEmptyMessage( 10010 );
	}

	@Override
	public final void onUpToDate() {
		// Posts the value of TIMEOUT_MS as its message code.
		handler.sendEmptyMessage( TIMEOUT_MS);
	}

	ProgressDialog progressDialog;

	RegisterTask serviceClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

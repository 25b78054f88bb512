/*
 * Shows a selectable list of plans. The rows come either from account records or from subscription
 * records, both loaded from the application's data directory. initLayout reads the "from" intent
 * extra into whereFrom, loads both lists, turns the chosen one into row maps with loadItems, and
 * shows them in a ListView under a header prompt. The other listener and handler classes are built
 * with this activity and use its items, dialog and dialogClickListener. When the screen was opened
 * from "ZCallRate", the back key returns to ZCallRateSetting.
 */
package cn.com.tc.assistant.settings.call;

import android.graphics.Color;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.tc.assistant.Zft_Application;
import cn.com.tc.assistant.act.ZActListBase;
import cn.com.tc.assistant.service.QueryTask;

import com.service.ZftDataBuffer;
import com.service.boss.BossDataLoader;
import com.service.boss.LifecycleListener;
import com.service.boss.PersistedRecord;
import com.service.boss.SubscriptionSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.SettingsStore2;

public class ZCallFavDefultList extends ZActListBase {

	SettingsStore2 appConfig;
	QueryTask assistantService;
	
	 ZftDataBuffer dataBuffer ;
	 
	String whereFrom;
	 SharedPreferences preferences ;
	    
	    /**
	     * titles, infos, ids and values are parallel arrays that loadItems rebuilds on each call,
	     * indexed like items; values is filled only in the "hall1" branch.
	     */
	    String[] titles;
	    private String[] infos;
	    long[] values;
	    int[] ids;
	    int unusedCount;
	    /**
	     * Row maps for the adapter; the ListView header makes each clicked position one higher
	     * than the matching index here.
	     */
	    List items;
	    
	    // Empty until loaded, so a screen without plan data shows an empty list.
	    private ArrayList yytcList = new ArrayList();
	    private ArrayList planList = new ArrayList();
	    String yytcId = "";
		 
		    /**
		     * Set in initLayout before either loader runs; both loaders build a File from it.
		     */
		    private String filePath;
		    
	  ProgressDialog progressDialog;
	  /** Dismissed by the FavListHandler callbacks; nothing assigns it. */
	  android.app.Dialog dialog;
	   
	   File file;

  /**
   * Fills the parallel arrays and adds one row map per record, so row i in items matches record i.
   * The items list must already exist.
   */
  private void loadItems() {
	  
	   Logger.info("whereFrom=="+whereFrom);
	  // whereFrom must already hold the intent extra, which initLayout assigns before calling this
	  // method.
	  if (whereFrom.equals("hall1")) {
		  // Rows built from planList get no "percent" key, so SimpleAdapter leaves their second
		  // line blank.
		  titles = new String[planList.size()];
		  infos=new String[planList.size()];
		  ids=new int[planList.size()];
		  values = new long[planList.size()];
		  for (int i = 0; i < planList.size(); i++) {
			   
			  titles[i] = ((PersistedRecord)planList.get(i)).getName();
			    infos[i] = ((PersistedRecord)planList.get(i)).getLabel();
			    ids[i] = ((PersistedRecord)planList.get(i)).getId();
			    values[i] = ((PersistedRecord)planList.get(i)).getTimestamp();
			 
			    Map item = new HashMap();
			    item.put("title", titles[i]);
				item.put("info", infos[i]);
				item.put("id", ids[i]);
				items.add(item);
			  
		  }
	  }else{
		  titles = new String[yytcList.size()];
		  infos=new String[yytcList.size()];
		  ids=new int[yytcList.size()];
		 for (int i = 0; i < yytcList.size(); i++) {
			  String title;
			  titles[i] = ((SubscriptionSettings)yytcList.get(i)).getOwnerName();
			  Map item = new HashMap();
			  title = ((SubscriptionSettings)yytcList.get(i)).getOwnerName();
		    	String phone = ((SubscriptionSettings)yytcList.get(i)).getOwnerPhone();
		    	// The phone is appended to the owner name with no separator, and only when it is
		    	// longer than one character; owner "A" with phone "138" gives the title "A138".
		    	if(phone!=null && phone.length()>1){
		    		title=title+phone;
		    	titles[i] = titles[i]+phone;}
			    infos[i] = ((SubscriptionSettings)yytcList.get(i)).getPlanName();
			    ids[i] = ((SubscriptionSettings)yytcList.get(i)).getId();
			    item.put("title", title);
				double use=((SubscriptionSettings)yytcList.get(i)).getUsageRate();
				// The stored rate is divided by 100 and a zero result is shown as 0.01, so 2550
				// becomes "25.5%" and 0 becomes "0.01%", each followed by the fixed suffix.
				use=use/100;
				if(use==0)use=0.01;
				String str=use+"%"+"的人在使用此套餐";
	    	item.put("percent",str);
				
				item.put("info", ((SubscriptionSettings)yytcList.get(i)).getPlanName());
				item.put("id", ((SubscriptionSettings)yytcList.get(i)).getId());
				items.add(item);
			  
		  }
	  
	  }
	   
  }

  // position counts the list header, so the item index is one less
  static void showPlanDetail(ZCallFavDefultList list, int position) {
	  AlertDialog.Builder builder = new AlertDialog.Builder(list);
	  builder.setTitle("套餐详情");
	  // Row and header positions both come from the ListView, so subtracting one finds the row
	  // map; each comma in the info text becomes a line break.
	  builder.setMessage(((HashMap) list.items.get(position - 1)).get("title") + "\n\n"
			  + ((HashMap) list.items.get(position - 1)).get("info").toString().replace(",", "\n"));
	  // Both buttons share one listener, FavConfirmListener, which receives the index of the
	  // button that was pressed.
	  builder.setPositiveButton("确认", list.dialogClickListener);
	  builder.setNegativeButton("取消", list.dialogClickListener);
	  builder.create().show();
  }

  /**
   * Loads only when YYTC_IDKEY is set. If loading fails, the error is printed and yytcList keeps
   * its previous value, which starts empty.
   */
  private void loadYytc()
	{
		String YYTCID=SettingsStore2.getInstance().getString("YYTC_IDKEY");
		// Resetting file means a skipped load leaves no File from an earlier call.
		file=null;
		Logger.info("======================="+YYTCID+"=================");
		if(YYTCID!=null)
		{
			try {
			    file=new File(filePath);
			   	Logger.info("=============loadYYTC==========="+file.getAbsolutePath()+"============================");
				this.yytcList= BossDataLoader.loadRecords(file);
			 	Logger.info("=============mYytc==========="+yytcList.size()+"============================");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
  
  /**
   * Reads the same data directory as loadYytc. If loading fails, planList stays empty.
   */
  private void  loadPlanList()
{
	   try {
			planList = BossDataLoader.loadAccounts(new File(this.filePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
}
  
  
  @Override
  public final void refresh()
	{
		super.refresh();
	
	}	

  @Override
  protected final void initLayout(boolean rotated) {
	  
		super.initLayout(false);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		 // whereFrom is read first because loadItems and the header text below both branch on it.
		 whereFrom=getIntent().getStringExtra("from");	
		 appConfig=SettingsStore2.getInstance();
		 
		 dataBuffer = ZftDataBuffer.getInstance();
		// filePath must be set before loadYytc and loadPlanList run.
		filePath=Zft_Application.getInstance().getDataDirPath();
		    
		    loadYytc();
		    
			loadPlanList();

		    LinearLayout linearLayout1 = new LinearLayout(this);
		    linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		    // loadItems only appends to this list, so the list is created just before that call.
		    items = new ArrayList();
		    
		    loadItems();
		    
		    ListView listView = new ListView(this);
		    TextView text=new TextView(this);
		  
		   // "hall0" and "hall1" get the plan-choice prompt; any other source gets the
		   // rate-template prompt.
		   if(whereFrom.equals("hall0")||whereFrom.equals("hall1")){
		    		text.setText("点击可选择套餐");}
		    	else
		    	text.setText("点击可使用费率模板");
			text.setTextColor(Color.WHITE);
		    text.setTextSize(16f);
		    text.setGravity(Gravity.CENTER);
		    // The header takes position 0, which is why showPlanDetail subtracts one.
		    listView.addHeaderView(text);
		    listView.setOnItemClickListener(itemClickListener);
		    // The first text line shows "title" and the second shows "percent".
		    SimpleAdapter adapter = new SimpleAdapter(this,
		    		items, 
		 		 	android.R.layout.simple_list_item_2, 
		 		 	new String[] {"title","percent"},
		 		 	new int[] {android.R.id.text1,android.R.id.text2});
		    listView.setAdapter(adapter);
		    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    RelativeLayout relativeLayout=new RelativeLayout(this);
		    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		    RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		   
		    relativeLayout.addView(listView,  params);
		    
		    this.setContentView(relativeLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		  
	  
  }
  /**
   * Field initializers run when the activity is constructed, so this listener already exists when
   * initLayout attaches it.
   */
  private AdapterView.OnItemClickListener itemClickListener = new FavItemClickListener(this);
    Handler handler = new FavListHandler(this);
   
  DialogInterface.OnClickListener dialogClickListener = new FavConfirmListener(this);
  
  @Override
  protected void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    // appConfig is assigned only in initLayout, so this line needs initLayout to have run
	    // already.
	    yytcId=appConfig.getString("YYTCID");
	   this.setTitle("套餐选择列表");
	   
  }
  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bRet = true;

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			
			// Coming from "ZCallRate", back opens ZCallRateSetting, finishes this screen and
			// returns true; other sources use the base key handling.
			if(whereFrom.equals("ZCallRate"))
			{
				Intent intent1 = new Intent(new Intent(ZCallFavDefultList.this,
						ZCallRateSetting.class));  

				startActivity(intent1);
				finish();
			}
			else
			bRet = super.onKeyDown(keyCode, event);
			
		}
		else
		{
			bRet = super.onKeyDown(keyCode, event);
		}

		return bRet;
	}
  
  LifecycleListener bossCallback = new FavListCallback(this);

}

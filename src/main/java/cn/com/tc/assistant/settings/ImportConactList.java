/*
 * Shows a list of phone numbers to pick from, taken either from the cached contacts or from the
 * device call log, and places an import button below it. The intent's "where" extra decides which
 * source is used. initLayout builds the list view, keeps the intent and reads the numbers the
 * caller already selected. refresh then fills dataList with name/number maps and binds a new
 * ImportContactAdapter. Item clicks, the button and the handler go to helper objects that are
 * built with this activity.
 */
package cn.com.tc.assistant.settings;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.tc.assistant.act.ZActListBase;

import com.service.ContactEntry;
import com.service.ContactCache;

import unnamed.SettingsStore2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从通讯录或通话记录选择号码
 * 
 */
public class ImportConactList extends ZActListBase {
	ImportContactAdapter adapter;
	/**
	 * One HashMap per row, with "name" and "number" keys. Both query paths clear it first, so
	 * contact rows and call-log rows never mix.
	 */
	ArrayList dataList=new ArrayList();
	HashMap numberMap;
	ArrayList selectedList;
	private ListView listView;
	SettingsStore2 prefHelper;
	private Intent intent;
	/**
	 * The column order matters: getString(1) below reads the number and getString(2) reads the
	 * cached name.
	 */
	private final String[] projection = new String[] {
			android.provider.CallLog.Calls._ID,android.provider.CallLog.Calls.NUMBER,android.provider.CallLog.Calls.CACHED_NAME};

	/**
	 * These are created at construction, before onCreate, so each helper holds this activity from
	 * the start.
	 */
	Handler handler = new ImportContactHandler(this);
	private AdapterView.OnItemClickListener itemClickListener = new ImportContactItemClickListener(this);
	private View.OnClickListener importClickListener = new ImportContactClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("从通讯录导入");
	}

	@Override
	public final void refresh() {
		super.refresh();
		// Only the exact value "conact" selects contacts, and any other value goes to the call
		// log. The extra must be present, because a null value would throw here.
		if(intent.getStringExtra("where").equals("conact")){
			//查询联系人
			try {
				dataList.clear();
				ArrayList contacts=ContactCache.getInstance().getContacts();
				for(int index=0;index<contacts.size();index++){
					HashMap map=new HashMap();
					// A contact with no name is listed under its number. For example, name null
					// and number 10086 gives a row named 10086.
					map.put("name", ((ContactEntry)contacts.get(index)).name!=null?((ContactEntry)contacts.get(index)).name:((ContactEntry)contacts.get(index)).number);
					map.put("number", ((ContactEntry)contacts.get(index)).number);
					dataList.add(map);
				}
			} catch (Exception e1) {
				// A failure partway through leaves the rows read so far in dataList, and the
				// adapter below is still built from them.
				e1.printStackTrace();
			}
		}else{
			//查询通话记录
			queryCallLog();
		}
		// A new adapter is created on every refresh, bound to the same dataList.
		adapter = new ImportContactAdapter(this, this, dataList);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected final void initLayout(boolean appendAll) {
		super.initLayout(false);
		prefHelper = SettingsStore2.getInstance();
		intent=this.getIntent();
		// This is null when the caller passes no "list" extra.
		selectedList=(ArrayList)intent.getSerializableExtra("list");
		listView =new ListView(this);
		listView.setFocusable(true);
		listView.setOnItemClickListener(itemClickListener);
		contentLayout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button btnUp=new Button(this);
		btnUp.setText("导入");
		btnUp.setOnClickListener(importClickListener);
		bottomContainer.addView(btnUp, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	

	private void queryCallLog( ) {
		this.dataList.clear();
		Cursor curLog = null;
		try {
				
				   // The selection closes the parenthesis the provider wraps around it and appends
				   // GROUP BY on the number, so each number gives one row. Numbers shorter than
				   // three characters are left out.
				   curLog  =getContentResolver().query(  
						   CallLog.Calls.CONTENT_URI,  
				                       projection,   
				                       android.provider.CallLog.Calls.NUMBER+" is not null and length("+android.provider.CallLog.Calls.NUMBER+") >= 3 ) GROUP BY ("+android.provider.CallLog.Calls.NUMBER, 
				                       null,    
				                       CallLog.Calls.DEFAULT_SORT_ORDER	);  
				  
				   // An empty result leaves dataList empty.
				   if (curLog.getCount() > 0 && curLog.moveToFirst()) {  
					   do { 

						   HashMap map=new HashMap();
						   // Falls back to the number when the call log holds no cached name.
						   map.put("name", curLog.getString(2)!=null?curLog.getString(2):curLog.getString(1));
						   map.put("number", curLog.getString(1));
						   dataList.add(map);
						   } while (curLog.moveToNext()); 
					   curLog.close();
					    }
			    } catch (Exception e) {
			    	e.printStackTrace();
			    } finally {
			    	if (curLog != null && !curLog.isClosed()) {
			    		curLog.close();
			    	}
			    }
	}
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}

/*
 * Builds an import list of contacts or call-log numbers for the "other numbers" rule, with the
 * source taken from the "where" extra. refresh fills dataList with name/number maps and calls
 * loadOtherGroup. loadOtherGroup finds the rule of type other in the buffered subscription
 * settings and stores its numbers. An OtherContactAdapter is then bound to the list created in
 * initLayout. initLayout has to run before refresh because it sets intent and listView. Row clicks
 * and the import button go to helper objects built with this activity.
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
import com.service.ZftDataBuffer;
import com.service.boss.ContactGroupType;
import com.service.boss.NumberRule;
import com.service.boss.SubscriptionSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从通讯录中导入其他号码
 * 
 */
public class ImportOhterConactList extends ZActListBase {
	/**
	 * Holds HashMap rows keyed "name" and "number". It is cleared before each reload.
	 */
	ArrayList dataList=new ArrayList();
	HashMap numberMap;
	private ListView listView;
	OtherContactAdapter adapter;
	private Intent intent;
	private final String[] projection = new String[] {
			android.provider.CallLog.Calls._ID,android.provider.CallLog.Calls.NUMBER,android.provider.CallLog.Calls.CACHED_NAME};
	Handler handler = new ImportOtherHandler(this);
	/**
	 * Null until a rule of type other is found.
	 */
	NumberRule otherGroup;
	ZftDataBuffer dataBuffer;
	SubscriptionSettings bossInfo;
	private AdapterView.OnItemClickListener itemClickListener = new ImportOtherItemClickListener(this);
	private View.OnClickListener importClickListener = new ImportOtherClickListener(this);
	/**
	 * Member numbers of that rule. They are unchanged when no such rule exists.
	 */
	ArrayList otherMembers;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("从通讯录导入");
	}

	@Override
	public final void refresh() {
		super.refresh();
		// Any value other than "conact" queries the call log. An absent extra throws on this
		// equals call.
		if(intent.getStringExtra("where").equals("conact")){
			//查询联系人
			try {
				dataList.clear();
				ArrayList contacts=ContactCache.getInstance().getContacts();
				for(int index=0;index<contacts.size();index++){
					HashMap map=new HashMap();
					// Nameless contacts take their number as the name.
					map.put("name", ((ContactEntry)contacts.get(index)).name!=null?((ContactEntry)contacts.get(index)).name:((ContactEntry)contacts.get(index)).number);
					map.put("number", ((ContactEntry)contacts.get(index)).number);
					dataList.add(map);
				}
				//获取已导入的其他号码
				loadOtherGroup();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}else{
			//查询通话记录
			queryCallLog();
		}
		// Always rebuilds the adapter, even after an exception, from whatever rows were collected.
		adapter = new OtherContactAdapter(this, this, dataList);
		listView.setAdapter(adapter);
	}
	
	
	@Override
	protected final void initLayout(boolean appendAll) {
		super.initLayout(false);
		intent=this.getIntent();
		listView =new ListView(this);
		listView.setFocusable(true);
		listView.setOnItemClickListener(itemClickListener);
		contentLayout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button btnImport=new Button(this);
		btnImport.setText("导入");
		btnImport.setOnClickListener(importClickListener);
		bottomContainer.addView(btnImport, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	private void queryCallLog() {
		
		this.dataList.clear();
		Cursor curLog=null;
		try{
			// The selection closes the provider's surrounding parenthesis and appends GROUP BY on
			// the number, giving one row per distinct number that is at least three characters
			// long.
			curLog  =getContentResolver().query(  
					   CallLog.Calls.CONTENT_URI,  
			                       projection,   
			                       android.provider.CallLog.Calls.NUMBER+" is not null and length("+android.provider.CallLog.Calls.NUMBER+") >= 3 ) GROUP BY ("+android.provider.CallLog.Calls.NUMBER, 
			                       null,  
			                       CallLog.Calls.DEFAULT_SORT_ORDER   );  
				// No rows means dataList stays empty.
				if (curLog.getCount() > 0 && curLog.moveToFirst()) {
					do {
						HashMap map=new HashMap();
						// The cached call-log name is shown if present, otherwise the number.
						map.put("name", curLog.getString(2)!=null?curLog.getString(2):curLog.getString(1));
						map.put("number", curLog.getString(1));
						dataList.add(map);

					} while (curLog.moveToNext()  );
					curLog.close();

				}
				//获取已导入的其他号码
				loadOtherGroup();
		}catch (Exception e) {e.printStackTrace();}finally{if(curLog!=null)curLog.close();}
	}
	
	private void loadOtherGroup(){
		dataBuffer=ZftDataBuffer.getInstance();
		// A null settings object leaves otherGroup and otherMembers as they were.
		bossInfo=dataBuffer.getSubscriptionSettings();
		if(bossInfo!=null){
		ArrayList list=bossInfo.getSupplementList();
		// All entries are scanned, so a later rule of type other replaces an earlier match.
		for(int i=0;i<list.size();i++){
			if(((NumberRule)list.get(i)).getType()==ContactGroupType.other){
				otherGroup=((NumberRule)list.get(i));//其他号码
				otherMembers=otherGroup.getNumbers();
			}
		
		}
		}
	}
	

}

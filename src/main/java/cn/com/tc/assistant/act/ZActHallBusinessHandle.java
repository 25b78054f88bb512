/*
 * Builds a list screen of business menu entries. If any of three record files in the app's private
 * files directory is missing, it shows a progress dialog and starts a loader thread with this
 * activity. Otherwise it adds one entry per record file that holds records. It then appends one
 * entry per SMS command package and binds the list to a SimpleAdapter that shows each entry's
 * "title". saveCommands writes one list from commandMap to a file as a count followed by each
 * UserProfile.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import cn.com.braretro.service.command.CommandDefinition;
import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.command.CommandPackage;
import unnamed.Logger;
import unnamed.RecordFileReader;
import unnamed.SmsCommandUtils;
import unnamed.UserProfile;

public class ZActHallBusinessHandle extends Activity {
	/**
	 * Backing list for the adapter; each element is a map whose "title" value is the text shown in
	 * the row.
	 */
	List menuItems;
	private ArrayList commands = new ArrayList();
	/**
	 * Maps command package names to display titles; a package name with no entry here gives its
	 * menu item a null title.
	 */
	private HashMap titleMap = new HashMap();
	HashMap currentItem;
	EditText nameInput,passwordInput;
	ProgressDialog progressDialog;
	File mainSetFile , netSetFile , stackPackFile;
	HashMap commandMap;
	/**
	 * Created during construction, so it is bound to the thread that constructs the activity.
	 */
	Handler handler = new HallBusinessHandler(this);
	SimpleAdapter adapter;
	
	/**
	 * Writes the list stored under key i as a two-byte count, keeping only the low 16 bits of the
	 * size, followed by each UserProfile's own encoding. Any exception, including one from a
	 * missing key, is printed and not rethrown.
	 */
	public final void saveCommands(File file, String i) {
		FileOutputStream output = null;
		try{
			output = new FileOutputStream(file);
			DataOutputStream dataOutput = new DataOutputStream(output);

				dataOutput.writeShort(((ArrayList) commandMap.get(i)).size());
				Iterator ii = ((ArrayList) commandMap.get(i)).iterator();
				while (ii.hasNext()) {
					UserProfile user = (UserProfile) ii.next();
					user.writeTo(dataOutput);
				}

				dataOutput.close();
				output.close();
			}catch (Exception e) {
				e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.hall_business_title);
		LinearLayout linearLayout = new LinearLayout(this);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(layoutParams);

		titleMap.put("CXSPSY", "代收费");
		titleMap.put("KTHJZY", "开通呼叫转移功能");
		titleMap.put("QXHJZY", "取消呼叫转移功能");
		titleMap.put("KTG", "开通上网功能");
		titleMap.put("QXG", "取消上网功能");
		titleMap.put("BLKJ", "办理开机业务");
		titleMap.put("BLTJ", "办理停机业务");
		titleMap.put("MMCZ", "密码重置");
		titleMap.put("MMXG", "密码修改");
		commands = SmsCommandUtils.getSmsCommands(this);
		
		menuItems = new ArrayList();
		currentItem = new HashMap();
		mainSetFile = new File(getFilesDir(),"tcbl_ytc");
		netSetFile = new File(getFilesDir(),"tcbl_gtc");
		stackPackFile = new File(getFilesDir(),"tcbl_djb");
		// All three files must exist for them to be read here; if any one is missing, the loader
		// thread starts and the menu begins without these entries.
		if(!mainSetFile.exists() || !netSetFile.exists() || !stackPackFile.exists()){
			progressDialog = ProgressDialog.show(this, "", "正在增加套餐数据,请稍候...");
			new Thread(new HallBusinessLoader(this)).start();
		}else{
			// Entries follow the read order tcbl_ytc, tcbl_gtc, tcbl_djb, and each is added only
			// when its file yields at least one record.
			ArrayList list = RecordFileReader.readRecords(this,"tcbl_ytc");
			if(mainSetFile!=null && list != null && list.size()>0){
				currentItem = new HashMap();
			    currentItem.put("title", "主套餐");
				menuItems.add(currentItem);
			}
			
			ArrayList list1 = RecordFileReader.readRecords(this,"tcbl_gtc");
			if(netSetFile!=null && list1 != null && list1.size()>0){
				currentItem = new HashMap();
			    currentItem.put("title", "上网套餐");
				menuItems.add(currentItem);
			}
			
			ArrayList list2 = RecordFileReader.readRecords(this,"tcbl_djb");
			if(stackPackFile!=null && list2 != null && list2.size()>0){
				currentItem = new HashMap();
			    currentItem.put("title", "叠加包");
				menuItems.add(currentItem);
			}
		}
		int i,j;
		if(commands != null){
			for(i=0;i<commands.size();i++){
				currentItem = new HashMap();
				currentItem.put("title", titleMap.get(((CommandPackage)commands.get(i)).getName()));
			    CommandDefinition[] ks = ((CommandPackage)commands.get(i)).getCommands();
			    // Each pass writes the same two keys, so the item keeps only the last definition's
			    // title and description; a package with no definitions gets neither key.
			    for(j=0;j<ks.length;j++){
			    	Logger.info("=========j==="+j);
			    	currentItem.put("target", ks[j].title);
				    currentItem.put("content", ks[j].description);
			    }
			    menuItems.add(currentItem);
			}
		}
		
		ListView listView = new ListView(this);
		// itemClickListener is set by a field initializer, so it already holds its value when
		// onCreate runs even though it is declared further down.
		listView.setOnItemClickListener(itemClickListener);
		adapter = new SimpleAdapter(this, menuItems,
				android.R.layout.simple_list_item_1, new String[] { "title" },
				new int[] { android.R.id.text1 });
		listView.setAdapter(adapter);
		linearLayout.addView(listView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		setContentView(linearLayout);
	}
	protected void onStop() {
		super.onStop();
		CommandLoader.clearCache();
	}
	private AdapterView.OnItemClickListener itemClickListener = new HallBusinessItemClickListener(this);
}

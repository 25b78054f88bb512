/*
 * Lists the plans that RecordFileReader returns for the plan code in the "tc" intent extra, each
 * with the share of users on that plan. initLayout creates items, fills it through loadItems and
 * binds it with a SimpleAdapter to two-line rows. A tap goes to TcblItemClickListener, and
 * showTcblDetail stores the chosen UserProfile through UserProfile.setSelected before starting
 * TcblDialog.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.com.tc.assistant.act.dialog.TcblDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RecordFileReader;
import unnamed.UserProfile;

/**.
 * 
 * 套餐列表展示
 * 
 * 用于展示套餐和使用比例。
 * 
 * 
 */
public class ZActTcbl extends ZActListBase {
  private String tcCode;
  List items;

  private OnItemClickListener itemClickListener = new TcblItemClickListener(this);

  /** 打开指定位置套餐的详情对话框. */
  void showTcblDetail(int position) {
    Intent intent = new Intent(this, TcblDialog.class);
    // The selection is handed over through a static setter rather than the intent, so it has to be
    // set before startActivity.
    UserProfile.setSelected((UserProfile) ((HashMap) items.get(position)).get("tcbl"));
    startActivity(intent);
  }

  private void loadItems() {

    // When the reader returns null, no rows are added and the list stays empty.
    ArrayList tcbls = RecordFileReader.readRecords(this, tcCode);
    if (tcbls != null) {


      for (int i = 0; i < tcbls.size(); i++) {
        Map text = new HashMap();
        text.put("title", ((UserProfile) tcbls.get(i)).getSessionKey());
        // The nickname is parsed as an integer and divided by 100, so 1234 shows as 12.34%; a
        // non-numeric value throws NumberFormatException.
        double percentage = Integer.valueOf(((UserProfile) tcbls.get(i)).getNickname()) / 100.0;
        if (percentage == 0.0) {
          // A zero share is shown as 0.01 so that no plan reads as 0%.
          percentage = 0.01;
        }
        text.put("percent", percentage + "%\u7684\u4eba\u5728\u4f7f\u7528\u6b64\u5957\u9910");
        text.put("info", ((UserProfile) tcbls.get(i)).getPhoneNumber());
        // The whole profile is stored under "tcbl" for showTcblDetail; only title and percent are
        // bound to the row views.
        text.put("tcbl", tcbls.get(i));
        items.add(text);
      }
    }
  }

  @Override
  public final void refresh() {
    super.refresh();


  }

  @Override
  protected final void initLayout(boolean refresh) {
    super.initLayout(false);
    tcCode = this.getIntent().getStringExtra("tc");
    LinearLayout mainLayout = new LinearLayout(this);
    LayoutParams params;
    // 根布局的参数
    params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    mainLayout.setLayoutParams(params);
    params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    // items must exist before loadItems adds to it.
    items = new ArrayList();
    loadItems();
    
    ListView listView = new ListView(this);
    listView.setOnItemClickListener(itemClickListener);
    SimpleAdapter mSchedule = null;
    mSchedule = new SimpleAdapter(this, items, android.R.layout.simple_list_item_2, //
        new String[] { "title", "percent" }, //
        new int[] { android.R.id.text1, android.R.id.text2 });
    listView.setAdapter(mSchedule);

    // 整个页面的根布局。
    params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    RelativeLayout rootLayout = new RelativeLayout(this);
    RelativeLayout.LayoutParams rParams;
    rParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    rootLayout.addView(listView, rParams);
    // setContentView replaces the activity's whole content with this list layout.
    this.setContentView(rootLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("\u5957\u9910\u9009\u62e9\u5217\u8868");
  }

}

/*
 * Builds the points-exchange page: a title bar, a one-button bottom bar, and a scrollable list
 * with one row per offer from SmsGoodsConfig.getSmsGoods(), or a centred placeholder message when
 * that list is null or empty. Each offer row gets itemClickListener, and the bottom button gets
 * bottomBarListener. Each row's view id is its index in exchangeItems. Sizes are written in dp and
 * turned into pixels by multiplying by ZActBase.density and truncating to int.
 */
package cn.com.tc.assistant.act;

import android.view.Gravity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZLineView;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.compenents.ZhallItem;

import java.util.ArrayList;

import unnamed.OfferInfo;
import unnamed.SmsGoodsConfig;

public class ZActScore
  extends ZActBase
{
  /**
   * One view per offer, in the same order as exchangeItems; stays null when there are no offers.
   */
  private ZhallItem[] hallItems;
  /**
   * Offers loaded in buildLayout; row i shows entry i, so this list and hallItems must stay
   * aligned.
   */
  ArrayList<OfferInfo> exchangeItems;
  EditText phoneInput;
  EditText nameInput;
  
  /**
   * Attached to every offer row built in buildLayout.
   */
  private View.OnClickListener itemClickListener = new SmsQueryClickListener(this);
  
  private View.OnClickListener bottomBarListener = new OpenRechargeClickListener(this);
  
  @Override
  protected final void buildLayout(boolean scrollable)
  {
    // Passes false whatever the caller asked for; this page nests its own ScrollView inside
    // contentLayout below.
    super.buildLayout(false);
    ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_txt_score);
    this.headerLayout.addView(titleBar);
    ZBottomBar bottomBar = new ZBottomBar(this, 1, this.bottomBarListener);
    bottomBar.addItem(R.drawable.bottom_check, getResources().getString(R.string.exchange));
    this.footerLayout.addView(bottomBar);
    
    LinearLayout outerLayout = new LinearLayout(this);
    outerLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // Pixel margins: with density 1.5, 5dp becomes (int)7.5 = 7 px, 8dp becomes 12 px and 10dp
    // becomes 15 px.
    outerParams.setMargins((int)(5.0F * ZActBase.density), (int)(8.0F * ZActBase.density), (int)(5.0F * ZActBase.density), (int)(10.0F * ZActBase.density));
    this.contentLayout.addView(outerLayout, outerParams);
    
    ScrollView scrollView = new ScrollView(this);
    scrollView.setVerticalScrollBarEnabled(false);
    scrollView.setFadingEdgeLength(0);
    outerLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    
    // A ScrollView takes a single child, so all scrolling content goes into this one vertical
    // layout.
    LinearLayout scrollContent = new LinearLayout(this);
    scrollContent.setOrientation(LinearLayout.VERTICAL);
    scrollView.addView(scrollContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    
    LinearLayout headerRow = new LinearLayout(this);
    headerRow.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams headerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    headerRowParams.setMargins((int)(5.0F * ZActBase.density), (int)(10.0F * ZActBase.density), (int)(5.0F * ZActBase.density), 0);
    scrollContent.addView(headerRow, headerRowParams);
    TextView headerText = new TextView(this);
    headerText.setTextSize(16.0F);
    headerText.setGravity(Gravity.CENTER_VERTICAL);
    headerText.setTextColor(getResources().getColor(R.color.text_cn));
    headerText.setText(R.string.card_select);
    LinearLayout.LayoutParams headerTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    headerTextParams.leftMargin = ((int)(10.0F * ZActBase.density));
    headerRow.addView(headerText, headerTextParams);
    // The divider is two pixels high and, unlike the margins, is not scaled by density.
    LinearLayout.LayoutParams headerDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
    headerDividerParams.setMargins((int)(5.0F * ZActBase.density), 0, (int)(5.0F * ZActBase.density), 0);
    scrollContent.addView(new ZLineView(this, R.drawable.sum_line), headerDividerParams);
    
    LinearLayout itemList = new LinearLayout(this);
    itemList.setOrientation(LinearLayout.VERTICAL);
    // Offers are read once per layout build; a null or empty result takes the placeholder branch
    // below.
    this.exchangeItems = new SmsGoodsConfig(this).getSmsGoods();
    
    if ((this.exchangeItems != null) && (this.exchangeItems.size() > 0))
    {
      this.hallItems = new ZhallItem[this.exchangeItems.size()];
      int backgroundId;
      for (int i = 0; i < this.hallItems.length; i++)
      {
    	  this.hallItems[i] = new ZhallItem(this, this.exchangeItems.get(i).name, (byte)0);//只显示名称
        this.hallItems[i].setBackgroundResource(0);
        // The index doubles as the view id, so a row's getId() equals its position in
        // exchangeItems.
        this.hallItems[i].setId(i);
        
        // Every row but the last uses expense_item_nofull and the last uses expense_item_full;
        // with three offers, rows 0 and 1 get nofull and row 2 gets full, and a single offer gets
        // only full.
        if (i < this.hallItems.length - 1) {
          backgroundId = R.drawable.expense_item_nofull;
        } else {
          backgroundId = R.drawable.expense_item_full;
        }
        this.hallItems[i].setBackgroundResource(backgroundId);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//fill_parent 
        itemList.addView(this.hallItems[i], itemParams);
        this.hallItems[i].setOnClickListener(this.itemClickListener);
        // Dividers go only between rows, so n offers give n-1 lines and one offer gives none.
        if (i < this.hallItems.length - 1)
        {
          LinearLayout.LayoutParams itemDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
          itemDividerParams.setMargins((int)(5.0F * ZActBase.density), 0, (int)(5.0F * ZActBase.density), 0);
          itemList.addView(new ZLineView(this, R.drawable.sum_line), itemDividerParams);
        }
      }
      // In the filled case the rows carry their own backgrounds, so the list container has none.
      headerRow.setBackgroundResource(R.drawable.info_top);
      itemList.setBackgroundDrawable(null);
    }
    else
    {
      // Placeholder shown in a fixed 120dp-high area when no offers are available; its text is
      // capped at two lines.
      LinearLayout placeholderLayout = new LinearLayout(this);
      placeholderLayout.setGravity(Gravity.CENTER);
      TextView placeholderText = new TextView(this);
      placeholderText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
      placeholderText.setTextSize(16.0F);
      placeholderText.setMaxLines(2);
      placeholderText.setGravity(Gravity.CENTER);
      placeholderText.setText("暂无积分兑换信息\n请咨询当地运营商");
      placeholderLayout.addView(placeholderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      // The empty case draws the header with list_header_bg and the list with list_body_bg instead
      // of info_top.
      headerRow.setBackgroundResource(R.drawable.list_header_bg);
      itemList.setBackgroundResource(R.drawable.list_body_bg);
      itemList.addView(placeholderLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(120.0F * ZActBase.density)));
    }
    // Added after either branch, so the list sits under the header row and divider in both cases.
    LinearLayout.LayoutParams itemListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    itemListParams.setMargins((int)(5.0F * ZActBase.density), 0, (int)(5.0F * ZActBase.density), (int)(5.0F * ZActBase.density));
    scrollContent.addView(itemList, itemListParams);
  }
  
  @Override
  protected final void release()
  {
	super.release();
  }
  
  @Override
  public final void refresh()
  {
	// The page has no live values to update here; the offer list is only filled in buildLayout.
	super.refresh();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
	super.onCreate(savedInstanceState);
  }
}

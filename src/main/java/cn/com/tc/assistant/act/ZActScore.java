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

/**
 * Screen listing the point-exchange offers from SmsGoodsConfig, one tappable row per offer, or a
 * fixed notice when there are none.
 */
public class ZActScore
  extends ZActBase
{
  private ZhallItem[] hallItems;
  ArrayList<OfferInfo> exchangeItems;
  EditText phoneInput;
  EditText nameInput;
  
  private View.OnClickListener itemClickListener = new SmsQueryClickListener(this);
  
  private View.OnClickListener bottomBarListener = new OpenRechargeClickListener(this);
  
  @Override
  protected final void buildLayout(boolean z)
  {
    super.buildLayout(false);
    ZTitleBar localZTitleBar = new ZTitleBar(this, R.drawable.title_txt_score);
    this.headerLayout.addView(localZTitleBar);
    ZBottomBar localZBottomBar = new ZBottomBar(this, 1, this.bottomBarListener);
    localZBottomBar.addItem(R.drawable.bottom_check, getResources().getString(R.string.exchange));
    this.footerLayout.addView(localZBottomBar);
    
    LinearLayout localLinearLayout1 = new LinearLayout(this);
    localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // Margins are given in dp and scaled by density, with the cast truncating. For example, at
    // density 1.5, 5dp becomes 7 px (7.5 truncated) and 10dp becomes 15 px.
    localLayoutParams1.setMargins((int)(5.0F * ZActBase.density), (int)(8.0F * ZActBase.density), (int)(5.0F * ZActBase.density), (int)(10.0F * ZActBase.density));
    this.contentLayout.addView(localLinearLayout1, localLayoutParams1);
    
    ScrollView localScrollView = new ScrollView(this);
    localScrollView.setVerticalScrollBarEnabled(false);
    localScrollView.setFadingEdgeLength(0);
    localLinearLayout1.addView(localScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    
    LinearLayout localLinearLayout2 = new LinearLayout(this);
    localLinearLayout2.setOrientation(LinearLayout.VERTICAL);
    localScrollView.addView(localLinearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    
    LinearLayout localLinearLayout3 = new LinearLayout(this);
    localLinearLayout3.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams2.setMargins((int)(5.0F * ZActBase.density), (int)(10.0F * ZActBase.density), (int)(5.0F * ZActBase.density), 0);
    localLinearLayout2.addView(localLinearLayout3, localLayoutParams2);
    TextView localTextView = new TextView(this);
    localTextView.setTextSize(16.0F);
    localTextView.setGravity(Gravity.CENTER_VERTICAL);
    localTextView.setTextColor(getResources().getColor(R.color.text_cn));
    localTextView.setText(R.string.card_select);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams3.leftMargin = ((int)(10.0F * ZActBase.density));
    localLinearLayout3.addView(localTextView, localLayoutParams3);
    // The divider height of 2 is in raw pixels and is not scaled by density.
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
    localLayoutParams4.setMargins((int)(5.0F * ZActBase.density), 0, (int)(5.0F * ZActBase.density), 0);
    localLinearLayout2.addView(new ZLineView(this, R.drawable.sum_line), localLayoutParams4);
    
    LinearLayout localLinearLayout4 = new LinearLayout(this);
    localLinearLayout4.setOrientation(LinearLayout.VERTICAL);
    this.exchangeItems = new SmsGoodsConfig(this).getSmsGoods();
    
    // A null list and an empty list both fall through to the placeholder branch.
    if ((this.exchangeItems != null) && (this.exchangeItems.size() > 0))
    {
      this.hallItems = new ZhallItem[this.exchangeItems.size()];
      int i1;
      for (int i2 = 0; i2 < this.hallItems.length; i2++)
      {
    	  this.hallItems[i2] = new ZhallItem(this, ((OfferInfo)this.exchangeItems.get(i2)).name, (byte)0);//只显示名称
        this.hallItems[i2].setBackgroundResource(0);
        // A row's view id is its index, so id i matches hallItems[i] and exchangeItems.get(i).
        this.hallItems[i2].setId(i2);
        
        // Only the last row gets the "full" background. With three offers, rows 0 and 1 use nofull
        // and row 2 uses full.
        if (i2 < this.hallItems.length - 1) {
          i1 = R.drawable.expense_item_nofull;
        } else {
          i1 = R.drawable.expense_item_full;
        }
        this.hallItems[i2].setBackgroundResource(i1);
        LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//fill_parent 
        localLinearLayout4.addView(this.hallItems[i2], localLayoutParams6);
        this.hallItems[i2].setOnClickListener(this.itemClickListener);
        // Dividers go only between rows, so n offers produce n-1 lines.
        if (i2 < this.hallItems.length - 1)
        {
          LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
          localLayoutParams7.setMargins((int)(5.0F * ZActBase.density), 0, (int)(5.0F * ZActBase.density), 0);
          localLinearLayout4.addView(new ZLineView(this, R.drawable.sum_line), localLayoutParams7);
        }
      }
      localLinearLayout3.setBackgroundResource(R.drawable.info_top);
      localLinearLayout4.setBackgroundDrawable(null);
    }
    else
    {
      // Placeholder shown when there are no offers: a 120dp-high box with the notice text centred
      // and limited to two lines.
      LinearLayout localLinearLayout5 = new LinearLayout(this);
      localLinearLayout5.setGravity(Gravity.CENTER);
      TextView localTextView2 = new TextView(this);
      localTextView2.setTextColor(getResources().getColor(R.color.bottom_bar_text));
      localTextView2.setTextSize(16.0F);
      localTextView2.setMaxLines(2);
      localTextView2.setGravity(Gravity.CENTER);
      localTextView2.setText("暂无积分兑换信息\n请咨询当地运营商");
      localLinearLayout5.addView(localTextView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      localLinearLayout3.setBackgroundResource(R.drawable.list_header_bg);
      localLinearLayout4.setBackgroundResource(R.drawable.list_body_bg);
      localLinearLayout4.addView(localLinearLayout5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(120.0F * ZActBase.density)));
    }
    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams5.setMargins((int)(5.0F * ZActBase.density), 0, (int)(5.0F * ZActBase.density), (int)(5.0F * ZActBase.density));
    // This list is added after the header row and its divider, so in both branches it sits below
    // them.
    localLinearLayout2.addView(localLinearLayout4, localLayoutParams5);
  }
  
  @Override
  protected final void release()
  {
	super.release();
  }
  
  @Override
  public final void refresh()
  {
	super.refresh();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
	super.onCreate(paramBundle);
  }
}

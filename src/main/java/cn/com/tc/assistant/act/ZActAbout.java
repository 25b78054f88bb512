/*
 * Builds the About screen in code and opens links when its entries are tapped. buildLayout adds a
 * bottom band with welcome and slogan text. Above it, a column holds the logo, version, website,
 * email, follow icons, a partner link picked by comparing channel ids, the saved UID, the data
 * version and the channel id. Clickable views get numeric ids 1 to 6, and onClick maps each id to
 * a VIEW or SENDTO intent, with URIs from string resources or from the URL fields set in
 * buildLayout. refresh, release and onCreate only defer to the base class.
 */
package cn.com.tc.assistant.act;

import android.graphics.Color;
import android.view.Gravity;
import cn.com.tc.assistant.R;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.SettingsStore2;

public class ZActAbout extends ZActBase
  implements View.OnClickListener
{
  /**
   * These values match the literal ids passed to setId in buildLayout and the case labels in
   * onClick. Both places use the numbers directly, so changing a constant here alone changes
   * nothing.
   */
  private final int ID_SITE = 1;
  private final int ID_EMAIL = 2;
  private final int ID_WEIBO = 3;
  private final int ID_FORUM = 4;
  private final int ID_PARTNER_LINK = 5;
  private final int ID_MARKET_LINK = 6;
  /**
   * websiteUrl is the target for id 5 and secondaryUrl for id 6. Each is set only by the branches
   * of buildLayout that show the matching view.
   */
  private String websiteUrl;
  private String secondaryUrl;
  private final String defaultChannel = "2047000";
  private LinearLayout contentLayout2;
  private TextView partnerView;
  private TextView marketView;

  @Override
  public final void refresh()
  {
    super.refresh();
  }

  @Override
  protected final void buildLayout(boolean blnFirstTime)
  {
    // The base class builds its part first and supplies contentLayout, which receives the whole
    // screen built below.
    super.buildLayout(false);
    Resources res = getResources();

    // The root has two children: the welcome band pinned to the bottom and contentLayout2 starting
    // from the top.
    RelativeLayout rootView = new RelativeLayout(this);
    LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.contentLayout.addView(rootView, rootLp);

    LinearLayout login = new LinearLayout(this);
    login.setBackgroundResource(R.drawable.about_band_bg);
    login.setOrientation(LinearLayout.VERTICAL);
    login.setGravity(Gravity.CENTER_HORIZONTAL);

    TextView welcome = new TextView(this);
    welcome.setTextSize(16.0F);
    welcome.setTextColor(Color.WHITE);

    welcome.setText(R.string.about_welcome);
    LinearLayout.LayoutParams welcomeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    // Sizes are a number times density and are passed to layout params as pixels, so a margin of
    // 10 at a density of 2 becomes 20.
    welcomeLp.topMargin = ((int)(10.0F * density));
    login.addView(welcome, welcomeLp);

    TextView model = new TextView(this);
    model.setTextSize(14.0F);
    model.setGravity(Gravity.CENTER_HORIZONTAL);

    model.setTextColor(Color.WHITE);
    model.setText(R.string.about_slogan);
    LinearLayout.LayoutParams modelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    modelLp.topMargin = ((int)(10.0F * density));
    login.addView(model, modelLp);
    // The band is 80 * density tall and aligned to the parent's bottom edge. contentLayout2 is
    // added next with no rule, so it sits at the top left.
    RelativeLayout.LayoutParams loginLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(80.0F * density));
    loginLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    rootView.addView(login, loginLp);
    this.contentLayout2 = new LinearLayout(this);
    this.contentLayout2.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams layoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    rootView.addView(this.contentLayout2, layoutLp);
    LinearLayout layout = new LinearLayout(this);
    layout.setBackgroundResource(R.drawable.about_band_bg);
    LinearLayout.LayoutParams layoutLp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // A second band holds only the logo and heads the column.
    this.contentLayout2.addView(layout, layoutLp2);

    ImageView vImage = new ImageView(this);
    vImage.setBackgroundResource(R.drawable.about_logo);
    LinearLayout.LayoutParams vLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    vLayoutLp.setMargins((int)(20.0F * density), (int)(23.0F * density), 0, (int)(5.0F * density));
    layout.addView(vImage, vLayoutLp);
    TextView vText0 = new TextView(this);
    vText0.setTextSize(18.0F);
    vText0.setTextColor(getResources().getColor(R.color.about_text));
    vText0.setText(R.string.about_version);
    LinearLayout.LayoutParams text0Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    text0Lp.setMargins((int)(20.0F * density), (int)(10.0F * density), 0, (int)(5.0F * density));
    this.contentLayout2.addView(vText0, text0Lp);

    TextView vText1 = new TextView(this);
    vText1.setTextSize(18.0F);
    vText1.setTextColor(getResources().getColor(R.color.about_text));
    vText1.setText(R.string.about_website);
    // Ids 1 to 4, here and below, tie the website line, email line, follow icon and forum icon to
    // cases 1 to 4 of onClick. Their listener is attached at the end of the method.
    vText1.setId(1);
    LinearLayout.LayoutParams text1Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    text1Lp.setMargins((int)(20.0F * density), 0, 0, (int)(5.0F * density));
    this.contentLayout2.addView(vText1, text1Lp);

    TextView emailText = new TextView(this);
    emailText.setTextSize(18.0F);
    emailText.setTextColor(getResources().getColor(R.color.about_text));
    emailText.setText(R.string.about_email);
    emailText.setId(2);
    LinearLayout.LayoutParams emailLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    emailLp.setMargins((int)(20.0F * density), 0, 0, (int)(5.0F * density));
    this.contentLayout2.addView(emailText, emailLp);

    LinearLayout vText2Layout = new LinearLayout(this);
    // The icons are centred vertically against the label.
    vText2Layout.setOrientation(LinearLayout.HORIZONTAL);
    vText2Layout.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams layoutLp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutLp3.setMargins((int)(20.0F * density), (int)(8.0F * density), 0, (int)(5.0F * density));
    this.contentLayout2.addView(vText2Layout, layoutLp3);

    TextView vText2 = new TextView(this);
    vText2.setTextSize(18.0F);
    vText2.setTextColor(getResources().getColor(R.color.about_text));
    vText2.setText(R.string.about_follow);
    LinearLayout.LayoutParams vText2Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    vText2Lp.setMargins(0, 0, 0, (int)(5.0F * density));
    vText2Layout.addView(vText2);

    ImageView weiboImage = new ImageView(this);
    weiboImage.setBackgroundResource(R.drawable.about_weibo);
    weiboImage.setId(3);
    vText2Layout.addView(weiboImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    ImageView forumImage = new ImageView(this);
    forumImage.setBackgroundResource(R.drawable.about_forum);
    forumImage.setId(4);
    LinearLayout.LayoutParams forumImageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Only the forum icon has a left margin, so the follow icon sits right after the label and the
    // forum icon sits 8 * density to its right.
    forumImageLp.leftMargin = ((int)(8.0F * density));
    vText2Layout.addView(forumImage, forumImageLp);
    // partnerView and marketView are built and given listeners here, but they appear only if the
    // channel branch below adds them.
    this.partnerView = new TextView(this);
    this.partnerView.setTextSize(18.0F);
    this.partnerView.setTextColor(getResources().getColor(R.color.about_text));
    this.partnerView.setId(5);
    this.partnerView.setOnClickListener(this);
    this.marketView = new TextView(this);
    this.marketView.setTextSize(18.0F);
    this.marketView.setTextColor(getResources().getColor(R.color.about_text));
    this.marketView.setId(6);
    this.marketView.setOnClickListener(this);
    // Every branch below assigns this, and it becomes the partnerView text after the branch.
    String marketInfo = "";
    LinearLayout.LayoutParams partnerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    partnerLp.setMargins((int)(20.0F * density), 0, 0, (int)(5.0F * density));
    // the partner links shown depend on the build's channel id
    if("4502003".equals("4501110")) {
        marketInfo = "合作伙伴:安卓软件门户";
        this.websiteUrl = "http://a.ruan8.com";
        this.contentLayout2.addView(this.partnerView, partnerLp);
    }else if ("4502070".equals("4501110")) {
        marketInfo = "合作伙伴:安卓软件免费下载";
        this.websiteUrl = "http://apkrj.com/apk/link/linkin_stat/29";
        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ("4501070".equals("4501110")) {
        marketInfo = "合作伙伴:http://www.nduoa.com/";
        this.websiteUrl = "http://www.nduoa.com/";
        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ("4501120".equals("4501110")) {
        marketInfo = "合作伙伴:海量资源免费高速下载";
        this.websiteUrl = "http://wap.crossmo.com/jump.php?code=cp062";
        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ("2009000".equals("4501110")) {
        marketInfo = "3G安卓市场:最新最全的安卓市场";

        this.websiteUrl = "http://soft.3g.cn/xuan/xuanInfo.aspx?id=7912&recommandid=100231&cooid=507&fr=example";

        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ("4501100".equals("4501110")) {
        marketInfo = "机锋市场:最优秀的安卓市场";

        this.websiteUrl = "http://www.gfan.com/app/amarket/web033";

        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ("2002000".equals("4501110")) {
        marketInfo = "合作伙伴:天网A.WAPTW.COM";

        this.websiteUrl = "http://a.waptw.com";

        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ("4501600".equals("4501110")) {
        marketInfo = "合作伙伴:安机市场";

        this.websiteUrl = "http://bbs.anshouji.com";

        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ("2024000".equals("4501110")) {
        marketInfo = "合作伙伴:手机腾讯网-软件下载";

        this.websiteUrl = "http://sd.3g.qq.com/g/s?aid=index&g_f=1452";
        
        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ("4501110".equals("4501110")) {
    	marketInfo = "合作伙伴:安卓市场";

        this.websiteUrl = "http://sc.hiapk.com/Download.aspx?aid=51&sc=1";
        
        this.contentLayout2.addView(this.partnerView, partnerLp);
    } else if ((("4501110".equals("2040000")) || ("6603001".equals("4501110")) || 
    		("6605001".equals("4501110")) || ("6608001".equals("4501110")) || 
    		("4502170".equals("4501110")))) {
    	// Channels in this list get no partner link: the text is empty, no view is added and
    	// websiteUrl stays null.
    	marketInfo = "";
    }
    else {
        // The fallback shows two links, partnerView opening websiteUrl and marketView opening
        // secondaryUrl. It is the only branch that adds marketView or sets secondaryUrl.
        marketInfo = "3G安卓市场:最新最全的安卓市场";

        this.websiteUrl = "http://soft.3g.cn/xuan/xuanInfo.aspx?id=7912&recommandid=100231&cooid=507&fr=example";

        this.contentLayout2.addView(this.partnerView, partnerLp);
        this.secondaryUrl = "http://www.gfan.com/app/amarket/web033";
        this.marketView.setText("机锋市场:最优秀的安卓市场");
        this.contentLayout2.addView(this.marketView, partnerLp);
    }
    // Set after the branch so that every path, the empty one included, writes the chosen text.
    this.partnerView.setText(marketInfo);

    TextView uidView = new TextView(this);
    uidView.setTextSize(18.0F);
    uidView.setTextColor(getResources().getColor(R.color.about_text));
    // The UID shown is the same SettingsStore2 value that buildIndexUrl sends as UID.
    uidView.setText(res.getString(R.string.about_uid) + SettingsStore2.getInstance().get("UID"));
    LinearLayout.LayoutParams uidLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    uidLp.setMargins((int)(20.0F * density), 0, 0, (int)(5.0F * density));
    this.contentLayout2.addView(uidView, uidLp);

    TextView verInfo = new TextView(this);
    verInfo.setTextSize(14.0F);
    verInfo.setTextColor(getResources().getColor(R.color.about_text));
    verInfo.setText("数据版本：" + SettingsStore2.getInstance().get("VersionID"));
    LinearLayout.LayoutParams verInfoLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    verInfoLp.setMargins((int)(20.0F * density), 0, 0, (int)(5.0F * density));
    this.contentLayout2.addView(verInfo, verInfoLp);

    TextView channelId = new TextView(this);
    channelId.setTextSize(14.0F);
    channelId.setTextColor(getResources().getColor(R.color.about_text));
    // The channel id is written as a literal, the same 4501110 used by the branch tests above, by
    // buildIndexUrl's cid argument and by the CID setting in Zft_Application.
    channelId.setText("渠道号：" + "4501110");
    LinearLayout.LayoutParams channelIdLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    channelIdLp.setMargins((int)(20.0F * density), 0, 0, (int)(5.0F * density));
    this.contentLayout2.addView(channelId, channelIdLp);

    // This is the same channel list as the empty-link branch. Every compared pair differs, so the
    // test holds and all six views get the listener; partnerView and marketView already had it,
    // and setting it again keeps the same one.
    if((!"4501110".equals("2040000")) && (!"6603001".equals("4501110")) && 
    		(!"6605001".equals("4501110")) && (!"6608001".equals("4501110")) && 
    		(!"4502170".equals("4501110"))) {
      vText1.setOnClickListener(this);
      emailText.setOnClickListener(this);
      weiboImage.setOnClickListener(this);
      forumImage.setOnClickListener(this);
      this.partnerView.setOnClickListener(this);
      this.marketView.setOnClickListener(this);
    }
  }

  @Override
  protected final void release()
  {
    super.release();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onClick(View v)
  {
    Resources res = getResources();
    // Dispatches on the ids set in buildLayout; any other id falls to default and does nothing.
    switch (v.getId()) {
    case 1:
      {
        // Cases 1, 3 and 4 read their URI from string resources and open it with the VIEW action.
        Uri uri = Uri.parse(res.getString(
          R.string.about_website_uri));
        Intent it = new Intent("android.intent.action.VIEW", uri);

        startActivity(it);
        break;
      }
    case 2:
      // Only this case catches a failed start. If no activity can handle the SENDTO intent,
      // startActivity throws ActivityNotFoundException, and the catch shows a short toast instead.
      try {
        Uri uri = Uri.parse(res.getString(
          R.string.about_email_uri));
        Intent it = new Intent("android.intent.action.SENDTO", uri);

        startActivity(it);
      } catch (Exception e) {
        Toast.makeText(this, "未找到邮件客户端程序", Toast.LENGTH_SHORT).show();
      }
      break;
    case 3:
      // uri and it are declared here without braces, so their scope runs to the end of the switch
      // and cases 4 to 6 assign them afresh. Cases 1 and 2 declare their own inside blocks.
      Uri uri = Uri.parse(res.getString(
        R.string.about_weibo_uri));
      Intent it = new Intent("android.intent.action.VIEW", uri);

      startActivity(it);
      break;
    case 4:
      uri = Uri.parse(res.getString(
        R.string.about_forum_uri));
      it = new Intent("android.intent.action.VIEW", uri);

      startActivity(it);
      break;
    case 5:
      // websiteUrl was set by the channel branch in buildLayout. This tap can only come from
      // partnerView, which only branches that set websiteUrl show.
      uri = Uri.parse(this.websiteUrl);
      it = new Intent("android.intent.action.VIEW", uri);

      startActivity(it);

      break;
    case 6:
      // secondaryUrl is set only by the fallback branch, which is also the only branch that shows
      // marketView.
      uri = Uri.parse(this.secondaryUrl);
      it = new Intent("android.intent.action.VIEW", uri);

      startActivity(it);
      break;
    default:
      break;
    }
  }
}

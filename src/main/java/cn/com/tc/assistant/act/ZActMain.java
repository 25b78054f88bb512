/*
 * Main screen activity: it builds a title bar, a notice bar, a menu grid and a banner ad, then
 * fills the notice bar from a CallbackRegistry. loadNews turns up to four stored announcements
 * into news notices and a parallel messages array. refresh re-adds the update and package notices,
 * writes their names over the first slots of messages and hands the array to the notice bar.
 * buildLayout must run before loadNews and refresh, because it creates noticeManager and
 * noticeBar. Background work reports back through onCustomUpdate and onFavInfoReady, which post
 * codes to the handler, and the first-launch setup in onCreate is guarded by a stored flag.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.braretro.service.command.SmsCommandManager;
import cn.com.braretro.service.timingtask.TaskManager;
import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.dialog.DownloadSmsDialog;
import cn.com.tc.assistant.act.help.ZActHelpMainPage;
import cn.com.tc.assistant.compenents.PageSelectListener;
import cn.com.tc.assistant.compenents.ZHeadNoticeBar;
import cn.com.tc.assistant.compenents.ZMainPageGrid;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.service.CustomUpdateListener;
import cn.com.tc.assistant.service.ErrorListener;
import cn.com.tc.assistant.service.FavInfoLoader;
import cn.com.tc.assistant.service.UpdateTask;
import cn.com.tc.assistant.service.UpdateType;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.service.ZftDataBuffer;
import com.service.boss.SubscriptionSettings;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AccountHolder;
import unnamed.Announcement;
import unnamed.CallbackRegistry;
import unnamed.Callback;
import unnamed.FavoriteStore;
import unnamed.NamedTarget;
import unnamed.SettingsStore2;

public class ZActMain extends ZActBase implements ErrorListener, CustomUpdateListener {
	/**
	 * The four grid arrays are passed together to updateItems and read by index. Keep them the same
	 * length (four) and in the same order.
	 */
	private static final int[] iconIds = { R.drawable.menu_setting,
			R.drawable.menu_cz, R.drawable.menu_phone,
			R.drawable.menu_intelligent };
	private static final String[] gridLabels = { "系统设置", "手机充值", "号码大全",
			"精品推荐" };
	/**
	 * Every tile gets an empty text, a null subtext and a 0.0f scale, so only the icons and labels
	 * differ between tiles.
	 */
	private static final String[] gridTexts = { "", "", "", "" };
	private static final String[] gridSubtexts = { null, null, null, null };
	private static final float[] gridScales = { 0.0f, 0.0f, 0.0f, 0.0f };

	/**
	 * 只显示3个菜单项时使用
	 */
	private static final int[] smallIconIds = { R.drawable.menu_setting,
			R.drawable.menu_cz, R.drawable.menu_phone, };
	/**
	 * These hold the same first three entries as the four-item arrays, without the last tile, and
	 * all five small arrays must stay three long.
	 */
	private static final String[] smallGridLabels = { "系统设置", "手机充值", "号码大全", };
	private static final String[] smallGridTexts = { "", "", "" };
	private static final String[] smallGridSubtexts = { null, null, null };

	private static final float[] smallGridScales = { 0.0f, 0.0f, 0.0f };

	// 放新闻信息
	private ArrayList newsList;
	// 系统消息提示
	ZHeadNoticeBar noticeBar;

	// 数据观察者模式
	AccountHolder dataObservable;
	// 存放消息通知数据
	private String[] infos;
	/**
	 * Parallel to infos: index i of infos, messages, loadtime and summarystr describes the same
	 * announcement. messages is also the array shown by the notice bar, and refresh overwrites its
	 * first slots with notice names.
	 */
	private String[] messages;
	private String[] loadtime;
	private String[] summarystr;
	// 获取系统时间
	private Calendar calendar;
	// 月结日
	private int balanceDay;

	String messageTitle;
	String completeAct;
	String message;

	CallbackRegistry noticeManager;

	/**
	 * Holds the last list returned by noticeManager.getNotices(). It stays null until the first
	 * refresh reaches that call, so the one-time block in refresh cannot run on the first pass.
	 */
	private ArrayList notices;

	/** 页面广告 **/
	private AdView adView;

	/** 菜单栏 **/
	private int mulCount;
	SettingsStore2 datas = SettingsStore2.getInstance();
	private String pid = "YOUR_ADMOB_PUBLISHER_ID";

	/**
	 * Receives code 10000 after each refresh, 20000 from onCustomUpdate and 30000 from onFavInfoReady.
	 */
	Handler handler = new MainHandler(
			this);
	private PageSelectListener pageSelectListener = new MainMenuItemListener(
			this);
	private View.OnClickListener onNoticeClicklistener = new MainItemClickListener(
			this);

	/**
	 * Adds the update notice only when a stored title exists; the stored message may still be null
	 * and is passed as is.
	 */
	private void showUpdateNotice() {
		String title = datas.get("version_updata_message_title");
		if (null != title) {
			String message = datas.get("version_updata_message");
			noticeManager.addNotice(title, message, Callback.updataType);
		}

	}

	/**
	 * Shows the package-setup prompt while no subscription settings are buffered and removes it
	 * once they exist, so calling this on every refresh keeps the notice in step with the buffer.
	 */
	private void showPackageTip() {
		SubscriptionSettings sub = ZftDataBuffer.getInstance().getSubscriptionSettings();
		String YYT = datas.get("YYTCID");
		if (sub == null) {
			noticeManager.addNotice("请设置您的套餐", "套餐设置", Callback.tcTipTYpe);
		} else {
			noticeManager.removeNotice(Callback.tcTipTYpe);
		}
	}

	/**
	 * Copies at most the first four announcements into the parallel arrays and adds one news
	 * notice for each. A null or empty list leaves the arrays unchanged. Any exception, including
	 * a failed cast or a null noticeManager, is printed and swallowed, and arrays allocated before
	 * it may be left with null slots.
	 */
	private void loadNews() {
		try {
			newsList = FavoriteStore.loadFavorites(this);
			if (newsList != null && newsList.size() > 0) {
				// With 6 stored announcements count is 4; with 2 it is 2.
				int count = Math.min(4, newsList.size());
				infos = new String[count];
				messages = new String[count];
				loadtime = new String[count];
				summarystr = new String[count];
				for (int i = 0; i < count; i++) {
					infos[i] = ((Announcement) newsList.get(i))
							.getAnnounceId();
					messages[i] = ((Announcement) newsList.get(i))
							.getTitle();
					loadtime[i] = ((Announcement) newsList.get(i))
							.getTime();
					summarystr[i] = ((Announcement) newsList.get(i))
							.getSummary();
					noticeManager.addNotice(messages[i],summarystr[i], Callback.newsType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * UI自动更新
	 */
	@Override
	public final void refresh() {
		super.refresh();
		String removeMessage = datas.get("removeMessage");
		SubscriptionSettings sub = ZftDataBuffer.getInstance().getSubscriptionSettings();

		// One-time reset: it runs only when removeMessage is unset, subscription settings exist
		// and an earlier refresh has stored notices. It then commits removeMessage as "true", so
		// later refreshes skip it.
		if (removeMessage == null && sub != null && notices != null) {		
			notices.clear();
			
			showUpdateNotice();
			showPackageTip();
			loadNews();
			datas.put("removeMessage", "true");
			datas.commit();
		}
		
		
		
		// These run on every refresh so the update and package notices follow the current
		// settings.
		showUpdateNotice();
		showPackageTip();		

		notices = noticeManager.getNotices();
		if (notices != null && notices.size() > 0) {
			int no = -1;
			int no1 = -1;

			// The loop keeps the last index of each target type, so with duplicates the later
			// notice wins; -1 means none was found.
			for (int i = 0; i < notices.size(); i++) {
				
				if (((NamedTarget) notices.get(i)).getTarget() == Callback.updataType) {						
					no = i;	
					
				} else if (((NamedTarget) notices.get(i)).getTarget() == Callback.tcTipTYpe) {					
					no1 = i;										
				}
			}
			// messages is non-null only after loadNews has found at least one announcement, so
			// without news the notice bar is not updated here. Example: with three news titles and
			// both notices present, slot 0 gets the update title, slot 1 the package tip and slot
			// 2 keeps the third news title. With a single news entry, the package tip is dropped
			// because messages has length 1.
			if (messages != null) {
				if (no >= 0 && no1 >= 0) {
					messages[0] = ((NamedTarget) notices.get(no)).getName();
					if (messages.length > 1) {
						messages[1] = ((NamedTarget) notices.get(no1)).getName();
					}
				} else if (no >= 0 && no1 < 0) {
					messages[0] = ((NamedTarget) notices.get(no)).getName();										
				}else if (no < 0 && no1 >= 0)							
				{				
					messages[0] = ((NamedTarget) notices.get(no1)).getName();
				}
				noticeBar.clearNotices();
				noticeBar.setNotices(messages);
			}
		}

		// Posted on every refresh, whether or not the notice bar changed.
		handler.sendEmptyMessage(10000);
	}

	@Override
	public final void onCustomUpdate(String title, String text, String downloadPath) {
		// The three fields are written before the message is posted, so code that reads them on
		// 20000 sees this call's values. A second call before then overwrites them.
		messageTitle = title;
		message = text;
		completeAct = downloadPath;
		handler.sendEmptyMessage(20000);
	}

	@Override
	protected final void buildLayout(boolean flag) {
		// The flag argument is ignored; the parent always receives true.
		super.buildLayout(true);

		ZTitleBar titleBar = new ZTitleBar(this,
				R.drawable.title_main);
		headerLayout.addView(titleBar);
		
		// Created here, so showUpdateNotice, showPackageTip, loadNews and refresh all depend on
		// buildLayout having run first.
		noticeManager = new CallbackRegistry();
		LinearLayout noticeLayout = new LinearLayout(this);
		noticeLayout.setGravity(Gravity.CENTER);
		noticeLayout.setBackgroundResource(R.drawable.notice_background_1);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (60 * density));
		params3.setMargins((int) (6 * density), (int) (6 * density),
				(int) (6 * density), (int) (4 * density));		
		contentLayout.addView(noticeLayout, params3);

		noticeBar = new ZHeadNoticeBar(this,
				onNoticeClicklistener);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (50 * density));
		params4.setMargins((int) (4 * density), 0, (int) (4 * density), 0);		
		noticeLayout.addView(noticeBar, params4);
		
		LinearLayout menuLayout = new LinearLayout(this);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		menuLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params5.setMargins(0, 0, 0, (int) (8 * density));

		contentLayout.addView(menuLayout, params5);
		int[] icons = iconIds;
		String[] labels = gridLabels;
		String[] texts = gridTexts;
		String[] subtexts = gridSubtexts;
		float[] scales = gridScales;

		mulCount = 8;

		// Every comparison is between fixed literals, and none equals "4501110", so as written the
		// condition is false and the four-item set with mulCount 8 is used. When the condition
		// holds, the three-item arrays and mulCount 7 replace them.
		if ("2009000".equals("4501110")
				|| "2040000".equals("4501110")
				|| "8004000".equals("4501110")
				|| "8003000".equals("4501110")
				|| "2035001".equals("4501110")
				|| "2039000".equals("4501110")
				|| "6605001".equals("4501110")
				|| "4722001".equals("4501110")
				|| "4721001".equals("4501110")
				|| "6608001".equals("4501110")) {
			icons = smallIconIds;
			labels = smallGridLabels;
			texts = smallGridTexts;
			subtexts = smallGridSubtexts;
			scales = smallGridScales;
			mulCount = 7;
		}

		// The same AccountHolder is handed to the grid and notified in onDestroy.
		dataObservable = new AccountHolder();
		ZMainPageGrid mainPageGrid = new ZMainPageGrid(this, mulCount, dataObservable);
		mainPageGrid.setListener(pageSelectListener);
		// updateItems receives subtexts before texts, an order that differs from the field
		// declarations.
		mainPageGrid.updateItems(icons, labels, subtexts, texts, scales);

		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params6.setMargins(0, (int) (3 * density), 0, (int) (3 * density));
		menuLayout.addView(mainPageGrid, params6);

		adView = new AdView(this, AdSize.BANNER, pid);
		adView.loadAd(new AdRequest());
		footerLayout.addView(adView);

	}

	@Override
	protected final void release() {
		super.release();
	}

	@Override
	public final void onFavInfoReady() {
		handler.sendEmptyMessage(30000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.flurry.android.FlurryAgent.logEvent("VH");
		
		new UpdateTask(this, UpdateType.AutoType,
				this);
		// Uses noticeManager; if it is still null, loadNews swallows the resulting
		// NullPointerException and adds no news notices.
		loadNews();
		
		new FavInfoLoader(this, this);
		calendar = Calendar.getInstance();
		// A missing key gives 1; a stored value that is not a number makes Integer.valueOf throw
		// NumberFormatException.
		balanceDay = Integer.valueOf(datas
				.get("BALANCEDAY", "1"));
		datas = SettingsStore2.getInstance();
		String isGoMain = datas.get("firstGoMain");			
		// A missing firstGoMain flag marks the first visit. The flag is committed before the
		// SMS-app check, so the toast, the query and the download prompt happen only on that
		// visit.
		if (isGoMain == null) {		
			Toast.makeText(ZActMain.this, "正在对账请稍候,此过程完全免费", Toast.LENGTH_LONG)
			.show();
			
			String[] initArgs = TaskManager.getInstance()
					.getInitArgs();
			if (initArgs != null) {				
				// 5 * 60 * 1000L is 300000 ms and 15 * 60 * 1000L is 900000 ms; the query is
				// skipped when there are no init arguments.
				SmsCommandManager.getInstance().startQuery(initArgs,
						5 * 60 * 1000L, 15 * 60 * 1000L);				
			}
			datas.put("firstGoMain", "true");
			datas.commit();
			if (!AppDataUtils.isCnWaliSmsInstalled(this)
					&& !AppDataUtils.isWaliSmsInstalled(this)) {
				startActivity(new Intent(this, DownloadSmsDialog.class));
			}
		}		

	}

	// 菜单选项
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1, 2, 4, 5 and 6 must match the cases in onMenuItemSelected; id 3 is not used.
		menu.add(0, 1, 0, "帮助信息").setIcon(R.drawable.menu_helpinfo);
		menu.add(0, 2, 0, "检测更新").setIcon(R.drawable.menu_update);

		menu.add(0, 4, 0, "意见反馈").setIcon(R.drawable.menu_yijian);
		menu.add(0, 5, 0, "好友分享").setIcon(R.drawable.menu_share);
		menu.add(0, 6, 0, "关于我们").setIcon(R.drawable.menu_about);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		if (dataObservable != null) {
			// Observers on the shared AccountHolder are notified before the reference is dropped.
			dataObservable.notifyObservers();
			dataObservable = null;
		}
		if(noticeManager != null)
		{
			noticeManager = null;
		}
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {

		case 1: {
			startActivity(new Intent(this, ZActHelpMainPage.class));
			return true;
		}
		case 2: {
			// Manual check with no listener, unlike the automatic check in onCreate, which reports
			// to this activity.
			new UpdateTask(this, UpdateType.HandType,
					null);
			return true;
		}		
		case 4: {
			LinearLayout yijian = new LinearLayout(this);
			yijian.setOrientation(LinearLayout.VERTICAL);
			// Both fields are final so they can be handed to FeedbackDialogListener. The first
			// holds five lines of feedback and the second a single line of contact details.
			final EditText text = new EditText(this);
			text.setHint("在这里填写你对瓦力资费通软件的使用感受和建议");
			text.setMinLines(5);
			text.setMaxLines(5);
			text.setGravity(Gravity.TOP | Gravity.LEFT);
			yijian.addView(text);
			final EditText text2 = new EditText(this);
			text2.setSingleLine();
			text2.setHint("留下Email、QQ或手机，以便客服联系您");
			yijian.addView(text2);
			new AlertDialog.Builder(this).setTitle("意见反馈").setView(yijian)
					.setPositiveButton(R.string.okay,
							new FeedbackDialogListener(this, text, text2))
					.setNegativeButton(R.string.cancel, new KeepDialogOpenListener(this))
					.show();
			return true;
		}
		case 5: {
			// An smsto: URI with no number opens an SMS composer with the body prefilled and
			// leaves the recipient to the user.
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent
					.putExtra("sms_body",
							"发现个非常好的资费管理软件-瓦力资费通，快去试试：http://wap.app.example/?f=acdl");
			startActivity(intent);
			return true;
		}
		case 6: {
			startActivity(new Intent(this, ZActAbout.class));
			return true;
		}
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

}

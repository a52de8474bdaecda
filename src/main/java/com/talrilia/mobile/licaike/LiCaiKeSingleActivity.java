/*
 * Shows one fund's trend chart, using a portrait or landscape layout chosen from the current
 * orientation. It queues a net-value or valuation trend request plus a fund-data request, and the
 * answers come back through mHandler. Trend answers go to setTrendData. updateView then takes the
 * newest point as defaultNd, fills the info bar and trade buttons from it, and updateTrendView
 * hands the data and four measured drawing rects to waterLineView and timeImageView. The shared
 * fields drawType (0 or 12), fundType (0, 1 or 2) and netValueType (0, 1 or 2) decide which layout
 * parts show, which request is sent and how the chart area is measured. Touches over the chart map
 * a position to a data index and show that point until the finger lifts.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemFundContentActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.NetvalueTrendPackage;
import com.talrilia.mobile.licaike.com.data.request.ValuationTrendPackage;
import com.talrilia.mobile.licaike.data.entity.TrendData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.NetValueTrendDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.ValuationTrendDataContext;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.image.basic.ImageUtil;
import com.talrilia.mobile.licaike.image.basic.TimeImageView;
import com.talrilia.mobile.licaike.image.basic.WaterLineView;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiCaiKeSingleActivity extends SystemFundContentActivity implements View.OnClickListener
{

	/**
	 * Only 0 and 12 are acted on; any other value makes every request, layout and info-bar branch
	 * fall through untouched. mHandler drops incoming trend data whose type differs from this
	 * field, so it must be set before the matching request is queued.
	 */
	private int drawType = 0; //当前的画图类型,分为净值(0)与估值(12)两种

	/**
	 * Read by initNetValueBtn to preselect a period button and pushed into trendData by
	 * updateTrendView. The leaving paths in onKeyDown and onClick reset it to 0.
	 */
	public int netValueType = 0; //当前显示的净值走势时间类型,分为月(0)，季(1)，年(2)三种

	/**
	 * Written by updateView from the newest net-value point. A unit value that fails to parse
	 * leaves the previous number in place. Reset to 0f on leaving.
	 */
	private float lastNetValue; //上一个交易日净值值

	protected FrameLayout bodyLayout; //主体布局

	/**
	 * Cache filled by getBodyRect only while null. updateView and screenChange null it so the next
	 * calcViewRect measures again after visibility or orientation changes.
	 */
	private Rect bodyLayoutRect; //主体布局区域

	protected WaterLineView waterLineView; //主体背景画布

	protected TimeImageView timeImageView; //主体画布

	protected DisplayMetrics displayMetrics; //屏幕尺寸信息

	private GestureDetector mGestureDetector; //控制屏幕滑动等触摸事件

	private ColorStateList cslRed; //红字

	private ColorStateList cslGreen; //绿字

	private ColorStateList cslBlack; //黑字

	private Toast toast;

	private Toast verToast;

	/**
	 * Newest point of the current trend, or null while none is loaded. The info bar falls back to
	 * it when no touch is active, and setTradeData reads the subscription fields from it.
	 */
	private Object defaultNd;

	/**
	 * Used as the analytics context inside the anonymous listeners; onDestroy nulls it.
	 */
	private Activity myAcitivty;

	/**
	 * Null means nothing is loaded yet. onResume queues a request only in that case, and
	 * resetTrend sets it back to null before each new request.
	 */
	private TrendData trendData; //走势图数据

	private Button topTableBtn; //横屏左上角走势切换按钮

	public FrameLayout viewmode;

	public TextView sub_rate;

	public TextView sub_rate2;

	public Button trade_buy;//购买按钮

	public Button trade_pledge;//定投按钮

	public LinearLayout crossOff;

	public ImageView shareImage;

	//分享用的基金数据
	private FundDataContext shareFundData = null;
	/**
	 * Base of the shared link; getShareData appends the name and code query parameters to it.
	 */
	private static final String FUND_DETAIL = "http://m.funds.example/fund_detail.php?";

	/**
	 * 1 走势数据返回<br>
	 * 2 分享用基金数据返回
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Runs on the thread that created the handler, so the views can be updated directly
			// here.
			switch (msg.what)
			{
			case 1:
			{
				// The wait dialog is closed before any check, so it also disappears when the
				// answer is dropped or null.
				closeDialog(0);
				// A late answer is discarded when the user has since switched charts. For example,
				// a net-value answer (type 0) arriving after a switch to valuation (drawType 12)
				// is ignored.
				TrendData data = (TrendData) msg.obj;
				//返回的数据类型与当前画图类型不一致时丢弃
				if (data != null && drawType != data.type)
				{
					break;
				}
				// A null answer also reaches setTrendData, which leaves the chart empty.
				setTrendData(data);
				// Refreshing stops only when the data reports state 0; any other state keeps it
				// running.
				if (data != null && data.getState() == 0)
				{
					stopRefresh();
				}
				break;
			}
			case 2:
			{
				FundDataContext fc = (FundDataContext) msg.obj;
				// Fund data for a fund other than the one now shown, such as an answer for the
				// previous fund after updateFund, is ignored.
				if (fc != null && fc.getFundcode().equals(curFund.getFundcode()))
				{
					shareFundData = fc;
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Binds the info-bar views, which updataFundInfo fills later. Types 0 and 1 show the third row
	 * titled with the accumulated value; type 2 hides it. Any other fundType leaves the titles as
	 * the layout set them.
	 */
	private void initInfoTitle()
	{
		infoTvValue01 = (TextView) findViewById(R.id.infoTvValue01);
		infoTvValue02 = (TextView) findViewById(R.id.infoTvValue02);
		infoTvValue03 = (TextView) findViewById(R.id.infoTvValue03);
		infoTvValue04 = (TextView) findViewById(R.id.infoTvValue04);
		infoTvTitle01 = (TextView) findViewById(R.id.infoTvTitle01);
		infoTvTitle02 = (TextView) findViewById(R.id.infoTvTitle02);
		infoTvTitle03 = (TextView) findViewById(R.id.infoTvTitle03);
		linearLayout03 = (LinearLayout) findViewById(R.id.linearLayout03);

		switch (fundType)
		{
		case 0:
		case 1:
			infoTvTitle01.setText("最新净值:");
			infoTvTitle02.setText("日收益率:");
			linearLayout03.setVisibility(View.VISIBLE);
			infoTvTitle03.setText("累计净值:");
			break;
		case 2:
			infoTvTitle01.setText("万份收益:");
			infoTvTitle02.setText("七日年化:");
			linearLayout03.setVisibility(View.GONE);
			infoTvTitle03.setText("累计净值:");
			break;
		}
	}

	/**
	 * Clearing the data before updateView makes the chart, info bar and trade area show their
	 * empty state until the next answer arrives.
	 */
	private void resetTrend()
	{
		trendData = null;
		updateView();

	}

	private TextView infoTvValue01;

	private TextView infoTvValue02;

	private TextView infoTvValue03;

	private TextView infoTvValue04;

	private TextView infoTvTitle01;

	private TextView infoTvTitle02;

	private TextView infoTvTitle03;

	LinearLayout linearLayout03;

	private ImageView back;

	private ImageView search;

	/**
	 * 屏幕方向改变标识<br>
	 * 1为竖屏<br>
	 * 2为横屏
	 */
	protected int screenType = 1;

	/**
	 * One font size for both measuring paints, so label widths in stringWidth and the line height
	 * in calcViewRect come from the same size.
	 */
	private int textSize = Utility.imageFontSize;

	/**
	 * Supplies the event-handler object for this screen from EventInterfaceFactory.
	 */
	@Override
	public Object setEventHandlerInterface() throws ApplicationException
	{
		return EventInterfaceFactory.getSingleIndexInterface();
	}

	/**
	 * Also called from updateFund and onConfigurationChanged. Every call runs setContentView
	 * again, so all view fields are rebound to the new view tree and earlier selections are
	 * restored from drawType and netValueType.
	 */
	@Override
	public void setViewsProperty()
	{
		// 基础数据初始化
		myAcitivty = this;
		// When curFund is null, the previous fundCode, fundType and fundName stay in place.
		FundDataContext fd = curFund;
		if (fd != null)
		{
			fundCode = fd.getFundcode();
			fundType = fd.getFundType();
			// 类型3按类型2处理
			if (3 == fundType)
			{
				fundType = 2;
			}
			fundName = fd.getFundname();
		}

		// Built once and reused; onKeyDown shows it in landscape instead of leaving the screen.
		if (toast == null)
		{
			toast = Toast.makeText(this, "竖屏返回", Toast.LENGTH_SHORT);
		}
		// The rotation hint shows once: the shared flag Utility.isShowBigImag is cleared after it
		// is shown, so later rebuilds skip it.
		if (verToast == null && Utility.isShowBigImag)
		{
			verToast = Toast.makeText(this, " ", Toast.LENGTH_SHORT);
			verToast.setDuration(0);
			verToast.setGravity(Gravity.CENTER, 0, 0);
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.rotation);
			verToast.setView(iv);
			verToast.show();
			Utility.isShowBigImag = false;
		}
		// Configuration orientation 1 is portrait and 2 is landscape; getBodyRect and onKeyDown
		// branch on this stored value.
		screenType = getResources().getConfiguration().orientation;
		if (screenType == 1)
		{
			// 竖屏不支持全屏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// 设置布局文件
			// 竖屏
			setContentView(R.layout.singleindex_portait);

			// A failure here is swallowed, but getBodyRect later reads menubg's height in
			// portrait.
			try
			{
				menubg = (LinearLayout)findViewById(R.id.btmnavLayout);	
				menubg.setLayoutParams(getMenuBarParams());		
			}catch (Exception e) {
				
			}
			// nightModeScene and dayModeScene change this overlay's foreground alpha, so it is
			// bound before changeNightMode runs.
			viewmode = (FrameLayout) findViewById(R.id.viewmode); //夜间模式遮罩
			changeNightMode();

			// 顶部左侧返回按钮
			back = (ImageView) findViewById(R.id.btnback);
			// 顶部右侧搜索按钮
			search = (ImageView) findViewById(R.id.searchs);
			
			back.setOnClickListener(this);
			search.setOnClickListener(this);

			registerFundChange(findViewById(R.id.btnPre));
			registerFundChange(findViewById(R.id.btnNext));
			registerShare(findViewById(R.id.share));
			
			//顶部涨跌幅布局
			sub_rate = (TextView) findViewById(R.id.subRate);
			// Placeholders that setTradeData replaces once a trend point with subscription data
			// arrives.
			sub_rate.setText("--");
			sub_rate2 = (TextView) findViewById(R.id.subRate2);
			sub_rate2.setText("--");
			//交易按钮
			trade_buy = (Button) findViewById(R.id.bt_Buy);
			// Both trade buttons start disabled; setTradeData enables each only when the data
			// marks it with "1".
			trade_buy.setEnabled(false);
			trade_buy.setOnClickListener(this);
			//定投按钮
			trade_pledge = (Button) findViewById(R.id.bt_fundPledge);
			trade_pledge.setOnClickListener(this);
			trade_pledge.setEnabled(false);

			// 设置底部导航
			initMenuBtn();

			TextView topText = (TextView) findViewById(R.id.fundName);
			topText.setText(fundName);
			TextView codeText = (TextView) findViewById(R.id.fundCode);
			codeText.setText(fundCode);
			// 设置按钮
			initTrendBtn();
			//添加按钮和文字
			addStock = (ImageView) findViewById(R.id.addStock);
			addTv = (TextView) findViewById(R.id.add);
			addStockLayout = (LinearLayout)findViewById(R.id.addStockLayout);

			// The icon and label show the action a tap would perform: delete when the fund is
			// already held in the list, otherwise add.
			if (Utility.getInstance().isHaveStock(fundCode, fundType))
			{
				addStock.setBackgroundResource(R.drawable.deletestock);
				addTv.setText("删除");
			}
			else
			{
				addStock.setBackgroundResource(R.drawable.addstock);
				addTv.setText("添加");
			}
			addStockLayout.setOnClickListener(this);
			
			// Highlights the trend tab and greys the other four; onResume repeats this in
			// portrait.
			btzs.setImageResource(R.drawable.licaike_menu_zoushi_p);
			btsy.setImageResource(R.drawable.licaike_menusouyi_n);
			btjl.setImageResource(R.drawable.licaike_menujinli_n);
			btzx.setImageResource(R.drawable.licaike_menuzixun_n);
			btgd.setImageResource(R.drawable.licaike_moremenu_nn);
			
			zsTv.setTextColor(Color.parseColor("#bf2525"));
			syTv.setTextColor(Color.parseColor("#999999"));
			jlTv.setTextColor(Color.parseColor("#999999"));
			zxTv.setTextColor(Color.parseColor("#999999"));
			gdTv.setTextColor(Color.parseColor("#999999"));

		}
		else if (screenType == 2)
		{
			// 横屏增加全屏flag
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// 设置布局文件
			setContentView(R.layout.singleindex_landscape);
			// 初始化横屏时不带折线的顶部栏
			TextView tf = (TextView) findViewById(R.id.topTableFundName);
			tf.setText(fundName);
			tf = (TextView) findViewById(R.id.topTableFundCode);
			tf.setText("(" + fundCode + ")");
			viewmode = (FrameLayout) findViewById(R.id.viewmode); //夜间模式遮罩
			// Shares trendBtnListener with the portrait toggle buttons. Its label names the chart
			// a tap switches to, not the one shown.
			topTableBtn = (Button) findViewById(R.id.topTableBtn);
			topTableBtn.setOnClickListener(trendBtnListener);
			changeNightMode();
			// Only type 1 funds can switch between net-value and valuation charts, so the button
			// is hidden for types 0 and 2.
			switch (fundType)
			{
			case 0:
				topTableBtn.setVisibility(View.GONE);
				break;
			case 1:
				//类型1的基金走势图带切换按钮
				if (drawType == 0)
				{
					topTableBtn.setText("估值走势");
				}
				else if (drawType == 12)
				{
					topTableBtn.setText("净值走势");
				}
				topTableBtn.setVisibility(View.VISIBLE);
				break;
			case 2:
				topTableBtn.setVisibility(View.GONE);
				break;
			}
			registerFundChange(findViewById(R.id.land_btnPre));
			registerFundChange(findViewById(R.id.land_btnNext));
		}

		// Runs for both orientations, so both layouts must contain the month, season and year
		// buttons.
		initNetValueBtn();

		// 重置顶部基金信息栏数值
		initInfoTitle();

		// 画布等信息初始化 获取屏幕大小 
		displayMetrics = getResources().getDisplayMetrics();
		// 初始化颜色
		cslRed = getResources().getColorStateList(R.color.color_drgable_listview_red);
		cslGreen = getResources().getColorStateList(R.color.color_drgable_listview_green);
		cslBlack = getResources().getColorStateList(R.color.color_stockInfoFont);

		// Both chart views must be bound before initWaterLineView, which hands them the measured
		// rects.
		waterLineView = (WaterLineView) this.findViewById(R.id.waterLineView);
		timeImageView = (TimeImageView) this.findViewById(R.id.timeImageView);
		//设置信息	
		initWaterLineView();

		mGestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
	}

	// 切换基金后重新初始化界面并请求数据
	public void updateFund()
	{
		// Rebuilds the views for the current curFund, clears the old chart and queues a trend
		// request matching drawType. shareFundData is cleared, so getShareData returns null until
		// the new fund's data arrives.
		setViewsProperty();
		resetTrend();
		//设置等待动画，重新发送请求
		this.showDialog(0);
		if (drawType == 0)
		{
			NetvalueTrendPackage np = new NetvalueTrendPackage(R.string.COMMAND_NETVALUE_TREND, fundCode, 240);
			addRequestToRequestCache(np);
		}
		else if (drawType == 12)
		{
			ValuationTrendPackage np = new ValuationTrendPackage(R.string.COMMAND_VALUATION_TREND, fundCode);
			// Valuation requests ask for refreshing; the mHandler branch stops it once an answer
			// reports state 0.
			np.setNeedRefresh(true);
			addRequestToRequestCache(np);
		}
		shareFundData = null;
		FundDataPackage fp = new FundDataPackage(R.string.COMMAND_MY_FUND, curFund.getFundcode());
		addRequestToRequestCache(fp);
	}

	@Override
	public Map<String, Object> getShareData()
	{
		// Null until mHandler has stored fund data for the fund now shown.
		if (shareFundData == null)
		{
			return null;
		}
		String s = "";
		s += shareFundData.getFundname() + " " + shareFundData.getFundcode();
		String s1 = "";
		s1 = " 最新净值: " + shareFundData.getUnitValue();
		String s2 = "";
		s2 = " 日收益率: " + shareFundData.getDayGrowthRate();
		String s3 = "";
		s3 = " 累计净值:" + shareFundData.getTotalValue();
		String s4 = "";
		s4 = " 日期 : " + shareFundData.getTime();
		Map<String, Object> shareData = new HashMap<String, Object>();
		shareData.put("title", "分享示例基金:");
		// The content is bracketed and space-joined, for example "[name code 最新净值: unit 日收益率:
		// growth 累计净值:total 日期 : time]".
		shareData.put("content", "[" + s + s1 + s2 + s3 + s4 + "]");
		// Name and code are appended as raw text to the base link.
		shareData.put("url", FUND_DETAIL + "name=" + shareFundData.getFundname() + "&" + "code=" + shareFundData.getFundcode());
		LogUtils.e("namecode", FUND_DETAIL + "name=" + shareFundData.getFundname() + "&" + "code=" + shareFundData.getFundcode());
		return shareData;
	}

	/**
	 * Returns null.
	 */
	@Override
	public String SetViewOnClickListener()
	{

		return null;
	}

	/**
	 * 是否需要注册广播
	 */
	@Override
	public boolean isRegisterReceiver()
	{
		// Reported to the base class as true.
		return true;
	}

	/**
	 * 是否需要绑定服务
	 */
	@Override
	public boolean isNeedBindService()
	{
		// Reported to the base class as true.
		return true;
	}

	/**
	 * 是否为主标签页面
	 */
	@Override
	public boolean isMainActivity()
	{
		// Marks this as a sub-page rather than a main tab page.
		return false;
	}

	public void onResume()
	{

		super.onResume();
		MobclickAgent.onResume(this);
		// Re-highlights the trend tab in portrait, since the bottom bar may show another tab's
		// highlight on return.
		if (this.getResources().getConfiguration().orientation == 1)
		{
			btzs.setImageResource(R.drawable.licaike_menu_zoushi_p);
			btsy.setImageResource(R.drawable.licaike_menusouyi_n);
			btjl.setImageResource(R.drawable.licaike_menujinli_n);
			btzx.setImageResource(R.drawable.licaike_menuzixun_n);
			btgd.setImageResource(R.drawable.licaike_moremenu_nn);
			zsTv.setTextColor(Color.parseColor("#bf2525"));
			syTv.setTextColor(Color.parseColor("#999999"));
			jlTv.setTextColor(Color.parseColor("#999999"));
			zxTv.setTextColor(Color.parseColor("#999999"));
			gdTv.setTextColor(Color.parseColor("#999999"));

		}
		// With no data, a fresh request is sent. With data, the chart is redrawn at once, and a
		// valuation chart is also requested again with refreshing on.
		if (trendData == null)
		{
			//设置等待动画，发送请求
			this.showDialog(0);
			if (drawType == 0)
			{
				NetvalueTrendPackage np = new NetvalueTrendPackage(R.string.COMMAND_NETVALUE_TREND, fundCode, 240);
				addRequestToRequestCache(np);
			}
			else if (drawType == 12)
			{
				ValuationTrendPackage np = new ValuationTrendPackage(R.string.COMMAND_VALUATION_TREND, fundCode);
				np.setNeedRefresh(true);
				addRequestToRequestCache(np);
			}
		}
		else
		{
			if (drawType == 0)
			{
				updateView();
			}
			else if (drawType == 12)
			{
				updateView();
				ValuationTrendPackage np = new ValuationTrendPackage(R.string.COMMAND_VALUATION_TREND, fundCode);
				np.setNeedRefresh(true);
				addRequestToRequestCache(np);
			}
		}
		
		//分享用的基金数据
		if (shareFundData == null)
		{
			FundDataPackage fp = new FundDataPackage(R.string.COMMAND_MY_FUND, curFund.getFundcode());
			addRequestToRequestCache(fp);

		}
	}

	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// Cancels both hint toasts so they don't stay on screen over other pages.
		if (toast != null)
		{
			toast.cancel();
		}
		if (verToast != null)
		{
			verToast.cancel();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		// && binds tighter than ||, so this is (back with no repeat) or (back long-pressed); every
		// other key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 || keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress())
		{
			// In landscape the back key only shows the hint toast, and returning true keeps the
			// screen open.
			if (2 == screenType && keyCode == KeyEvent.KEYCODE_BACK)
			{
				toast.cancel();
				toast.show();
			}
			else
			{
				// Portrait back clears the chart state so a later visit starts from the net-value
				// chart and month period, then closes with a fade.
				if (trendData != null)
				{
					// 当退出程序时清除数据
					trendData.clear();
				}
				trendData = null;
				drawType = 0;
				netValueType = 0;
				lastNetValue = 0f;
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	/**
	 * Binds the five bottom-bar icons and their labels, all routed to onClick. The trend icon has
	 * no case there, so tapping it does nothing.
	 */
	private void initMenuBtn()
	{
		btzs = (ImageView) findViewById(R.id.btzs);
		btzs.setOnClickListener(this);
		btsy = (ImageView) findViewById(R.id.btsy);
		btsy.setOnClickListener(this);
		btjl = (ImageView) findViewById(R.id.btjl);
		btjl.setOnClickListener(this);
		btzx = (ImageView) findViewById(R.id.btzx);
		btzx.setOnClickListener(this);
		btgd = (ImageView) findViewById(R.id.btgd);
		btgd.setOnClickListener(this);

		//底部导航文字
		zsTv =(TextView)findViewById(R.id.zoushiMenuTextView);
		syTv =(TextView)findViewById(R.id.shouyiMenuTextView);
		jlTv =(TextView)findViewById(R.id.jinLiMenuTextView);
		zxTv =(TextView)findViewById(R.id.zixunMenuTextView);
		gdTv =(TextView)findViewById(R.id.moreMenuTextView);
	}

	/** 净值/估值走势切换按钮 */
	private View.OnClickListener trendBtnListener = new View.OnClickListener()
	{
		// Handles the landscape toggle and the portrait bt_01 and bt_02 buttons; only type 1 funds
		// switch. Each switch sets drawType first, because mHandler drops answers of any other
		// type. resetTrend then updates the period selector's visibility and remeasures the chart
		// before the request is queued.
		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.topTableBtn)
			{
				if (fundType == 1)
				{
					if (drawType == 0)
					{
						MobclickAgent.onEvent(myAcitivty, getString(R.string.onclick_Valuation));
						drawType = 12;
						LiCaiKeSingleActivity.this.showDialog(0);
						resetTrend();
						ValuationTrendPackage np = new ValuationTrendPackage(R.string.COMMAND_VALUATION_TREND, fundCode);
						np.setNeedRefresh(true);
						addRequestToRequestCache(np);

						topTableBtn.setText("净值走势");
					}
					else if (drawType == 12)
					{
						drawType = 0;
						LiCaiKeSingleActivity.this.showDialog(0);
						resetTrend();
						NetvalueTrendPackage np = new NetvalueTrendPackage(R.string.COMMAND_NETVALUE_TREND, fundCode, 240);
						addRequestToRequestCache(np);
						topTableBtn.setText("估值走势");
					}
				}
			}
			else
			{

				// Both buttons are deselected first, and only a type 1 fund reselects the tapped
				// one.
				int selectBtId = v.getId();
				bt_01.setSelected(false);
				bt_02.setSelected(false);

				if (selectBtId == R.id.bt_01)
				{
					if (fundType == 1)
					{
						bt_01.setSelected(true);
						// Tapping the chart already shown keeps the button selected but sends no
						// new request.
						if (drawType != 0)
						{
							drawType = 0;
							LiCaiKeSingleActivity.this.showDialog(0);
							resetTrend();
							NetvalueTrendPackage np = new NetvalueTrendPackage(R.string.COMMAND_NETVALUE_TREND, fundCode, 240);
							addRequestToRequestCache(np);
						}
					}
				}
				else if (selectBtId == R.id.bt_02)
				{
					if (fundType == 1)
					{
						bt_02.setSelected(true);
						if (drawType != 12)
						{
							drawType = 12;
							MobclickAgent.onEvent(myAcitivty, getString(R.string.onclick_Valuation));
							LiCaiKeSingleActivity.this.showDialog(0);
							resetTrend();
							ValuationTrendPackage np = new ValuationTrendPackage(R.string.COMMAND_VALUATION_TREND, fundCode);
							np.setNeedRefresh(true);
							addRequestToRequestCache(np);
						}
					}
				}
			}

		}
	};

	/**
	 * Type 0 funds hide both the trend toggle and the trade entry, and type 2 funds hide only the
	 * toggle. For type 1 the selection follows drawType, so a rebuild after rotation keeps the
	 * current chart selected.
	 */
	private void initTrendBtn()
	{
		bt_01 = (Button) findViewById(R.id.bt_01);
		bt_02 = (Button) findViewById(R.id.bt_02);
		// 根据基金类型设置不同的按钮及其相关属性
		switch (fundType)
		{
		case 0:
			((LinearLayout) findViewById(R.id.btnLayout)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.singleFundTradeEntry)).setVisibility(View.GONE);
			break;
		case 1:
			//类型1的基金走势图带切换按钮
			bt_01.setText("净值走势");
			bt_01.setOnClickListener(trendBtnListener);
			bt_02.setText("估值走势");
			bt_02.setOnClickListener(trendBtnListener);
			if (drawType == 0)
			{
				bt_01.setSelected(true);
				bt_02.setSelected(false);
			}
			else if (drawType == 12)
			{
				bt_01.setSelected(false);
				bt_02.setSelected(true);
			}
			break;
		case 2:
			((LinearLayout) findViewById(R.id.btnLayout)).setVisibility(View.GONE);
			break;
		}
	}

	private void initNetValueBtn()
	{
		monthBtn = (Button) findViewById(R.id.monthBtn);
		monthBtn.setOnClickListener(netValueTypeListener);
		seasonBtn = (Button) findViewById(R.id.seasonBtn);
		seasonBtn.setOnClickListener(netValueTypeListener);
		yearBtn = (Button) findViewById(R.id.yearBtn);
		yearBtn.setOnClickListener(netValueTypeListener);
		// setContentView has just made fresh buttons, so only the matching button needs selecting.
		switch (netValueType)
		{
		case 0:
			monthBtn.setSelected(true);
			break;
		case 1:
			seasonBtn.setSelected(true);
			break;
		case 2:
			yearBtn.setSelected(true);
			break;
		}

		// The period selector belongs to the net-value chart only; getBodyRect counts its height
		// only when drawType is 0.
		if (drawType == 0)
		{
			if (findViewById(R.id.selectLayout) != null)
			{
				((LinearLayout) findViewById(R.id.selectLayout)).setVisibility(View.VISIBLE);
			}
		}
		else if (drawType == 12)
		{
			if (findViewById(R.id.selectLayout) != null)
			{
				((LinearLayout) findViewById(R.id.selectLayout)).setVisibility(View.GONE);
			}
		}
	}

	private Button monthBtn; //月时间按钮

	private Button seasonBtn; //季时间按钮

	private Button yearBtn; //年时间按钮

	/**
	 * 走势显示时间段改变
	 */
	private View.OnClickListener netValueTypeListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// All three are cleared and the tapped one is reselected, so exactly one period shows
			// as selected.
			monthBtn.setSelected(false);
			seasonBtn.setSelected(false);
			yearBtn.setSelected(false);

			switch (v.getId())
			{
			case R.id.monthBtn:
				monthBtn.setSelected(true);
				if (netValueType != 0)
				{
					netValueType = 0;
					// The month and season choices log an analytics event; the year choice does
					// not.
					MobclickAgent.onEvent(myAcitivty, getString(R.string.onclick_Month));
				}
				else
				{
					//若前后时间相等不进行重画图
					return;
				}
				break;
			case R.id.seasonBtn:
				seasonBtn.setSelected(true);
				if (netValueType != 1)
				{
					netValueType = 1;
					MobclickAgent.onEvent(myAcitivty, getString(R.string.onclick_Quarter));
				}
				else
				{
					//若前后时间相等不进行重画图
					return;
				}
				break;
			case R.id.yearBtn:
				yearBtn.setSelected(true);
				if (netValueType != 2)
				{
					netValueType = 2;
				}
				else
				{
					//若前后时间相等不进行重画图
					return;
				}
				break;
			}
			// Periods are applied locally through updateTrendView with no new request. Without
			// data nothing is redrawn, and the stored period is applied when data arrives.
			if (trendData != null)
			{
				updateTrendView();
			}
		}
	};

	/**初始化画布confige，背景画布、数据画布都需调用该方法,由于不同的走势图具有不同的大小，所以在切换走势图时又会调用该方法*/
	private void initWaterLineView()
	{
		// calcViewRect reuses bodyLayoutRect while it is set, so callers that need a new
		// measurement null it first.
		waterLineView.setDrawType(drawType);
		calcViewRect(drawType);
	}

	/**
	 * 计算时间画布大小,根据时间图形上的字符高度及标尺刻度字符长度得到时间画布的4个子画布的大小
	 * 4子画布顺序为leftRect,rightRect,centerRect,bottomRect
	 *
	 */
	private void calcViewRect(int timetype)
	{
		//计算内容布局大小位置
		bodyLayoutRect = getBodyRect();

		//用于计算文字高度的画笔
		Paint paint = new Paint();
		// The line height from this paint sets the margins below. Call it h and the label width m.
		// With body 1..479 by 1..399, h=20 and m=50, the left scale spans x 10..60. The bottom
		// strip starts at y 399-20-10=369, and the center spans 60 to the right strip and 10..369
		// high.
		paint.setTextSize(textSize);
		//左边标尺布局
		Rect leftRect = new Rect(bodyLayoutRect);
		//右边标尺布局
		Rect rightRect = new Rect(bodyLayoutRect);
		//中间显示走势，等待的地方
		Rect centerRect = new Rect(bodyLayoutRect);
		//底部横向标尺
		Rect bottomRect = new Rect(bodyLayoutRect);
		// Net-value charts keep only an h/2-wide right strip. With the numbers above it starts at
		// 479-10=469.
		if (timetype == 0)
		{
			leftRect.right = getMarkRectWidth() + ImageUtil.getLineHeight(paint) / 2;
			leftRect.left = ImageUtil.getLineHeight(paint) / 2;
			//设置右边标尺大小
			rightRect.left = bodyLayoutRect.right - ImageUtil.getLineHeight(paint) / 2;
			bottomRect.left = leftRect.right;
			bottomRect.top = bodyLayoutRect.bottom - ImageUtil.getLineHeight(paint) - ImageUtil.getLineHeight(paint) / 2;
			bottomRect.right = bodyLayoutRect.right;
			centerRect.left = leftRect.right;
			centerRect.right = rightRect.left;
			centerRect.top = ImageUtil.getLineHeight(paint) / 2;
			centerRect.bottom = bottomRect.top;
		}
		else if (timetype == 12)
		{
			leftRect.right = getMarkRectWidth() + ImageUtil.getLineHeight(paint) / 2;
			leftRect.left = ImageUtil.getLineHeight(paint) / 2;
			rightRect.left = bodyLayoutRect.right - getMarkRectWidth() - ImageUtil.getLineHeight(paint) / 2;
			bottomRect.left = leftRect.right;
			bottomRect.top = bodyLayoutRect.bottom - ImageUtil.getLineHeight(paint) - ImageUtil.getLineHeight(paint) / 2;
			bottomRect.right = bodyLayoutRect.right;
			centerRect.left = leftRect.right;
			centerRect.right = rightRect.left;
			centerRect.top = ImageUtil.getLineHeight(paint) / 2;
			centerRect.bottom = bottomRect.top;
		}

		waterLineView.setDrawRect(leftRect, rightRect, centerRect, bottomRect);
		timeImageView.setDrawRect(leftRect, rightRect, centerRect, bottomRect);
	}

	/**
	 * Distance from the top of the touch coordinates to the chart. onTouchEvent and the scroll
	 * listener subtract it from touch Y values before hit-testing.
	 */
	private int absoluteY;

	/**获得主体画布的大小*/
	private Rect getBodyRect()
	{
		// Heights come from layout params, so those views need fixed pixel heights; match_parent
		// or wrap_content would give negative constants. If anything throws, the trace is printed
		// and the rect stays null.
		if (bodyLayoutRect == null)
		{
			try
			{
				displayMetrics = getResources().getDisplayMetrics();
				int rectWidth = displayMetrics.widthPixels; //屏幕宽度

				int rectHeight = displayMetrics.heightPixels; //屏幕高度
				// 减去title和行情tab等的高度
				if (screenType == 2)
				{
					//SDK 11、12 需减去状态栏高度
					int statusBarHeight = 0;
					// Only SDK 11 and 12 have a 25dp bar subtracted in landscape; at density 1.5
					// that is ceil(37.5)=38 pixels.
					if(Utility.SDKVERSION == 11 || Utility.SDKVERSION == 12){
						statusBarHeight = (int) Math.ceil(25 * displayMetrics.density);
					}
					LinearLayout horTitleLayout = (LinearLayout) findViewById(R.id.topTable);
					int titleHeight = horTitleLayout.getLayoutParams().height;
					int selectHeight = 0;
					if (drawType == 0)
					{
						LinearLayout selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
						selectHeight = selectLayout.getLayoutParams().height;
					}

					rectHeight = rectHeight - titleHeight - selectHeight - statusBarHeight;

					//Y轴坐标：上面tab的高度+显示曲线坐标的高度+间隙1
					absoluteY = titleHeight + selectHeight + 1;
				}
				else
				{
					//再获取头部高度
					int sbHeight = 25;
					if (Utility.screenWidth >= 800) {
						sbHeight = 55;
					}
					int statusBarHeight = (int) Math.ceil(sbHeight * displayMetrics.density);
					RelativeLayout topbarLayout = (RelativeLayout) findViewById(R.id.topbar);
					int heightTopbar = topbarLayout.getLayoutParams().height;
					int btnLayoutHeight = 0;
					if (fundType == 1)
					{
						LinearLayout btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
						btnLayoutHeight = btnLayout.getLayoutParams().height;
					}
					LinearLayout topLinearLayout = (LinearLayout) findViewById(R.id.topLinearLayout);
					int topInfoHeight = topLinearLayout.getLayoutParams().height;
					int fundTradeHeight = 0;
					if (fundType != 0)
					{
						LinearLayout selectLayout = (LinearLayout) findViewById(R.id.singleFundTradeEntry);
						fundTradeHeight = selectLayout.getLayoutParams().height;
					}
					int selectHeight = 0;
					if (drawType == 0)
					{
						LinearLayout selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
						selectHeight = selectLayout.getLayoutParams().height;
					}

					//减去底部导航的高度
					int bottomMenuHeight = menubg.getLayoutParams().height;					

					rectHeight = rectHeight - statusBarHeight - heightTopbar - btnLayoutHeight - topInfoHeight - selectHeight - bottomMenuHeight - fundTradeHeight;

					//Y轴坐标：上面tab的高度+显示曲线坐标的高度+间隙1
					absoluteY = statusBarHeight + heightTopbar + btnLayoutHeight + topInfoHeight + selectHeight + 1;
				}
				bodyLayoutRect = new Rect(0, 0, rectWidth, rectHeight);
				// The frame is sized to the full rect, and the drawing rect is then inset by 1
				// pixel each side, e.g. 480x422 becomes 1..479 by 1..421.
				findViewById(R.id.imageFrameLayout).getLayoutParams().height = bodyLayoutRect.height();
				findViewById(R.id.imageFrameLayout).getLayoutParams().width = bodyLayoutRect.width();
				bodyLayoutRect.inset(1, 1);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return bodyLayoutRect;
	}

	/**
	 * 查询走势图中标尺刻度标签信息的宽度
	 * @return 标尺刻度标签信息的宽度
	 */
	private int getMarkRectWidth()
	{
		// Without data, the width of "0.0000" reserves room for a four-decimal label. With data,
		// the last entry of netValueScaleStr is measured, so that array needs at least one entry.
		int drawWidth = 0;
		if (trendData == null)
		{
			drawWidth = stringWidth("0.0000");
		}
		else
		{
			int num = trendData.netValueScaleStr.length;
			String maxStr = trendData.netValueScaleStr[num - 1];
			drawWidth = stringWidth(maxStr);
		}
		return drawWidth;
	}

	/**
	 * 查询字符串的宽度
	 * 
	 * @param maxStr 字符串
	 * @return 字符串的宽度
	 */
	private int stringWidth(String maxStr)
	{
		// Null or empty text still gets the 2-pixel padding. Otherwise a measured 38.6 becomes
		// (int)38.6+2=40.
		int width = 2;
		if (maxStr == null || "".equals(maxStr))
		{
			return width;
		}
		Paint textPaint = new Paint();
		textPaint.setTextSize(textSize);
		width = (int) textPaint.measureText(maxStr) + 2;

		return width;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		boolean z = false;
		// Down and move events are always consumed. Only area 0 moves the index line, and the
		// scroll listener accepts any area of 0 or above.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			//判断触摸点是否在画布正常有效范围内，如正常范围则处理手势滑动事件，否则剔除
			int touchY = (int) event.getY() - absoluteY;
			int area = touchAreaCheck((int) event.getX(), touchY);
			if (area == 0)
			{
				//多点触摸不处理
				if (event.getPointerCount() != 1)
				{
					return z;
				}
				int touchX = (int) event.getX();
				touchY = (int) event.getY() - absoluteY;
				touchMoveIndex(touchX, touchY);
			}
			z = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Lifting the finger hides the index line and puts the newest point's values back in
			// the info bar.
			timeImageView.setDrawIndexLine(false);
			timeImageView.invalidate();
			updataFundInfo(defaultNd);
			z = super.onTouchEvent(event);
		}
		else
		{
			z = super.onTouchEvent(event);
		}
		return z;
	}

	/**
	 * 判断触摸点所处画布区域
	 * @param touchX 触摸点X坐标
	 * @param touchY 触摸点Y坐标
	 * @return 具体所处画布的位置，若返回值为负，则触摸点不在正常范围内
	 */
	private int touchAreaCheck(int touchX, int touchY)
	{
		// Per its contract, a negative area means the point lies outside the usable chart.
		return timeImageView.getTouchArea(touchX, touchY);
	}

	/**
	 * 在画布中触摸曲线后在顶部信息栏显示对应数据点的信息
	 * @param touchX 触摸点X坐标
	 * @param touchY 触摸点Y坐标
	 */
	private void touchMoveIndex(int touchX, int touchY)
	{
		// -1 means no data point under the finger. A point with no data object shows the newest
		// point instead.
		int index = timeImageView.pos2Index(touchX, touchY);
		if (index > -1)
		{
			if (trendData != null)
			{
				Object object = trendData.getData(index);
				if (object != null)
				{
					updataFundInfo(object);
				}
				else
				{
					updataFundInfo(defaultNd);
				}
				timeImageView.moveIndex(index);
			}
		}

	}

	/**
	 * 处理由于触摸屏移动事件，更新画布上当前的索引位置
	 * @param start_x 起始触摸X坐标
	 * @param start_y 起始触摸Y坐标
	 * @param end_x 终点触摸X坐标
	 * @param end_y 终点触摸Y坐标
	 */
	private void onScrollEvent(int start_x, int start_y, int end_x, int end_y)
	{
		// Only the end position selects the point. When getData gives null, updataFundInfo blanks
		// the values.
		int index = timeImageView.pos2Index(end_x, end_y);
		if (trendData != null)
		{
			Object data = trendData.getData(index);
			updataFundInfo(data);
			if (index > -1)
			{
				timeImageView.moveIndex(index);
			}
		}
	}

	/**手势监听器*/
	private class GestureListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			boolean z = false;
			//判断触摸点的个数是否大于1个，若大于一个则直接过滤该事件
			if (e1 != null && e2 != null && e1.getPointerCount() <= 1)
			{
				int touchX = (int) e2.getX();
				int touchY = (int) e2.getY() - absoluteY;
				int area = touchAreaCheck(touchX, touchY);
				if (area >= 0)
				{
					onScrollEvent((int) e1.getX(), (int) e1.getY() - absoluteY, (int) e2.getX(), (int) e2.getY() - absoluteY);
				}
				z = true;
			}
			return z;
		}
	}

	protected void screenChange()
	{
		//清空获得的画布大小
		bodyLayoutRect = null;
		initWaterLineView();
		if (screenType == Configuration.ORIENTATION_PORTRAIT)
		{
			timeImageView.setDrawIndexLine(false);
		}
		waterLineView.invalidate();
		timeImageView.invalidate();
	}

	// 根据走势类型和基金类型更新顶部基金信息栏
	private void updataFundInfo(Object obj)
	{
		// All values are blanked and recoloured black first, so an obj of the wrong type leaves
		// only titles and empty values.
		infoTvValue01.setText("");
		infoTvValue02.setTextColor(cslBlack);
		infoTvValue02.setText("");
		infoTvValue03.setText("");
		infoTvValue03.setTextColor(cslBlack);
		infoTvValue04.setText("");
		if (drawType == 0)
		{
			switch (fundType)
			{
			case 0:
			case 1:
				infoTvTitle01.setText("最新净值:");
				infoTvTitle02.setText("日收益率:");
				linearLayout03.setVisibility(View.VISIBLE);
				infoTvTitle03.setText("累计净值:");
				if (obj != null && obj instanceof NetValueTrendDataContext)
				{
					NetValueTrendDataContext nc = (NetValueTrendDataContext) obj;
					infoTvValue01.setText(nc.getUnitnetvalue());
					setTextViewValue(infoTvValue02, nc.getNetastrate());
					infoTvValue03.setText(nc.getNetvalue());
					infoTvValue03.setTextColor(cslBlack);
					infoTvValue04.setText(nc.getEnddate());

				}
				break;
			case 2:
				infoTvTitle01.setText("万份收益:");
				infoTvTitle02.setText("七日年化:");
				linearLayout03.setVisibility(View.GONE);
				infoTvTitle03.setText("累计净值:");
				if (obj != null && obj instanceof NetValueTrendDataContext)
				{
					NetValueTrendDataContext nc = (NetValueTrendDataContext) obj;
					infoTvValue01.setText(nc.getUnitnetvalue());
					//数据保留两位小数并加%
					String sc = nc.getNetvalue();
					// For type 2 funds the second value is the accumulated value rounded by
					// Utility.strRound to two places. A "%" is added only when the rounded text is
					// not null or empty, and the sign colour comes from setTextViewValue.
					sc = Utility.strRound(sc, 2);
					if (!CommonUtils.isNull(sc))
					{
						sc = sc + "%";
					}
					setTextViewValue(infoTvValue02, sc);
					infoTvValue04.setText(nc.getEnddate());

				}
				break;
			}
		}
		else if (drawType == 12)
		{
			infoTvTitle01.setText("今日估值:");
			linearLayout03.setVisibility(View.VISIBLE);
			infoTvTitle02.setText("涨跌幅:");
			infoTvTitle03.setText("估值涨跌:");
			if (obj != null && obj instanceof ValuationTrendDataContext)
			{
				ValuationTrendDataContext nc = (ValuationTrendDataContext) obj;
				infoTvValue01.setText(String.valueOf(nc.getMindata()));
				setTextViewValue(infoTvValue02, nc.getAmplitude());
				// setTextViewValue sets the sign colour here. The next line replaces its text with
				// the raw change, so the colour stays but no plus sign or "--" placeholder is
				// added.
				setTextViewValue(infoTvValue03, nc.getChange());
				infoTvValue03.setText(nc.getChange());
				infoTvValue04.setText(nc.getEnddate());

			}
		}
	}

	// 走势图类型或时间改变
	private void updateTrendView()
	{
		// The period is pushed into the data on every redraw, so a change made while no data was
		// loaded takes effect once data arrives.
		if (trendData != null)
		{
			//如果trendData有数据，则为其设置走势图时间类型
			trendData.setNetValueType(netValueType);
		}
		//设置画布绘制类型
		int imageType = drawType;
		//因为不同的走势图的画布会有所不同，所以要判断当前类型
		waterLineView.setDrawType(imageType);
		timeImageView.setDrawType(imageType);
		// Label widths depend on the current trendData, so the rects are recomputed on every
		// redraw.
		calcViewRect(imageType);
		waterLineView.setTrendData(trendData);
		timeImageView.setTrendData(trendData);
		waterLineView.invalidate();
		timeImageView.invalidate();
	}

	public void setTrendData(TrendData trendData)
	{
		// Accepts null, which empties the chart through updateView.
		this.trendData = trendData;
		updateView();
	}

	// 更新走势线
	public void updateView()
	{
		defaultNd = null;
		if (drawType == 0)
		{
			if (trendData != null)
			{
				// The entry at capability() - 1 is taken as the newest point and becomes
				// defaultNd.
				final int size = trendData.capability() - 1;
				Object o = trendData.getData(size);
				if (o instanceof NetValueTrendDataContext)
				{
					NetValueTrendDataContext nc = (NetValueTrendDataContext) o;
					try
					{
						final float fl = Float.parseFloat(nc.getUnitnetvalue());
						lastNetValue = fl;
					}
					catch (NumberFormatException e)
					{
					}
					defaultNd = nc;
				}
			}
			// The period selector's visibility may change below, which alters the chart height, so
			// the cached rect is dropped.
			bodyLayoutRect = null;

			if (findViewById(R.id.selectLayout) != null)
			{
				((LinearLayout) findViewById(R.id.selectLayout)).setVisibility(View.VISIBLE);
			}
		}
		else if (drawType == 12)
		{
			if (trendData != null)
			{
				int size = trendData.capability() - 1;
				Object obj = trendData.getData(size);
				if (obj instanceof ValuationTrendDataContext)
				{
					defaultNd = (ValuationTrendDataContext) obj;
				}
			}
			bodyLayoutRect = null;

			if (findViewById(R.id.selectLayout) != null)
			{
				((LinearLayout) findViewById(R.id.selectLayout)).setVisibility(View.GONE);
			}
		}

		// While the valuation chart shows a touched point, a refreshed answer does not overwrite
		// that point's values in the info bar.
		if (!(drawType == 12 && timeImageView.isDrawIndexLine()))
		{
			updataFundInfo(defaultNd);
		}
		setTradeData(defaultNd);
		updateTrendView();
	}

	// 根据数值正负设置文字颜色，正数前加+号
	private void setTextViewValue(TextView tv, String value)
	{
		// Examples: "1.25%" parses to 1.25 and shows red "+1.25%", and "-0.8%" shows green
		// unchanged. "0.00%" shows black "0.00" without the percent sign, and null, empty or
		// unparsable text shows black "--".
		if (CommonUtils.isNull(value))
		{
			tv.setTextColor(cslBlack);
			tv.setText("--");
		}
		else
		{
			final String temStr = value.replaceAll("%", "");
			try
			{
				float f = Float.parseFloat(temStr);

				if (f > 0)
				{
					//红色
					tv.setTextColor(cslRed);
					if (!value.startsWith("+"))
					{
						value = "+" + value;
					}
					tv.setText(value);

				}
				else if (f < 0)
				{
					//绿色
					tv.setTextColor(cslGreen);
					tv.setText(value);

				}
				else if (f == 0)
				{
					tv.setTextColor(cslBlack);
					tv.setText("0.00");
				}
			}
			catch (NumberFormatException e)
			{
				tv.setTextColor(cslBlack);
				tv.setText("--");
			}

		}
	}

	private TextView zsTv;

	private TextView syTv;

	private TextView jlTv;

	private TextView zxTv;

	private TextView gdTv;

	private ImageView btzs;

	private ImageView btsy;

	private ImageView btjl;

	private ImageView btzx;

	private ImageView btgd;

	public String fundCode;

	public int fundType;

	public String fundName;

	private Button bt_01;

	private Button bt_02;

	private ImageView addStock;

	private TextView addTv;

	public LinearLayout addStockLayout;

	public void setScreenType(int screenType)
	{
		// Stored only; setViewsProperty reads the orientation again itself on each rebuild.
		this.screenType = screenType;

	}

	/**
	 * Null checks let this run before initMenuBtn has bound the icons or in landscape, where they
	 * are not bound.
	 */
	private void setMenuBtnEnabled(boolean enable)
	{
		if (btzs != null)
			btzs.setEnabled(enable);
		if (btsy != null)
			btsy.setEnabled(enable);
		if (btjl != null)
			btjl.setEnabled(enable);
		if (btzx != null)
			btzx.setEnabled(enable);
		if (btgd != null)
			btgd.setEnabled(enable);
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		// Rebuilds the layout for the new orientation, then redraws any loaded data without
		// sending a new request.
		super.onConfigurationChanged(newConfig);

		setViewsProperty();
		updateView();
	}

	@SuppressLint("ResourceAsColor")
	private void setTradeData(Object obj)
	{
		// obj is only type-checked; the fields are read from defaultNd, which updateView passes in
		// as obj. A null obj leaves the buttons as they were, and any exception is swallowed.
		if (obj != null && ((obj instanceof ValuationTrendDataContext) || (obj instanceof NetValueTrendDataContext)))
		{
			try
			{
				if (obj instanceof ValuationTrendDataContext)
				{
					ValuationTrendDataContext nc = (ValuationTrendDataContext) defaultNd;
					sub_rate.setText(nc.getSubscribeFull() == null ? "--" : nc.getSubscribeFull());
					// The full subscription rate is struck through unless it is missing or
					// contains "--"; the rate shown beside it is drawn plainly.
					sub_rate.getPaint().setFlags(nc.getSubscribeFull() == null || nc.getSubscribeFull().contains("--") ? 0 : Paint.STRIKE_THRU_TEXT_FLAG); //删除线
					sub_rate2.setText(nc.getSubscribeRateLack() == null ? "--" : nc.getSubscribeRateLack());
					// A button is enabled only when its field is exactly "1"; any other value, or
					// null, shows the disabled background.
					if (nc.getTradeBuy() != null && nc.getTradeBuy().contentEquals("1"))
					{
						trade_buy.setBackgroundResource(R.drawable.goumai_bg);
						trade_buy.setText("购买");
						trade_buy.setEnabled(true);
						trade_buy.setTextColor(getResources().getColor(R.color.white));
					}
					else
					{
						trade_buy.setBackgroundResource(R.drawable.goumai_disable);
						trade_buy.setText("购买");
						trade_buy.setEnabled(false);
						trade_buy.setTextColor(getResources().getColor(R.color.white));
					}
					if (nc.getTradePledge() != null && nc.getTradePledge().contentEquals("1"))
					{
						trade_pledge.setBackgroundResource(R.drawable.dingtou_bg);
						trade_pledge.setText("定投");
						trade_pledge.setEnabled(true);
						trade_pledge.setTextColor(getResources().getColor(R.color.white));
					}
					else
					{
						trade_pledge.setBackgroundResource(R.drawable.goumai_disable);
						trade_pledge.setText("定投");
						trade_pledge.setEnabled(false);
						trade_pledge.setTextColor(getResources().getColor(R.color.white));
					}
				}
				else if (obj instanceof NetValueTrendDataContext)
				{
					NetValueTrendDataContext nc = (NetValueTrendDataContext) defaultNd;
					sub_rate.setText(nc.getSubscribeFull() == null ? "--" : nc.getSubscribeFull());
					sub_rate.getPaint().setFlags(nc.getSubscribeFull() == null || nc.getSubscribeFull().contains("--") ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
					sub_rate2.setText(nc.getSubscribeRateLack() == null ? "--" : nc.getSubscribeRateLack());
					if (nc.getTradeBuy() != null && nc.getTradeBuy().contentEquals("1"))
					{
						trade_buy.setBackgroundResource(R.drawable.goumai_bg);
						trade_buy.setText("购买");
						trade_buy.setEnabled(true);
						trade_buy.setTextColor(getResources().getColor(R.color.white));
					}
					else
					{
						trade_buy.setBackgroundResource(R.drawable.goumai_disable);
						trade_buy.setText("购买");
						trade_buy.setEnabled(false);
					}
					if (nc.getTradePledge() != null && nc.getTradePledge().contentEquals("1"))
					{
						trade_pledge.setBackgroundResource(R.drawable.dingtou_bg);
						trade_pledge.setText("定投");
						trade_pledge.setEnabled(true);
						trade_pledge.setTextColor(getResources().getColor(R.color.white));
					}
					else
					{
						trade_pledge.setBackgroundResource(R.drawable.goumai_disable);
						trade_pledge.setText("定投");
						trade_pledge.setEnabled(false);
					}
				}
			}
			catch (Exception e)
			{

			}
		}

	}

	@Override
	protected void onDestroy()
	{
		// Cancels the rotation hint and drops view, data and listener references held by this
		// activity.
		super.onDestroy();
		LogUtils.d("fund", "singleindex destroy....");
		if (verToast != null)
		{
			verToast.cancel();
		}
		myAcitivty = null;
		mGestureDetector = null;
		curFund = null;
		bodyLayout = null;
		trendData = null;
		bodyLayoutRect = null;
		waterLineView = null;
		timeImageView = null;
		trendBtnListener = null;
		netValueTypeListener = null;

		defaultNd = null;
		shareFundData = null;
		infoTvValue01 = null;
		infoTvValue02 = null;
		infoTvValue03 = null;
		infoTvValue04 = null;
		linearLayout03 = null;
		viewmode = null;
		crossOff = null;
		shareImage = null;
		topTableBtn = null;
		addStock = null;
		btzs = null;
		btsy = null;
		btjl = null;
		btzx = null;
		btgd = null;
		zsTv = null;
		syTv = null;
		jlTv = null;
		zxTv = null;
		gdTv = null;
		back = null;
		search = null;
		fundCode = null;
		trendBtnListener = null;
		fundName = null;
		bt_01 = null;
		bt_02 = null;
		addStock = null;
		addTv = null;
		addStockLayout = null;
		monthBtn = null;
		seasonBtn = null;
		yearBtn = null;

		bodyLayout = null;
		cslRed = null;
		cslGreen = null;
		cslBlack = null;
		infoTvValue01 = null;
		infoTvValue02 = null;
		infoTvValue03 = null;
		infoTvValue04 = null;
		infoTvTitle01 = null;
		infoTvTitle02 = null;
		infoTvTitle03 = null;
		linearLayout03 = null;
		mGestureDetector = null;
		myAcitivty = null;
		topTableBtn = null;
		viewmode = null;
		sub_rate = null;
		sub_rate2 = null;
		trade_pledge = null;
		crossOff = null;
		shareImage = null;
		System.gc();
	}

	@Override
	public void nightModeScene()
	{
		// An alpha of 130 out of 255 dims the page under the overlay; dayModeScene's 0 makes it
		// fully transparent.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene()
	{
		viewmode.getForeground().setAlpha(0);
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void clearData()
	{

	}

	private void setSingleFundProperty(int _index)
	{
		ArrayList<FundDataContext> fundList = new ArrayList<FundDataContext>();
		if (fundList == null || fundList == null || fundList.size() <= 0 || _index < 0 || _index >= fundList.size())
		{
			return;
		}
		FundDataContext fd = fundList.get(_index);
		if (fd != null)
		{
			fundCode = fd.getFundcode();
			fundType = fd.getFundType();
			// 类型3按类型2处理
			if (3 == fundType)
			{
				fundType = 2;
			}
			fundName = fd.getFundname();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.searchs:
			// Search clears the chart state and opens the search page without closing this one.
			if (trendData != null)
			{
				trendData.clear();
			}
			trendData = null;
			drawType = 0;
			netValueType = 0;
			lastNetValue = 0f;
			moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btnback:
			// 清除成员变量
			if (trendData != null)
			{
				// 当退出程序时清除数据
				trendData.clear();
			}
			trendData = null;
			drawType = 0;
			netValueType = 0;
			lastNetValue = 0f;
			// Back also calls the application's finishFCAll before closing this page with a fade.
			this.application.finishFCAll();
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.bt_Buy:
			//进入登录界面后再购买
			Intent intent = new Intent(LiCaiKeSingleActivity.this, LiCaiKeLoginActivity.class);
			intent.putExtra("type", "bye");
			intent.putExtra("fundCode", fundCode);
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.bt_fundPledge:
			//进入登录界面后再定投
			Intent intents = new Intent();
			intents.setClass(this, LiCaiKeLoginActivity.class);
			intents.putExtra("LiCaiKeFundCastWebView", "LiCaiKeSingleActivity");
			intents.putExtra("type", "fix");
			intents.putExtra("fundCode", fundCode);
			startActivity(intents);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;

		// Each bottom-bar tab logs an analytics event, clears the chart state, opens its page with
		// moveBundle() and finishes this one.
		case R.id.btsy: //收益指南
			MobclickAgent.onEvent(this, getString(R.string.onclick_sy));
			if (trendData != null)
			{
				trendData.clear();
			}
			trendData = null;
			drawType = 0;
			netValueType = 0;
			lastNetValue = 0f;
			this.moveNextActivityAddBundle(SingleIncomeGuideActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			finish();
			break;
		case R.id.btjl: //基金经理
			MobclickAgent.onEvent(this, getString(R.string.onclick_jl));
			if (trendData != null)
			{
				trendData.clear();
			}
			trendData = null;
			drawType = 0;
			netValueType = 0;
			lastNetValue = 0f;
			this.moveNextActivityAddBundle(SingleFundManagerActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			finish();
			break;
		case R.id.btzx: //资讯
			MobclickAgent.onEvent(this, getString(R.string.onclick_zx));
			if (trendData != null)
			{
				trendData.clear();
			}
			trendData = null;
			drawType = 0;
			netValueType = 0;
			lastNetValue = 0f;
			this.moveNextActivityAddBundle(SingleInformationActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			finish();
			break;
		case R.id.btgd: //更多
			MobclickAgent.onEvent(this, getString(R.string.onclick_gd));
			if (trendData != null)
			{
				trendData.clear();
			}
			trendData = null;
			drawType = 0;
			netValueType = 0;
			lastNetValue = 0f;
			this.moveNextActivityAddBundle(SingleMoreActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			finish();
			break;
		case R.id.addStockLayout://自选
			// Dispatched by method name through eventHandlerProxy with this activity in the
			// parameter map; failures are only printed.
			String methodName = "onClickAddStockLayout";
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("activity", this);
			try
			{
				eventHandlerProxy(v, methodName, param, this.getEventHandlerInterface());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

}

/*
 * Shared helper for the fund app. Static fields hold process-wide state such as device and screen
 * details, session values, flags and the last refresh time. The getInstance singleton owns the
 * watched-fund lists, kept oldest first and newest last as strings like "code=name" or
 * "code=name=buyAble". The add, delete and lookup methods edit those lists in memory; initMyFund
 * loads them from the "myfundlist" preferences and saveMyFund writes them back through
 * getFundInfoString, and each of the two reverses the order, so a list keeps its order through a
 * round trip. showInfo and remarkTimer both post to one static Handler, which shows the no-network
 * dialog or the rating prompt on that Handler's thread, and the remaining methods are standalone
 * networking, preference, string and time helpers.
 */
package com.talrilia.mobile.licaike.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talrilia.mobile.licaike.LiCaiKeMoreFucH5Activity;
import com.talrilia.mobile.licaike.LiCaiKeSplashActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.UserRemarkActivity;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.AlertCommonDialogConfig;
import com.talrilia.mobile.licaike.com.ApplicationDialogUtils;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.com.data.request.HwPushPackage;
import com.talrilia.mobile.licaike.com.data.request.UserAnalysisDataPackage;
import com.talrilia.mobile.licaike.com.data.request.UserIDRequestPackage;
import com.talrilia.mobile.licaike.com.data.request.ZbfhPushPackage;
import com.talrilia.mobile.licaike.data.entity.LatestNavgData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.network.manager.NetWorkTaskManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共工具类
 */
public class Utility
{

	/** 屏幕分辨率，格式为 宽*高 */
	public static String SCREEN;
	/**
	 * A value of 0 means the level is unknown: toastCancel handles 0 as its own case, and
	 * getSoftUpdate puts this number in place of LEVEL in the update URL.
	 */
	public static int SDKVERSION = 0;
	// 3.0 11 4.0 14 4.1 16 4.2 17 4.3 18 4.4 19

	public static DialogBasic dialog = new DialogBasic();
	/** 是否有网络 */
	public static boolean isNetWork = false;
	/** 是否已连接 */
	public static boolean ISCONNECTED = true;

	/** 手机型号 */
	public static String DEVICE;
	/** 手机编号 */
	public static String DEVICEID;
	/** 系统版本 */
	public static String DEVICEVERSION;
	/** 日夜间模式 */
	public static int DAYNIGHT_MODE;

	/** 当前屏幕密度 */
	public static float density = (float) 0.0;
	/** MAC地址 */
	public static String MACADD = "";
	/** 操作系统 */
	public static String OS = "Android";
	/** 当前渠道号 */
	public static String CHANNEL = "TalriliaWAP";
	/** 是否首次获取用户标识 */
	public static String ENTER = "0";
	/** 是否同步 */
	public static boolean isSyn = false;
	/** 是否获取订单成功 */
	public static boolean isGetGoodsBoo = false;
	/** 是否打开推送 */
	public static boolean isOpenPush = true;
	/** 是否打开了账户分红推送 */
	public static boolean isOpenZbfhPush = true;
	/** 账户是否注册了分红推送 */
	public static boolean isZbfhPush = false;

	/** 是否需要继续发送device信息 */
	public static boolean isSendDeviced = true;
	/** 是否显示大图 */
	public static boolean isShowBigImag = true;
	/** 是否已发送升级请求 */
	public static boolean isSendUpdateRequest = false;

	/** COOKIE */
	public static String SNAPCOOKIE;
	/** 用户名 */
	public static String userName;
	/** 版本名称 */
	public static String VERSIONNAME;
	/** 版本号 */
	public static int VERSIONCODE = 0;
	/** 产品编号 */
	public static String PRODUCTID = "4001";
	/** 产品编号 */
	public static final String PROID = "10007";
	/** 商户编号 */
	public static final String MERID = "600084";
	/** 登录状态COOKIE */
	public static String LOGINSTATECOOKIE;

	/** 用户编号 */
	public static String custId;
	/** 会话标识 */
	public static String sessionKey;
	/** 用户名称 */
	public static String acountName;
	/** 账户号码 */
	public static String acountNum;
	public static String fundType = "";
	public static String fundYeJi = "5";
	public static String fundPingJi = "5";
	/** 登录方式 */
	public static int loginType;
	/** 网络类型 */
	public static String netWorkType;

	/** 平台 */
	public static final String ICID = "YOUR_ICID";
	/** MD5种子 */
	public static final String MD5_SEED = "YOUR_MD5_SEED";
	/** H5接口MD5种子 */
	public static final String POP_MD5_SEED = "YOUR_POP_MD5_SEED";
	/** 广播动作 */
	public static final String MY_ACTION = "com.talrilia.action.MY_ACTION";
	/** 交易开始时间 */
	public static final String START_TIME = "09:25:00";
	/** 交易结束时间 */
	public static final String END_TIME = "15:02:00";
	/** 行情菜单数目 */
	public static final int MARKETS_MENU_NUM = 4;
	public static int newFundMenuHeight = 0;
	/**
	 * 新闻菜单数目
	 */
	public static final int NEWS_MENU_NUM = 17;
	/**
	 * 排行菜单数目
	 */
	public static final int RANKS_MENU_NUM = 10;
	/** 每次请求的新闻列表记录数 */
	public static final int NEWS_LIST_LIMIT = 20;
	/** 行情更新间隔 */
	public static final int QUOTE_UPDATE_INTERVAL = 10000;
	/** 分两屏显示菜单 */
	public static boolean isSubMenuVisible = false;
	/** 排行榜为请求排序 */
	public final static int RANKINGREQUESTP = 0;
	/** 排行榜非请求排序 */
	public final static int RANKINGREQUESTN = 1;

	/** 搜索类型 数字搜索 字母搜索 */
	public static final byte SEARCHBYSTR = 0x00, SEARCHBYNUM = 0x01;
	/**
	 * 无网络
	 */
	public final static int NO_NETWORK = 0;
	/** 登入的状态 */
	public static final int LOGIN_SUCCESS = 1, LOGIN_ERROR = -1;

	/**
	 * 提示信息
	 */
	public final static int SOFTNOTICEDIALOG = 100;

	/**
	 * 设置信息存储名
	 */
	public final static String SET_INFO = "set_info";
	/**
	 * 开放类型
	 */
	public final static int FUND_TYPE_OPEN = 1;
	/**
	 * 封闭类型
	 */
	public final static int FUND_TYPE_CLOSE = 0;
	/**
	 * 理财类型
	 */
	public final static int FUND_TYPE_FINANCE = 3;
	/**
	 * 货币类型
	 */
	public final static int FUND_TYPE_MONEY = 2;
	/**
	 * 账户类型
	 */
	public final static int FUND_TYPE_ACCOUNT = 4;

	/**
	 * 货币基金类型
	 */
	public final static int FUND_TYPE_ISMONEY = 0;
	/**
	 * 非货币基金类型
	 */
	public final static int FUND_TYPE_UNMONEY = 1;

	/**
	 * 新闻列表排序类型
	 */
	public static String NewsListRankingType = "0";
	/** 字体的大小 */
	public static int imageFontSize;
	/** 注册成功 */
	public static final int REG_SUCCESS = 200;
	/** 注册时，用户名为空 */
	public static final int REG_EMPTY_USERNAME = 101;
	/** 注册时，密码为空 */
	public static final int REG_EMPTY_PASSWORD = 102;
	/** 注册时，邮箱为空 */
	public static final int REG_EMPTY_EMAIL = 103;
	/** 注册时，手机号码为空 */
	public static final int REG_EMPTY_MOBILE = 104;
	/** 注册时，用户名存在 */
	public static final int REG_EXIST_USERNAME = 105;
	/** 注册时，邮箱存在 */
	public static final int REG_EXIST_EMAIL = 107;
	/** 注册时，手机号码存在 */
	public static final int REG_EXIST_MOBILE = 108;
	/** 注册时，其他失败 */
	public static final int REG_OTHER_ERROR = 109;
	/**
	 * 常用颜色
	 */
	// 黑色
	public final static int colorBlack = 0xff000000;
	// 绿色
	public final static int colorGreen = 0xff00ff00;
	// 红色
	public final static int colorRed = 0x982d26;
	// 蓝色
	public final static int colorBlue = 0xff58a7f1;
	// 灰色
	public final static int colorGray = 0xffbac9e1;
	// 白色
	public final static int colorWhite = 0xffffffff;
	// 黄色
	public final static int colorYellow = 0xffffbe10;
	// 搜索条文字颜色
	public final static int colorSearchBlue = 0xff1e74e5;

	public static boolean isLive = true;

	/** 提示评论前的运行次数 */
	private static final int RUN_NUM = 3;
	/** 单例 */
	static Utility instance = null;
	/** 自定义键值 */
	public static final String[][] keyChar = new String[][] {
			{ "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" },
			{ "A", "S", "D", "F", "G", "H", "J", "K", "L" },
			{ "Z", "X", "C", "V", "B", "N", "M" } };
	/**
	 * Five rows of four labels for a numeric keypad, with digit keys mixed with text keys; keyChar
	 * above is the matching three-row letter layout.
	 */
	public static final String[][] keyNum = new String[][] {
			{ "500", "1", "2", "3" }, { "184", "4", "5", "6" },
			{ "16", "7", "8", "9" }, { "000", "00", "0", "删除" },
			{ "abc", "隐藏", "清空", "确定" } };
	/**
	 * 记录屏幕的宽度像素
	 */
	public static int screenWidth;
	/**
	 * 记录屏幕的高度像素
	 */
	public static int screenHeight;
	public static String USER_TOKEN;
	/**
	 * Set by sendUserAnalysisRequest, either from the stored user id or from the server reply when
	 * none is stored; an empty value stops the analysis request from being sent.
	 */
	public static String USERKEY;
	/**
	 * 客户
	 */
	public static String tmid;
	/**
	 * 页面跳转方式
	 */
	public static int DEFAULT_MOVETYEP = 0x00, IMAGE_MOVETYPE = 0x01;
	public static int guideMyStockType = -1;
	/**
	 * 地区
	 */
	public static String area;

	/**
	 * 记录是不是有数据
	 */
	public static Boolean isHasData = false;
	/**
	 * 当前选中的基金
	 */
	public static FundDataContext selectFund;

	public static String ip;

	/**
	 * 下载类型
	 */
	public static final int DOWN_SCALE_TASK = 0x01, DOWN_PHOTO_HOME_TASK = 0x02,
			DOWN_PHOTO_CONTENT_TASK = 0x03, DOWN_VIDEO_HOME_TASK = 0x04;

	/** 意见反馈是否已读 */
	public static boolean idFeedBackRead = false;

	/**
	 * 是否为调试模式：是：true 否：false
	 */
	public static boolean isDebug = false;

	/** 最近净值列表 */
	public static Vector<LatestNavgData> latestNavgVector = new Vector<LatestNavgData>();

	/**
	 * 用户信息
	 */
	public static User userinfo = null;

	/** 电话管理对象 */
	public static TelephonyManager phoneMgr;
	/** 电话状态监听 */
	public static PhoneStateListener pl;

	/** 上次刷新时间 */
	public static long MILL;

	/** 启动页标识 */
	public static int splashTag = 1;
	/** 升级标识 */
	public static int updateTag = 0;
	/** 启动页显示时长 */
	public static int SPLASH_DISPLAY_LENGHT = 2000;

	/**
	 * get instance method
	 * 
	 * @return object
	 */
	public synchronized static Utility getInstance()
	{
		// Lazy, synchronized creation of the one instance; the fund lists are instance fields, so
		// callers share the same lists only when they go through this method.
		if (null == instance)
		{
			instance = new Utility();
		}
		return instance;
	}

	/**
	 * 获取网络数据流
	 * 
	 * @param dataurl
	 * @return
	 */
	public static InputStream getDataStream(String dataurl)
	{

		// Returns null for a malformed URL, an I/O failure or any status other than 200; on
		// success the caller owns the open stream and must close it.
		InputStream inStream = null;
		try
		{
			URL infoUrl = new URL(dataurl);

			URLConnection connection = infoUrl.openConnection();

			// Only the connect timeout is set, at 30 seconds, so reading the body uses the
			// platform's default read timeout.
			connection.setConnectTimeout(30 * 1000);
			HttpURLConnection urlCon = (HttpURLConnection) connection;
			// getResponseCode performs the request itself; the cast means the URL must use an HTTP
			// or HTTPS scheme.
			if (200 == urlCon.getResponseCode())
			{
				inStream = urlCon.getInputStream();
			}

		}
		catch (MalformedURLException e)
		{
		}
		catch (IOException e)
		{
		}
		return inStream;
	}

	/**
	 * Linear search with equals; a null array or a null element throws, while a null str simply
	 * never matches and gives false.
	 */
	public static boolean stringInArys(String str, String[] arys)
	{
		for (int i = 0; i < arys.length; i++)
		{
			if (arys[i].equals(str))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加或取消远程关注基金
	 * 
	 * @param codes
	 * @param isAdd
	 */
	public static void addOrDeleteToRemoteFund(Context context, String codes, boolean isAdd)
	{
		// Both ids come from stored preferences, and if either is missing the method returns
		// without sending anything.
		String custId = SharedPreferencesManager.getLiCaiKeUserCustId(context);
		String sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(context);
		// The same request shape serves both actions; only the endpoint name changes when isAdd is
		// false.
		String api = "addAttentionFunds";
		if (false == isAdd)
		{
			api = "cancelAttentionFunds";
		}

		if (null != custId && null != sessionKey)
		{
			// Ids and codes are joined into the query string as given, so the caller passes codes
			// already in the format the endpoint expects.
			String url = "http://emall.fundapp.example/weixin/publicweb/" + api + "?knowChannel=APP_LCK_ADR_KC"
					+ "&custId=" + custId + "&sessionKey=" + sessionKey + "&fundCodes=" + codes;
			StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					// The reply is only logged, and the error listener below ignores failures, so
					// the caller never learns whether the remote list changed.
					DebugLog.i("tags", "==response==" + response);
				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
				}
			});
			// Caching is off so that a repeat of the same add or cancel is sent to the network
			// again instead of being answered from Volley's cache.
			req.setShouldCache(false);
			NetWorkTaskManager.addStringRequest(req);
		}
	}

	/**
	 * @param code
	 * @param fundType
	 * @return 是否存在自选
	 */
	public boolean isHaveStock(String code, int fundType)
	{
		// Returns true as soon as one entry in the list for fundType matches code; an empty or
		// null code, or a type with no list, gives false.
		boolean isHaveStocking = false;
		Vector<String> tempVector = null;
		// A type of 0 is looked up in the open-fund list, the same as 1.
		if (fundType == 0)
		{
			fundType = 1;
		}
		// Only the open, close and money types have lists here; FUND_TYPE_FINANCE (3) and any
		// other value leave tempVector null, so the result is false.
		switch (fundType)
		{
		case FUND_TYPE_OPEN:
			tempVector = openFundVector;
			break;
		case FUND_TYPE_CLOSE:
			tempVector = closeFundVector;
			break;
		case FUND_TYPE_MONEY:
			tempVector = moneyFundVector;
			break;
		default:
			break;
		}
		if (tempVector != null && code != null && !"".equals(code))
		{
			DebugLog.i("tags", "==requestJson==8==" + tempVector.size());
			for (int i = 0; i < tempVector.size(); i++)
			{
				String temp = tempVector.elementAt(i);
				DebugLog.i("tags", "==requestJson==9==" + temp);
				String codeTemp = null;
				// The code is the text before the first "=", so "000198=Name=1" yields "000198".
				String[] strArray = temp.split("=");
				if (strArray != null && strArray.length > 0)
				{
					codeTemp = strArray[0];
				}
				// An entry whose code carries a prefix matches on the text after the first "_":
				// with code "000198", the entry "X_000198=Name" matches here.
				if (codeTemp != null && temp.contains("_"))
				{
					String tempData = codeTemp.substring(codeTemp.indexOf("_") + 1);
					if (code.equals(tempData) == true)
					{
						return true;
					}
				}
				// The whole code part is also compared, so entries saved without a prefix still
				// match.
				if (code.equals(codeTemp) == true)
				{
					return true;
				}
			}
		}
		return isHaveStocking;
	}

	/**
	 * 添加最近浏览
	 */
	public String addStockRecent(String code, int fundType, String name, int buyAble, boolean limitBoo)
	{
		// Appends a "code=name=buyAble" entry to the list chosen by fundType and returns a
		// user-facing status string instead of throwing.
		try
		{
			// A null or empty code returns the failure text before any list is touched.
			if (code == null || "".equals(code))
			{
				return "添加失败";
			}
			Vector<String> tempVector = null;

			int delFundType01 = -1, delFundType02 = -1;
			// Finance funds share the money-fund list; the two del values name the other types
			// whose lists get cleared of this code.
			switch (fundType)
			{
			case FUND_TYPE_OPEN:
				tempVector = openFundVector;
				delFundType01 = FUND_TYPE_CLOSE;
				delFundType02 = FUND_TYPE_MONEY;
				break;
			case FUND_TYPE_CLOSE:
				tempVector = closeFundVector;
				delFundType01 = FUND_TYPE_OPEN;
				delFundType02 = FUND_TYPE_MONEY;
				break;
			case FUND_TYPE_MONEY:
			case FUND_TYPE_FINANCE:
				tempVector = moneyFundVector;
				delFundType01 = FUND_TYPE_OPEN;
				delFundType02 = FUND_TYPE_CLOSE;
				break;
			default:
				break;
			}
			// An unknown type leaves no list, so the method returns the failure text before any
			// deletion happens.
			if (tempVector == null)
			{
				return "添加失败";
			}

			// Duplicates are found by exact comparison of the code part only, with no "_" prefix
			// handling, and a duplicate returns the "already have" text without changing anything.
			for (int i = 0; i < tempVector.size(); i++)
			{
				String temp = tempVector.elementAt(i);
				String codeTemp = null;
				String[] strArray = temp.split("=");
				if (strArray != null && strArray.length > 0)
				{
					codeTemp = strArray[0];
				}
				if (code.equals(codeTemp))
				{
					return "已有本只股票";
				}
			}
			// deleteStockRecent is called with the two other type codes so that this code is moved
			// out of those lists before it is added here.
			deleteStockRecent(code, delFundType01);
			deleteStockRecent(code, delFundType02);
			// With limitBoo false the list grows without bound.
			if (limitBoo == false)
			{
				tempVector.addElement(code + "=" + name + "=" + buyAble);
				return "添加成功";
			}
			// With the limit on, a list under 10 entries just takes the new one.
			if (tempVector.size() < 10)
			{
				tempVector.addElement(code + "=" + name + "=" + buyAble);
				return "添加成功";
			}
			else if (tempVector.size() == 10)
			{
				// At exactly 10 entries the oldest entry (index 0) is dropped before appending, so
				// the size stays at 10; for example, adding to [A..J] gives [B..J, new].
				tempVector.remove(tempVector.elementAt(0));// 移除左边第一个元素
				tempVector.addElement(code + "=" + name + "=" + buyAble);// 添加最新增加的元素
				return "添加成功";
			}
			return "添加成功";
		}
		catch (Exception e)
		{
			// Any runtime failure, such as a null element in the list, is turned into the failure
			// text.
			return "添加失败";
		}
	}

	/**
	 * 添加最近浏览
	 */
	public String addStockRecent(String code, String name, int fundType, int buyAble, boolean limitBoo)
	{
		// Differs from the previous overload only by parameter order (name before fundType), and
		// that order selects a different set of type codes and lists.
		try
		{
			if (code == null || "".equals(code))
			{
				return "添加失败";
			}
			Vector<String> tempVector = null;

			int delFundType01 = -1;
			// FUND_TYPE_ISMONEY and FUND_TYPE_UNMONEY share the values 0 and 1 with
			// FUND_TYPE_CLOSE and FUND_TYPE_OPEN, so the overload picked decides which list a
			// given number refers to.
			switch (fundType)
			{
			case FUND_TYPE_ISMONEY:
				tempVector = liCaiKeMoneyFundVector;
				delFundType01 = FUND_TYPE_OPEN;
				break;
			case FUND_TYPE_UNMONEY:
				tempVector = liCaiKeUnMoneyFundVector;
				delFundType01 = FUND_TYPE_MONEY;
				break;
			case FUND_TYPE_MONEY:
			case FUND_TYPE_FINANCE:
				tempVector = moneyFundVector;
				delFundType01 = FUND_TYPE_OPEN;
				break;
			default:
				break;
			}
			if (tempVector == null)
			{
				return "添加失败";
			}

			for (int i = 0; i < tempVector.size(); i++)
			{
				String temp = tempVector.elementAt(i);
				String codeTemp = null;
				String[] strArray = temp.split("=");
				if (strArray != null && strArray.length > 0)
				{
					codeTemp = strArray[0];
				}
				if (code.equals(codeTemp))
				{
					return "已有本只股票";
				}
			}
			// Only one other type is cleared here, through deleteStockRecent with its own type
			// mapping.
			deleteStockRecent(code, delFundType01);
			if (limitBoo == false)
			{
				tempVector.addElement(code + "=" + name + "=" + buyAble);
				return "添加成功";
			}
			if (tempVector.size() < 10)
			{
				tempVector.addElement(code + "=" + name + "=" + buyAble);
				return "添加成功";
			}
			else if (tempVector.size() == 10)
			{
				tempVector.remove(tempVector.elementAt(0));// 移除左边第一个元素
				tempVector.addElement(code + "=" + name + "=" + buyAble);// 添加最新增加的元素
				return "添加成功";
			}
			return "添加成功";
		}
		catch (Exception e)
		{
			return "添加失败";
		}
	}

	/**
	 * 添加最近浏览
	 */
	public String addStockRecent(String code, int fundType, String name, boolean limitBoo)
	{
		// Same flow as the first overload, but the entry has no buyAble part, so it is stored as
		// "code=name".
		try
		{
			if (code == null || "".equals(code))
			{
				return "添加失败";
			}
			Vector<String> tempVector = null;

			int delFundType01 = -1, delFundType02 = -1;
			switch (fundType)
			{
			case FUND_TYPE_OPEN:
				tempVector = openFundVector;
				delFundType01 = FUND_TYPE_CLOSE;
				delFundType02 = FUND_TYPE_MONEY;
				break;
			case FUND_TYPE_CLOSE:
				tempVector = closeFundVector;
				delFundType01 = FUND_TYPE_OPEN;
				delFundType02 = FUND_TYPE_MONEY;
				break;
			case FUND_TYPE_MONEY:
			case FUND_TYPE_FINANCE:
				tempVector = moneyFundVector;
				delFundType01 = FUND_TYPE_OPEN;
				delFundType02 = FUND_TYPE_CLOSE;
				break;
			default:
				break;
			}
			if (tempVector == null)
			{
				return "添加失败";
			}

			for (int i = 0; i < tempVector.size(); i++)
			{
				String temp = tempVector.elementAt(i);
				String codeTemp = null;
				String[] strArray = temp.split("=");
				if (strArray != null && strArray.length > 0)
				{
					codeTemp = strArray[0];
				}
				if (code.equals(codeTemp))
				{
					return "已有本只股票";
				}
			}
			deleteStockRecent(code, delFundType01);
			deleteStockRecent(code, delFundType02);
			if (limitBoo == false)
			{
				// Entries added here split into two parts, which getFundDataList reads as code and
				// name.
				tempVector.addElement(code + "=" + name);
				return "添加成功";
			}
			if (tempVector.size() < 10)
			{
				tempVector.addElement(code + "=" + name);
				return "添加成功";
			}
			else if (tempVector.size() == 10)
			{
				tempVector.remove(tempVector.elementAt(0));// 移除左边第一个元素
				tempVector.addElement(code + "=" + name);// 添加最新增加的元素
				return "添加成功";
			}
			return "添加成功";
		}
		catch (Exception e)
		{
			return "添加失败";
		}
	}

	/**
	 * 删除最近浏览
	 */
	public boolean deleteLiCaiKeStockRecent(String fundCode, int fundType)
	{
		// Removes the first entry in the chosen list whose code, or whose code text after the
		// first "_", equals fundCode; returns true only if an entry was removed.
		if (fundCode != null && !"".equals(fundCode))
		{
			Vector<String> tempVector = null;
			switch (fundType)
			{
			case FUND_TYPE_ISMONEY:
				tempVector = liCaiKeMoneyFundVector;
				break;
			case FUND_TYPE_UNMONEY:
				tempVector = liCaiKeUnMoneyFundVector;
				break;
			case FUND_TYPE_MONEY:
			case FUND_TYPE_FINANCE:
				tempVector = moneyFundVector;
				break;
			default:
				break;
			}
			if (tempVector != null)
			{
				for (int i = 0; i < tempVector.size(); i++)
				{
					String temp = tempVector.elementAt(i);
					String codeTemp = null;
					String[] strArray = temp.split("=");
					if (strArray != null && strArray.length > 0)
					{
						codeTemp = strArray[0];
					}
					// A prefixed entry such as "X_000198=Name" is removed when fundCode is
					// "000198".
					if (codeTemp != null && true == codeTemp.contains("_"))
					{
						String tempData = codeTemp.substring(codeTemp.indexOf("_") + 1);
						if (fundCode.equals(tempData))
						{
							// remove(Object) deletes the first equal string; since earlier entries
							// did not match, that is the entry at i.
							tempVector.remove(temp);
							return true;
						}
					}
					if (fundCode.equals(codeTemp))
					{
						tempVector.remove(temp);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 删除最近浏览
	 */
	public boolean deleteStockRecent(String fundCode, int fundType)
	{
		// Same matching rules as deleteLiCaiKeStockRecent, applied to the open, close and money
		// lists.
		if (fundCode != null && !"".equals(fundCode))
		{
			Vector<String> tempVector = null;
			// Type 0 is handled as 1, as in isHaveStock, and finance uses the money list below.
			if (fundType == 0)
			{
				fundType = 1;
			}
			switch (fundType)
			{
			case FUND_TYPE_OPEN:
				tempVector = openFundVector;
				break;
			case FUND_TYPE_CLOSE:
				tempVector = closeFundVector;
				break;
			case FUND_TYPE_MONEY:
			case FUND_TYPE_FINANCE:
				tempVector = moneyFundVector;
				break;
			default:
				break;
			}
			if (tempVector != null)
			{
				for (int i = 0; i < tempVector.size(); i++)
				{
					String temp = tempVector.elementAt(i);
					String codeTemp = null;
					String[] strArray = temp.split("=");
					if (strArray != null && strArray.length > 0)
					{
						codeTemp = strArray[0];
					}
					if (codeTemp != null && true == codeTemp.contains("_"))
					{
						String tempData = codeTemp.substring(codeTemp.indexOf("_") + 1);
						if (fundCode.equals(tempData))
						{
							tempVector.remove(temp);
							return true;
						}
					}
					if (fundCode.equals(codeTemp))
					{
						tempVector.remove(temp);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Indices count from the newest end, the order in which lists are shown: [A,B,C] with from 0
	 * and to 2 is reversed to [C,B,A], C is moved to give [B,A,C], and reversing back leaves
	 * [C,A,B].
	 */
	public static void swapStockRecentItemself(int from, int to, Vector<LatestNavgData> vector)
	{
		if ((vector == null) || (vector.size() <= 0))
		{
			return;
		}
		Collections.reverse(vector);
		LatestNavgData strObj = vector.remove(from);
		vector.add(to, strObj);
		Collections.reverse(vector);
	}

	/**
	 * Same reverse, move and reverse-back step as swapStockRecentItemself, applied to the
	 * "code=name" string lists.
	 */
	public static void swapStockRecentItem(int from, int to, Vector<String> vector)
	{
		if ((vector == null) || (vector.size() <= 0))
		{
			return;
		}
		Collections.reverse(vector);
		String strObj = vector.remove(from);
		vector.add(to, strObj);
		Collections.reverse(vector);
	}

	/**
	 * Builds a comma list of bare fund codes, newest first, with any "_" prefix removed:
	 * ["000001=A", "X_000198=B"] gives "000198,000001". A null vector throws; an empty one gives
	 * null.
	 */
	public static String getFundStr(Vector<String> vector)
	{
		String code = null;
		StringBuffer sb = new StringBuffer();
		if (vector.size() > 0)
		{
			for (int i = vector.size() - 1; i >= 0; i--)
			{
				String string = vector.elementAt(i);
				String tempString = string;
				if (!"".equals(tempString))
				{

					String codeTemp = null;
					String[] strArray = string.split("=");
					if (strArray != null && strArray.length > 0)
					{
						codeTemp = strArray[0];
					}
					// Keeps only the text after the first "_" so that prefixed and plain codes
					// come out alike.
					if (codeTemp != null && codeTemp.contains("_"))
					{
						codeTemp = codeTemp.substring(codeTemp.indexOf("_") + 1);
					}
					if (!CommonUtils.isNull(codeTemp))
					{
						sb.append(codeTemp);
					}
					// The comma is added even when no code was found, which keeps positions
					// aligned with the non-empty entries.
					sb.append(",");
				}

			}
		}
		else
		{
			return code;
		}
		if (sb.length() > 0)
		{
			// Drops the final comma; if no entry produced text, code stays null.
			code = sb.substring(0, sb.length() - 1);
		}
		return code;
	}

	/**
	 * Joins whole entries newest first, for example ["a=1", "b=2"] gives "b=2,a=1"; initMyFund
	 * reverses this order again when loading, so order is preserved.
	 */
	public static String getFundInfoString(Vector<String> vector)
	{
		String id = null;
		StringBuffer sb = new StringBuffer();
		if (vector.size() > 0)
		{
			for (int i = vector.size() - 1; i >= 0; i--)
			{
				String string = vector.elementAt(i);
				String tempString = string;
				if (!"".equals(tempString))
				{
					sb.append(string);
					sb.append(",");
				}

			}
		}
		else
		{
			return id;
		}
		if (sb.length() > 0)
		{
			id = sb.substring(0, sb.length() - 1);
		}
		return id;
	}

	/**
	 * 获取自选基金列表
	 */
	public List<FundDataContext> getFundDataList(int fundType)
	{
		// Converts one type's list into FundDataContext objects, newest first; a type with no list
		// (including FUND_TYPE_FINANCE) or an empty list gives null rather than an empty list.
		Vector<String> vector = null;
		switch (fundType)
		{
		case FUND_TYPE_OPEN:
			vector = openFundVector;
			break;
		case FUND_TYPE_CLOSE:
			vector = closeFundVector;
			break;
		case FUND_TYPE_MONEY:
			vector = moneyFundVector;
			break;
		default:
			break;
		}
		// Callers must check for null here, since there is no empty-list result.
		if (vector != null && vector.size() > 0)
		{
			List<FundDataContext> list = new ArrayList<FundDataContext>();
			for (int i = vector.size() - 1; i >= 0; i--)
			{
				String string = vector.elementAt(i);
				String tempString = string;
				if (!"".equals(tempString))
				{
					FundDataContext fdc = new FundDataContext();
					fdc.setFundType(fundType);
					// Part 0 becomes the code and part 1, if present, the name; any buyAble part
					// is ignored.
					String[] strArray = string.split("=");
					if (strArray != null && strArray.length > 0)
					{
						fdc.setFundcode(strArray[0]);
					}
					if (strArray != null && strArray.length > 1)
					{
						fdc.setFundname(strArray[1]);
					}
					list.add(fdc);
				}
			}
			return list;

		}
		else
		{
			return null;
		}
	}

	/**
	 * 获取多个类型的自选基金列表
	 */
	public List<FundDataContext> getFundDataList(int[] fundTypes)
	{
		// Concatenates the lists for the given types in array order, newest first within a list;
		// the result is null only when fundTypes is null, otherwise a list that may be empty.
		List<FundDataContext> list = null;
		Vector<String> vector = null;
		if (fundTypes != null)
		{
			list = new ArrayList<FundDataContext>();
			for (int j = 0; j < fundTypes.length; j++)
			{
				int fundType = fundTypes[j];
				switch (fundType)
				{
				case FUND_TYPE_OPEN:
					vector = openFundVector;
					break;
				case FUND_TYPE_CLOSE:
					vector = closeFundVector;
					break;
				case FUND_TYPE_MONEY:
					vector = moneyFundVector;
					break;
				default:
					break;
				}
				if (vector != null && vector.size() > 0)
				{
					for (int i = vector.size() - 1; i >= 0; i--)
					{
						String string = vector.elementAt(i);
						String tempString = string;
						if (!"".equals(tempString))
						{
							FundDataContext fdc = new FundDataContext();
							fdc.setFundType(fundType);
							String[] strArray = string.split("=");
							if (strArray != null && strArray.length > 0)
							{
								fdc.setFundcode(strArray[0]);
							}
							if (strArray != null && strArray.length > 1)
							{
								fdc.setFundname(strArray[1]);
							}
							list.add(fdc);
						}
					}

				}
			}
		}
		return list;
	}

	/**
	 * 保存自选内容
	 */
	public static void saveStockRecent(Activity activity, String shareProName, String saveContent)
	{
		// The value is stored under shareProName + "_STR" inside a preference file of the same
		// name, with commit writing it synchronously.
		SharedPreferences sp = activity.getSharedPreferences(shareProName, Context.MODE_PRIVATE);
		sp.edit().putString(shareProName + "_STR", saveContent).commit();
	}

	/** 软件升级消息提示 */
	public static void saveSoftNotice(Activity activity)
	{
		// Marks the upgrade notice as seen by storing "1"; getSoftNotice reports "0" until then.
		SharedPreferences sp = activity.getSharedPreferences("talrilia_softnotice", Context.MODE_PRIVATE);
		sp.edit().putString("softnotice", "1").commit();
	}

	/** 软件升级消息提示 */
	public static String getSoftNotice(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences("talrilia_softnotice", Context.MODE_PRIVATE);
		String updateData = "0";
		if (sp != null)
		{
			updateData = sp.getString("softnotice", "0");
		}
		return updateData;
	}

	/** 是否提示用户评论 */
	public static void saveUserRemarkFlag(Activity activity, boolean isShow)
	{
		// Counts runs toward the rating prompt and stops counting at RUN_NUM (3): the first call
		// reads the default 1 and writes 2, the second writes 3, and later calls compute 4 and
		// write nothing.
		SharedPreferences sp = activity.getSharedPreferences("talrilia_remark_info", Context.MODE_PRIVATE);
		if (sp != null)
		{
			int runNum = sp.getInt("runNum", 1);
			if (++runNum <= RUN_NUM)
			{
				sp.edit().putInt("runNum", runNum).commit();
			}
			// Stored on every call, even after the counter has stopped; the dialog buttons pass
			// false here to turn the prompt off.
			sp.edit().putBoolean("isShow", isShow).commit();
		}
	}

	/** 是否提示用户评论 */
	public static void saveUserRemarkFlag(Activity activity)
	{
		// Same capped run counter as the overload above, without touching the isShow flag.
		SharedPreferences sp = activity.getSharedPreferences("talrilia_remark_info", Context.MODE_PRIVATE);
		if (sp != null)
		{
			int runNum = sp.getInt("runNum", 1);
			if (++runNum <= RUN_NUM)
			{
				sp.edit().putInt("runNum", runNum).commit();
			}
		}
	}

	/**
	 * 提示用户是否评论
	 */
	public static boolean getUserRemarkFlag(Activity activity)
	{
		// True only when isShow is still true (its default) and at least RUN_NUM runs have been
		// counted, so the first prompt can come after two counted runs.
		SharedPreferences sp = activity.getSharedPreferences("talrilia_remark_info", Context.MODE_PRIVATE);
		boolean result = false;
		if (sp != null)
		{
			int runNum = sp.getInt("runNum", 1);
			// A missing counter defaults to 1, which is below 3, so a fresh install gives false.
			if (sp.getBoolean("isShow", true) && (runNum >= RUN_NUM))
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	/**
	 * 分割,可自行选择是否分割空字符串
	 * 
	 * @param source
	 * @param split
	 * @param isSplitEmptyStr
	 *            是否分割空串，为true则分割空串，反之不分割
	 * @return
	 */
	public static String[] split(String source, String split, boolean isSplitEmptyStr)
	{
		// Splits on the literal text split rather than a regex; a null or empty source gives null
		// instead of an array.
		if (source == null || source.equals(""))
		{
			return null;
		}
		else
		{
			String splits1 = source;
			String aSplit = "";
			Vector<String> vector1 = new Vector<String>();
			// Each pass takes the text before the next delimiter: "a,,b," with "," gives "a", then
			// "" (kept only if isSplitEmptyStr), then "b".
			while (splits1.indexOf(split) != -1 && !splits1.equals(""))
			{
				aSplit = splits1.substring(0, splits1.indexOf(split));
				if (aSplit == null || aSplit.equals(""))
				{
					if (isSplitEmptyStr)
					{
						vector1.addElement("");
					}
				}
				else
				{
					vector1.addElement(aSplit);
				}
				// Moves past the delimiter; an empty split string would never shorten splits1, so
				// callers must pass a non-empty delimiter.
				splits1 = splits1.substring(splits1.indexOf(split) + split.length());
			}
			// After "a,,b," the remainder is "", which is added as a final empty piece only when
			// isSplitEmptyStr is true, giving ["a","","b",""] or ["a","b"].
			if (splits1 == null || splits1.equals(""))
			{
				if (isSplitEmptyStr)
				{
					vector1.addElement("");
				}
			}
			else
			{
				vector1.addElement(splits1);
			}
			String temp[] = new String[vector1.size()];

			vector1.copyInto(temp);

			return temp;
		}
	}

	/**
	 * 显示Dialog
	 */

	public static Activity activity = null;
	/**
	 * showInfo writes activity and message here and the Handler reads them later, so the last
	 * caller before the message is handled decides which ones are used.
	 */
	public static String message = "";

	/**
	 * Shows either a two-button custom dialog or a short toast, depending on which activity is
	 * showing; the dialog's buttons call handler methods by name through the dialog event
	 * interface.
	 */
	public static void showCustomeDialog(Activity activity, String message)
	{
		// The custom dialog is used only on the splash screen while its isCheckNetwork flag is
		// false, or on the H5 page; every other activity gets a toast.
		if ((activity instanceof LiCaiKeSplashActivity && !LiCaiKeSplashActivity.isCheckNetwork)
				|| activity instanceof LiCaiKeMoreFucH5Activity)
		{
			// 显示自定义dialog消息对话框
			ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();

			// 创建配置对象
			AlertCommonDialogConfig alertConfig = new AlertCommonDialogConfig();

			// 设置弹出框的标题
			alertConfig.setTitle("提示信息");

			// 设置弹出框的信息
			alertConfig.setMessage(message);

			// 设置是否显示"是"按钮
			alertConfig.setYesButton("连接");
			// 设置是否显示"否"按钮
			alertConfig.setNoButton("取消");

			// 提示信息
			alertConfig.setMessage("当前没有可用网络,请检查网络设置");

			// "是"按钮的调用方法
			alertConfig.setYesButtonClickName("onClickOK");

			// 显示的页面信息对象
			HashMap<String, Object> viewHashMapObj = new HashMap<String, Object>();
			// 将此页面的activity放入对象中，供其它地方使用
			viewHashMapObj.put("activity", activity);
			// 将页面需要的参数传递给dialog
			alertConfig.setYesButtonClickMethodParam(viewHashMapObj);

			if ((activity instanceof LiCaiKeSplashActivity)
					|| (activity instanceof LiCaiKeMoreFucH5Activity))
			{
				// 设置"否"按钮的调用方法
				alertConfig.setNoButtonClickName("onClickNO");
				// 设置"否"的方法调用的参数
				alertConfig.setNoButtonClickMethodParam(viewHashMapObj);
			}

			// 设置事件发生者
			try
			{
				// If no event interface can be obtained, the exception is ignored and the dialog
				// is still created without a click target.
				alertConfig.setEventClickobj(EventInterfaceFactory.getDialogInterface());
			}
			catch (ApplicationException e)
			{
			}
			// 生成自定义消息对话框
			dialogUtils.createCustomDialog(alertConfig, activity);
			return;
		}
		// The toast path treats the network as connected again before showing the message.
		ISCONNECTED = true;
		// Cancelling the old toast before creating a new one stops repeated messages from queueing
		// up on screen.
		if (netToast == null)
		{
			netToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		}
		else
		{
			netToast.cancel();
			netToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		}

		// Managed dialogs with ids 0 and 1 are dismissed so they do not stay on top of the toast.
		activity.removeDialog(0);

		activity.removeDialog(1);
		netToast.show();
	}

	/**
	 * Posts to the shared Handler instead of showing anything directly, so it can be called from
	 * any thread; a null or finishing activity is skipped.
	 */
	public static void showInfo(Activity activity, String message, int what)
	{
		if (activity != null && !activity.isFinishing())
		{
			// Handed to handleMessage through static fields because the message itself carries
			// only what.
			Utility.activity = activity;
			Utility.message = message;
			Message msg = new Message();
			msg.what = what;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 消息分发事件
	 */
	public static Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// NO_NETWORK (0) shows the network dialog and REMARK_MES (1) shows the rating prompt;
			// the Handler is built with the no-argument constructor, so it runs on the looper of
			// the thread that first loads Utility.
			switch (msg.what)
			{
			case Utility.NO_NETWORK:// 显示消息对话框
				showCustomeDialog(activity, Utility.message);
				break;
			case REMARK_MES:
				userRemarkDialog();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 提示toast对象
	 */
	public static Toast netToast;

	/**
	 * 通过phoneMgr判断是否存在网络信号
	 * 
	 * @param activity
	 *            用于获取网络服务
	 * @param phoneMgr
	 *            实例
	 * @return true:存在；false:不存在
	 */
	public static boolean checkNetwork(Activity activity, TelephonyManager phoneMgr)
	{
		// Returns false when there is no available active network, or when it is mobile and
		// phoneMgr is null; it also sets systemConnection as a side effect.
		boolean flag = true;
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) // 判断网路是否连接
		{
			flag = false;
		}
		else
		{
			// Wi-Fi always selects the direct HTTP mode (OPTION_NET_HTTP, 0).
			boolean isWiFi = info.getTypeName().equalsIgnoreCase("WIFI");
			if (isWiFi)
			{
				systemConnection = Utility.OPTION_NET_HTTP;
			}
			else
			{
				// On mobile data a missing TelephonyManager ends the check early with false and
				// leaves systemConnection unchanged.
				if (phoneMgr == null)
				{
					flag = false;
					return flag;
				}
				int type = phoneMgr.getNetworkType();
				// 根据不同网络连接方式 提交不同的url
				String extraInfo = info.getExtraInfo();
				// On GPRS, EDGE or CDMA, the APN name in extraInfo decides: "3gwap" or "cmwap"
				// selects mode 0, and any other or empty APN sets -1; faster network types also
				// set -1.
				if (type == TelephonyManager.NETWORK_TYPE_GPRS
						|| type == TelephonyManager.NETWORK_TYPE_EDGE
						|| type == TelephonyManager.NETWORK_TYPE_CDMA)
				{
					if (extraInfo == null || "".equals(extraInfo))
					{
						systemConnection = -1;

					}
					else if ("3gwap".equalsIgnoreCase(extraInfo) || "cmwap".equalsIgnoreCase(extraInfo))
					{
						systemConnection = Utility.OPTION_NET_HTTP;

					}
					else
					{
						systemConnection = -1;
					}

				}
				else
				{
					systemConnection = -1;
				}

			}

		}
		return flag;
	}

	/**
	 * 传入从服务器获取的数值判断Text颜色
	 * 
	 * @param text
	 *            从服务器获取的数值
	 * @return 显示颜色 -1:绿色 0：白色 1：红色
	 */
	public static int getStockTextColor(String text)
	{
		// Maps a signed change value to a color code: "+1.2" gives 1, "-0.5" gives -1, "-0.00"
		// gives 0, and empty or unparsable text gives 0.
		int color = 0;
		if (text == null || TextUtils.isEmpty(text))
		{
			return color;
		}
		// A leading sign is stripped before parsing; text that fails to parse stays 0f and so
		// gives the neutral 0.
		if (text.startsWith("+"))
		{
			String subStr = text.substring(1);
			float tempf = 0f;
			try
			{
				tempf = Float.parseFloat(subStr);
			}
			catch (Exception e)
			{
			}
			if (tempf != 0)
			{
				color = 1;
			}
			else
			{
				color = 0;
			}
		}
		else if (text.startsWith("-"))
		{
			String subStr = text.substring(1);
			float tempf = 0f;
			try
			{
				tempf = Float.parseFloat(subStr);
			}
			catch (Exception e)
			{
			}
			if (tempf != 0)
			{
				color = -1;
			}
			else
			{
				color = 0;
			}
		}
		else
		{
			// An unsigned nonzero number such as "3" gives 1, the same as a "+" value.
			float tempf = 0f;
			try
			{
				tempf = Float.parseFloat(text);
			}
			catch (Exception e)
			{
			}
			if (tempf != 0)
			{
				color = 1;
			}
			else
			{
				color = 0;
			}
		}
		return color;
	}

	/**
	 * Returns true only when external storage is mounted and has at least 5 MB free, and shows a
	 * toast in each case.
	 */
	public static boolean isAvaiableSpace(Activity activity)
	{
		boolean ishasSpace = false;
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(sdcard);
			long blockSize = statFs.getBlockSize();
			long blocks = statFs.getAvailableBlocks();
			// Whole megabytes with integer division: 1200 free blocks of 4096 bytes is 4,915,200
			// bytes, which gives 4 MB, below the 5 MB limit.
			long availableSpare = (blocks * blockSize) / (1024 * 1024);
			if (availableSpare < 5)
			{
				Toast.makeText(activity, "sd卡可用空间小于5MB,可能会安装失败。", Toast.LENGTH_LONG).show();
				ishasSpace = false;
			}
			else
			{
				Toast.makeText(activity, "sd卡可用空间" + availableSpare + "MB", Toast.LENGTH_LONG).show();
				ishasSpace = true;
			}
		}
		else
		{
			Toast.makeText(activity, "sd卡不可用,可能会安装失败。", Toast.LENGTH_LONG).show();
		}
		return ishasSpace;
	}

	@SuppressWarnings("deprecation")
	public static void isSpace()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long allSize = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		// 可用空间大小
		long freeMb = (availableBlocks * blockSize) / 1024 / 1024;
		// 总空间大小
		long totalMb = (allSize * blockSize) / 1024 / 1024;

	}

	/**
	 * Non-null while a countdown is running, which stops remarkTimer from starting a second one;
	 * the task clears it when it finishes.
	 */
	private static TimerTask aaTimerTask;
	/** 评论时间 */
	private static final int remarkTime = 180;

	/**
	 * 评论提示计时器
	 */
	public static void remarkTimer()
	{ // 毫秒
		// Tick period in milliseconds; the task counts ticks rather than reading the clock.
		int interval = 1000;
		if (interval != 0 && aaTimerTask == null)
		{
			int intervalMillis = interval;
			// 创建一个计时器对象
			final Timer aTimer = new Timer();
			// 计时任务
			aaTimerTask = new TimerTask()
			{
				// Starts at remarkTime (180) and drops by one each tick.
				int timeCount = remarkTime;

				@Override
				public void run()
				{
					// Runs at 0 ms, 1000 ms and so on take the count from 180 down to -1 over 181
					// ticks, so the check happens about 181 seconds after the call.
					if (timeCount < 0)
					{
						aaTimerTask.cancel();
						aTimer.cancel();
						aaTimerTask = null;
						timeCount = remarkTime;
						// Stops the timer and clears the task first, so a later remarkTimer call
						// can start a new countdown, then reads the prompt flag through the
						// activity that ResourceManagerUtils returns.
						boolean isShowRemarkDialog = getUserRemarkFlag(ResourceManagerUtils.getActivity());
						if (isShowRemarkDialog)
						{
							// The timer thread posts a message rather than building the dialog
							// itself, so userRemarkDialog runs on the Handler's thread.
							Message msg = Message.obtain();
							msg.what = REMARK_MES;
							handler.sendMessage(msg);
						}
					}
					else
					{
						timeCount--;
					}
				}
			};
			// A delay of 0 makes the first tick run at once.
			aTimer.schedule(aaTimerTask, 0, intervalMillis);
		}
	}

	/**
	 * Must differ from NO_NETWORK (0), because the same Handler dispatches both values.
	 */
	private static final int REMARK_MES = 0x01;

	/** 网络连接方式 */
	public static int OPTION_NET_HTTP = 0, OPTION_NET_CMWAP_PROXY = 1;
	/**
	 * Stays -1 until checkNetwork picks a mode; checkNetwork sets 0 for direct HTTP and -1 for
	 * every other case.
	 */
	public static int systemConnection = -1;

	/**
	 * 数据统计
	 * 
	 * @param switchValue
	 * @param activity
	 */
	public static void sendUserAnalysisRequest(int switchValue, Activity activity)
	{
		// Sends at most one usage-statistics package per tracing window; the
		// SharedPreferencesManager checks decide whether one has already been sent, and every
		// exception is swallowed.
		try
		{
			UserAnalysisDataPackage UserAnalysisPackage;
			// Mode 0 sends a type-0 package and records the send without needing a user id.
			if (switchValue == 0)
			{
				if (!SharedPreferencesManager.isTrace2(activity))
				{
					UserAnalysisPackage = new UserAnalysisDataPackage(R.string.COMMAND_USERANALYSIS, 0);
					Network.processPackage(UserAnalysisPackage);
					SharedPreferencesManager.writeSharedPreferencesUserDate2(activity);
				}
			}
			else
			{
				// Any other mode needs a user id and sends a type-1 package.
				if (!SharedPreferencesManager.isTrace(activity))
				{
					USERKEY = SharedPreferencesManager.readPreferencesUserId(activity);
					if (USERKEY != null && !"".equals(USERKEY))
					{
						// ENTER marks whether the id already existed ("0") or had to be requested
						// from the server on this call ("1").
						ENTER = "0";
					}
					else
					{
						ENTER = "1";
						UserIDRequestPackage userIDPackage = new UserIDRequestPackage(R.string.COMMAND_USERID_REQUEST);
						Network.processPackage(userIDPackage);
						// The id is read from the package right after processPackage returns, and
						// USERKEY is set before the id is written to preferences.
						USERKEY = (String) userIDPackage.getData();
						SharedPreferencesManager.writePreferencesUserId(activity);
					}

					// If the server gave no id, nothing is sent and the send date is not recorded,
					// so a later call tries again.
					if (USERKEY != null && !"".equals(USERKEY))
					{
						UserAnalysisPackage = new UserAnalysisDataPackage(R.string.COMMAND_USERANALYSIS, 1);
						Network.processPackage(UserAnalysisPackage);
						SharedPreferencesManager.writeSharedPreferencesUserDate(activity);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 加载最近净值导航
	 */
	public void initLatestNetNavg(Activity activity)
	{
		// Rebuilds latestNavgVector from a stored "KIND,name,show;..." string, or from a built-in
		// default of 15 kinds, all shown, when nothing is stored.
		String shareName = "latestNavg";
		String fieldName = "latestNavg_str";
		SharedPreferences sp = activity.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		String tempStr = "";
		if (sp != null)
		{
			tempStr = sp.getString(fieldName, "");
		}
		if (latestNavgVector == null)
		{
			latestNavgVector = new Vector<LatestNavgData>();
		}
		// The vector is emptied first, so calling this again replaces the entries instead of
		// appending to them.
		latestNavgVector.removeAllElements();
		// Each default item has the form kind,label,1, where 1 means shown.
		if (CommonUtils.isNull(tempStr))
		{
			// 默认导航，每项格式：类型,名称,是否显示
			StringBuffer sb = new StringBuffer();
			sb.append("KFS").append(",开放式,1").append(";");
			sb.append("GPX").append(",股票型,1").append(";");
			sb.append("PZX").append(",配置型,1").append(";");
			sb.append("ZQX").append(",债券型,1").append(";");
			sb.append("BBX").append(",保本型,1").append(";");
			sb.append("ETF").append(",ETF,1").append(";");
			sb.append("LOF").append(",LOF,1").append(";");
			sb.append("QDII").append(",QDII,1").append(";");
			sb.append("FOF").append(",FOF,1").append(";");
			sb.append("LJX").append(",联接,1").append(";");
			sb.append("CXX").append(",创新型,1").append(";");
			sb.append("ZSX").append(",指数型,1").append(";");
			sb.append("HBX").append(",货币型,1").append(";");
			sb.append("CXLCX").append(",创新理财,1").append(";");
			sb.append("FBS").append(",封闭式,1");
			tempStr = sb.toString();
		}
		String[] array = tempStr.split(";");
		if (array != null && array.length > 0)
		{
			for (int i = 0; i < array.length; i++)
			{
				if (!CommonUtils.isNull(array[i]))
				{
					String[] arrayTemp = array[i].split(",");
					// Items that do not split into exactly three comma parts are skipped.
					if (arrayTemp != null && arrayTemp.length == 3)
					{
						int show = 0;
						try
						{
							// A show value that is not a number becomes 0.
							show = Integer.parseInt(arrayTemp[2]);
						}
						catch (NumberFormatException e)
						{
						}
						latestNavgVector.add(new LatestNavgData(arrayTemp[0], arrayTemp[1], show));
					}
				}
			}
		}
	}

	/**
	 * 保存最近净值导航
	 */
	public static void saveLatestNetNavg(Activity activity)
	{
		// Writes the vector back in the same "kind,name,show" form, with items joined by ";", so
		// initLatestNetNavg can read it again.
		String shareName = "latestNavg";
		String fieldName = "latestNavg_str";
		StringBuffer sb = new StringBuffer();
		if (latestNavgVector != null)
		{
			for (int i = 0; i < latestNavgVector.size(); i++)
			{
				LatestNavgData ld = latestNavgVector.get(i);
				if (ld != null)
				{
					sb.append(ld.getKind()).append(",").append(ld.getName()).append(",").append(ld.getIsShow())
							.append(";");
				}
			}
		}
		// Drops the trailing ";"; an empty vector stores "".
		String str = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		SharedPreferences sp = activity.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		sp.edit().putString(fieldName, str).commit();
	}

	/**
	 * 加载自选基金
	 */
	public void initMyFund(Activity activity)
	{
		// Fills the open, close and money lists from the "myfundlist" preferences, keys
		// "<name>_STR", each a comma list stored newest first.
		String shareName = "myfundlist";
		String openFundStr = "openFundStr";
		String closeFundStr = "closeFundStr";
		String moneyFundStr = "moneyFundStr";
		SharedPreferences sp = activity.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		if (sp == null)
		{
			return;
		}
		String tempStr = sp.getString(openFundStr + "_STR", "");
		if (openFundVector == null)
		{
			openFundVector = new Vector<String>();
		}
		openFundVector.removeAllElements();
		String[] tempArray;
		if (!CommonUtils.isNull(tempStr))
		{
			tempArray = tempStr.split(",");
			if (tempArray != null && tempArray.length != 0)
			{
				// Reading from the end turns the stored newest-first order back into oldest-first,
				// matching how addStockRecent appends new entries.
				for (int i = tempArray.length - 1; i >= 0; i--)
				{
					// Empty pieces, such as those from ",," in the stored text, are skipped.
					if (tempArray[i] != null && !"".equals(tempArray[i]))
					{
						openFundVector.addElement(tempArray[i]);
					}
				}
			}
		}
		tempStr = sp.getString(closeFundStr + "_STR", "");
		if (closeFundVector == null)
		{
			closeFundVector = new Vector<String>();
		}
		closeFundVector.removeAllElements();
		if (!CommonUtils.isNull(tempStr))
		{
			tempArray = tempStr.split(",");
			if (tempArray != null && tempArray.length != 0)
			{
				for (int i = tempArray.length - 1; i >= 0; i--)
				{
					if (tempArray[i] != null && !"".equals(tempArray[i]))
					{
						closeFundVector.addElement(tempArray[i]);
					}
				}
			}
		}
		tempStr = sp.getString(moneyFundStr + "_STR", "");
		if (moneyFundVector == null)
		{
			moneyFundVector = new Vector<String>();
		}
		moneyFundVector.removeAllElements();
		if (!CommonUtils.isNull(tempStr))
		{
			tempArray = tempStr.split(",");
			if (tempArray != null && tempArray.length != 0)
			{
				for (int i = tempArray.length - 1; i >= 0; i--)
				{
					if (tempArray[i] != null && !"".equals(tempArray[i]))
					{
						moneyFundVector.addElement(tempArray[i]);
					}
				}
			}
		}
	}

	/**
	 * 保存自选基金
	 */
	public void saveMyFund(Activity activity)
	{
		// Writes a flag plus the three lists in the format initMyFund reads, each list joined
		// newest first by getFundInfoString.
		DebugLog.i("tags", "========saveMyFund====");
		String shareName = "myfundlist";
		String openFundStr = "openFundStr";
		String closeFundStr = "closeFundStr";
		String moneyFundStr = "moneyFundStr";
		SharedPreferences sp = activity.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		// The "flag" value "1" is stored before the lists.
		sp.edit().putString("flag", "1").commit();
		// For an empty list getFundInfoString returns null, and putString with null removes the
		// key, so initMyFund later reads the default "" and builds an empty list.
		sp.edit().putString(openFundStr + "_STR", getFundInfoString(openFundVector)).commit();
		sp.edit().putString(closeFundStr + "_STR", getFundInfoString(closeFundVector)).commit();
		sp.edit().putString(moneyFundStr + "_STR", getFundInfoString(moneyFundVector)).commit();
	}

	/**
	 * 获取网络图片
	 */
	public static Bitmap getUrlBitmap(String url)
	{
		// Downloads and decodes an image; a malformed URL or an I/O error gives null.
		URL imageUrl = null;
		Bitmap bitmap = null;
		try
		{
			imageUrl = new URL(url);
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		if (imageUrl == null)
		{
			return null;
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		try
		{
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.connect();
			is = conn.getInputStream();
			// decodeStream also returns null when the data is not an image it can decode.
			bitmap = BitmapFactory.decodeStream(is);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed and the connection released in every case, including after a
			// failure.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
				}
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * 毫秒转换为时间：HH:mm:ss
	 */
	public static String formatMiliLongToString(Long mili)
	{
		String strTime;
		// Null or 0 gives "00:00:00"; otherwise the time of day in GMT+8, so 3,600,000 ms (01:00
		// UTC) becomes "09:00:00".
		if ((null != mili) && (0L != mili))
		{
			Date date = new Date(mili);
			SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");
			// A fixed zone is used here instead of the device's own zone.
			dateformat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			strTime = dateformat.format(date);
		}
		else
		{
			strTime = "00:00:00";
		}
		return strTime;
	}

	/**
	 * 获取上次刷新时间描述
	 */
	public static String getMill()
	{
		// Describes how long ago setMill last ran; before any setMill, MILL is 0 and the result
		// counts days since the epoch.
		long mill = System.currentTimeMillis();
		mill -= MILL;
		return "上次刷新时间：" + getTime(mill);
	}

	/**
	 * 记录刷新时间
	 */
	public static void setMill(Context context)
	{
		// The context argument is not used; only the current time is kept.
		MILL = System.currentTimeMillis();
	}

	/**
	 * 毫秒时长转换为描述
	 */
	public static String getTime(long time)
	{
		// Buckets by whole units with integer division: 45,000 ms is "刚刚", 7,500,000 ms (7500 s)
		// is "2小时前", and negative durations also fall into "刚刚".
		long second = time / 1000;
		String timeStr;
		if (second < 60)
		{
			timeStr = "刚刚";
		}
		else if (second >= 60 && second < 3600)
		{
			timeStr = (second / 60) + "分钟前";
		}
		else if (second >= 3600 && second < 86400)
		{
			timeStr = (second / 3600) + "小时前";
		}
		else
		{
			timeStr = (second / 86400) + "天前";
		}
		return timeStr;
	}

	/** 保存软件升级信息 */
	public static void saveSoftUpdateData(Context context, String updateData)
	{
		// Overwrites the single stored upgrade value.
		SharedPreferences sp = context.getSharedPreferences("talrilia_softupdate", Context.MODE_PRIVATE);
		sp.edit().putString("softupdate", updateData).commit();
	}

	/** 获取软件升级信息 */
	public static String getSoftUpdateData(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences("talrilia_softupdate", Context.MODE_PRIVATE);
		String updateData = null;
		if (sp != null)
		{
			// A missing value comes back as the text "null", not a null reference; Java null is
			// returned only if no preference object is obtained.
			updateData = sp.getString("softupdate", "null");
		}
		return updateData;
	}

	/**
	 * 按分隔符分割，保留空串
	 */
	public static String[] split(String source, String split)
	{
		// Unlike the three-argument split, this one always keeps empty pieces: "a,,b," with ","
		// gives ["a","","b",""].
		if (isNull(source))
		{
			return null;
		}
		// An empty delimiter returns the whole source as a single element, so the loop never sees
		// an empty delimiter.
		if (isNull(split))
		{
			return new String[] { source };
		}
		Vector<String> vector = new Vector<String>();
		int startIndex = 0;
		int endIndex;
		while ((endIndex = source.indexOf(split, startIndex)) != -1)
		{
			vector.add(source.substring(startIndex, endIndex));
			startIndex = endIndex + split.length();
		}
		// Adds the text after the last delimiter, which is "" when the source ends with one.
		if (startIndex <= source.length())
		{
			vector.add(source.substring(startIndex));
		}
		return vector.toArray(new String[vector.size()]);
	}

	public static boolean isNull(String checkStr)
	{
		// True for null or zero length; whitespace-only text counts as non-empty.
		boolean result = false;
		if (checkStr == null)
		{
			result = true;
		}
		else if (checkStr.length() == 0)
		{
			result = true;
		}
		return result;
	}

	public static String toUTF8Str(byte[] source) throws Exception
	{
		try
		{
			// Null input gives null rather than an exception.
			return source != null ? new String(source, "UTF-8") : null;
		}
		catch (UnsupportedEncodingException e)
		{
			throw new Exception("Unsupported UTF8 Encoding Exception" + e);
		}
	}

	public static String toGBKStr(byte[] source) throws Exception
	{
		try
		{
			// Decodes as GBK; null input gives null.
			return source != null ? new String(source, "GBK") : null;
		}
		catch (UnsupportedEncodingException e)
		{
			throw new Exception("Unsupported GBK Encoding Exception" + e);
		}
	}

	public static String toUTFStr(byte[] source) throws Exception
	{
		try
		{
			return source != null ? new String(source, "UTF-8") : null;
		}
		catch (UnsupportedEncodingException e)
		{
			throw new Exception("Unsupported GBK Encoding Exception" + e);
		}
	}

	public static boolean isEmail(String str)
	{
		// Regex check; a null str throws because matches is called on it directly.
		String reg = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
		return str.matches(reg);
	}

	public static boolean isMobileNO(String mobiles)
	{
		// Accepts 11 characters: a 13, 15 or 18 prefix with the third character limited by the
		// classes shown, then eight digits; null throws.
		String reg = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		return mobiles.matches(reg);
	}

	public static String getFileNameFromUrl(String url)
	{
		return TextUtils.isEmpty(url) ? "" : url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * 获取字号的中文描述
	 */
	public static String getFontSizeChinese(Context context)
	{
		// Reads the stored size from the SET_INFO file ("set_info"), defaulting to "20", and maps
		// it to a label.
		SharedPreferences sharedPreferences = context.getSharedPreferences("set_info", Context.MODE_PRIVATE);
		try
		{
			// If the stored text is not a number, the exception is printed and the previous static
			// fontSize is kept.
			fontSize = Integer.parseInt(sharedPreferences.getString("font_size", "20"));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		fontSize = fontSize;
		String sizeName;
		// Only the four sizes written by storeFontSize have labels; any other value gives null.
		switch (fontSize)
		{
		case 16:
			sizeName = "小";
			break;
		case 20:
			sizeName = "中";
			break;
		case 24:
			sizeName = "大";
			break;
		case 28:
			sizeName = "超大";
			break;
		default:
			sizeName = null;
			break;
		}
		return sizeName;
	}

	/**
	 * 保存字号
	 */
	public static void storeFontSize(Context context, int index)
	{
		SharedPreferences preferences = context.getSharedPreferences("set_info", Context.MODE_PRIVATE);
		String fontValue;
		// Index 0 to 3 selects 16, 20, 24 or 28; any other index stores the medium size 20.
		switch (index)
		{
		case 0:
			fontValue = "16";
			break;
		case 1:
			fontValue = "20";
			break;
		case 2:
			fontValue = "24";
			break;
		case 3:
			fontValue = "28";
			break;
		default:
			fontValue = "20";
			break;
		}
		preferences.edit().putString("font_size", fontValue).commit();
		// The static copy is updated as well, so getFontSizeChinese and getFontSize agree with
		// what was just stored.
		fontSize = Integer.parseInt(fontValue);
	}

	public static int getFontSize(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("set_info", Context.MODE_PRIVATE);
		// Falls back to the current static value when nothing is stored; a stored non-numeric
		// value throws NumberFormatException.
		String size = preferences.getString("font_size", String.valueOf(fontSize));
		fontSize = Integer.parseInt(size);
		return fontSize;
	}

	/**
	 * 提示用户评论的对话框
	 */
	public static void userRemarkDialog()
	{
		// Must run on a thread with a looper, which is why remarkTimer reaches it through the
		// Handler; nothing is shown if the current activity is finishing.
		if (!ResourceManagerUtils.getActivity().isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ResourceManagerUtils.getActivity());
			builder.setMessage(R.string.remarkinfo);
			// The "later" button saves nothing, so the prompt can come back when remarkTimer runs
			// again.
			builder.setPositiveButton(R.string.afterremark, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
			builder.setNeutralButton(R.string.goremark, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The current activity is cast to SystemBasicActivity, so it must be one when
					// this button is pressed.
					SystemBasicActivity tempActivity = (SystemBasicActivity) ResourceManagerUtils.getActivity();
					try
					{
						// Opens the store listing through a market URI; if no app can handle it,
						// startActivity throws and the catch below is used.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.talrilia.fund"));
						tempActivity.startActivity(intent);
						saveUserRemarkFlag(ResourceManagerUtils.getActivity(), false);
					}
					catch (Exception e)
					{
						// 无应用市场时进入应用内评论页
						tempActivity.moveNextActivity(UserRemarkActivity.class, null, Utility.DEFAULT_MOVETYEP);
						// Without a store app, the in-app feedback screen opens instead, and the
						// prompt is turned off in both branches.
						saveUserRemarkFlag(ResourceManagerUtils.getActivity(), false);
					}
				}
			});
			builder.setNegativeButton(R.string.noremark, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Declining also stores isShow false, which turns the prompt off from then on.
					saveUserRemarkFlag(ResourceManagerUtils.getActivity(), false);
				}
			});
			builder.create().show();
		}
	}

	/**
	 * 按固定行高计算ListView高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int height0)
	{
		// Sets the list height from a fixed row height instead of measuring rows; a list without
		// an adapter is left unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			totalHeight += height0;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus the gaps between them: 5 rows of 60 px with a 2 px divider give 300 + 4 × 2 =
		// 308 px.
		params.height = listView.getDividerHeight() * (listAdapter.getCount() - 1) + totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * 按子项测量高度计算ListView高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		// Measures every row to find the height that shows the whole list without scrolling; a
		// list without an adapter is left unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			// A MeasureSpec of 0 is UNSPECIFIED with size 0, so each freshly built row reports its
			// natural size.
			listItem.measure(0, 0);
			int height = listItem.getMeasuredHeight();
			totalHeight += height;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		int count = listAdapter.getCount() - 1;
		params.height = dividerHeight * count + totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * 打开系统拨号界面
	 */
	public static void dial(Activity activiy, String number)
	{
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		activiy.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	public static String getBolgUrl(String stockcode, String count, String token)
	{
		StringBuffer sbf = new StringBuffer();
		try
		{
			// The keyword is URL-encoded as GB2312, while token and count are appended unencoded.
			sbf.append("http://").append("t.fundapp.example").append("/rest/mobileclient.aspx").append("?kw=")
					.append(URLEncoder.encode(stockcode, "gb2312")).append("&token=").append(token).append("&count=")
					.append(count).append("&css=").append(1);
		}
		catch (Exception e)
		{
			// If encoding fails, the text built up to "?kw=" is returned.
			e.printStackTrace();
		}
		return sbf.toString();
	}

	public static String getPubBolgUrl(String stockcode, String token)
	{
		StringBuffer sbf = new StringBuffer();
		try
		{
			sbf.append("http://").append("t.fundapp.example").append("/rest/mobilepub.aspx").append("?kw=")
					.append(URLEncoder.encode(stockcode, "gb2312")).append("&token=").append(token).append("&css=")
					.append(1);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return sbf.toString();
	}

	/**
	 * 保留指定位数的小数，不足补0
	 */
	public static String formatStr(String str, int len)
	{
		// Truncates or zero-pads the part after the first "." to len digits without rounding:
		// ("3.14159", 2) gives "3.14", ("3.1", 3) gives "3.100", and ("3", 2) stays "3".
		if (CommonUtils.isNull(str))
		{
			return "";
		}
		// split takes a regex, so the dot is escaped; anything after a second "." is dropped.
		String[] args = str.split("\\.");
		if (args == null || args.length == 0)
		{
			return "";
		}
		if (args.length == 1)
		{
			return args[0];
		}
		String decimal = args[1];
		// With len 0 the result ends in a bare dot, so "3.14" becomes "3.".
		if (decimal.length() >= len)
		{
			decimal = decimal.substring(0, len);
		}
		else
		{
			// Missing digits are filled with zeros one at a time.
			for (int i = decimal.length(); i < len; i++)
			{
				decimal = decimal + "0";
			}
		}
		return args[0] + "." + decimal;
	}

	/**
	 * 四舍五入保留两位小数后再格式化
	 */
	public static String strRound(String str, int len)
	{
		// Rounds half-up to two decimals first, then pads or truncates to len digits with
		// formatStr; empty or non-numeric text gives "".
		if (CommonUtils.isNull(str))
		{
			return "";
		}
		try
		{
			// Parsing first turns most bad input into "" before BigDecimal sees it.
			Double.parseDouble(str);
		}
		catch (NumberFormatException e)
		{
			return "";
		}
		// doubleValue drops trailing zeros, which formatStr then restores: "1.2" with len 3
		// becomes 1.20, then "1.2", then "1.200", and "2.345" becomes "2.35".
		return formatStr(String.valueOf(new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()), len);
	}

	public static int getStockType(int fundType)
	{
		// Fund types 0 and 1 map to STOCK_TYPE_OPEN_FUND (11), type 2 maps to
		// STOCK_TYPE_CLOSE_FUND (3), and any other type gives -1.
		switch (fundType)
		{
		case FUND_TYPE_CLOSE:
		case FUND_TYPE_OPEN:
			return STOCK_TYPE_OPEN_FUND;
		case FUND_TYPE_MONEY:
			return STOCK_TYPE_CLOSE_FUND;
		default:
			return -1;
		}
	}

	public static boolean CheckNetwork(Context context)
	{
		// True only when an active network exists and reports itself available.
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager.getActiveNetworkInfo() != null)
		{
			flag = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		return flag;
	}

	/**
	 * 初始化设备信息
	 */
	public static void initDeviceInfo(Context context)
	{
		// Caches the TelephonyManager once, then fills the device id, model and OS release only
		// while one of them is still empty.
		if (phoneMgr == null)
		{
			Object objTemp = context.getSystemService(Context.TELEPHONY_SERVICE);
			if (objTemp != null && objTemp instanceof TelephonyManager)
			{
				phoneMgr = (TelephonyManager) objTemp;
			}
		}
		// Because DEVICEVERSION is not set in the fallback branch, this block runs again on later
		// calls until a TelephonyManager can be obtained.
		if (CommonUtils.isNull(DEVICE) || CommonUtils.isNull(DEVICEID) || CommonUtils.isNull(DEVICEVERSION))
		{
			if (phoneMgr != null)
			{
				DEVICEID = phoneMgr.getDeviceId();
				DEVICE = Build.MODEL;
				// Spaces are removed from the model name, so "Pixel 7" becomes "Pixel7".
				DEVICE = DEVICE.replace(" ", "");
				DEVICEVERSION = Build.VERSION.RELEASE;
			}
			else
			{
				// Empty strings rather than null, so later string use of these fields does not hit
				// null.
				DEVICEID = "";
				DEVICE = "";
			}
		}
	}

	/**
	 * 获取当前时间：yyyy-MM-dd HH:mm:ss
	 */
	public static String getFormatTime()
	{
		// Current time as "yyyy-MM-dd HH:mm:ss" in the device's default zone, unlike
		// formatMiliLongToString's fixed GMT+8.
		Long mili = System.currentTimeMillis();
		String strTime = "";
		if ((0L != mili) && (null != mili))
		{
			Date date = new Date(mili);
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			strTime = dateformat.format(date);
		}
		return strTime;
	}

	/**
	 * 初始化设备、屏幕、渠道、版本及MAC信息
	 */
	public static void initInfo(Activity activity)
	{
		// Each block runs only while its cached field is still empty, so repeated calls cost
		// little.
		if (CommonUtils.isNull(DEVICE) || CommonUtils.isNull(DEVICEID))
		{
			Object objTemp = activity.getSystemService(Context.TELEPHONY_SERVICE);
			if (objTemp != null && objTemp instanceof TelephonyManager)
			{
				phoneMgr = (TelephonyManager) objTemp;
			}
			if (phoneMgr != null)
			{
				DEVICEID = phoneMgr.getDeviceId();
				DEVICE = Build.MODEL;
				DEVICE = DEVICE.replace(" ", "");
			}
			else
			{
				DEVICEID = "";
				DEVICE = "";
			}
		}
		// Caches the screen size both as numbers and as "width*height", for example "1080*1920",
		// along with the display density.
		if (CommonUtils.isNull(SCREEN))
		{
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			systemWidth = dm.widthPixels;
			systemHeight = dm.heightPixels;
			density = dm.density;
			SCREEN = systemWidth + "*" + systemHeight;
		}
		// CHANNEL starts with a non-empty default, so this block normally runs only until
		// VERSIONNAME has been read.
		if (CommonUtils.isNull(CHANNEL) || CommonUtils.isNull(VERSIONNAME))
		{
			PackageManager manager = activity.getPackageManager();
			try
			{
				ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
						PackageManager.GET_META_DATA);
				// The channel comes from manifest meta-data; an exception at any step leaves the
				// fields after it unchanged.
				CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL");
				if (CHANNEL != null)
				{
					CHANNEL = CHANNEL.replace(" ", "");
				}
				PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
				VERSIONNAME = info.versionName;
				VERSIONCODE = info.versionCode;
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}
			catch (Exception e)
			{
			}
		}
		// A null MAC address throws on replaceAll, which is caught and leaves MACADD as "".
		if (CommonUtils.isNull(MACADD))
		{
			WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null)
			{
				try
				{
					// Colons are replaced by their URL-encoded form "%3A", so "a1:b2" becomes
					// "a1%3Ab2", ready for a query string.
					MACADD = info.getMacAddress().replaceAll(":", "%3A");
				}
				catch (Exception e)
				{
					MACADD = "";
				}
			}
		}
	}

	// ******************************** 基金 ******************************//

	/** 开放式 */
	public Vector<String> openFundVector = new Vector<String>();
	/** 封闭式 */
	public Vector<String> closeFundVector = new Vector<String>();
	/** 货币型 */
	public Vector<String> moneyFundVector = new Vector<String>();
	/** 聚焦基金 */
	public Vector<String> focusFundVector = new Vector<String>();

	/** 理财客货币型 */
	public Vector<String> liCaiKeMoneyFundVector = new Vector<String>();
	/** 理财客非货币型 */
	public Vector<String> liCaiKeUnMoneyFundVector = new Vector<String>();

	/** 同步基金ID映射 */
	public Map<String, String> syncFundIDMap = new HashMap<String, String>();

	/** 基金余额宝代码 */
	public static String FundBalanceTreasureCode = "000198";
	/** 基金余额宝名称 */
	public static String FundBalanceTreasureName = "(余额宝)";

	public static boolean PhoneStatBoo = false;

	/** 手机屏幕适配 */
	public static int PHONE_WIDTH = 480;
	public static int PHONE_HEIGHT = 800;

	/** 反馈的意见成功**/
	public static String FeedbackSuccess ="success";
	/** 反馈的意见失败的返回值**/
	public static String FeedbackFailed="failed";
	/**
	 * 开放式基金的股票类型
	 */
	public final static int STOCK_TYPE_OPEN_FUND = 11;
	/**
	 * 封闭式基金的股票类型
	 */
	public final static int STOCK_TYPE_CLOSE_FUND = 3;
	
	
	public final static int GRADE_TYPE_CLOSED = 0;//封闭
	public final static int GRADE_TYPE_STOCK = 1;//股票
	public final static int GRADE_TYPE_POSITIVE_CONFIG = 2;//积极配置
	public final static int GRADE_TYPE_RADICAL_CONFIG = 3;//激进配置
	public final static int GRADE_TYPE_CONSERVATISM_CONFIG = 4;//保守配置
	public final static int GRADE_TYPE_STANDARD_MIX = 5;//标准混合
	public final static int GRADE_TYPE_CONSERVATISM_MIX = 6;//保守混合
	public final static int GRADE_TYPE_COMMON_BOND = 7;//普通债券
	public final static int GRADE_TYPE_SHORT_BOND = 8;//短期融债
	public final static int GRADE_TYPE_POSITIVE_BOND = 9;//积极债券
	public final static int GRADE_TYPE_SAVE_CAPITAL =10;//保本型
	public final static int GRADE_TYPE_MONEY_MARKET =11;//货币市场
	
	
	
	/**
	 * The same kind codes as the default entries built in initLatestNetNavg.
	 */
	public static final String LATESTNET_KIND_KFS = "KFS";
	public static final String LATESTNET_KIND_GPX = "GPX";
	public static final String LATESTNET_KIND_PZX = "PZX";
	public static final String LATESTNET_KIND_ZQX = "ZQX";
	public static final String LATESTNET_KIND_BBX = "BBX";
	public static final String LATESTNET_KIND_ETF = "ETF";
	public static final String LATESTNET_KIND_LOF = "LOF";
	public static final String LATESTNET_KIND_QDII = "QDII";
	public static final String LATESTNET_KIND_FOF = "FOF";
	public static final String LATESTNET_KIND_LJX = "LJX";
	public static final String LATESTNET_KIND_CXX =  "CXX";
	public static final String LATESTNET_KIND_ZSX =  "ZSX";
	public static final String LATESTNET_KIND_HBX =  "HBX";
	public static final String LATESTNET_KIND_CXLCX =  "CXLCX";
	public static final String LATESTNET_KIND_FBS = "FBS";

	/**
	 * 更新分红推送状态
	 */
	public static void requestHuaWeiZBFHPush(String userid, String username, String devicetoken, int status)
	{
		// Sends the dividend-push status; a failure is swallowed and nothing is returned to the
		// caller.
		ZbfhPushPackage zpp = new ZbfhPushPackage(R.string.COMMAND_ZBFH_PUSH, devicetoken, userid, username, status);
		try
		{
			Network.processPackage(zpp);
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * 更新推送状态
	 */
	public static String requestPush(String devicetoken, String pushbadge, String pushalert, String pushsound)
	{
		// Sends the push settings package; exceptions are printed and swallowed.
		HwPushPackage pushPackage = new HwPushPackage(R.string.COMMAND_HWPUSH, devicetoken, pushbadge, pushalert, pushsound);
		try
		{
			Network.processPackage(pushPackage);
			String data = (String) pushPackage.getData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/** 
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenSize(Context context)
	{
		// The context must be an Activity, because it is cast to one to reach the window manager.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}
	
	/**
	 * 获取软件升级的下载地址
	 */
	public static String getSoftUpdate(String url)
	{
		// Fills the URL template: spaces are removed, LEVEL becomes SDKVERSION, MACHINE becomes
		// DEVICE and SCREEN becomes "width_height", so level 19 on 720 × 1280 gives "19" and
		// "720_1280"; DEVICE must be set first, since a null replacement throws here, outside the
		// try.
		String realUrl = url
				.replace(" ", "")
				.replace("LEVEL", String.valueOf(SDKVERSION))
				.replace("MACHINE", DEVICE)
				.replace("SCREEN",
						String.valueOf(systemWidth) + "_" + String.valueOf(systemHeight));

		HttpURLConnection conn = null;
		InputStream is = null;
		DataInputStream dis = null;

		try
		{

			// 以HttpURLConnection连接方式请求
			URL pageUrl = new URL(realUrl);
			conn = (HttpURLConnection) pageUrl.openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestMethod("GET");

			// Any status other than 200 returns null; the finally block below still closes the
			// connection.
			int requestCode = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK != requestCode)
			{
				return null;
			}
			is = conn.getInputStream();

			dis = new DataInputStream(is);
			byte[] data = getData(dis);
			// The body is decoded as GBK and must be JSON of the form {"data":[{"down_url":...}]}.
			String jsonData = new String(data, "gbk");
			String apkUrl = parseUrl(jsonData);

			// Only a link ending in ".apk" or ".APK" is returned; anything else gives null.
			return (null != apkUrl && (apkUrl.endsWith(".apk") || apkUrl
					.endsWith(".APK"))) ? apkUrl : null;
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing the DataInputStream also closes the stream under it, so the second close
			// does nothing.
			try
			{
				if (null != dis)
				{
					dis.close();
				}
				if (null != is)
				{
					is.close();
				}
				if (null != conn)
				{
					conn.disconnect();
				}
			}
			catch (Exception e)
			{
			}
		}

		return null;
	}

	private static byte[] getData(DataInputStream is) throws Exception
	{
		// Reads until end of stream in 4 KB chunks and returns all bytes, so the whole body is
		// held in memory.
		int size;
		byte[] buffer = new byte[4096];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(
				buffer.length);
		while ((size = is.read(buffer)) != -1)
		{
			bos.write(buffer, 0, size);
		}
		return bos.toByteArray();
	}

	private static String parseUrl(String responseData)
	{
		// Takes down_url from the first element of "data"; missing keys or text that is not JSON
		// give null.
		String string = null;
		try
		{
			JSONObject jsonObj = new JSONObject(responseData);
			JSONArray json = jsonObj.getJSONArray("data");
			jsonObj = json.getJSONObject(0);
			string = jsonObj.getString("down_url");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return string;
	}

	public static int getScreenHeighSize(Context context)
	{
		// The context must be an Activity, because of the cast; the result is the current display
		// height in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	// -----------------------------------------------------新的基金-----------------------------------------//

	/** 屏幕宽度 */
	public static int systemWidth = 0;
	/** 屏幕高度 */
	public static int systemHeight = 0;

	/** PMD的显示高度 */
	public static int heightPMD;

	/** 底部图标的宽度 */
	public static int widthBottomMenuButton = 96;
	/** 底部图标的高度 */
	public static int heightBottomMenuButton = 75;
	/** 头部的高度 */
	public static int heightTopbar = 55;
	/** 字号的大小 */
	public static int fontSize = 20;
	/** 首页中间图片的高度 */
	public static int heightmiddlearea;

	public static int PMDno;
	/** 通知编号 */
	public static int notifyidValue;
	public static int pmdspeed;

	public static void toastCancel(Toast toast)
	{
		// Cancels the toast when SDKVERSION is unknown (0) or below 14; on level 14 and above the
		// toast is left to expire by itself.
		if (SDKVERSION != 0)
		{
			try
			{
				if (SDKVERSION < 14)
				{
					toast.cancel();
				}
			}
			catch (Exception e)
			{
				toast.cancel();
			}
		}
		else
		{
			toast.cancel();
		}
	}

	public static boolean isNetworkConnected()
	{
		// 获取当前页面信息的静态属性
		Activity activity = ResourceManagerUtils.getActivity();
		// Checks connectivity through the activity that ResourceManagerUtils returns, as the
		// current page.
		if (activity != null && !activity.isFinishing())
		{

			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			return info != null && info.isAvailable();
		}
		else
		{
			// With no usable activity the result is true, so callers treat the network as
			// connected.
			return true;
		}

	}


	/**
	 * 获取系统时间：HH:mm:ss
	 * 
	 * @return
	 */
	public static String formatMiliLongToStringDate()
	{
		// Time of day in the device's default zone.
		Long mili = System.currentTimeMillis();
		String strTime = "";
		if ((0L != mili) && (null != mili))
		{
			Date date = new Date(mili);// 获取时间
			SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");// 最终时间格式
			strTime = dateformat.format(date);
		}
		return strTime;
	}
	/**
	 * 获取当前系统时间。格式为：yyyy-MM-dd HH:mm:ss.
	 * 
	 * @return 日期字符串
	 */
	public static String getCurrentTime() {
		// Uses java.util.Date by its full name, because Date in this file refers to java.sql.Date.
		java.util.Date date = new java.util.Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

}

/*
 * Lets the user edit a share text, bind or unbind microblog accounts, and post the text to each
 * bound, switched-on platform. getInitBundle reads the intent extras and triggers a Sina follow
 * check or follow. setViewsProperty builds the views and wires the listeners, and onResume
 * refreshes bind state and the per-platform switches from static Util flags. The send click goes
 * to shareWeibo, which queues per-platform tasks on a five-thread pool, or to doShareAction, which
 * posts to Sina only. Results return through weiboCloseDialog and three Handlers, and the activity
 * finishes once the share flags are all false.
 */
package com.talrilia.mobile.licaike;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.ShareNewsPackage;
import com.talrilia.mobile.licaike.event.impl.basic.TalriliaWeiBoEventImpl;
import com.talrilia.mobile.licaike.talrilia.ApiXml;
import com.talrilia.mobile.licaike.qqzone.QQZoneUtils;
import com.talrilia.mobile.licaike.sina.Weibo;
import com.talrilia.mobile.licaike.tencent.FriendsAPI;
import com.talrilia.mobile.licaike.tencent.TAPI;
import com.talrilia.mobile.licaike.tencent.UserAPI;
import com.talrilia.mobile.licaike.util.FileUtils;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlipButton;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share screen built on SystemBasicActivity hooks; most state lives in fields shared between UI
 * callbacks, pool threads and SDK listeners.
 */
public class WeiboShareActivity extends SystemBasicActivity {

	public Button shareBtn;
	private TextView toptext;
	private ImageView back;
	public ImageView shareweibo_image;
	private TextView sizeLimit;
	/**
	 * Character budget for the counter label, which shows this minus the text length; 100
	 * characters shows 40.
	 */
	private static final int TOTAL_FONT_SIZE = 140;
	/**
	 * The send click routes on this: longer than 5 characters goes to shareWeibo, otherwise to the
	 * Sina-only doShareAction. cancelSharePic resets it to empty.
	 */
	public String picpath="";
	private String title;
	private String url;
	private boolean issinavideo = false;
	private String showInfo;
	private String picurl;
	private LinearLayout layout_shareweibo_image;
	/**
	 * Message code for handler: it closes dialog 0 and finishes the activity.
	 */
	private static final int CLOSEDIALOG = 100;
	private Button qqblind;
	private Button qqzoneblind;
	private TextView qqname;
	private TextView qqzonename;
	private TextView sinaname;
	private TextView hexunname;
	private TextView weiboSend;

	// weibo type
	public static final int SINAWEIBO = 0;
	/**
	 * These type values also serve as SharedPreferencesManager keys, as the type argument of
	 * weiboCloseDialog, and as the "type" extra for WeiboShareLoginActivity (0, 1 and 3).
	 */
	public static final int QQWEIBO = 1;
	public static final int HEXUNWEIBO = 2;
	public static final int QQZONE = 3;
	/**
	 * The what codes handled by mHandler: share result toast, follow result (ignored), follow
	 * state for the checkbox.
	 */
	public static final int FOLLOW_RES = 1;
	public static final int SHARE_RES = 0;
	public static final int SHOW_RES = 2;

	private Button sinablind;
	private Button hexunblind;
	private ImageView sinalogo;
	private ImageView qqlogo;
	private ImageView qqzonelogo;
	private ImageView hexunlogo;

	private SlipButton talriliaSplitBtn;
	private SlipButton sinaSplitBtn;
	private SlipButton qqSplitBtn;
	private SlipButton qqZoneSplitBtn;

	/**
	 * Read from the "weibotype" extra; isFollow, doFollowAction and doShareAction act only when it
	 * equals SINAWEIBO.
	 */
	private int weiboType;
	private TextView addText;
	private CheckBox autoAddCb;
	/**
	 * Auto-follow choice used by shareWeibo. It starts true, matching the selected drawable set in
	 * setViewsProperty, and only setCheckBox flips it.
	 */
	private boolean isChecked = true;
	
	/**
	 * Time of the previous send click, used by the 300 ms debounce in the send listener.
	 */
	public long lastTime = 0;
	private ImageView refresh;
	private String briefcontent;
	/**
	 * Created in setViewsProperty and shut down in onDestroy, so shareWeibo must not run before
	 * setViewsProperty.
	 */
	private ExecutorService executorService;
	/**
	 * Boxed flags. shareSina, shareTencent and shareTalrilia must be set before weiboCloseDialog
	 * unboxes them. The send click does this.
	 */
	public Boolean shareSina;
	/**
	 * Each of these flags is set true inside its pool task and set false by weiboCloseDialog for
	 * that platform.
	 */
	public Boolean shareTencent;
	public Boolean shareQQZone;
	public Boolean shareTalrilia;
	private Bitmap sharepic;

	/**
	 * Static, so a resolved address is reused by later instances of this screen; it is passed to
	 * every Tencent post.
	 */
	private static String phoneIP = "127.0.0.1";
	public EditText shareweibo_edit;

	/**
	 * Reads title, content and url from the extras. The first time for this weiboType it records
	 * the follow flag and sends a follow at once; later opens only query the follow state to set
	 * the checkbox. Any exception resets the text fields to empty strings.
	 */
	@Override
	public void getInitBundle() {
		super.getInitBundle();
		try{
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				weiboType = bundle.getInt("weibotype");
				title = bundle.getString("title");
				briefcontent = bundle.getString("content");
				url = bundle.getString("url");
				// The flag is written before the follow request, so even a failed request leads
				// the next open into isFollow rather than a second follow.
				boolean isDoFollow = SharedPreferencesManager.readWeiboDoFollow(this, weiboType);
				if (!isDoFollow) {
					SharedPreferencesManager.writeWeiboDoFollow(this, weiboType, true);
					doFollowAction(true);	
				}
				else {
					isFollow();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			title = "";
			url = "";
			picpath = "";
			picurl = "";
			issinavideo = false;
			briefcontent = "";
		}
	}

	
	/**
	 * 是否关注和荷树
	 */
	private void isFollow() {
		// Only the Sina case does anything; for other types the checkbox keeps its layout default
		// and gets no change listener.
		switch (weiboType) {
		case  SINAWEIBO:
			isFollowAtSina();
			break;
		}
		
	}


	/**
	 * 是否关注新浪荷树
	 */
	private void isFollowAtSina() {
		// 引用SDK的API类
		Oauth2AccessToken accessToken = getSinaAuth();
		// Asks whether the token's uid follows the fixed account id and posts SHOW_RES with "true"
		// or "false" to mHandler. Long.parseLong throws if the uid is null or not numeric, and
		// that propagates to the caller's catch.
		FriendshipsAPI  friendshipsAPI = new FriendshipsAPI(accessToken);
		friendshipsAPI.show(Long.parseLong(accessToken.getUid()), 2785369181l, new RequestListener(){
			@Override
			public void onComplete(String response) {
				Message msg = Message.obtain();
				msg.what = SHOW_RES;
				msg.obj = String.valueOf(false);
				// The default stays "false"; it becomes the source.following value only if the
				// response parses, so malformed JSON reads as not following.
				if (!TextUtils.isEmpty(response)){
					try {
						JSONObject jobj = new JSONObject(response);
						jobj = jobj.getJSONObject("source");
						boolean isFollow = jobj.getBoolean("following");
						msg.obj = String.valueOf(isFollow);
					} catch (Exception e){
						e.printStackTrace();
					}
				}
				mHandler.sendMessage(msg);
				
			}

			@Override
			public void onWeiboException(WeiboException arg0) {
				Message msg = Message.obtain();
				msg.what = SHOW_RES;
				msg.obj = String.valueOf(false);
				mHandler.sendMessage(msg);
			}});
		
	}


	/**
	 * Validates the text, requires a stored Sina token, starts the Sina post, then shows the
	 * progress dialog. Empty text goes through mHandler as a SHARE_RES, which closes the dialog
	 * and shows the message; the missing-token case toasts directly and never opens the dialog.
	 */
	private void doShareAction() {
		String shareContent = shareweibo_edit.getText().toString().trim();
		if (TextUtils.isEmpty(shareContent)) {
			Message msg =  Message.obtain();
			msg.what = SHARE_RES;
			msg.obj = "分享内容不能为空！";
			mHandler.sendMessage(msg);
			return;
		}
		if (!SharedPreferencesManager.isHaveToken(this, SINAWEIBO)) {
			Toast.makeText(WeiboShareActivity.this, "请先绑定微博账号", Toast.LENGTH_SHORT).show();
			return;
		}
		Bitmap bitmap = null;
		switch (weiboType) {
		case   SINAWEIBO:
		    shareToSina(shareContent, bitmap);				
			break;
		}
		// mHandler was created on the main thread, so a result message is handled only after this
		// click handler returns; closeDialog therefore always runs after this showDialog.
		showDialog(0);
	}


	/**
	 * 分享到新浪荷树
	 */
	private void shareToSina(String shareContent, Bitmap bitmap) {
		// Text only via update when no bitmap is given, text plus image via upload otherwise; both
		// report to sinaShareListener.
		Oauth2AccessToken accessToken = getSinaAuth();
		StatusesAPI statusesAPI = new StatusesAPI(accessToken);
		if (bitmap == null) {
			statusesAPI.update(shareContent, null, null,  sinaShareListener);
		} else {
			statusesAPI.upload(shareContent, bitmap, null, null, sinaShareListener); 
		}
	}


	/**
	 * Only the Sina case acts; true follows, false unfollows.
	 */
	private void doFollowAction(boolean isFollow) {
		switch (weiboType) {
		case  SINAWEIBO:
			followAtSina(isFollow);
			break;
		}
		
	}


	/**
	 * 关注新浪荷树
	 */
	private void followAtSina(boolean isFollow) {
		// Creates or destroys the friendship with the same fixed id queried in isFollowAtSina;
		// sinaFriendshipsListener sends FOLLOW_RES, which mHandler ignores.
		Oauth2AccessToken accessToken = getSinaAuth();
		FriendshipsAPI  friendshipsAPI = new FriendshipsAPI(accessToken);
		if (isFollow){
			friendshipsAPI.create(2785369181l, null, sinaFriendshipsListener);
		} else {
			friendshipsAPI.destroy(2785369181l, null, sinaFriendshipsListener);
		}
	}

	/**
	 * 从sharePrfences里面取出新浪微博token
	 * @return Oauth2AccessToken
	 */
	private Oauth2AccessToken getSinaAuth() {
		// Builds the token from the string stored under the SINAWEIBO key; every Sina call except
		// the name lookup gets its token here.
		String tokenStr = SharedPreferencesManager.readWeiboShare(this, SINAWEIBO);
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(tokenStr);
		return accessToken;
	}
	
	

	/**
	 * A non-empty newsid is embedded into a fixed WML address, so "123" gives a path ending
	 * newscontent_0_123_0_0.wml; otherwise newsurl is returned unchanged, even when null.
	 */
	public static String getShareUrl(String newsid, String newsurl) {
		String url = "";
		if (newsid != null && newsid.length() > 0) {
			url = "http://wap.news.example/2.0/newscontent_0_"
					+ newsid + "_0_0.wml";
		} else {
			url = newsurl;
		}
		return url;
	}


	/**
	 * The local weiboType is 0, the SINAWEIBO value, and hides the field of the same name. Unbound
	 * clears the shown nickname; bound only swaps the icon and label.
	 */
	private void refreshSinaBindState(){
		int weiboType = 0;
		if(SharedPreferencesManager.isHaveToken(this, weiboType)){
			sinalogo.setBackgroundResource(R.drawable.weibo_sina_blinded);
			sinablind.setText("解绑");
		}else{
			sinalogo.setBackgroundResource(R.drawable.weibo_sina_unblinded);
			sinaname.setText("");
			sinablind.setText("绑定");
		}
	}

	/**
	 * 注销微博账号
	 * @param weiboType
	 */
	private void unBind(int weiboType){
		// Removes the stored token for any type, but refreshes the UI and clears cookies only for
		// Sina.
		SharedPreferencesManager.clearWeiboShare(this, weiboType);
		if (weiboType == SINAWEIBO) {
			refreshSinaBindState();
			//清除cookies 清除Webview中的cookies
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		}

	}


	/**
	 * 取消还是注销的弹框
	 * @param weiboType
	 */
	private void showUnBindDialog(final int weiboType){
		// Confirms an unbind. The message gets a platform suffix only for Sina or QQ, and only the
		// positive button calls unBind.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message = "确定要注销";
		if(weiboType == SINAWEIBO){
			message = message + "新浪微博帐号吗？";
		}else if(weiboType == QQWEIBO){
			message = message + "腾讯微博帐号吗？";
		}
		builder.setMessage(message);
		builder.setTitle("提示");

		builder.setPositiveButton("确 定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				unBind(weiboType);
			}
		});

		builder.setNegativeButton("取 消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog aler = builder.create();
		aler.show();
	}

	/**
	 * Builds the screen in order: layout, thread pool, header, send button, bind rows, editor and
	 * counter, image, platform switches, follow toggle, then the device address.
	 */
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.weibosharelayoutscroll);
		
		// Five threads cover the most tasks one shareWeibo call submits: three shares plus two
		// follows.
		executorService = Executors.newFixedThreadPool(5);

		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);

		ToastBasic.initToast(this);
		toptext = (TextView) findViewById(R.id.toptext);
		toptext.setText("分享");
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView searchs = (ImageView) findViewById(R.id.searchs);
		searchs.setVisibility(View.GONE);
		weiboSend = (TextView)findViewById(R.id.weiboSend);
		weiboSend.setVisibility(View.VISIBLE);
		weiboSend.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				long linshi = System.currentTimeMillis();
				// A click within 300 ms of the previous one, in either direction in case the clock
				// moves back, is ignored. lastTime updates on every click, so taps at 0, 200 and
				// 450 ms send only once: 200 and 250 ms gaps both fall inside the window.
				if (linshi - lastTime > 300 || linshi - lastTime < -300) {
					// The flags must be non-null before any platform reports, because
					// weiboCloseDialog unboxes all three.
					shareSina = false;
					shareTencent = false;
					shareTalrilia = false;
					if (picpath.length() > 5) {
						shareWeibo(shareweibo_edit.getText().toString().trim(), picpath);
					} else {
						shareweibo_edit.getText().toString().trim();
						try {
							doShareAction();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				lastTime = linshi;
			}

		});
		
		


		hexunlogo = (ImageView) findViewById(R.id.hexunlogo);
		hexunblind  = (Button)findViewById(R.id.hexunblind);
		hexunblind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		hexunname = (TextView)findViewById(R.id.hexunname);


		sinalogo =  (ImageView)findViewById(R.id.sinalogo);
		sinablind =  (Button)findViewById(R.id.sinablind);
		// Sina's button toggles between unbind confirmation and login depending on whether a token
		// is stored.
		sinablind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharedPreferencesManager.isHaveToken(WeiboShareActivity.this, SINAWEIBO)){
					showUnBindDialog(SINAWEIBO);
				}else{
					blindWeibo(SINAWEIBO);
				}
			}
		});
		sinaname = (TextView)findViewById(R.id.sinaname);


		qqlogo =  (ImageView)findViewById(R.id.qqlogo);
		qqblind  = (Button)findViewById(R.id.qqblind);
		// QQ and QQ Zone always open login; changeBlindState hides these buttons once a token
		// exists.
		qqblind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				blindWeibo(QQWEIBO);
			}
		});
		qqname = (TextView)findViewById(R.id.qqname);

		qqzonelogo =  (ImageView)findViewById(R.id.qqzonelogo);
		qqzoneblind  = (Button)findViewById(R.id.qqzoneblind);
		qqzoneblind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				blindWeibo(QQZONE);
			}
		});
		qqzonename = (TextView)findViewById(R.id.qqzonename);

		shareweibo_edit = (EditText)findViewById(R.id.shareweibo_edit);
		// Title and url are joined with no separator and a fixed account mention appended.
		shareweibo_edit.setText(title + url+" @样例账号");
		shareweibo_edit.addTextChangedListener(weiboWatcher);
		// The first count uses the trimmed length while the watcher counts untrimmed text; 30
		// characters gives 110. The left_size string carries a '#' placeholder that gets the
		// number.
		int leftSize = TOTAL_FONT_SIZE - shareweibo_edit.getText().toString().trim().length();
		showInfo = getResources().getString(R.string.left_size);
		sizeLimit = (TextView) findViewById(R.id.size_limit);
		sizeLimit.setText(showInfo.replace("#", String.valueOf(leftSize)));

		shareweibo_image = (ImageView) findViewById(R.id.shareweibo_image);

		// Runs after shareweibo_image is looked up, since it reads that view's layout params.
		doAdaptiveImg();
		layout_shareweibo_image = (LinearLayout) findViewById(R.id.layout_shareweibo_image);

		// 勾选按钮事件监听
		talriliaSplitBtn = (SlipButton)findViewById(R.id.split_talrilia);

		// The switches write static Util flags shared by every instance; shareWeibo and
		// isShowToast read them, and onResume pushes them back into the buttons.
		talriliaSplitBtn.SetOnChangedListener(new SlipButton.OnChangedListener() {
			public void OnChanged(boolean CheckState) {
				Util.isOpenTalriliaWeiBo = CheckState;

			}
		});

		sinaSplitBtn = (SlipButton)findViewById(R.id.split_sina);

		sinaSplitBtn.SetOnChangedListener(new SlipButton.OnChangedListener() {
			public void OnChanged(boolean CheckState) {
				Util.isOpenSinaWeiBo = CheckState;
			}
		});

		qqSplitBtn = (SlipButton)findViewById(R.id.split_qq);

		qqSplitBtn.SetOnChangedListener(new SlipButton.OnChangedListener() {
			public void OnChanged(boolean CheckState) {
				Util.isOpenQQWeiBo = CheckState;
			}
		});

		qqZoneSplitBtn = (SlipButton)findViewById(R.id.split_qqzone);

		qqZoneSplitBtn.SetOnChangedListener(new SlipButton.OnChangedListener() {
			public void OnChanged(boolean CheckState) {
				Util.isOpenQQZone = CheckState;
			}
		});
		// A null bitmap, as from an empty path, hides both the image and its container.
		sharepic = FileUtils.getBitmapFileFromPath(picpath, 80);
		if (sharepic == null) {
			shareweibo_image.setVisibility(View.GONE);
			layout_shareweibo_image.setVisibility(View.GONE);
		} else {
			layout_shareweibo_image.setVisibility(View.VISIBLE);
			shareweibo_image.setVisibility(View.VISIBLE);
			shareweibo_image.setImageBitmap(sharepic);

		}
		handler.sendEmptyMessageDelayed(101, 1000);
		
		autoAddCb = (CheckBox) findViewById(R.id.autoadd);
		addText = (TextView) findViewById(R.id.addtext);
		addText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selectr, 0, 0, 0);
		// The label toggles the auto-follow choice in isChecked; it is separate from autoAddCb,
		// which drives Sina follow and unfollow.
		addText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCheckBox();
			}
		});
		try {
			// The address is looked up only while it is null, shorter than 5 characters or
			// loopback; any failure falls back to loopback.
			if (phoneIP == null || phoneIP.length() < 5 || "127.0.0.1".equalsIgnoreCase(phoneIP)) {
				phoneIP = GetIpAddress();
			}
		}catch (Exception e) {
			phoneIP = "127.0.0.1";
		}
	}


	/**
	 * 自适应图片
	 */
	private void doAdaptiveImg() {
		// Only at screen widths up to 320 is the image height fixed to 60 pixels. The cast
		// requires the image's parent to be a LinearLayout.
		if(Utility.screenWidth <= 320)//小尺寸
		{
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)shareweibo_image.getLayoutParams();
			param.height = 60;
			shareweibo_image.setLayoutParams(param);
		}	
	}


	/**
	 * 刷新绑定状态
	 */
	public void changeBlindState(){
		// For each of the four platforms: unbound shows the unbound icon and a clickable bind
		// button; bound shows the bound icon and, except for Sina, hides the button, shows the
		// switch and loads the nickname. Runs from onResume, myHandler code 1 and the Tencent
		// reauthorization branch.
		if(!SharedPreferencesManager.isHaveToken(this, SINAWEIBO)){
			sinalogo.setBackgroundResource(R.drawable.weibo_sina_unblinded);
			sinablind.setText("绑定");
			sinablind.setClickable(true);
		}else{
			sinalogo.setBackgroundResource(R.drawable.weibo_sina_blinded);
			sinablind.setText("解绑");
			sinablind.setClickable(true);
		}
		if(!SharedPreferencesManager.isHaveToken(this, QQWEIBO)){
			qqlogo.setBackgroundResource(R.drawable.weibo_tx_unblinded);
			qqblind.setText("绑定");
			qqblind.setClickable(true);
		}else{
			qqlogo.setBackgroundResource(R.drawable.weibo_tx_blinded);
			qqblind.setVisibility(View.GONE);
			qqSplitBtn.setVisibility(View.VISIBLE);
			getQQWeiboName();
		}
		if(!SharedPreferencesManager.isHaveToken(this, QQZONE)){
			qqzonelogo.setBackgroundResource(R.drawable.weibo_qq_unblinded);
			qqzoneblind.setText("绑定");
			qqzoneblind.setClickable(true);
		}else{
			qqzonelogo.setBackgroundResource(R.drawable.weibo_qq_blinded);
			qqzoneblind.setVisibility(View.GONE);
			qqZoneSplitBtn.setVisibility(View.VISIBLE);
			getQQZoneName();
		}
		if(!SharedPreferencesManager.isHaveToken(this, HEXUNWEIBO)){
			hexunlogo.setBackgroundResource(R.drawable.weibo_talrilia_unblinded);
			hexunblind.setText("绑定");
			hexunblind.setClickable(true);
		}else{
			hexunlogo.setBackgroundResource(R.drawable.weibo_talrilia_blinded);
			hexunblind.setVisibility(View.GONE);
			talriliaSplitBtn.setVisibility(View.VISIBLE);
			getTalriliaWeiboName();
		}
	}
	/**
	 * 绑定微博
	 * @param type(SINAWEIBO 0/QQWEIBO 1/HEXUNWEIBO 2/QQZone 3)
	 */
	public void blindWeibo(int type){
		// Does nothing but toast when there is no network. Sina, QQ and QQ Zone open
		// WeiboShareLoginActivity with type 0, 1 or 3; the remaining platform sets
		// Utility.loginType to 3 and opens XLoginActivity. The new state shows on return through
		// onResume.
		boolean isCheckNetwork = Utility.checkNetwork(this, Utility.phoneMgr);
		if(!isCheckNetwork){
			ToastBasic.showToast("抱歉，网络连接错误!");
		}else{
			switch (type) {
			case SINAWEIBO:
				// Sina's cookies are cleared before login so its web view starts fresh; failures
				// are ignored.
				try {
					//清除cookies 清除Webview中的cookies
					CookieSyncManager.createInstance(this);
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();
				} catch (Exception e) {
				}
				Intent intent=new Intent();  
				intent.setClass(this , WeiboShareLoginActivity.class);
				Bundle loadbundle=new Bundle();
				loadbundle.putInt("type", 0);
				intent.putExtras(loadbundle);
				startActivity(intent); 
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case QQWEIBO:
				Intent intent1=new Intent();  
				intent1.setClass(this , WeiboShareLoginActivity.class);
				Bundle loadbundle1=new Bundle();
				loadbundle1.putInt("type", 1);
				intent1.putExtras(loadbundle1);
				startActivity(intent1); 
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case HEXUNWEIBO:
				Intent intent2=new Intent();  
				intent2.setClass(this ,  XLoginActivity.class); 
				Utility.loginType = 3 ;

				startActivity(intent2); 
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case QQZONE:
				Intent intent3=new Intent();  
				intent3.setClass(this, WeiboShareLoginActivity.class);
				Bundle loadbundle3=new Bundle();
				loadbundle3.putInt("type", 3);
				intent3.putExtras(loadbundle3);
				startActivity(intent3); 
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			default:
				break;
			}
		}

	}
	@Override
	public boolean isRegisterReceiver() {
		return true;
	}

	@Override
	public boolean isNeedBindService() {
		return true;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void clearData() {}


	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface()
			throws ApplicationException {
		return new TalriliaWeiBoEventImpl();
	}

	@Override
	public void nightModeScene() {
		// Foreground alpha 130 of 255 dims the screen; day mode sets 0 to remove the dimming.
		viewmode.getForeground().setAlpha(130);

	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);

	}

	/**
	 * Blocking Tencent post run on a pool thread. It swaps the mention for a plain handle, posts
	 * text only when picPath is empty and text plus image otherwise, and passes the response or
	 * failure to weiboCloseDialog with type 1. Errors are caught inside, so the connection is
	 * always shut down.
	 */
	private void shareQQweibo(String content, String picPath) {
		if (content != null) {
			content = content.replace("@样例账号", "@demoaccount");
		}
		if(TextUtils.isEmpty(picPath)){
			TAPI tAPI = new TAPI("2.a");
			try{
				String response = null;
				LogUtils.d("phoneIP", "phoneIP:" + phoneIP);
				response = tAPI.add(WeiboShareLoginActivity.oAuth, "json",content, phoneIP);
				weiboCloseDialog(1,true,response);
			}catch (Exception e) {
				weiboCloseDialog(1,false,null);
				e.printStackTrace();
			}
			tAPI.shutdownConnection();
		}else{
			TAPI tAPI = new TAPI("2.a");
			try{
				String response = null;
				LogUtils.d("phoneIP", "phoneIP:" + phoneIP);
				response = tAPI.addPic(WeiboShareLoginActivity.oAuth, "json",content, phoneIP, picPath);
				weiboCloseDialog(1,true,response);
			}catch (Exception e) {
				weiboCloseDialog(1,false,null);
				e.printStackTrace();
			}
			tAPI.shutdownConnection();
		}
	}

	/**
	 * qzone 分享
	 *
	 */

	public void qqZoneShare(String text, String picurl) {
		// When QQZoneUtils is ready it posts asynchronously to share/add_share and
		// QQZoneShareApiListener reports the outcome. Otherwise it reports failure with the marker
		// "isSessionValid", which weiboCloseDialog treats as expired authorization and clears the
		// stored QQ Zone credentials.
		if (QQZoneUtils.ready()) {
			
			Bundle parmas = new Bundle();
			parmas.putString("title", title);
			parmas.putString("url", url);
			parmas.putString("comment", text);
			parmas.putString("summary", QQZoneUtils.getContent(briefcontent));
			parmas.putString("nswb", "1");
			parmas.putString("site", "样例站点");
			parmas.putString("fromurl", "http://3g.news.example/download_news/");
			// All three branches send type "4"; images are added when picurl is non-empty or when
			// issinavideo is true.
			if (!TextUtils.isEmpty(picurl) && !issinavideo) {
				parmas.putString("type", "4");
				parmas.putString("images", picurl);
			} else if (issinavideo) {
				parmas.putString("type", "4");
				parmas.putString("images", picurl);
			} else {
				parmas.putString("type", "4");
			}
			QQZoneUtils.mTencent.requestAsync("share/add_share", parmas,
					"POST", new QQZoneShareApiListener(), null);

		} else {
			weiboCloseDialog(3,false,"isSessionValid");
			
		}
	}

	/**
	 * Sends every outcome to weiboCloseDialog with type 3: the JSONObject on success, the
	 * exception object on failure. A non-String failure makes weiboCloseDialog's String cast
	 * throw, which ends in the generic failure toast.
	 */
	public class QQZoneShareApiListener implements IRequestListener {

		@Override
		public void onComplete(JSONObject response, Object state) {
			doComplete(response, state);
		}

		protected void doComplete(JSONObject response, Object state) {
					weiboCloseDialog(3,true,response);
		}

		private void doException(Object e, Object state) {
			weiboCloseDialog(3,false,e);
		}

		@Override
		public void onIOException(final IOException e, final Object state) {
			doException(e, state);
		}

		@Override
		public void onMalformedURLException(final MalformedURLException e,
				final Object state) {
			doException(e, state);
		}

		@Override
		public void onJSONException(final JSONException e, final Object state) {
			doException(e, state);
		}

		@Override
		public void onConnectTimeoutException(
				final ConnectTimeoutException e, final Object state) {
			doException(e, state);
		}

		@Override
		public void onSocketTimeoutException(
				final SocketTimeoutException e, final Object state) {
			doException(e, state);
		}

		@Override
		public void onUnknowException(final Exception e, final Object state) {
			doException(e, state);
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
			doException(e, state);
		}

		@Override
		public void onNetworkUnavailableException(NetworkUnavailableException e,
				Object state) {
			doException(e, state);
		}

	}

	/**
	 * The bitmap is read from the picpath field while the picPath argument becomes the url, and
	 * only when the bitmap loaded. The package is queued through the base class's request cache
	 * rather than sent here.
	 */
	private void shareTalriliaWeibo(String content , String picPath) {
		Bitmap bitmaptemp = FileUtils.getBitmapFileFromPath(picpath, 1000);
		String url = "";
		if(bitmaptemp != null){
			url = picPath;
		}
		ShareNewsPackage pp = new ShareNewsPackage(R.string.NEWS_COMMAND_SHARE_NEWS,
				content, bitmaptemp,url);
		this.addRequestToRequestCache(pp);

	}
	/**
	 * Order matters: bind state first, since it shows or hides the switches, then the switches are
	 * restored from the Util flags. A Sina name lookup failure, such as a bad uid, is caught so it
	 * cannot break onResume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
		changeBlindState();
		talriliaSplitBtn.setCheck(Util.isOpenTalriliaWeiBo);
		sinaSplitBtn.setCheck(Util.isOpenSinaWeiBo);
		qqSplitBtn.setCheck(Util.isOpenQQWeiBo);
		qqZoneSplitBtn.setCheck(Util.isOpenQQZone);
		try {
			getSinaWiboName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// shutdown lets already submitted share and follow tasks finish but accepts no new ones.
		if (executorService != null) {
			executorService.shutdown();
		}
		super.onDestroy();
	}




	/**
	 * Checks network and text, then works out each platform's bound state. Talrilia needs only a
	 * stored token; Tencent and QQ Zone also need a non-empty in-memory token. It submits a share
	 * task per bound, switched-on platform plus follow tasks when isChecked. It toasts and skips
	 * the dialog if nothing is bound or every bound platform is off.
	 */
	public void shareWeibo(final String text, final String picPath) {
		if (!Utility.CheckNetwork(this)) {
			ToastBasic.showToast(R.string.no_active_network);
			return;
		}
		 if (text == null || text.length() == 0) {
			ToastBasic.showToast(R.string.no_content_for_share);
			return;
		}

		boolean isHaveTalriliaToken = SharedPreferencesManager.isHaveToken(WeiboShareActivity.this, HEXUNWEIBO);
		boolean isHaveSinaToken = SharedPreferencesManager.isHaveToken(WeiboShareActivity.this, SINAWEIBO) && Weibo.getInstance().getAccessToken() != null;
		boolean isHaveTencentToken = SharedPreferencesManager.isHaveToken(WeiboShareActivity.this, QQWEIBO) && (WeiboShareLoginActivity.oAuth != null && WeiboShareLoginActivity.oAuth.getAccessToken() != null && WeiboShareLoginActivity.oAuth.getAccessToken().length() > 0);
		boolean isHaveQQZoneToken = SharedPreferencesManager.isHaveToken(WeiboShareActivity.this, QQZONE) && (QQZoneUtils.mTencent != null && QQZoneUtils.mTencent.getAccessToken() != null && QQZoneUtils.mTencent.getAccessToken().length() > 0);

		if(isHaveTalriliaToken && Util.isOpenTalriliaWeiBo){
			// The Thread objects are used only as Runnables: the pool calls their run method on
			// its own threads and never starts them.
			executorService.submit(new Thread(new Runnable() {
				@Override
				public void run()  {
					// Marks this share as pending so weiboCloseDialog keeps the dialog open until
					// it reports.
					shareTalrilia = true;
					shareTalriliaWeibo(text,picPath);
				}
			}));
		}

		if(isHaveTencentToken && Util.isOpenQQWeiBo){
			executorService.submit(new Thread(new Runnable() {
				@Override
				public void run()  {
					shareTencent = true;
					// The image argument is the picurl field, which decides between text-only and
					// text-plus-image posting.
					shareQQweibo(text,picurl);
					LogUtils.d("qqurl", picurl);
				}
			}));
		}
		if(isHaveQQZoneToken && Util.isOpenQQZone){
			executorService.submit(new Thread(new Runnable() {
				@Override
				public void run()  {
					shareQQZone = true;
					qqZoneShare(text, picurl);
					LogUtils.d("qqzoneurl", picurl);

				}
			}));
		}


		// Follow tasks run whether or not the platform's share switch is on; only a usable token
		// is required.
		if(isChecked){
			if(isHaveTalriliaToken){
				executorService.submit(new Thread(new Runnable() {
					@Override
					public void run()  {
						// The account follow uses the username and password stored in the
						// "user_infohunt" preferences.
						SharedPreferencesManager sharedPreferencesManager =  new SharedPreferencesManager();
						sharedPreferencesManager.readSharedPreferences("user_infohunt");
						String name =sharedPreferencesManager.getUserName();
						String password = sharedPreferencesManager.getPassword();
						ApiXml.CreateFollow(name,password);
					}
				}));
			}
			if(isHaveTencentToken){
				executorService.submit(new Thread(new Runnable() {
					@Override
					public void run()  {
						try {
							// Adds the fixed handle as a friend through the shared Tencent oAuth;
							// failures are only logged.
							FriendsAPI friend = new FriendsAPI("2.a");
							friend.add(WeiboShareLoginActivity.oAuth, "json","demoaccount","");
							friend.shutdownConnection();
						}catch (Exception  e) {
							e.printStackTrace();
						}
					}
				}));
			}
		}
		// Either toast path returns before showDialog, so no progress dialog is left waiting.
		if(!isHaveTalriliaToken && !isHaveSinaToken && !isHaveTencentToken && !isHaveQQZoneToken){
			ToastBasic.showToast(R.string.weibo_share_info);
			return;
		}else if(isShowToast(isHaveTalriliaToken , isHaveSinaToken , isHaveTencentToken , isHaveQQZoneToken)){
			ToastBasic.showToast(R.string.weibo_share_info);
			return;
		}
		// The dialog stays up until weiboCloseDialog sends CLOSEDIALOG.
		showDialog(0);
	}



	/**
	 * 判断是否有授权且开放分享的账号
	 * @return
	 */
	private boolean isShowToast(boolean talrilia,boolean sina , boolean qq ,boolean qqzone) {
		// Returns false as soon as any bound platform is switched on. Returns true only if some
		// platform is bound and all bound ones are off. Example: talrilia bound but off, qq bound and
		// on gives false. With nothing bound it returns false, which the caller checks first.
		boolean temp=false;
		if(talrilia && Util.isOpenTalriliaWeiBo)
			return false;
		if(talrilia && !Util.isOpenTalriliaWeiBo)
			temp = true;
		if(sina && Util.isOpenSinaWeiBo)
			return false;
		if(sina && !Util.isOpenSinaWeiBo)
			temp = true;
		if(qq && Util.isOpenQQWeiBo)
			return false;
		if(qq && !Util.isOpenQQWeiBo)
			temp = true;
		if(qqzone && Util.isOpenQQZone)
			return false;
		if(qqzone && !Util.isOpenQQZone)
			temp = true;
		return temp;
	}
	
	/**
	 * 获取荷树微博的昵称
	 */
	private void getTalriliaWeiboName() {
		// Shows only the cached static name and never fetches; an empty name leaves the label as
		// it is.
		if (WeiboShareLoginActivity.talrilia_name.length()>0) {
			hexunname.setText(WeiboShareLoginActivity.talrilia_name);
		}
		
	}

	/**
	 * 获取腾讯微博的昵称
	 */
	private void getQQWeiboName(){
		// A cached non-empty name avoids a network call.
		if (WeiboShareLoginActivity.tencent_name.length() > 0){
			qqname.setText(WeiboShareLoginActivity.tencent_name);
		} else {
			// The request runs on its own thread, off the UI thread; the label is set back on it.
			new Thread() {
				public void run() {
					UserAPI userAPI = new UserAPI("2.a");
					try {
						String response = null;
						response = userAPI.info(WeiboShareLoginActivity.oAuth, "json");
						JSONObject jobj = new JSONObject(response);
						jobj = jobj.getJSONObject("data");
						// The fetched name goes to the static field and to preferences, so later
						// resumes take the cached branch; any failure leaves the label unchanged.
						WeiboShareLoginActivity.tencent_name = jobj.getString("name");
						SharedPreferencesManager.writeWeiboUserName(WeiboShareActivity.this,QQWEIBO,WeiboShareLoginActivity.tencent_name);
						runOnUiThread(new Runnable() {
							public void run() {
								qqname.setText(WeiboShareLoginActivity.tencent_name);
							}
						});
					} catch (Exception  e) {
						e.printStackTrace();
					}
					userAPI.shutdownConnection();
				}
			}.start();
		}
	}

	/**
	 * 获取腾讯空间的昵称
	 */
	private void getQQZoneName(){
		// A cached nickname is shown directly; otherwise an asynchronous lookup starts only when
		// QQZoneUtils is ready, and errors are ignored.
		if (QQZoneUtils.qqzone_name.length() > 0){
			qqzonename.setText(QQZoneUtils.qqzone_name);
		} else {
			try {
				if (QQZoneUtils.ready()) {
					QQZoneUtils.mTencent.requestAsync("user/get_simple_userinfo", null,
							"GET", new UserNameApiListener(), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 请求腾讯空间后获取昵称
	 *
	 */
	private class UserNameApiListener implements IRequestListener {

		@Override
		public void onComplete(JSONObject response, Object state) {
			doComplete(response, state);
		}

		/**
		 * Stores the nickname statically and in preferences, then has myHandler set the label on
		 * the main thread. A missing "nickname" key and every failure callback leave the label
		 * unchanged.
		 */
		protected void doComplete(JSONObject response, Object state) {
			JSONObject jsonObject = response;
			try {
				QQZoneUtils.qqzone_name = jsonObject.getString("nickname");
				SharedPreferencesManager.writeWeiboUserName(WeiboShareActivity.this,QQZONE,QQZoneUtils.qqzone_name);
				Message msg = WeiboShareActivity.this.myHandler.obtainMessage();
				msg.what = 0;
				WeiboShareActivity.this.myHandler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void doException() {
			
		}

		@Override
		public void onIOException(final IOException e, final Object state) {
		}

		@Override
		public void onMalformedURLException(final MalformedURLException e,
				final Object state) {
		}

		@Override
		public void onJSONException(final JSONException e, final Object state) {
		}

		@Override
		public void onConnectTimeoutException(
				final ConnectTimeoutException e, final Object state) {
		}

		@Override
		public void onSocketTimeoutException(
				final SocketTimeoutException e, final Object state) {
		}

		@Override
		public void onUnknowException(final Exception e, final Object state) {
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {

		}

		@Override
		public void onNetworkUnavailableException(NetworkUnavailableException e,
				Object state) {

		}
	}

	/**
	 * Code 0 copies the static QQ Zone nickname into its label, code 1 reruns changeBlindState;
	 * both are wrapped so a view error cannot crash the handler.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					qqzonename.setText(QQZoneUtils.qqzone_name);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					changeBlindState();
				} catch (Exception e) {

				}
				break;
			}
		}
	};

	/**
	 * 获取新浪微博的昵称
	 * @throws Exception
	 */
	private void getSinaWiboName() throws Exception {
		// Runs only with a stored Sina token. The cached name is used when non-empty; otherwise
		// UsersAPI.show uses the uid from readAccessToken, and a bad uid throws to onResume's
		// catch.
		if (SharedPreferencesManager.isHaveToken(this, SINAWEIBO)) {
			if (WeiboShareLoginActivity.sina_name.length() > 0){
				sinaname.setText(WeiboShareLoginActivity.sina_name);
			} else {
				Oauth2AccessToken accessToken = SharedPreferencesManager.readAccessToken(this);
				UsersAPI userApi = new UsersAPI(accessToken);
				userApi.show(Long.parseLong(accessToken.getUid()), getSinaWeiboNameListener);
			}
		}
	}

	/**
	 * Parses the user and shows a non-null name; it does not cache it, so every resume without a
	 * cached name asks again. Errors are only printed.
	 */
	private  RequestListener getSinaWeiboNameListener = new RequestListener(){
		@Override
		public void onWeiboException(WeiboException arg0) {
			
			System.out.println("*******$$$$$");
		}
		
		@Override
		public void onComplete(String arg0) {
			if(!TextUtils.isEmpty(arg0)){
				User user = User.parse(arg0);
				String userName = user.name;
				if(!CommonUtils.isNull(userName)){
					sinaname.setText(userName);
				}
			}
		}
	};
	
	
	
	
	
	/**
	 * Counts untrimmed text; above 140 it returns early, so the label keeps the value from the
	 * last length of 140 or less. Pasting from 100 to 150 characters leaves 40 shown, and null
	 * text shows 140.
	 */
	private TextWatcher weiboWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int len = 0;
			if (s != null) {
				len = s.toString().length();
				if (len > TOTAL_FONT_SIZE) {
					return;
				}			
			}
			sizeLimit.setText(showInfo.replace("#", String.valueOf(TOTAL_FONT_SIZE - len)));
		}
	};

	/**
	 * Called from pool threads and SDK listeners. Toasts and view work go through runOnUiThread,
	 * while the pending flag is cleared at once on the calling thread. The Sina case only clears
	 * its flag.
	 */
	public void weiboCloseDialog(final int type,final boolean isSuccess,final Object e){
		switch (type) {
		case SINAWEIBO:
			shareSina = false;
			break;
		case QQWEIBO:
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
						JSONObject jObj = null;
						String ret = "-1";
						String msg = "";
						String errcode ="";
						// On success the Tencent response text is parsed for ret, msg and errcode;
						// a parse failure toasts and resets ret to "-1", which then falls through
						// to the final branch and toasts again.
						if(isSuccess){
							String tencentE = String.valueOf(e);
							try {
								 jObj = new JSONObject(tencentE);
								 ret = jObj.getString("ret");
								 msg = jObj.getString("msg");
								 errcode = jObj.getString("errcode");
							} catch (JSONException e1) {
								e1.printStackTrace();
								ret = "-1";
								msg = "";
								errcode = "";
									ToastBasic.showToast("腾讯微博分享失败");
							}
							// ret "0" means success. ret "4" with errcode 67 or 13 gives the
							// already-shared message. Errcodes 36, 37, 38, 40 and 41 give the
							// reauthorize message and refresh the bind rows.
							if("0".equalsIgnoreCase(ret)){
								ToastBasic.showToast("腾讯微博分享成功");
							}else if(("67".equalsIgnoreCase(errcode) || "13".equalsIgnoreCase(errcode)) && "4".equalsIgnoreCase(ret) ){
								ToastBasic.showToast("腾讯微博分享失败,您已经分享过一次");
							}else if("36".equalsIgnoreCase(errcode) || "37".equalsIgnoreCase(errcode) || "38".equalsIgnoreCase(errcode) || "40".equalsIgnoreCase(errcode) || "41".equalsIgnoreCase(errcode)){
								ToastBasic.showToast("腾讯微博分享失败,请重新授权");
								changeBlindState();
							}else{
								LogUtils.d("qqerror", ret+"msg:"+msg);
								ToastBasic.showToast("腾讯微博分享失败");
							}
						}else{
							ToastBasic.showToast("腾讯微博分享失败");
						}
				}
			});
			shareTencent = false;
			break;
		case HEXUNWEIBO:
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					String resultCode = null;
					if(isSuccess){
						ToastBasic.showToast("和讯微博分享成功");
					}else{
						resultCode = String.valueOf(e);
						// Result codes are compared as strings. WARNING_CAN_NOT_FIND_ARTICLE_ID is
						// reported as success, and any unlisted code gets the generic failure
						// message.
						if(resultCode != null&& "WARNING_ARTICLE_DUPLATION".equals(resultCode)){//和讯的error做不同处理
							ToastBasic.showToast("和讯微博分享失败,您已经分享过一次");
						}else{
							if("WARNING_CAN_NOT_FIND_ARTICLE_ID".equals(resultCode)){
								ToastBasic.showToast("和讯微博分享成功");
							}else if("WARNING_USER_IS_NOT_ACTIVE".equals(resultCode)){
								ToastBasic.showToast("和讯微博分享失败,请先到和讯网站激活该帐号");
							}else if("WARNING_USER_NOT_REALNAME_CHECK".equals(resultCode)){
								ToastBasic.showToast("和讯微博分享失败，请先进入和讯微博进行实名认证");
								}else{
								ToastBasic.showToast("和讯微博分享失败");
							}
						}
					}
				}
			});
			shareTalrilia = false;
			break;
		case QQZONE:
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// ret starts at 0, so a success object without a readable "ret" still shows
					// the success toast.
					int ret = 0;
					if(isSuccess){
						 try {
								ret = ((JSONObject)e).getInt("ret");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						if(ret == 0){
							ToastBasic.showToast("QQ空间分享成功");
						}else if(ret == 100015){
							ToastBasic.showToast("QQ空间分享失败,请重新授权");
							try {
								QQZoneUtils.mTencent.logout(WeiboShareActivity.this);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							SharedPreferencesManager.writeWeiboShare(WeiboShareActivity.this, QQZONE, "","","");
							SharedPreferencesManager.writeWeiboUserName(WeiboShareActivity.this,QQZONE,"");
							QQZoneUtils.qqzone_name = "";
							Message msg = myHandler.obtainMessage();
							msg.what = 0;
							myHandler.sendMessage(msg);
							try {
								// 清除Webview中的cookies
								CookieSyncManager.createInstance(WeiboShareActivity.this);
								CookieManager cookieManager = CookieManager.getInstance();
								cookieManager.removeAllCookie();
							} catch (Exception e1) {
							}
						}else{
							ToastBasic.showToast("QQ空间分享失败");
						}
						
					}else{
						String error = null;
						try {
							// Only the String marker "isSessionValid" reaches the credential
							// reset; other strings toast and return, and a non-String object fails
							// the cast and lands in the outer catch.
							error = (String)e;
							if("isSessionValid".equalsIgnoreCase(error)){
								ToastBasic.showToast("QQ空间分享失败,授权失效,请重新授权");
							}else{
								ToastBasic.showToast("QQ空间分享失败");
								return;
							}
							try {
								QQZoneUtils.mTencent.logout(WeiboShareActivity.this);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							SharedPreferencesManager.writeWeiboShare(WeiboShareActivity.this, QQZONE, "","","");
							SharedPreferencesManager.writeWeiboUserName(WeiboShareActivity.this,QQZONE,"");
							QQZoneUtils.qqzone_name = "";
							Message msg = myHandler.obtainMessage();
							msg.what = 0;
							myHandler.sendMessage(msg);
						} catch (Exception e1) {
							ToastBasic.showToast("QQ空间分享失败");
							return;
						}
						try {
							// 清除Webview中的cookies
							CookieSyncManager.createInstance(WeiboShareActivity.this);
							CookieManager cookieManager = CookieManager.getInstance();
							cookieManager.removeAllCookie();
						} catch (Exception e1) {
						}
					}
				}
			});
			shareQQZone = false;
			
			break;
		}
		LogUtils.d("weiboshare", type+"shareSina:" + shareSina + "shareTencent" + shareTencent + "shareTalrilia" + shareTalrilia );
		// The dialog closes and the activity finishes only when shareSina, shareTencent and
		// shareTalrilia are all false. All three are unboxed here, so none may be null. The send
		// click sets them to false first. shareQQZone is not part of this check.
		if(!shareSina && !shareTencent && !shareTalrilia){
			handler.sendEmptyMessage(CLOSEDIALOG);
		}
		
		
	}
	/**
	 * Only CLOSEDIALOG is handled; other codes, such as the 101 sent from setViewsProperty, are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLOSEDIALOG:
				closeDialog(0);
				finish();
                break;
			}
		}
	};
	
	/**
	 * Success is decided only by the response starting with a JSON object whose first key is
	 * created_at; any other body counts as failure.
	 */
	private RequestListener sinaShareListener = new RequestListener(){

		@Override
		public void onComplete(String response) {
			// 调用 Weibo#share 后，返回的信息流。 
			Message msg = Message.obtain();
			msg.what = SHARE_RES;
			msg.obj = "新浪微博分享失败";
			if (!TextUtils.isEmpty(response) && response.startsWith("{\"created_at\"")) {
				msg.obj = "新浪微博分享成功";
			}
			mHandler.sendMessage(msg);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Message msg =  Message.obtain();
			msg.what = SHARE_RES;
			msg.obj = "新浪微博分享失败";
			
			// The error code is read from the JSON in the exception message, trimmed, parsed as an
			// int, and grouped as the messages say: rate limit, already shared, sensitive content,
			// reauthorize.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			int code = Integer.parseInt(info.error_code.trim());
			switch (code) {
			case 10023:
			case 10024:
				msg.obj =  "新浪微博分享失败,"+ "频次超过上限,请稍后分享";
				break;
			case 20017:
			case 20019:
				msg.obj =  "新浪微博分享失败," + "您已经分享过一次";
				break;
			case 20021:
				msg.obj =  "新浪微博分享失败,"+ "内容包含敏感词汇";
				break;
			case 21327:
			case 21332:
				msg.obj =  "新浪微博分享失败,"+ "请重新授权";
				// Clearing the stored Sina token makes the next send ask the user to bind again.
				SharedPreferencesManager.clearWeiboShare(WeiboShareActivity.this, SINAWEIBO);
				break;
			default:
				msg.obj =  "新浪微博分享失败";
				break;
			}
			mHandler.sendMessage(msg);
		}
	};
	/**
	 * A follow succeeds when the body starts with an "id" key; mHandler ignores FOLLOW_RES, so the
	 * result is never shown.
	 */
	private RequestListener sinaFriendshipsListener = new RequestListener() {
	
			@Override
			public void onComplete(String response) {
				Message msg = Message.obtain();
				msg.what = FOLLOW_RES;
				msg.obj = String.valueOf(false);
				if (!TextUtils.isEmpty(response) && response.startsWith("{\"id\"")){
					msg.obj = String.valueOf(true);
				}
				mHandler.sendMessage(msg);
			}
	
			@Override
			public void onWeiboException(WeiboException arg0) {
				
				Message msg = Message.obtain();
				msg.what = FOLLOW_RES;
				msg.obj = String.valueOf(false);
				mHandler.sendMessage(msg);
				
			}
			
		
	};
	
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHARE_RES:
					WeiboShareActivity.this.closeDialog(0);
					Toast.makeText(WeiboShareActivity.this, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
					break;
				case FOLLOW_RES:
					break;
				case SHOW_RES:
					// The listener is detached while the state is applied, so setChecked does not
					// fire doFollowAction. It is attached only here, so the checkbox acts only
					// after the first follow check returns.
					autoAddCb.setOnCheckedChangeListener(null);
					boolean isFollow = Boolean.valueOf((String)msg.obj);
					autoAddCb.setChecked(isFollow);
					autoAddCb.setOnCheckedChangeListener(mCheckedListener);
					break;
				default:
					super.handleMessage(msg);
			}
		}
		
	};
	
	/**
	 * A user toggle follows or unfollows through doFollowAction; exceptions are swallowed, so the
	 * checkbox can show a state the server does not have.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckedListener = new CompoundButton.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			try {
				doFollowAction(isChecked);
			} catch (Exception e) {}
			
		}
		
	};
	
	/**
	 * Returns the first non-loopback address in interface enumeration order, which may be IPv6
	 * text. Interface names go to standard output; errors or no match give loopback.
	 */
	public String GetIpAddress(){
		
			Enumeration<NetworkInterface> netInterfaces = null;
			try {
				netInterfaces = NetworkInterface.getNetworkInterfaces();
				 while (netInterfaces.hasMoreElements()) {
					 NetworkInterface ni = netInterfaces .nextElement();
					System.out.println("DisplayName:" + ni.getDisplayName());
					System.out.println("Name:" + ni.getName());
					
					Enumeration<InetAddress> ips = ni.getInetAddresses();
					while (ips.hasMoreElements()) {
						InetAddress ip = ips.nextElement();
						if (!ip.isLoopbackAddress()) return ip.getHostAddress();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "127.0.0.1";		
	}
	/**
	 * Clearing picpath sends the next send click down the Sina-only doShareAction path.
	 */
	public void cancelSharePic()
	{
		shareweibo_image.setVisibility(View.GONE);
		picpath = "";
	}

	/**
	 * 同步完成微博选择前面打勾
	 */

	public void setCheckBox() {
		// Flips the auto-follow choice and swaps the label's drawable to match; the choice is not
		// saved and resets to true on the next open.
		boolean currentChecked = this.isChecked;
		if(currentChecked){
			isChecked = false;
			addText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noselectr, 0, 0, 0);
		}else{
			isChecked = true;
			addText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selectr, 0, 0, 0);
		}
	}

}

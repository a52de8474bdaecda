/*
 * Offers sharing of one title, content and link through five tappable text views, and the dialog's
 * own onClick handles every tap. The constructor stores the texts and the cancel flag. onCreate
 * inflates dialog_share, applies the flag and registers the listener on each view. Each tap
 * dismisses the dialog first, then passes the data to an activity, WxUtil, or a system SMS or mail
 * intent.
 */
package com.talrilia.mobile.licaike.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.WeiboShareActivity;
import com.talrilia.mobile.licaike.util.WxUtil;

/**
 * 分享对话框
 */
public class ShareAlertDialog extends AlertDialog implements View.OnClickListener{
	/**
	 * Used to start activities and, cast to Activity, for the WxUtil calls, so those two choices
	 * need an Activity context.
	 */
	private Context context;
	private String content;
	private String title;
	private String wxurl;

	private boolean cancelable;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param flag
	 * @param listener
	 */
	public ShareAlertDialog(Context context, boolean flag,
			OnCancelListener listener,String title,String content,String wxurl) {
		super(context, flag, listener);
		this.context = context;
		this.cancelable = flag;
		this.title = title;
		this.content = content;
		this.wxurl = wxurl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		TextView wbTv = (TextView) findViewById(R.id.tv_ad_wb); 
		TextView wxTv = (TextView) findViewById(R.id.tv_ad_wx);
		TextView wxsTv = (TextView) findViewById(R.id.tv_ad_wxs);
		TextView smsTv = (TextView) findViewById(R.id.tv_ad_sms);
		TextView emailTv = (TextView) findViewById(R.id.tv_ad_email);

		setCancelable(cancelable);
		wbTv.setOnClickListener(this);
		wxTv.setOnClickListener(this);
		wxsTv.setOnClickListener(this);
		smsTv.setOnClickListener(this);
		emailTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_ad_wb:
			ShareAlertDialog.this.dismiss();
			Intent wbIntent = new Intent();
			// WeiboShareActivity receives the link under the key url and the texts under title and
			// content.
			wbIntent.setClass(context, WeiboShareActivity.class);
			Bundle wbBundle = new Bundle();
			wbBundle.putString("title", title);
			wbBundle.putString("url", wxurl);
			wbBundle.putString("content", content);
			wbIntent.putExtras(wbBundle);
			context.startActivity(wbIntent);
			break;
		case R.id.tv_ad_wx:
			ShareAlertDialog.this.dismiss();
			// The two WxUtil calls pass the same arguments except the last boolean, which is false
			// here and true for tv_ad_wxs.
			WxUtil.sendToWx((Activity) context, title, content, null, wxurl, null,false);
			
			break;
		case R.id.tv_ad_wxs:
			ShareAlertDialog.this.dismiss();
			WxUtil.sendToWx((Activity) context, title, content, null, wxurl, null,true);
			
			break;
		case R.id.tv_ad_sms:
			ShareAlertDialog.this.dismiss();
			Intent msgIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
			msgIntent.setType("vnd.android-dir/mms-sms");
			// The SMS body carries the title and the link on separate lines. The content is left
			// out.
			msgIntent.putExtra("sms_body", title + "\n"+wxurl);
			context.startActivity(msgIntent);
			break;
		case R.id.tv_ad_email:
			ShareAlertDialog.this.dismiss();
			Intent data = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
			data.setType("text/plain");
			data.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
			// The mail body puts the link first and the content after it. createChooser lets the
			// user pick which mail app handles the send.
			data.putExtra(android.content.Intent.EXTRA_TEXT, wxurl + "\n"+content);
			context.startActivity(Intent.createChooser(data, "选择邮件客户端"));
			break;
		}
	}

	
	

}

/*
 * Renders search results in a list, each row showing a fund name with its code in brackets and
 * every occurrence of the current search text highlighted white on red. Each item is a
 * comma-separated string: field 0 is the code, field 1 the name, field 3 a type number, and the
 * last field a buy flag. When add-button mode is on, getView also wires a follow icon to
 * itemListener and a buy icon that opens a purchase screen. A successful follow opens
 * showCustomeDialog, whose two listeners either clear the search box or move to the followed-funds
 * screen and finish the activity.
 */
package com.talrilia.mobile.licaike.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.LiCaiKeMoreFucH5Activity;
import com.talrilia.mobile.licaike.LocalSearchActivity;
import com.talrilia.mobile.licaike.XMyFundActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.SystemSearchActivity;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsAddPackage;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalSearchAdapter extends SystemBasicAdapter{
	/**
	 * 所在activity
	 */
	protected LocalSearchActivity activity;
	//true表示显示添加btn;false 表示不显示添加btn;
	private boolean isShowAddBtn;
	/**
	 * Shared between getView and setViewsProperty and holds the row being bound at that moment, so
	 * setViewsProperty only works right after getView assigns it.
	 */
	private LocalSearchAdapter.ViewHolder holder = null;
	private EditText searchTextView;
	/**
	 * Leaves isShowAddBtn false and searchTextView null, so rows hide the follow icon and the
	 * continue-adding button clears nothing. Both constructors cast the context to
	 * LocalSearchActivity, so any other context throws ClassCastException.
	 */
	public LocalSearchAdapter(Activity context, List<?> list,
            ListView listView) {
		super(context, list, listView);
		activity = (LocalSearchActivity) context;
	}
	/**
	 * f turns on the follow and buy icons; searchText is the box that the continue-adding dialog
	 * button empties.
	 */
	public LocalSearchAdapter(Context context, List<?> list,
			ListView listView,boolean f,EditText searchText) {
		super(context, list, listView);
		activity = (LocalSearchActivity) context;
		this.isShowAddBtn = f;
		searchTextView = searchText;
	}
	@Override
	public String setLayoutName() {
		return "searchitem_layout";
	}
	@Override
	public void setViewsProperty() {
		holder.textView.setPadding(20,0,0,0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 	try{
    		String layoutName = "layout";
            // Looks up the row layout by the name from setLayoutName rather than through a
            // compile-time R id.
            int layoutId = getResourceId(layoutName, getLayoutRoot(setLayoutName()));
            if(convertView == null){
            	convertView = mInflater.inflate(layoutId, null);
            	viewHashMapObj = getViewInLayout(convertView);
            	holder = new LocalSearchAdapter.ViewHolder();
            	holder.textView = (TextView)viewHashMapObj.get("search_stockView");
            	holder.imgButton = (ImageView)viewHashMapObj.get("search_btn");
            	holder.isSell = (ImageView)viewHashMapObj.get("sellTextView");
            	setViewsProperty();
            	convertView.setTag(holder);
            }else{
            	// Recycled rows reuse the holder stored as the tag, so the view lookups run only
            	// when a row view is first inflated.
            	holder = (LocalSearchAdapter.ViewHolder) convertView.getTag();
            }
    	 }catch(Exception e){}
    	// Example: "000001,Growth,x,1,1" gives stockcontext[0]="000001", [1]="Growth", [3]="1" and
    	// last "1"; the text becomes "Growth  (000001", and the closing bracket is appended after
    	// highlighting.
    	final String[] stockcontext = ((String)items.get(position)).split(",");
		String text = stockcontext[1] + "  (" +stockcontext[0].toString().trim();
		SpannableStringBuilder style=new SpannableStringBuilder(text);
		ColorStateList c = activity.getResources().getColorStateList(R.color.color_drgable_listview_red);
		// The search text is quoted so characters such as brackets or dots match literally. The
		// empty check follows find() in the loop condition, so an empty search stops after the
		// first zero-width match without adding a span.
		Pattern p = Pattern.compile(Pattern.quote(LocalSearchActivity.searchtext));
        Matcher m = p.matcher(text);
        while(m.find() && !LocalSearchActivity.searchtext.equals(""))
        {  
        	style.setSpan(new BackgroundColorSpan(c.getDefaultColor()), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	style.setSpan(new ForegroundColorSpan(Color.WHITE), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.textView.setText(style.append(")"));
        if(isShowAddBtn)
        {
        	int type=-1;
        	try{
        		// A non-numeric type field leaves type at -1 for the followed check.
        		type=Integer.parseInt(stockcontext[3]);
        	}catch(NumberFormatException e){}
        	if(Utility.getInstance().isHaveStock(stockcontext[0], type))
        	{//已经存在表示已关注
        		holder.isSell.setImageResource(R.drawable.licaike_focus_p);
        		holder.isSell.setEnabled(false);
        	}else{
        		holder.isSell.setImageResource(R.drawable.licaike_focus_n);
        		holder.isSell.setEnabled(true);
        	}
        	// Only "1" and "0" change the buy icon; any other last field keeps whatever image and
        	// enabled state the recycled row last had.
        	if(stockcontext[stockcontext.length -1 ].equals("1")){//可购买
        		holder.imgButton.setImageResource(R.drawable.licaike_buycart);//显示购买
        		holder.imgButton.setEnabled(true);
        	}else if(stockcontext[stockcontext.length -1 ].equals("0")){//不能购买
        		holder.imgButton.setImageResource(R.drawable.licaike_buycart_disable);//显示不可购买
        		holder.imgButton.setEnabled(false);
        	}
			//关注按钮尺寸按屏幕分辨率配置
        	RelativeLayout.LayoutParams btnmystockeditParams = (RelativeLayout.LayoutParams) holder.isSell.getLayoutParams();
			// Pixel size is chosen by exact screen size: 240x320 in either orientation gives 25,
			// 640x960 in either orientation gives 75, 1080x1920 only in portrait gives 100, and
			// everything else gives 75.
			if((Utility.systemHeight ==320 && Utility.systemWidth==240) 
					|| (Utility.systemWidth == 320 && Utility.systemHeight == 240)){
				btnmystockeditParams.width = 25;
				btnmystockeditParams.height = 25;
			}else if((Utility.systemHeight ==960 && Utility.systemWidth==640) || 
					(Utility.systemWidth == 640 && Utility.systemHeight == 960)){
				btnmystockeditParams.width = 75;
				btnmystockeditParams.height = 75;
			}else if(Utility.systemHeight ==1920 && Utility.systemWidth==1080){//1080*1920
				btnmystockeditParams.width = 100;
				btnmystockeditParams.height = 100;
			}else{
				btnmystockeditParams.width = 75;
				btnmystockeditParams.height = 75;
			}
			holder.isSell.setLayoutParams(btnmystockeditParams);
        	holder.isSell.setVisibility(View.VISIBLE);
        	// The tag carries code, type and name in that order, which itemListener splits back
        	// into str[0], str[1] and str[2].
        	holder.isSell.setTag(stockcontext[0]+","+stockcontext[3]+","+stockcontext[1]);
        	holder.isSell.setOnClickListener(itemListener);
        	// stockcontext is final, so this listener, created on every bind, captures the row's
        	// own code.
        	holder.imgButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activity,LiCaiKeMoreFucH5Activity.class);
					intent.putExtra("fundCode", stockcontext[0]);
					intent.putExtra("fuc", 13000);//直接购买按钮
					activity.startActivity(intent);
					activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
        	});
        }else{
        	holder.isSell.setVisibility(View.GONE);
        }
    	return convertView;
    }
	class ViewHolder{
		TextView textView;
		ImageView imgButton;
		ImageView isSell;
	}
	private View.OnClickListener itemListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			//友盟自定义事件统计
			MobclickAgent.onEvent(activity, activity.getString(R.string.onclick_searchadd));
			// Stays as the failure text unless addStockRecent returns something else, and only the
			// exact success string counts as success.
			String msg = "添加失败"; 
			String str1 = v.getTag().toString();
			String[] str = null;
			if (str1 != null) 
			{
				// The limit -1 keeps trailing empty fields, so an empty name still yields three
				// elements.
				str = str1.split(",", -1);
			}
			int type=-1;
			if (str != null && str.length >= 2)
			{
				try{
					type=Integer.parseInt(str[1]);
				}catch(NumberFormatException e){}
				msg = Utility.getInstance().addStockRecent(str[0],type,str[2],false);
			}
			if("添加成功".equals(msg))
			{
				// Types 0 to 3 add a kind label to the message; -1 or any other value keeps the
				// plain success text.
				switch(type)
				{
					case 0:
						msg="添加成功(封闭式)";
						break;
					case 1:
						msg="添加成功(开放式)";
						break;
					case 2:
					case 3:
						msg="添加成功(货币式)";
						break;
				}
				((ImageView)v).setImageResource(R.drawable.licaike_focus_p);
				v.setEnabled(false);//设置不可以再关注
				// The server copy of the follow list is only updated for a user whose state is 1;
				// the request is queued through the activity's request cache with the code, the
				// mapped stock type and the user token.
				if(Utility.userinfo!=null&&Utility.userinfo.getState()==1)
				{
					MyGoodsAddPackage mcop = new MyGoodsAddPackage(R.string.COMMAND_ADD_MYGOODS,str[0],String.valueOf(Utility.getStockType(type)),Utility.userinfo.getUsertoken());
					activity.addRequestToRequestCache(mcop);
				}
				showCustomeDialog(activity,msg);
			}
			else
			{
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(activity,msg, 0).show();
			}
		}
	};	 
	/*******************************
	 * 添加成功后的提示框
	 */		 
	public void showCustomeDialog(LocalSearchActivity activity,String shu) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示信息");
		builder.setMessage(shu);
		builder.setPositiveButton("继续添加", positiveButtonListener);
		builder.setNeutralButton("进入关注", neutralButtonListener);
		builder.create().show();
	}
	/**
	 * Keeps the user on the search screen; the box is only cleared when the second constructor
	 * supplied one.
	 */
	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
			if(searchTextView!=null)
				searchTextView.setText("");
		}
	};
	public DialogInterface.OnClickListener neutralButtonListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
			// Hiding the keyboard is best effort; a missing focus view or any other failure is
			// ignored so navigation still happens.
			try{
				if (SystemSearchActivity.imm != null)
				{
					SystemSearchActivity.imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
			                InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}catch(Exception e){}
			String url=Utility.getFundStr(Utility.getInstance().openFundVector);
			FundDataPackage fp=null;
			// When the followed-fund list gives no URL, null is passed and the next screen is
			// opened without a request.
			if(!CommonUtils.isNull(url))
			{
				fp=new FundDataPackage(R.string.COMMAND_MY_FUND, url);
			}
			activity.moveNextActivity(XMyFundActivity.class, fp, Utility.DEFAULT_MOVETYEP);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			// Finishing removes the search screen so that going back does not return to it.
			activity.finish();
		}
	};
}

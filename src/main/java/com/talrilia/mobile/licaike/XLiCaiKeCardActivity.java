/*
 * Lists the customer's bank cards and lets a tap on a card start its removal, or the add-card
 * button start adding one. onResume queries card info for the stored customer id on the main
 * thread, keeps the holder's name and id number, and rebuilds the list adapter with mListener.
 * When a card is tapped, mListener asks the server whether that card can be cancelled and either
 * opens LiCaiKeGestureDelActivity with the card identifiers or shows the returned message. Both
 * the back key and the back icon open LiCaiKeMyActivity and finish this screen.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.CardAdapter;
import com.talrilia.mobile.licaike.bean.Card;
import com.talrilia.mobile.licaike.bean.CardMsg;
import com.talrilia.mobile.licaike.biz.BankCardBiz;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;
import com.talrilia.mobile.licaike.view.MyListView;

import java.util.List;

/**银行卡管理
 */
public class XLiCaiKeCardActivity extends SystemBasicActivity implements
		View.OnClickListener {
   private ImageView backView; //返回
  
   private MyListView lv;//银行卡ListView
   /**
    * Replaced or set to null on every resume; mListener indexes into it by the tapped position.
    */
   private List<Card> cardList;//查询的卡的数据集合
  
   
   private String phone ;//手机号码
   /**
    * name and idNo start empty and keep their last values when a query returns no id number; they
    * are passed to the add-card and removal screens.
    */
   private String cusid,//客户ID
                  idNo="",//身份证号
                  name="";//姓名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);
		 // initView must follow setContentView because it looks views up in that layout; it also
		 // sets lv before onResume uses it.
		 initView();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		try{
			
		cusid = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		phone = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
		// An exception from the query or from reading its result is printed, and the list keeps
		// what it showed before.
		CardMsg cardMsg = BankCardBiz.getQueryCardNum(cusid);//管理卡信息的实体
		
		if(cardMsg.getIdNo()!=null){
			name= cardMsg.getUsrName();
			 idNo = cardMsg.getIdNo();
			 
		}
	
		// The adapter is replaced for a non-empty list. A null or empty list (no cards leaves it
		// null) clears the earlier cards.
		if(cardMsg.getUsrBankLists()!=null&&cardMsg.getUsrBankLists().size() != 0){
		   cardList = cardMsg.getUsrBankLists();//银行卡信息的数据集合
		   CardAdapter adapter = new CardAdapter(this,cardList,mListener);//设置适配器
			lv.setAdapter(adapter);
		}else{
			cardList = null;
			lv.setAdapter(null);
		}
		}catch(Exception e ){
			e.printStackTrace();
		}
    
	}
	
	/**
	 * Time of the last accepted card tap in milliseconds; starting at 0 lets the first tap
	 * through.
	 */
	long lastClick;
	private CardAdapter.MyClickListener mListener = new CardAdapter.MyClickListener() {
		
	public void myOnClick( int position, View v) {
		
		try {
			 // Taps within 3000 ms of the last accepted one are ignored, e.g. taps at t, t+2000
			 // and t+3500 run only the first and third. The time is recorded before the server
			 // call, so a failed call still blocks taps for 3 s.
			 if(System.currentTimeMillis()-lastClick>3000){
			       lastClick = System.currentTimeMillis();
			  String gateId = cardList.get(position).getGateId();
              String  openAcctId = cardList.get(position).getOpenAcctId();
				
			  // A reply of "S" lets removal proceed; any other non-blank reply is shown to the
			  // user as it is.
			  String sf = BankCardBiz.getQueryCardCancellationCardMsg(cusid, gateId, openAcctId );
				   if("S".equals(sf)){
					   Intent intentDel = new Intent(XLiCaiKeCardActivity.this, LiCaiKeGestureDelActivity.class);
					   intentDel.putExtra("gesture", "cardnumber");//判断手势密码的类型（手势密码 ，还是银行卡）
					   intentDel.putExtra("gateId", gateId);
					   intentDel.putExtra("openAcctId", openAcctId);
					   intentDel.putExtra("idNo", idNo);
					   startActivity(intentDel);//跳转
					   Util.getAnimationLeftRight(XLiCaiKeCardActivity.this);//设置动画
				   }else{
					   if(!Util.isNullEmptyBlank(sf)){
					      showAlertDialog(sf);
					   }
				   }
			 
		    }

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	};
	
	 /**
	 * 显示警告提示框
	 * @param msg
	 */
	private void showAlertDialog(String msg){
		// Single-button dialog whose OK button only dismisses it.
		final AlertDialogUtil dialog =  new AlertDialogUtil(this, false,null);
		dialog.setMessage(msg);
		dialog.setBtnPositiveValue("确定");
		dialog.setPositiveClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void setViewsProperty() {
	}

	public void initView() {

		//返回
		backView = (ImageView) findViewById(R.id.iv_licaike_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		
		//抬头
		TextView myVite = (TextView) findViewById(R.id.tv_licaike_title);
		myVite.setVisibility(View.VISIBLE);
		myVite.setText("银行卡管理");
		
		//点击此按钮进入添加银行卡界面
		 Button btn = (Button) findViewById(R.id.btn_card_add);
		 btn.setOnClickListener(this);
		 
		 //银行卡列表，点击列表项删除银行卡
		lv = (MyListView) findViewById(R.id.lv_card_name);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down event of a back press navigates and is consumed; auto-repeat
			// events get the default handling.
			if (event.getRepeatCount() == 0) {
			   startActivity(new Intent(this,LiCaiKeMyActivity.class));//跳转到我的界面
			   finish();
			   b=true;
			   Util.getAnimationRightLeft(this);//动画
			} else {
				b = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}

		return b;
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void onClick(View v) {
		
		// The back icon repeats the back key's navigation, so both leave the same way.
		switch (v.getId()) {
		  case R.id.iv_licaike_back:// 实现返回按钮的方法
			   startActivity(new Intent(this,LiCaiKeMyActivity.class));//跳转到我的界面
			   finish();
			   Util.getAnimationRightLeft(this);//动画
			break;
          case R.id.btn_card_add://添加银行卡
        	  // phone, name and idNo come from the last onResume, so the add-card screen gets an
        	  // empty name and idNo if no id number was found.
        	  Intent intent = new Intent(this,LiCaiKeLoginActivity.class);
    		  intent.putExtra("type", "addCard");//直接把电话号码 身份证 名字 传到 添加银行卡的页面中，对输入的内容进行验证
               intent.putExtra("phone", phone);
               intent.putExtra("name", name);
               intent.putExtra("idNo", idNo);
			  startActivity(intent);//跳转到添加银行卡的界面
			  Util.getAnimationLeftRight(this);//动画
			break;
		default:
			break;
		}
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public void clearData() {

	}

	@Override
	public void nightModeScene() {

	}

	@Override
	public void dayModeScene() {

	}
}

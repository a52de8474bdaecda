/*
 * Runs one screen that holds an account login form and a registration form. Login checks the
 * network, then a worker thread sends a LoginPackage through Network, parses the XML reply with
 * UserInfoXml, and stores the resulting User in Utility.userinfo. On success it saves the
 * credentials and token to the "user_infohunt" preferences file, which setViewsProperty reads back
 * to prefill the form. Registration checks fields as focus moves between them. The static
 * lastInputIndex and curInputIndex and five boolean tokens track that state, and submitting queues
 * a RegistPackage. Registration result codes reach mhandler and then parserResponseState, which
 * logs in after a success. View fields stay null until setViewsProperty has run initView.
 */
package com.talrilia.mobile.licaike;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.LoginPackage;
import com.talrilia.mobile.licaike.com.data.request.RegistPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.data.resolver.impl.UserInfoXml;
import com.talrilia.mobile.licaike.event.impl.basic.MoreEventImpl;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class XLogin extends SystemBasicActivity{

	private EditText mUserText; // 用户名：账号/手机/邮箱
	private EditText mUserTextCopy; // 用户名：账号/手机/邮箱,拷贝文本
	private EditText mPswText; // 密码账号
	
	private TextView accountChecked;
	private TextView passwordChecked;
	
	private TextView mNameCheck;
	private TextView mPasswordCheck;
	private TextView mRePasswordCheck;
	private TextView mEmailCheck;
	private TextView mPhoneCheck;
	
	private RelativeLayout firstView;
	private RelativeLayout secondeView;
	
	public EditText mUserName; // 用户名
	public EditText mPassword; // 密码
	public EditText mRePassword; // 确认密码
	public EditText mPhoneNum;// 手机号
	public EditText mEmail;// 邮箱

	private Button mRegistBtn;
	
	private RelativeLayout mAccountLayout; //账号登录
	private RelativeLayout pswLayout;
	
	private TextView mTitle;
	
	private TextView autoSelect;
	private TextView autoUnSelect;
	private CheckBox checkBox;

	/**
	 * Static result of the latest login attempt. The worker sets it to LOGIN_ERROR before parsing,
	 * then overwrites it with the first entity's state; 1 means success. The handler's local
	 * variable of the same name hides this field.
	 */
	public static int state;
	/**
	 * Set true when the login worker thread starts and set false when no connection is reported or
	 * parsing throws.
	 */
	public boolean isInLogin = false;
	/**
	 * Follows the auto-login checkbox and is written to preferences only after a successful login.
	 */
	public boolean isAutoLogin = true;
	private int screenIndex;
	private Activity myActivity;
	private View[] contentViews;
	/**
	 * Static, so it is shared by every instance of this screen. It holds the registration field
	 * that last lost focus while non-empty: 1 name, 2 password, 3 confirm, 4 phone, 5 email. These
	 * numbers match the cases of checkInputFormat.
	 */
	private static int lastInputIndex = 1;
	/**
	 * Registration field that most recently gained focus from another field. The register button
	 * validates only this field with isFromBtn true.
	 */
	private static int curInputIndex = 1;
	/**
	 * Spare edit box that the register button makes focusable before validation runs.
	 */
	private EditText tempView;
	
	private int requestID;
	public static Context mContext;
	
	/**
	 * Becomes true when a login reply has state 1 and false for any other parsed state.
	 */
	public static boolean isLogin = false;
	private ImageView back;// 返回
	private Button mLogin;//登录
	private Button mLoginOut;//注销
	private Button mRegist;//注册
	/**
	 * User token from the latest parsed login reply. It is copied into the User object and into
	 * saved preferences.
	 */
	public static String  cookie="";
	
    /**
     * Also used as the message code that sends registration replies (a bundle with name, password
     * and state) to parserResponseState.
     */
    public static final int LOGIN_SUCCESS=1;//登录成功
    public static final int LOGIN_ERROR=-1;//登录失败
    
    public static final int REG_EMPTY_USERNAME=101;//用户名为空
	public static final int REG_EMPTY_PASSWORD=102;//密码为空
	public static final int REG_EMPTY_EMAIL=103;//邮箱为空
	public static final int REG_EMPTY_MOBILE=104;//手机号为空
    
	public static final int REG_EXIST_USERNAME=105;//用户名已存在
	public static final int REG_EXIST_EMAIL=107;//邮箱已存在
	public static final int REG_EXIST_MOBILE=108;//号码已存在
	
	public static final int REG_OTHER_ERROR=109;//其他
	public static final int REG_SUCCESS=200;//注册成功
	
	//判定各字段是否可用
	private boolean accountToken;
	private boolean pswToken;
	private boolean rePswToken;
	private boolean emailToken;
	private boolean phoneToken;
	
	/**
	 * Created in a field initializer while the activity is constructed, so it is bound to the main
	 * looper. That lets worker threads show toasts and update the UI through it.
	 */
	public Handler mhandler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
					String name;
					String password;
					int state;
					try {
							Bundle bundle = msg.getData();
							switch (msg.what) {
							case LOGIN_SUCCESS:
									 name = bundle.getString("name");
									 password = bundle.getString("password");
									 state=bundle.getInt("state");
									 // The bundle's state is a registration code such as
									 // REG_SUCCESS or REG_EXIST_USERNAME, not a login state.
									 parserResponseState(state,name,password);
									 break;
							// Message 4 reports a sync result; a state of 1 in its bundle means
							// success.
							case 4:
									state = msg.getData().getInt("state");
									if (state == 1) {
											Toast.makeText(XLogin.this, "同步成功!", Toast.LENGTH_LONG).show();
									} else {
											Toast.makeText(XLogin.this, "同步失败!", Toast.LENGTH_LONG).show();
									}
									break;
							// Sent by the login worker when the server answers with any state
							// other than 1.
							case 5:
								ToastBasic.showToast("用户名或密码错误，请重新登录！");
								  break;
							default:
									break;
							}
					} catch (Exception e) {
							e.printStackTrace();
					} 
					 
					super.handleMessage(msg);
			}
	};
	
	/**
	 * Looks up and wires every view of both forms. It must run after setContentView, or
	 * findViewById returns null and the listener calls fail.
	 */
	private void initView() {
			myActivity = this;
			ToastBasic.initToast(this);
			
			mAccountLayout = (RelativeLayout) findViewById(R.id.login_tab);
			tempView=(EditText) findViewById(R.id.temp);
			
			back = (ImageView) findViewById(R.id.btnback);
			back.setOnClickListener(clickListener);
			mTitle=(TextView) findViewById(R.id.title);
			mTitle.setText("账号管理");
			// Holds only the login tab; popRightView iterates over exactly this one entry.
			contentViews =
			new View[] { mAccountLayout }; // 存放内容视图集合
			
			mLogin = (Button) findViewById(R.id.btn_login);
			mLogin.setOnClickListener(clickListener);
			mRegist=(Button) findViewById(R.id.btn_regist);
			mRegist.setOnClickListener(clickListener);

			mUserText = (EditText) findViewById(R.id.account_input);
			mUserText.addTextChangedListener(accountWatcher);
			mUserTextCopy = (EditText) findViewById(R.id.account_input_copy);
			mPswText = (EditText) findViewById(R.id.psw_input);
			mPswText.addTextChangedListener(pswWatcher);
			pswLayout=(RelativeLayout) findViewById(R.id.password);
		

			accountChecked=(TextView) findViewById(R.id.account_checked);
			passwordChecked=(TextView) findViewById(R.id.password_checked);
			
			checkBox = (CheckBox) findViewById(R.id.autologin);
			checkBox.setOnClickListener(clickListener);
			// Starts ticked, so auto-login is saved as enabled unless the user unticks the box.
			checkBox.setChecked(true);
			
			initLoginName();
			
			firstView=(RelativeLayout) findViewById(R.id.first_view);
			secondeView=(RelativeLayout) findViewById(R.id.second_view);
			mRegistBtn=(Button) findViewById(R.id.regist);
			mRegistBtn.setOnClickListener(clickListener);
			mUserName = (EditText) findViewById(R.id.username_input);
			mUserName.addTextChangedListener(nameWatcher);
			// Each registration field uses the same focus pattern. When it gains focus from
			// another field, it records itself as current and validates the previous field
			// quietly. When it loses focus with text, it becomes the previous field.
			mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					     // Trace: type "abc" in name, then tap password. Name loses focus and
					     // lastInputIndex becomes 1. Password gains focus, sets curInputIndex to 2
					     // and calls checkInputFormat(1, false).
					     if(hasFocus&&lastInputIndex!=1){//判定用户是否切换了输入框
					    	 curInputIndex=1;
					    	checkInputFormat(lastInputIndex,false);
						}
					     else{
					    	if(mUserName.getText().toString().trim().length()!=0)
					    	 lastInputIndex=1;
					    }
				}
			});
			
			// Same focus pattern with index 2; a non-empty password becomes lastInputIndex when it
			// loses focus.
			mPassword = (EditText) findViewById(R.id.password_input);
			mPassword.addTextChangedListener(passwordWatcher);
			mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				     if(hasFocus&&lastInputIndex!=2){
				    	 curInputIndex=2;
				    	 checkInputFormat(lastInputIndex,false);
				     }
				     else if(mPassword.getText().toString().trim().length()!=0)
				    	 lastInputIndex=2;
				}
			});
			
			// Same focus pattern with index 3 for the confirm-password field.
			mRePassword= (EditText) findViewById(R.id.sure_psw_input);
			mRePassword.addTextChangedListener(passwordconfirmWatcher);
			mRePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				     if(hasFocus&&lastInputIndex!=3){
				    	 curInputIndex=3;
				    	 checkInputFormat(lastInputIndex,false);
				     }
				     else if(mRePassword.getText().toString().trim().length()!=0)
				    	 lastInputIndex=3;
				}
			});
			
			// Same focus pattern with index 4; the phone number is checked by Utility.isMobileNO
			// when another field takes focus.
			mPhoneNum = (EditText) findViewById(R.id.phone_input);// 手机号码
			mPhoneNum.addTextChangedListener(cellphoneWatcher);
			mPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				     if(hasFocus&&lastInputIndex!=4){
				    	 curInputIndex=4;
				    	 checkInputFormat(lastInputIndex,false);
				     }
				     else if(mPhoneNum.getText().toString().trim().length()!=0)
				    	 lastInputIndex=4;
				}
			});
			
			// Same focus pattern with index 5; the email is checked by Utility.isEmail when
			// another field takes focus.
			mEmail = (EditText) findViewById(R.id.mail_input);
			mEmail.addTextChangedListener(emailWatcher);
			mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				     if(hasFocus&&lastInputIndex!=5){
				    	 curInputIndex=5;
				    	 checkInputFormat(lastInputIndex,false);
				     }
				     else if(mEmail.getText().toString().trim().length()!=0)
				    	 lastInputIndex=5;
				}
			});
			
			mNameCheck =(TextView) findViewById(R.id.name_check);
			mPasswordCheck =(TextView) findViewById(R.id.psw_check);
			mRePasswordCheck= (TextView) findViewById(R.id.repsw_check);
			mEmailCheck= (TextView) findViewById(R.id.mail_check);
			mPhoneCheck =(TextView) findViewById(R.id.phone_check);
		
	}
   
	@Override
	public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
	}
	private void initLoginName() {
	
	}
	
	/**
	 * 登录
	 * @param username
	 * @param password
	 */
	private void doLogin(String username,String password){
		// Takes the trimmed account and password from the login form. Blank input shows a toast
		// and sends no request; otherwise it calls login.
		boolean isBreak=false;
		if(TextUtils.isEmpty(username)||TextUtils.isEmpty(password))
			ToastBasic.showToast("用户名或密码不能为空!");
		else{
			if(TextUtils.isEmpty(username)){
				isBreak=true;
				accountChecked.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(password)){
				isBreak=true;
				passwordChecked.setVisibility(View.VISIBLE);
			}
			if(!isBreak)
				 login(username, password);
		}
	}
	
	/**
	 * 各字段是否均可用，可以注册
	 */
	private boolean isEnableRegist(){
		// Registration is allowed only when all five tokens are true. checkInputFormat sets them,
		// and the watchers clear them when a field is emptied.
		return accountToken&&pswToken&&rePswToken&phoneToken&emailToken;
	}
	
	/**
	 * Makes the login tab visible. The loop bound is fixed at 1 to match the single-entry
	 * contentViews array.
	 */
	private void popRightView(int selViewposition) {
		
		 int len=1;
			for (int i = 0; i < len; i++) {
					if (contentViews[i] != null) {
							contentViews[i].setVisibility(View.VISIBLE);
					} 
			}
	}
	/**
	 * Static flag set when registration succeeds, just before the automatic login begins.
	 */
	private static boolean isFromRegToLogin=false;
	/**
	 * Turns a registration result code into a toast. On success it logs in with the same name and
	 * password.
	 */
	private void parserResponseState(int state,String name,String password){
			switch (state) {
			case REG_SUCCESS://注册成功
				 // Clears all five tokens, so a second submission needs every field to be
				 // validated again.
				 accountToken=false;
				 pswToken=false;
				 rePswToken=false;
				 emailToken=false;
				 phoneToken=false;
	    	     isFromRegToLogin=true;
				 ToastBasic.showToast(this,"注册成功,正在登录...",1);
				 login(name, password);
    	    	 break;
			case REG_EXIST_USERNAME://用户名已存在
	    	     ToastBasic.showToast(this,"用户名已存在，请更换用户名",1);
	    	     break;
			case REG_EXIST_EMAIL://邮箱已存在
	    	     ToastBasic.showToast(this,"邮箱已存在，请更换邮箱",1);
	    	     break;
			case REG_OTHER_ERROR://未知错误
	    	     ToastBasic.showToast(this,"未知错误，请重新注册",1);
	    	     break;
			// Codes with no case here, such as REG_EXIST_MOBILE or the empty-field codes, show
			// nothing.
			default:
					break;
			}
	}
	
	/**
	 * 注册
	 * @param userName
	 * @param userPassword
	 * @param userPhone
	 * @param mail
	 */
	private void regist(String userName,String userPassword,String userPhone,String mail){
		// Builds the request from the trimmed form values. Note the argument order: mail comes
		// before phone here, unlike this method's parameters.
		RegistPackage re = new RegistPackage(R.string.COMMAND_REG,userName,userPassword,mail,userPhone);
		// Only queues the request. The reply is handled elsewhere, and no result is returned here.
		addRequestToRequestCache(re);
	}
	
	/**
	 * 账号登录
	 * @param userAccount
	 * @param password
	 */
	private void  login(final String userAccount,final String password){
			// Stops with a toast when ConnectivityManager reports no usable network. Otherwise the
			// network call runs on a new thread so the UI thread is not blocked.
			if (!CheckNetwork()) {
					ToastBasic.showToast("当前网络不可用");
			} else {
					new Thread(new Runnable() {
							public void run() {
									isInLogin = true;
									// A second connection check through the shared
									// Utility.systemConnection value; -1 ends the attempt without
									// a request.
									if (Utility.systemConnection == -1)//网络连接不可用
										isInLogin = false;
									else {
											LoginPackage su = new LoginPackage(R.string.COMMAND_LOGIN,userAccount,password);
											try {
													Network.processPackage(su);
													// Null data goes to postLoginFailed. Otherwise the
													// reply text is parsed as XML from its bytes in the
													// platform default charset.
													String result = su.getData() == null ? null : String.valueOf(su.getData());
													state = LOGIN_ERROR;
													if (result != null) {
															ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
															UserInfoXml pullHandler = new UserInfoXml();
															ArrayList<EntityData> userInfo = pullHandler.parse(inputStream);
															// Only the first parsed entity is used. An empty
															// list throws, and the catch below reports a failed
															// login.
															state = userInfo.get(0).getState();
															cookie=userInfo.get(0).getUserToken();
															
															User user=new User();
															user.setUsertoken(cookie);
															user.setState(userInfo.get(0).getState());
															user.setUserid(userInfo.get(0).getUserID());
															user.setUsername(userInfo.get(0).getUser());
															user.setLoginStateCookie(userInfo.get(0).getLoginStateCookie());
															user.setSnapCookie(userInfo.get(0).getSnapCookie());
															Utility.userinfo=user;
															Log.d("state", state+"");
															// State 1 means success: credentials and the token
															// are saved, and the screen closes with a fade.
															if(state==1){
																 isLogin=true;
																 SharedPreferencesManager sm = new SharedPreferencesManager();
															     if(checkBox.isChecked())
																	 isAutoLogin = true;
																 else
																	 isAutoLogin = false;
																// 保存用户的信息
																 sm.setAutoLogin(isAutoLogin);
																 sm.setUserName(userAccount);
																 sm.setPassword(password);
																 sm.setUserToken(cookie);
																 // Writes the same preferences file that
																 // setViewsProperty reads, so the next visit can
																 // prefill the login form.
																 sm.writeSharedPreferences(XLogin.this,"user_infohunt");
																 Utility.isGetGoodsBoo = true;
																	XLogin.this.finish();
																	XLogin.this.overridePendingTransition(
																		android.R.anim.fade_in,
																		android.R.anim.fade_out);
																	return;
															}
															else{
																isLogin=false;
																// Wrong credentials show their own toast through
																// message 5 instead of the generic failure toast.
																mhandler.sendEmptyMessage(5);
																return;
															}
													} else {
															// Reached when the reply has no data; the worker
															// then clears isInLogin below.
															postLoginFailed();
													}
											} catch (Exception e) {
													e.printStackTrace();
													isInLogin = false;
													// Network or parse errors end here and show the
													// generic failure toast through the handler.
													postLoginFailed();
											}
									}
									isInLogin = false;
							}
					}).start();
			}
	}

	/**
	 * Posts the toast to mhandler so it runs on the main thread even when called from the worker.
	 */
	private void postLoginFailed() {
			mhandler.post(new Runnable() {
					public void run() {
							ToastBasic.showToast("登录失败，请稍后重试");
					}
			});
	}

	/**
	 * Hides the keyboard only when the window has a focused view whose token can be passed to the
	 * input manager.
	 */
	private void hideSoftInput() {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getWindow() != null && getWindow().getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Back key behaviour. With loginType 0 it closes and opens XBlogActivity. Otherwise, if the
	 * registration view is showing, it returns to the login view, resets both input indexes to 1
	 * and consumes the key. In every other case the default handling applies.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// 拦截BACK键
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			if (Utility.loginType == 0) {
					finish();
					moveNextActivity(XBlogActivity.class, null, Utility.DEFAULT_MOVETYEP);
			} else {
				if(firstView.getVisibility()!=View.VISIBLE){
					 firstView.setVisibility(View.VISIBLE);
					 secondeView.setVisibility(View.GONE);
					mTitle.setText("账号管理 ");
					lastInputIndex=1;
			    	curInputIndex=1;
					return true;
				}
			}
	     } 
		// Runs for other keys, and for back when the login view is already visible or after the
		// loginType 0 branch.
		return super.onKeyDown(keyCode, event); 
	} 

	protected void onDestroy() {
			super.onDestroy();
	}

	/**
	 * 检验用户输入是否合法
	 * @param inputIndex
	 * @return
	 */
	private boolean checkInputFormat(int inputIndex,boolean isFromBtn){
		
		// Checks one registration field chosen by inputIndex (1 to 5), updates its hint and token,
		// and returns whether it passed. isFromBtn is true for the register button. An empty field
		// then breaks out early, returning true with its token unchanged, so the later empty-field
		// toast handles it.
		String temp;
		boolean isValid=true;
		switch (inputIndex) {
		case 1://用户名
			temp=mUserName.getText().toString().trim();
			if(temp!=null){
				// Usernames need 3 to 12 characters after trimming. Example: "ab" shows
				// formate_illegal and clears accountToken, while "" only hides the hint when focus
				// moves.
				if(temp.length()<3||temp.length()>12){
					 if(temp.length()!=0)
					   {
						 mNameCheck.setVisibility(View.VISIBLE);
						 mNameCheck.setText(getResources().getString(R.string.formate_illegal));
					   }
					 else{
						 if(!isFromBtn)
						 mNameCheck.setVisibility(View.GONE);
						 else{
							 break;
						 }
					 }
					 accountToken=false;
				}
				else{
				 // A length-valid name must also start with a Latin letter or a CJK ideograph. For
				 // example, "9abc" fails with firstchar_illegal.
				 boolean flag=checkedFirstChar(String.valueOf(temp.charAt(0)));
				 if(!flag){
					 mNameCheck.setVisibility(View.VISIBLE);
					 mNameCheck.setText(getResources().getString(R.string.firstchar_illegal));
					 accountToken=false;
				 }else{
					 mNameCheck.setVisibility(View.GONE);
					 accountToken=true;
				 }
				}
				isValid=accountToken;
			}
			break;
		case 2://密码
			temp=mPassword.getText().toString().trim();
			if(temp!=null){
				// Passwords need 4 to 20 characters after trimming. For example, "abc" fails and
				// "abcd" passes.
				if(temp.length()<4||temp.length()>20){
				   if(temp.length()!=0)
				   {
					 mPasswordCheck.setText(getResources().getString(R.string.formate_illegal));
					 mPasswordCheck.setVisibility(View.VISIBLE);
				   }
				   else{
					 if(!isFromBtn)
					 mPasswordCheck.setVisibility(View.GONE);
					 else{
						 break;
					 }
				 }
				   pswToken=false;
				}
				else{
				 mPasswordCheck.setVisibility(View.GONE);
				 pswToken=true;
				}
				
				// With an empty confirmation the result is just pswToken. Otherwise the result
				// becomes whether the confirmation matches, so a changed password also re-checks
				// the confirm field.
				temp=mRePassword.getText().toString().trim();
				if(temp==null||temp.length()<=0){
				   return pswToken;
				}
				// Compares the trimmed confirmation with the untrimmed password text. A password
				// with outer spaces can therefore fail to match.
				if(temp.equals(mPassword.getText().toString())){
				   mRePasswordCheck.setVisibility(View.GONE);
				   rePswToken=true;
				}
				else{
				   mRePasswordCheck.setVisibility(View.VISIBLE);
				   mRePasswordCheck.setText(getResources().getString(R.string.psw_no_same));
				   rePswToken=false;
				}
				isValid=rePswToken;
			}
			break;
		case 3://重复密码
			temp=mRePassword.getText().toString().trim();
			if(temp!=null){
				// The confirmation goes through the same 4 to 20 length rule as the password, but
				// its error text is psw_no_same.
				if(temp.length()<4||temp.length()>20){
					  if(temp.length()!=0)
			    	   {
			    		  mRePasswordCheck.setText(getResources().getString(R.string.psw_no_same));
			    		  mRePasswordCheck.setVisibility(View.VISIBLE);
			    	   }
					  else{
						   if(!isFromBtn)
						   mRePasswordCheck.setVisibility(View.GONE);
						   else{
							   break;
						   }
				    	 }
				      rePswToken=false;
				}
				else{
	              // Here both texts are compared untrimmed.
	              if(mRePassword.getText().toString().equals(mPassword.getText().toString())){
	            	   mRePasswordCheck.setVisibility(View.GONE);
	            	   rePswToken=true;
	               }
	               else{
	            	   mRePasswordCheck.setVisibility(View.VISIBLE);
	            	   mRePasswordCheck.setText(getResources().getString(R.string.psw_no_same));
	            	   rePswToken=false;
	               }
				   
			    }
				isValid=rePswToken;
			}
			break;
		case 4://手机号
			temp = mPhoneNum.getText().toString().trim();
			if(temp!=null){
					 // Example: an empty phone number pressed from the button breaks out with
					 // true. When focus moves instead, it fails Utility.isMobileNO and shows the
					 // format hint.
					 if(!Utility.isMobileNO(temp)){
							 if(temp.length()==0&&isFromBtn){
								 break;
							 }
							 mPhoneCheck.setVisibility(View.VISIBLE);
							 mPhoneCheck.setText(getResources().getString(R.string.formate_illegal));
							 phoneToken=false;
					     }
						 else{
							 mPhoneCheck.setVisibility(View.GONE);
							 phoneToken=true;
						}
					 isValid=phoneToken;
			}
			break;
		case 5://邮箱
			temp = mEmail.getText().toString().trim();
			if(temp!=null){
					 // A valid email clears the hint. An empty one from the button breaks out with
					 // true, and from focus it just hides the hint.
					 if(Utility.isEmail(temp)){
						 mEmailCheck.setVisibility(View.GONE);
						 emailToken=true;
					 }
					 else{
						 if(temp.length()==0){
							  if(!isFromBtn)
							   {
							    mEmailCheck.setVisibility(View.GONE);
							    emailToken=false;
							   }else{
									 break;
								}
						 }else{
							 mEmailCheck.setVisibility(View.VISIBLE);
							 mEmailCheck.setText(getResources().getString(R.string.formate_illegal));
							 emailToken=false;
						   }
					 }
					 isValid=emailToken;
			 }
			break;
		default:
			break;
		}
		
		// Stays true for an unknown index and for the empty-field breaks described above.
		return isValid;
	}
	
	/**
	 * 判断第一个字符是否为大写A~Z/小写a~z/汉字
	 * @param strItem
	 * @return
	 */
	private boolean checkedFirstChar(String strItem)
	{
		// For a one-character String, hashCode equals that char's code. Examples: 97 to 122 is 'a'
		// to 'z', 65 to 90 is 'A' to 'Z', and "中" (20013) falls in the ideograph range.
		int chrAscii = strItem.hashCode();
		return (chrAscii>=97 && chrAscii<=122) || (chrAscii>=65 && chrAscii<=90) 
				|| (chrAscii>=19968 && chrAscii<=40869);
		
	}
	
	/**
	 * Hides the login password hint as soon as the field holds non-blank text.
	 */
	TextWatcher pswWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(!TextUtils.isEmpty(s.toString().trim())){
				passwordChecked.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Hides the login account hint once text is typed. It uses INVISIBLE, so the hint keeps its
	 * layout space, unlike the password hint.
	 */
	TextWatcher accountWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(!TextUtils.isEmpty(s.toString().trim())){
				accountChecked.setVisibility(View.INVISIBLE);
			}
			
		}
	};
	
	/**
	 * Clearing the name field hides its hint and drops accountToken, so isEnableRegist fails until
	 * the name is checked again.
	 */
	TextWatcher nameWatcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()==0)
	        {
		    	mNameCheck.setVisibility(View.GONE);//隐藏提示
		    	accountToken=false;
	        }
		}
	};
	
	/**
	 * Emptying the password also clears the confirm hint and token, because the confirmation can
	 * no longer match.
	 */
	TextWatcher passwordWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		    if(s.length()==0)
	        {
	    	  mPasswordCheck.setVisibility(View.GONE);//隐藏提示
	    	  pswToken=false;
	    	  mRePasswordCheck.setVisibility(View.GONE);//隐藏提示
	    	  rePswToken=false;
	        }
			
		}
	};
	/**
	 * Marks the confirmation valid whenever it equals the password text, without waiting for a
	 * focus change.
	 */
	TextWatcher passwordconfirmWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			/***如果两次密码输入完全一致，则隐去提示**/
			 if(mRePassword.getText().toString().equals(mPassword.getText().toString())){
				 mRePasswordCheck.setVisibility(View.GONE);
				 rePswToken=true;
			 }
			 // Must run after the match check: when both fields are empty they are equal, and this
			 // resets rePswToken to false.
			 if(s.length()==0)
	         {
		    	mRePasswordCheck.setVisibility(View.GONE);//隐藏提示
		    	rePswToken=false;
	         }
		}
	};
	
	
	/**
	 * Clearing the phone field hides its hint and drops phoneToken.
	 */
	TextWatcher cellphoneWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()==0)
	        {
		    	mPhoneCheck.setVisibility(View.GONE);//隐藏提示
		    	phoneToken=false;
	        }
			
		}
	};
	
	
	/**
	 * Clearing the email field hides its hint and drops emailToken.
	 */
	TextWatcher emailWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()==0)
	        {
		    	mEmailCheck.setVisibility(View.GONE);//隐藏提示
		    	emailToken=false;
	        }
		}
	};
	
	
	
	 /**
	  * Shared click handler for every button. It hides the keyboard first and then branches on the
	  * view id.
	  */
	 private View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
					hideSoftInput();
					switch (v.getId()) {
					case R.id.btnback:
							if (Utility.loginType == 0) {
									finish();
									moveNextActivity(XBlogActivity.class, null, Utility.DEFAULT_MOVETYEP);
							} else {
									// On the registration view, back returns to the login view and
									// resets the input indexes; on the login view, it closes with
									// a fade.
									if(firstView.getVisibility()!=View.VISIBLE){
										 firstView.setVisibility(View.VISIBLE);
										 secondeView.setVisibility(View.GONE);
										 mTitle.setText("账号管理");
										 lastInputIndex=1;
										 curInputIndex=1;
									}
									else{
										 finish();
											overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
									}
							}
							break;
					case R.id.autologin:
							// Only updates the flag; nothing is saved until a later login
							// succeeds.
							if (checkBox.isChecked()) {
									isAutoLogin = true;
							} else
									isAutoLogin = false;
							break;
					case R.id.btn_login://登录
							// Both values are trimmed, so surrounding spaces are never sent.
							String userAccount = mUserText.getText().toString().trim();
							String password = mPswText.getText().toString().trim();
							doLogin(userAccount, password);
							break;
					case R.id.btn_regist://免费注册
							MobclickAgent.onEvent(myActivity, getString(R.string.onclick_More_Login_Registration));
							// "Free registration" opens a separate web registration activity
							// instead of the in-page form.
							moveNextActivity(RegistActivityWeb.class, null, Utility.DEFAULT_MOVETYEP);
							break;
					case R.id.regist: //注册
							  MobclickAgent.onEvent(myActivity, getString(R.string.onclick_More_Login_Registration_commit));
							  String userName = mUserName.getText().toString().trim();
							  String userPassword = mPassword.getText().toString().trim();
							  String userPhone = mPhoneNum.getText().toString().trim();
							  String rePsw = mRePassword.getText().toString().trim();
							  String mail = mEmail.getText().toString().trim();
							  // Makes the spare edit box focusable before the current field is
							  // validated.
							  if(tempView!=null)
							       tempView.setFocusable(true);
							  // Only the field that currently has focus is validated here. The
							  // others rely on checks already run by focus changes, whose results
							  // are held in the tokens.
							  if(checkInputFormat(curInputIndex,true)){
							    if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(userPassword)
									||TextUtils.isEmpty(rePsw)||TextUtils.isEmpty(mail)
									||TextUtils.isEmpty(userPhone))
								{
								   ToastBasic.showToast("无法提交空数据!");
						    	 }
								else{
								     // Each field must also have passed validation. If any token
								     // is false nothing is sent, and no toast says why.
								     if(isEnableRegist()){
									 regist(userName, userPassword, userPhone, mail);
									 ToastBasic.showToast("正在注册,请稍候...");
								    }
								}
							   }
							  break;
					default:
							break;
					}
			}
	 };
	 
	 /**
	  * Returns false when there is no active network, and otherwise the active network's
	  * isAvailable value.
	  */
	 private boolean CheckNetwork() {
			boolean IsConn = false;
			ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager.getActiveNetworkInfo() != null)
					IsConn = cwjManager.getActiveNetworkInfo().isAvailable();
			return IsConn;
	}

	/**
	 * Inflates the layout and wires the views. It prefills the login form only when auto-login was
	 * saved and both the saved name and password are non-empty.
	 */
	public void setViewsProperty() {
			setContentView(R.layout.sets);
			initView();
			SharedPreferencesManager sp=new SharedPreferencesManager();
			sp.readSharedPreferences("user_infohunt");
			if (sp.isAutoLogin()
							&& sp.getUserName() != null
							&& !sp.getUserName().equals("")
							&& sp.getPassword() != null
							&& !sp.getPassword().equals("")) {
					mUserText.setText(sp.getUserName());
					mPswText.setText(sp.getPassword());
			}
			// The argument is not used; the login tab is shown either way.
			popRightView(0);
	}

	public String SetViewOnClickListener() {
			return null;
	}

	public boolean isNeedBindService() {
			return true;
	}

	/**
	 * Returns a new MoreEventImpl on each call.
	 */
	public Object setEventHandlerInterface() throws ApplicationException {
			return new MoreEventImpl();
	}

	public boolean isRegisterReceiver() {
			return true;
	}

	public void clearData() {
	}

	public void nightModeScene() {
	}

	public void dayModeScene() {
	}

	public boolean isMainActivity() {
			return false;
	}
}

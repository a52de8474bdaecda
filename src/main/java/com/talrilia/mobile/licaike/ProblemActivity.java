/*
 * Collects user feedback through a text box capped at 500 characters and an optional email field
 * that is checked as the user types. On commit, non-blank feedback goes to the event proxy method
 * onClickCommit, on the handler from EventInterfaceFactory.getProblemInterface, in a map with the
 * trimmed email and this activity. A typed email that failed the check stops the commit, and blank
 * feedback only shows a prompt toast. The email watcher keeps checkedBoolean and result up to date
 * and onClick reads both, so the validation state lives in those fields and is not recomputed at
 * commit.
 */
package com.talrilia.mobile.licaike;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ProblemActivity extends SystemBasicActivity implements View.OnClickListener{
	private ImageView btnback;
	/** 提交*/
	private Button commit;
	/** 反馈的内容*/
	private EditText content;
	//邮件输入框
	private EditText emailText;
	/**邮箱验证*/
	private TextView mEmailCheck;
	/** 操作系统版本号 */
	private String release;
	/** 手机序列号 */
	private String imei;
	/** 手机型号 */
	private String model;
	/** 软件版本名称 */
	private String softwareVersionName;
	/** 软件版本号 */
	private int softwareVersionCode;
	/** TelephonyManager */
	private TelephonyManager tm;
	/** 提示*/
	private Toast toast;
	/**
	 * Last trimmed email text, written by checkInputFormat. It stays "" until the email field
	 * changes, and onClick sends it as the email.
	 */
	private String result = "";
	/**主布局*/
	private LinearLayout problempage;
	/**
	 * Starts true, so an untouched email field never blocks a commit; each email edit replaces it
	 * with the result of checkInputFormat.
	 */
	public Boolean checkedBoolean = true;
	/** 提交按钮监听 */
	private View.OnClickListener commitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (content.getText().toString().trim().equals(""))
			{
				toast.cancel();
				toast.show();
			}
			else
			{
				String methodName = "onClickCommit";
				// 键值对
				HashMap<String, Object> param = new HashMap< String, Object>();
				param.put("content", content.getText().toString().trim());
				param.put( "activity", ProblemActivity.this );
				try
				{
					// 调用事件代理的方法
					eventHandlerProxy( v, methodName, param,
							getEventHandlerInterface() );
				}
				catch ( Exception e )
				{
					// do nothing
				}
			}
		}
	};

	public void setViewsProperty() {
		setContentView(R.layout.problem);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		btnback = (ImageView)findViewById(R.id.back);
		btnback.setOnClickListener(this);
		btnback.setVisibility(View.VISIBLE);
		findViewById(R.id.rightTopLinear).setVisibility(View.GONE);

		  // 标题名称
		((TextView) findViewById(R.id.titleName)).setText("用户反馈");
		emailText = (EditText) findViewById(R.id.emailText);
		mEmailCheck = (TextView) findViewById(R.id.mail_check);
		emailText.addTextChangedListener(emailWatcher);
		// 获取TelephonyManager
		tm = (TelephonyManager) this .getSystemService( Context.TELEPHONY_SERVICE );
		// If that package is not installed, NameNotFoundException is ignored, leaving the version
		// name null and the version code 0.
		try {
			softwareVersionName = this .getPackageManager().getPackageInfo(
					"com.talrilia.fund", 0).versionName;
			softwareVersionCode = this .getPackageManager().getPackageInfo(
					"com.talrilia.fund", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}
		//手机型号
		model = android.os.Build.MODEL;
		// 手机序列号
		imei = tm.getDeviceId();
		// 操作系统版本号
		release = android.os.Build.VERSION.RELEASE;
		//获取反馈内容输入框
		content = (EditText)findViewById(R.id.content);
		content.addTextChangedListener(contentWatcher);
		// 提交按钮
		commit = (Button)findViewById(R.id.commit);
		// The commit button uses this activity's onClick, which includes the email check.
		commit.setOnClickListener(this);
		// Duration 0 is Toast.LENGTH_SHORT, and this one toast is reused for every blank-content
		// prompt.
		toast = Toast.makeText(this, "请输入反馈内容！", 0);
	}
	private int selectionStart;
	private int selectionEnd;
	private CharSequence temp;
	/**
	 * temp is set in both earlier callbacks, so in afterTextChanged it holds the changed text.
	 */
	TextWatcher contentWatcher = new TextWatcher(){
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
			temp = s;
		}

		public void afterTextChanged(Editable s) {
			// Cuts everything past 500 characters and puts the cursor at the end. For example,
			// pasting into 490 characters to reach 520 removes the last 20. These edits re-enter
			// the watcher, but the text is then 500 long, so nothing more is cut.
			if(temp.length() > 500){
				s.delete(500, s.length());
				content.setText(s);
				content.setSelection(500);
			}
		}};
		TextWatcher emailWatcher = new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {

		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        // Revalidates after every edit. An empty field makes checkInputFormat show the
		        // hint, so it is hidden again here, leaving the hint only for a non-empty invalid
		        // address.
		        checkedBoolean = checkInputFormat();
		        if(s.length() == 0) mEmailCheck.setVisibility(View.GONE);

		    }
		};
		/**
		 * Returns true only when Utility.isEmail accepts the trimmed text; it also stores that
		 * text in result and shows or hides mEmailCheck to match.
		 */
		protected Boolean checkInputFormat() {
		        result = emailText.getText().toString().trim();
		        if (result == null) {
		            return false;
		        } else {
		            if (Utility.isEmail(result)) {
		                mEmailCheck.setVisibility(View.GONE);
		                return true;
		            }else if(result.length() == 0){
		            	mEmailCheck.setVisibility(View.VISIBLE);
		            	return false;
		            }
		            else {
		            	// An invalid address sets the hint text and makes the hint visible.
		            	mEmailCheck.setText(getResources().getString(R.string.formate_illegal));
		            	mEmailCheck.setVisibility(View.VISIBLE);
		                return false;
		            }

		        }
		}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return EventInterfaceFactory.getProblemInterface();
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
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// 改变背景
        changeNightMode();
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// Cancelling here keeps the prompt from staying on screen after the activity leaves the
		// foreground.
		if ( toast != null) toast.cancel();
	}
	public void onClick(View v) {
        switch(v.getId())
        {
	        case R.id.back:
	        	finish();
	        	break;
	        case R.id.commit:
	        	// The shared toast is cancelled and then shown again, so each tap on commit with
	        	// blank feedback brings the prompt back.
	        	if (content.getText().toString().trim().equals(""))
				{
					toast.cancel();
					toast.show();
				}
				else
				{
					String methodName = "onClickCommit";
					// 键值对
					HashMap<String, Object> param = new HashMap< String, Object>();
					param.put("content", content.getText().toString().trim());
					// result holds the last trimmed email, or "" if nothing was typed.
					// A typed address that fails the format check is not sent.
					if (!checkedBoolean && result.length() > 0) {
						mEmailCheck.setVisibility(View.VISIBLE);
						break;
					}
					// An empty email field leaves checkedBoolean false but result "", so the
					// commit goes ahead with an empty email.
					param.put("email", result);
					param.put( "activity", this );
					// Exceptions from the proxy call are caught and ignored, and the screen stays
					// as it is.
					try
					{
						// 调用事件代理的方法
						eventHandlerProxy( v, methodName, param,
								getEventHandlerInterface() );
					}
					catch ( Exception e )
					{
						// do nothing
					}
				}
	        	break;

        }
	}
	public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        boolean b = false;
        // Back is handled on a first press or on a long press, finishing with a fade transition;
        // other keys go to the base class.
        if ( ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
                || ( ( keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress() ) ) )
        {
            // 后退定向功能
            finish();
            // 界面前进动画效果
            overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
            b = true;
        }else
        {
            b = super.onKeyDown( keyCode, event );
        }
        return b;
    }
	@Override
	public void clearData() {
	}
	@Override
	public void nightModeScene() {
		// Sets the alpha of the viewmode foreground to 130 of 255 in night mode; dayModeScene sets
		// it to 0, which is fully transparent.
		viewmode.getForeground().setAlpha( 130 );
	}
	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha( 0);
	}
}

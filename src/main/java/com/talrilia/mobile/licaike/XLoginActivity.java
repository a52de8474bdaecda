/*
 * Shows the account login screen and sends the typed credentials to the server on a background
 * thread. Click listeners read and check the fields, set the shared isLogining flag and call
 * login. login sends a LoginPackage, parses the XML reply and reports back to handler through
 * message codes. On success it stores the user in Utility.userinfo, saves the credentials and
 * token through SharedPreferencesManager, queues a request that syncs the fund codes held in
 * Utility, and closes the screen. Other listeners open web pages, the registration screen or a
 * mail chooser, and returnback decides where the back action leads.
 */
package com.talrilia.mobile.licaike;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.LoginPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsAddPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.data.resolver.impl.UserInfoXml;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class XLoginActivity extends SystemBasicActivity{

    /**
     * Static, so other screens can read it; set true only when the server reports state 1, and
     * false when it reports any other state.
     */
    public static boolean isLogin=false;
    /**
     * Static guard that makes login clicks return early while a request runs or during the
     * no-network lockout. Handler codes 2, 5, 6 and 7 clear it, and so does any edit in the name
     * or password field.
     */
    public static boolean isLogining = false;
    private TextView topText;
    private Button refresh;
    private Button searchs;
    private ImageView back;
    private TextView loginnotice3,forPasswd;
    private Button hexunlogo;
    private Button sinalogo;
    private Button tencentlogo;
    private Button btnregister;
    private Button btnlogin;
    private CheckBox autologin;
    public EditText editname,editpassword;
    /**
     * Copies of the fields taken on the last login click; the worker thread in login reads
     * autoLogin when it saves preferences.
     */
    private String editName,editPassword;
    private boolean autoLogin;

    @Override
    public String SetViewOnClickListener() {
        return null;
    }

    @Override
    public void setViewsProperty() {
        setContentView(R.layout.hexunlogin);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ToastBasic.initToast(this);
        topText = (TextView) findViewById(R.id.toptext);
        topText.setText(R.string.login);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(backOnClickListener);
        searchs = (Button) findViewById(R.id.searchs);
        searchs.setVisibility(View.GONE);
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setVisibility(View.GONE);

        editname = (EditText) findViewById(R.id.name);
        editname.addTextChangedListener(nameWatcher);
        editpassword = (EditText) findViewById(R.id.password);
        // Prefills the account name left in RegistActivityWeb.username when it is non-empty, and
        // moves focus to the password so only that needs typing.
        if (null != RegistActivityWeb.username && RegistActivityWeb.username.length() > 0) {
            editname.setText(RegistActivityWeb.username);
            editpassword.requestFocus();
        }
        editpassword.addTextChangedListener(passwordWatcher);
        autologin = (CheckBox) findViewById(R.id.autologin);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        btnlogin.setOnClickListener(btnloginListener);
        btnregister = (Button) findViewById(R.id.btnregister);
        btnregister.setOnClickListener(btnregisterListener);
        loginnotice3 = (TextView) findViewById(R.id.loginnotice3);
        loginnotice3.setOnClickListener(emailListener);

        hexunlogo = (Button) findViewById(R.id.hexunlogo);
        sinalogo = (Button) findViewById(R.id.sinalogo);
        tencentlogo = (Button) findViewById(R.id.tencentlogo);

        hexunlogo.setOnClickListener(weiboListener);
        sinalogo.setOnClickListener(weiboListener);
        tencentlogo.setOnClickListener(weiboListener);

        // The forgot-password link text is set here in code, and the link is made visible.
        forPasswd = (TextView) findViewById(R.id.forPasswd);
        forPasswd.setText("忘记密码?");
        forPasswd.setVisibility(View.VISIBLE);
        forPasswd.setOnClickListener(forgetListener);

        // autoLogin is assigned only by a login click, so this refill happens only if
        // setViewsProperty runs after such a click.
        if (autoLogin) {
            editname.setText(editName);
            editpassword.setText(editPassword);
            autologin.setChecked(autoLogin);
        }
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            returnback();
        }
    };

    /**
     * Opens the password-recovery page in XCommonWebviewActivity, passing the page title and
     * address as the "title" and "url" extras.
     */
    private View.OnClickListener forgetListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(XLoginActivity.this, XCommonWebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title",  "找回密码");
            bundle.putString("url", "http://account.example/regwap2012/getpasswordforclient.aspx");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * One listener serves all three logo buttons. It switches on the view id and opens the
     * matching page in XCommonWebviewActivity under the same title; any other id does nothing.
     */
    private View.OnClickListener weiboListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (R.id.hexunlogo == v.getId()) {
                Intent intent = new Intent();
                intent.setClass(XLoginActivity.this, XCommonWebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "微博");
                bundle.putString("url", "http://blog.example/10000001/default.html");
                intent.putExtras(bundle);
                startActivity(intent);

          } else if (R.id.sinalogo == v.getId()) {
              Intent intent = new Intent();
              intent.setClass(XLoginActivity.this, XCommonWebviewActivity.class);
              Bundle bundle = new Bundle();
              bundle.putString("title", "微博");
              bundle.putString("url", "http://weibo.example/u/1000000001");
              intent.putExtras(bundle);
              startActivity(intent);
            } else if (R.id.tencentlogo == v.getId()) {
                Intent intent = new Intent();
                intent.setClass(XLoginActivity.this, XCommonWebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "微博");
                bundle.putString("url", "http://microblog.example/sampleaccount");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener emailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sendEmail();
        }
    };

    private View.OnClickListener btnregisterListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens RegistActivityWeb and finishes this screen, so the login screen is not left
            // behind registration in the back stack.
            moveNextActivity(RegistActivityWeb.class, null, Utility.DEFAULT_MOVETYEP);
            finish();
        }
    };

    private View.OnClickListener btnloginListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Connectivity is checked first. With no network it shows a toast and sends code 1,
            // which blocks login clicks for about 2 seconds.
            boolean netActive = Utility.CheckNetwork(getApplicationContext());
            if (!netActive) {
                ToastBasic.showToast(R.string.no_active_network);
                handler.sendEmptyMessage(1);
            }else {
                // Returns without doing anything while a request is in flight or during that
                // lockout.
                if (isLogining) {
                    return;
                }
                editName = XLoginActivity.this.editname.getText().toString().trim();
                editPassword = XLoginActivity.this.editpassword.getText().toString().trim();
                autoLogin = XLoginActivity.this.autologin.isChecked();

                // Both values are trimmed first, so input of only spaces becomes "" and is
                // rejected with the matching message.
                if (editName.equals("")) {
                    XLoginActivity.this.toastError(getString(R.string.msg_login_username_null), Toast.LENGTH_SHORT);
                }else if (editPassword.equals("")) {
                    XLoginActivity.this.toastError(getString(R.string.msg_login_password_null), Toast.LENGTH_SHORT);
                }else {
                    // The flag is set before the dialog and thread start, so a second tap cannot
                    // launch another request; the handler codes sent by login clear it.
                    isLogining = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard of the focused field before showing progress dialog 0,
                    // which handler codes 5, 6 and 7 close.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showDialog(0);
                    XLoginActivity.this.login(editName,editPassword);
                }
            }
        }
    };

    /**
     * Created with the activity, so it handles messages on the thread that built the activity; the
     * login thread uses it for UI work. Codes: 1 starts a click lockout that 2 ends, 5 means
     * rejected credentials, 6 means success, 7 means the request failed.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                {
                    isLogining = true;
                    // Ends the lockout 2000 ms later through case 2.
                    sendEmptyMessageDelayed(2,2000);
                }break;
                case 2:
                    isLogining = false;
                    break;
                case 5:
                    // Shows a wrong-credentials toast (username or password wrong, log in again)
                    // and releases the guard and the dialog.
                    ToastBasic.showToast("用户名或密码错误，请重新登录！");
                    isLogining = false;
                    closeDialog(0);
                    break;
                case 6:
                    closeDialog(0);
                    isLogining = false;
                    break;
                case 7:
                    // Shows the network error string for any exception raised while the request
                    // ran.
                    ToastBasic.showToast(getString(R.string.networkInfo));
                    closeDialog(0);
                    isLogining = false;
                    break;
            }
        };
    };

    /**
     * Any edit to the name clears isLogining, so the next click is not ignored even during the
     * lockout or while a request is unfinished.
     */
    TextWatcher nameWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(isLogining){
                isLogining = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(isLogining){
                isLogining = false;
            }
        }

    };

    /**
     * Same rule as nameWatcher, for the password field.
     */
    TextWatcher passwordWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(isLogining){
                isLogining = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(isLogining){
                isLogining = false;
            }
        }

    };

    @Override
    public void clearData() {

    }

    @Override
    public Object setEventHandlerInterface() throws ApplicationException {
        return null;
    }

    @Override
    public boolean isRegisterReceiver() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first runs returnback and then still goes to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnback();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isNeedBindService() {
        return true;
    }

    @Override
    public boolean isMainActivity() {
        return false;
    }


    /**
     * When Utility.loginType is 0, the screen finishes and XBlogActivity opens; any other value
     * just finishes with a fade.
     */
    private void returnback() {
        if (Utility.loginType == 0) {
            finish();
            moveNextActivity(XBlogActivity.class, null, Utility.DEFAULT_MOVETYEP);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Opens a chooser of mail apps addressed to the string resource loginnotice3. If no app can
     * handle the intent, the ActivityNotFoundException is caught and a toast says no mail client
     * is installed.
     */
    private void sendEmail() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("message/rfc822");// 设置邮件格式
        String email = getResources().getString(R.string.loginnotice3);
        i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });  // 收件人
        i.putExtra(Intent.EXTRA_SUBJECT, "示例基金客户端" );  // 邮件标题
        try {
            startActivity(Intent.createChooser(i, "请选择邮件客户端软件"));  // 调用系统的邮件系统
        } catch (ActivityNotFoundException ex) {
            ToastBasic.showToast("尚未安装邮件客户端");
        }
    }

    /**
     * Returns true only when there is an active network that reports itself available; with no
     * active network it returns false without calling isAvailable.
     */
    private boolean CheckNetwork(){
        boolean flag = false;
        ConnectivityManager cwjManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cwjManager.getActiveNetworkInfo() != null)
            flag = cwjManager.getActiveNetworkInfo().isAvailable();
        return flag;
    }

    /**
     * The request runs on a new thread so network work stays off the main thread. Results reach
     * the UI only through handler codes, apart from the closing finish call.
     */
    private void login(final String userAccount,final String password){
        if(!CheckNetwork()){
            ToastBasic.showToast("当前网络不可用");
            return;
        }else{
            new Thread(new Runnable() {

                @Override
                public void run() {
                    LoginPackage su = new LoginPackage(
                            R.string.COMMAND_LOGIN, userAccount, password);
                    try {
                        // Network.processPackage sends the package; the reply is then read from
                        // su.getData() as a string and parsed as XML by UserInfoXml.
                        Network.processPackage(su);
                        String result = String.valueOf(su.getData());
                        if (null != result) {
                            InputStream dataStream = new ByteArrayInputStream(
                                    result.getBytes());

                            UserInfoXml userDateResolver = new UserInfoXml();
                            ArrayList<EntityData> userInfo = userDateResolver.parse(dataStream);
                            // Only the first parsed entry is used. An empty result list throws
                            // here and ends in the outer catch as code 7.
                            int state = userInfo.get(0).getState();
                            String cookie = userInfo.get(0).getUserToken();

                            User user = new User();
                            user.setUsertoken(cookie);
                            user.setState(userInfo.get(0).getState());
                            user.setUserid(userInfo.get(0).getUserID());
                            user.setUsername(userInfo.get(0).getUser());
                            //保存登录的用户信息
                            user.setLoginStateCookie(userInfo.get(0).getLoginStateCookie());
                            user.setSnapCookie(userInfo.get(0).getSnapCookie());

                            // Utility.userinfo is replaced before state is checked, so it is
                            // replaced for both outcomes.
                            Utility.userinfo = user;
                            if (state == 1) {
                                handler.sendEmptyMessage(6);
                                isLogin = true;

                                // Collects the autoLogin choice, the name, the password and the
                                // token; they are written under "user_infohunt" only after the
                                // sync step.
                                SharedPreferencesManager sm = new SharedPreferencesManager();
                                sm.setAutoLogin(autoLogin);
                                sm.setUserName(userAccount);
                                sm.setPassword(password);
                                sm.setUserToken(cookie);

                                try {
                                    // Builds two lists for the sync request: fund codes, and a
                                    // type for each fund. Open and money funds get type 11 and
                                    // closed funds get type 3, once per entry in each vector, so
                                    // the two lists stay the same length.
                                    StringBuffer codeSb = new StringBuffer();
                                    StringBuffer codeTypeSb = new StringBuffer();

                                    String openFundCode = Utility.getFundStr(Utility.getInstance().openFundVector);
                                    if (!CommonUtils.isNull(openFundCode)) {
                                        codeSb.append(openFundCode);
                                        codeSb.append(",");
                                        int codeSize = Utility.getInstance().openFundVector.size();
                                        for (int i=0;i<codeSize;i++) {
                                            codeTypeSb.append(11);
                                            codeTypeSb.append(",");
                                        }
                                    }

                                    String closeFundCode = Utility.getFundStr(Utility.getInstance().closeFundVector);
                                    if (!CommonUtils.isNull(closeFundCode)) {
                                        codeSb.append(closeFundCode);
                                        codeSb.append(",");
                                        int codeSize = Utility.getInstance().closeFundVector.size();
                                        for (int i=0;i<codeSize;i++) {
                                            codeTypeSb.append(3);
                                            codeTypeSb.append(",");
                                        }
                                    }

                                    String moneyFundCode = Utility.getFundStr(Utility.getInstance().moneyFundVector);
                                    if (!CommonUtils.isNull(moneyFundCode)) {
                                        codeSb.append(moneyFundCode);
                                        int codeSize = Utility.getInstance().moneyFundVector.size();
                                        for (int i=0;i<codeSize;i++) {
                                            codeTypeSb.append(11);
                                            codeTypeSb.append(",");
                                        }
                                    }

                                    // The request is built only when both lists have content.
                                    // Example: two open funds and one closed fund give codeTypeSb
                                    // "11,11,3,", trimmed to "11,11,3". The money-fund branch adds
                                    // no comma after its codes, so code needs trimming only when
                                    // that branch was skipped.
                                    if (codeSb != null && codeSb.length() != 0 && codeTypeSb != null && codeTypeSb.length() != 0) {
                                        //同步
                                        String code = codeSb.toString();
                                        if (code != null &&  code.endsWith(",") && code.length() > 1)
                                            code = code.substring(0, code.length() - 1);

                                        String codeType = codeTypeSb.toString();
                                        if (codeType != null &&  codeType.endsWith(",") && codeType.length() > 1)
                                            codeType = codeType.substring(0, codeType.length() - 1);

                                        LogUtils.d("fund", "code=" + code);
                                        LogUtils.d("fund", "codeType=" + codeType);

                                        MyGoodsAddPackage map = new MyGoodsAddPackage(
                                                R.string.COMMAND_ADD_MYGOODS, code,codeType, Utility.userinfo.getUsertoken());

                                        // The request is queued with addRequestToRequestCache
                                        // rather than sent from this thread; Utility.isSyn records
                                        // that it was queued.
                                        addRequestToRequestCache(map);

                                        Utility.isSyn = true;
                                    }
                                } catch (Exception e) {

                                }

                                // Runs after the sync block whether that block threw or not,
                                // because its exceptions are caught inside.
                                sm.writeSharedPreferences(XLoginActivity.this,
                                        "user_infohunt");
                                Utility.isGetGoodsBoo = true;
                                // Closes the login screen with a fade once success has been
                                // recorded.
                                finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                isLogin = false;
                                handler.sendEmptyMessage(5);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception from sending, parsing or reading the reply ends here as
                        // code 7.
                        handler.sendEmptyMessage(7);
                    }

                }
            }).start();
        }
    }


    private void toastError(String errorMessage,int time){
        Toast.makeText(this, errorMessage, time).show();
    }



    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent needs onResume and onPause in pairs to track the session of this
        // screen.
        MobclickAgent.onResume(this);
        changeNightMode();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void nightModeScene() {
        // Night mode darkens the screen by setting the viewmode foreground alpha to 0x82 (130 of
        // 255); day mode sets it to 0, which removes the overlay.
        viewmode.getForeground().setAlpha(0x82);
    }

    @Override
    public void dayModeScene() {
        viewmode.getForeground().setAlpha(0x00);
    }
}

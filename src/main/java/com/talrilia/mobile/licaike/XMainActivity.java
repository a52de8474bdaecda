/*
 * Hosts a web page in a WebView and lets the page's scripts call back into the app.
 * setViewsProperty picks the cache mode from network state and loads the URL passed in the "myurl"
 * extra. It registers this activity as the JavaScript object "javatojs" and installs clients that
 * keep link navigation inside the view and copy the page title to the activity. The methods
 * annotated with @JavascriptInterface are the calls scripts can make; they open other screens or
 * close this one, one of them by posting message 292 to handler.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

public class XMainActivity extends SystemBasicActivity {

    private WebView licaikeWebView;

    @Override
    public String SetViewOnClickListener() {
        return null;
    }

    @Override
    public void setViewsProperty() {
        setContentView(R.layout.licaikemain);

        licaikeWebView = (WebView)findViewById(R.id.wb_main_webView);

        final WebSettings webSettings = licaikeWebView.getSettings();
        // Online, pages are always fetched fresh; offline, a cached copy is used when one exists.
        if (Utility.checkNetwork(this, Utility.phoneMgr)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // No default is given; the URL comes only from the launching intent.
        String u = getIntent().getStringExtra("myurl");
        DebugLog.i("tags", "=======loginurl===" + u);
        licaikeWebView.loadUrl(u);

        //给当前的页面注册供js调用的接口js里为：var javatojs={}
        licaikeWebView.addJavascriptInterface(this, "javatojs");
        //使当前的页面支持js交互的
        licaikeWebView.getSettings().setJavaScriptEnabled(true);

        licaikeWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String loadUrl) {
                //在当前WebView中打开链接
                webView.loadUrl(loadUrl);
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError( WebView webView, SslErrorHandler handler, SslError error) {
                // Uses the default handling, which cancels a load that hits an SSL error.
                super.onReceivedSslError( webView, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String Url, Bitmap favicon) {
                super.onPageStarted(view, Url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String Url) {
                super.onPageFinished(view, Url);
                // Makes sure the WebView is shown once a page has finished loading.
                licaikeWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });

        //该方法为了设置title
        licaikeWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle( WebView webView, String Title) {
                // Copies each page title the WebView reports to the activity title.
                XMainActivity.this.setTitle(Title);
            }
        });
    }



    @JavascriptInterface
    public void currentFromH5(){
        DebugLog.i("tags", "=======活期盈跳转=====");
    }

    //以下为供页面js调用的接口
    @JavascriptInterface
    public void managedFundsFromH5(){

        // Opens MainOptionalActivity from the page and leaves this screen open below it.
        moveNextActivity(MainOptionalActivity.class, null, Utility.DEFAULT_MOVETYEP);
    }

    @JavascriptInterface
    public void tradeBack(){

        DebugLog.i("tags", "===========tradeBack====");
        // Closes this screen and applies the right-to-left transition from
        // Util.getAnimationRightLeft.
        finish();
        Util.getAnimationRightLeft(this);

    }

    @JavascriptInterface
    public void productFromH5(){
        moveNextActivity(MainProductActivity.class, null, Utility.DEFAULT_MOVETYEP);
    }

    @JavascriptInterface
    public void informationFromH5(){
        moveNextActivity(LiCaiKeNewsActivity.class, null, Utility.DEFAULT_MOVETYEP);
    }

    @JavascriptInterface
    public void homeGoNextFromH5(){

    }

    @JavascriptInterface
    public void homeToNextFromH5(){

        // Closes the screen through handler rather than directly, so finish runs on the thread
        // that owns handler; JavaScript interface calls arrive on a WebView background thread.
        Message.obtain(handler, 292).sendToTarget();

    }

    @Override
    public Object setEventHandlerInterface() throws ApplicationException {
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
    public void clearData() {
    }

    @Override
    public void nightModeScene() {

    }

    @Override
    public void dayModeScene() {

    }

    /**
     * Created with the activity, so it handles messages on the thread that built the activity.
     * Only code 292 does anything: it finishes the screen.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 292:
                    finish();
                    break;
                default:
                    break;
            }
        };
    };
}

/*
 * Shows the detail of a pushed news item and lets the user share it. setViewsProperty, and
 * onNewIntent through initData, bind the views and pick a news ID: the static pushNewsID if set,
 * otherwise the first non-blank ID in the comma-separated list kept in shared preferences.
 * getNewsDetail then shows wait dialog 0 and queues a detail request, and mhandler closes that
 * dialog on messages 2 and 3. setNewsDataContext stores the loaded news that every share action
 * needs, and the share button opens a five-item context menu routed through onContextItemSelected.
 * Pinch gestures on the WebView step the font size, which onStop saves as an index.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.FloatMath;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.com.data.request.NewsDetailImagAndTextPackage;
import com.talrilia.mobile.licaike.com.data.request.NewsDetalPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.NewsContentDataContext;
import com.talrilia.mobile.licaike.event.impl.basic.NewsImpl;
import com.talrilia.mobile.licaike.util.PushStatistics;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.util.WxUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

/**
 * 新闻推送详情
 */
public class NewsPushDetailActivtiy extends SystemBasicActivity implements View.OnTouchListener {
    /**
     * 返回按钮
     */
    private ImageView btnback;
    /** 新闻详情 */
    private WebView newsDetail;
    /** 新闻id */
    public static String pushNewsID;
    /** 当前数据 */
    public EntityData entityData;
    /** 新闻标题 */
    private TextView newstitle;
    /** 新闻发布时间 */
    private TextView newstime;
    /** 新闻内容 */
    private TextView newstext;
    /** 新闻来源等信息 */
    private TextView newsmedia;
    /** 视图层 */
    private ScrollView newsview;
    /** 新闻详情Package */
    private NewsDetalPackage newsDetailPackage;
    /** 新闻详情Package(新) */
    private NewsDetailImagAndTextPackage newsDetailImagAndTextPackage;
    /** 新闻详情Data */
    private NewsContentDataContext newsDataContext;
    // 分享按钮
    private ImageView share;
    /**
     * isZoom is set when a second finger goes down and cleared after one font step or when a
     * finger lifts, so each pinch changes the font by at most one step.
     */
    private boolean isZoom = false; // 是否已经放大
    private float oldDist; // 两点之前的距离
    /** 新闻推送ID数组*/
    public static Vector<String> pushNewsIDS = new Vector<String>();
    // 分享的内容
    private String shareContent;
    /**
     * Both what 2 and what 3 close wait dialog 0, which getNewsDetail opens; any other code only
     * reaches the base Handler. An exception while closing is printed rather than thrown, so
     * super.handleMessage still runs.
     */
    public Handler mhandler = new Handler()
    {
        /**
         * <p>
         * 重写handlerMessage( )方法
         * </p>
         * 
         * @param msg
         *            Message类对象
         */
        @Override
        public void handleMessage( Message msg )
        {
            try
            {
                switch ( msg.what )
                {
                    case 2:
                        // 关闭等待框
                        closeDialog( 0 );
                        break;
                    case 3:
                        // 关闭等待框
                        closeDialog( 0 );
                        break;
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            super.handleMessage( msg );
        }
    };

    @Override
    public void setViewsProperty() {
        setContentView(R.layout.newsdetaipuah);
        ViceMainActivity();
        // 初始化界面
        initView();
        //读取全部的推送ID.
        if(pushNewsID == null || "".equals(pushNewsID) || "null".equals(pushNewsID)){
            // A blank static ID, or the literal text "null", means no ID was handed over, so the
            // stored list is reloaded into pushNewsIDS and an ID is picked from it.
            initNewsPushIDS(pushNewsIDS);
            int count = pushNewsIDS.size();
            pushNewsID = "";
            // With no stored IDs the method returns here, leaving pushNewsID as "" and skipping
            // the detail request and both statistics calls.
            if(count == 0){
                return;
            }else{
                // initNewsPushIDS stores the IDs in reverse, so walking from the end takes them in
                // their saved order: saved "a,b,c" gives the vector [c,b,a], and i = 2 picks "a".
                // The loop stops after the first ID whose trimmed text is non-empty.
                for(int i = count - 1 ; i >= 0 ; i--){
                    if(pushNewsID.trim().length() == 0){
                        pushNewsID = pushNewsIDS.get(i);
                    }else{
                        break;
                    }
                }
            }
        }
        // 刷新数据
        getNewsDetail(pushNewsID.trim());

        //PUSH点击统计
        MobclickAgent.onEvent(this, getString(R.string.intoNewsPush));
        Utility.initDeviceInfo(this);
        // Reports the push-open event to PushStatistics with the Utility device fields and the
        // news ID that was just requested.
        PushStatistics.getInstance().addStatistiscs("AT0004", Utility.PRODUCTID,
                Utility.DEVICEID, Utility.DEVICE, Utility.OS, Utility.DEVICEVERSION,
                Utility.getFormatTime(), pushNewsID);
    }

    /**
     * The views are bound again and initData reloads. Because pushNewsID is static, a non-blank ID
     * already held is reused as it is, and the stored list is read only when that ID is blank.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // 初始化界面
        initView();
        // 刷新数据
        initData();
        ViceMainActivity();
        super.onNewIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index from the action, so a second finger is seen as
        // ACTION_POINTER_DOWN whatever its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 当有两个手指按在屏幕上时
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                isZoom = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isZoom = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While isZoom is set, the current finger distance is compared with the one saved
                // on the second touch. For example, 100 px then 120 px enlarges the font one step,
                // and 100 then 80 shrinks it; either clears isZoom, while an equal distance keeps
                // waiting. The move is consumed, so the WebView does not scroll during the pinch.
                if (isZoom) {
                    float newDist3 = spacing(event);
                    if (newDist3 > oldDist) {
                        // 放大WebView的字体
                        Util.setNewsFont(1, newsDetail, this);
                        isZoom = false;
                    }
                    if (newDist3 < oldDist) {
                        Util.setNewsFont(-1, newsDetail, this);
                        isZoom = false;
                    }

                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 求两点之前的距离
     */
    @SuppressWarnings("deprecation")
    private float spacing(MotionEvent event) {
        // Reads pointer index 1, so the event must carry two pointers; onTouchEvent calls this
        // only on a pointer-down event or on a move while isZoom is set.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * 初始化界面
     */
    public void initView() {
        // 新闻详情
        newsDetail = (WebView) findViewById(R.id.newsDetail);
        // Touches on the WebView go to this activity's onTouch, which feeds them into onTouchEvent
        // for the pinch handling.
        newsDetail.setOnTouchListener(this);
        //设置透明背景
        newsDetail.setBackgroundColor(Color.TRANSPARENT);
        //设置滚动条样式
        newsDetail.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //设置支持js脚本
        newsDetail.getSettings().setJavaScriptEnabled(true);

        // 后退按钮
        btnback = (ImageView) findViewById(R.id.btnback);
        // 后退按钮点击事件
        btnback.setOnClickListener(new View.OnClickListener() {
            // Same exit path as the back key in onKeyUp. When isMainActive is false, toMyfund runs
            // and isViceMainActivity is cleared; then the splash flag is cleared and the activity
            // finishes.
            public void onClick(View v) {
                if(!isMainActive){
                    toMyfund();
                    isViceMainActivity = false;
                }
                LiCaiKeSplashActivity.isNeedMoveToPushNews = false;
                finish();
            }
        });
        // 视图层
        newsview = (ScrollView) findViewById(R.id.newsview);
        // 新闻标题
        newstitle = (TextView) findViewById(R.id.newstitle);
        // 新闻发布时间
        newstime = (TextView) findViewById(R.id.newstime);
        // 新闻内容
        newstext = (TextView) findViewById(R.id.newstext);
        // 新闻来源等信息
        newsmedia = (TextView) findViewById(R.id.newsmedia);
        // 分享按钮
        share = (ImageView)findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Passes the share view's own ID so showContextMenu can check the network before
                // opening the menu.
                showContextMenu(v.getId());
            }
        });
        // Registering the view makes share.showContextMenu build its menu through
        // onCreateContextMenu.
        registerForContextMenu(share);

        // The body text starts at the app-wide Utility.fontSize, the same value getFontPoi later
        // maps to a stored index.
        newstext.setTextSize(Utility.fontSize);
        // 初始化Toast
        ToastBasic.initToast(this);
        // 根据分辩率大小自己调整字体大小
        doAdaptiveTitle();
    }

    /**
     * 刷新数据
     */
    private void initData() {
        // Picks the news ID the same way as setViewsProperty, but without the statistics calls;
        // with no stored IDs it returns without requesting anything.
        if(pushNewsID == null || "".equals(pushNewsID) || "null".equals(pushNewsID)){
            initNewsPushIDS(pushNewsIDS);
            int count = pushNewsIDS.size();
            pushNewsID = "";
            if(count == 0){
                return;
            }else{
                for(int i = count - 1 ; i >= 0 ; i--){
                    if(pushNewsID.trim().length() == 0){
                        pushNewsID = pushNewsIDS.get(i);
                    }else{
                        break;
                    }
                }
            }
        }
        // 刷新数据
        getNewsDetail(pushNewsID.trim());
    }

    /**
     * 初始化推送ID数据
     * */
    public void initNewsPushIDS(Vector<String> newsIDS){
        // 防止空指针异常
        if(newsIDS==null){
            newsIDS = new Vector<String>();
        }
        //读取全部的ID.
        String allIDS = SharedPreferencesManager.readNewsPushIDS(this);
        // The stored IDs form one comma-separated string, and empty pieces, such as the one
        // between ",,", are dropped below.
        String[] pushids = allIDS.split(",");
        // When the string is only commas, split returns no pieces and the vector keeps its
        // previous contents.
        if(pushids == null || pushids.length == 0){
            return;
        }else{
            // The vector is cleared before it is refilled, and the pieces are added from last to
            // first, so the vector holds them in reverse of their saved order.
            newsIDS.removeAllElements();
            for(int i = pushids.length - 1 ; i >= 0 ; i--){
                if(pushids[i] != null && !"".equals(pushids[i])){
                    newsIDS.addElement(pushids[i]);
                }
            }
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 刷新数据
     * @param news_id
     *            新闻id
     */
    @SuppressWarnings("deprecation")
    private void getNewsDetail(String news_id) {
        // 显示等待框
        showDialog(0);
        // 保存新闻ID
        SharedPreferencesManager.writeSharedPreferences3(this, news_id);
        // Builds the image-and-text detail request for this ID and hands it to the base class
        // request cache; mhandler closes the wait dialog shown above on message 2 or 3.
        newsDetailImagAndTextPackage = new NewsDetailImagAndTextPackage(R.string.COMMAND_NEWSDETAIL_IMGANDTEXT,news_id);
        addRequestToRequestCache(newsDetailImagAndTextPackage);
    }

    @Override
    public String SetViewOnClickListener() {
        return null;
    }

    @Override
    protected void onStop() {
        // Each stop stores the index from getFontPoi, so any pinch change to Utility.fontSize is
        // saved.
        super.onStop();
        // 存储字体大小
        Utility.storeFontSize(getApplicationContext(), getFontPoi());
    }

    /**
     * 得到字体大小对应的存储序号
     * @return 字体大小序号
     */
    private int getFontPoi() {
        // Maps Utility.fontSize to its stored index: 16 gives 0, 24 gives 2 and 28 gives 3. Any
        // other size, such as 20, keeps the default 1.
        int poi = 1;
        // 根据字体的大小来赋值其存储在本地的值
        switch (Utility.fontSize) {
            case 16 :
                poi = 0;
                break;
            case 24 :
                poi = 2;
                break;
            case 28 :
                poi = 3;
                break;
            default :
                break;
        }
        return poi;
    }

    @Override
    public Object setEventHandlerInterface() throws ApplicationException {
        return new NewsImpl();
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

    /**
     * 根据分辩率大小自己调整字体大小
     */
    private void doAdaptiveTitle()
    {
        // Only narrow screens (320 px or less) and wide screens (720 px or more) override the
        // title and time sizes; widths in between keep the sizes from the layout.
        if ( Utility.screenWidth <= 320 )
        {
            newstitle.setTextSize( 20 );
            newstime.setTextSize( 15 );
        }
        else if ( Utility.screenWidth >= 720 )
        {
            newstitle.setTextSize( 18 );
            newstime.setTextSize( 13 );
        }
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
     * Back is handled on key release. A first, non-repeated press runs the same exit as the back
     * button and is consumed, and every other key goes to the base class.
     */
    public boolean onKeyUp( int keyCode, KeyEvent event ){
        boolean b = false;
        if ( ( keyCode == KeyEvent.KEYCODE_BACK ) && event.getRepeatCount() == 0 )
        {
            if(!isMainActive){
                toMyfund();
                isViceMainActivity = false;
            }
            LiCaiKeSplashActivity.isNeedMoveToPushNews = false;
            finish();
            b = true;
        }
        else
        {
            b = super.onKeyUp( keyCode, event );
        }
        return b;
    }

    /**
     * 移动到我的基金界面
     *
     */
    public void toMyfund()
    {
        // Reads the saved user info first. With no user, or a state of -1, it opens
        // MainHomeActivity with a product request package and a fade transition; otherwise it just
        // finishes.
        SharedPreferencesManager sm = new SharedPreferencesManager();
        // 从本地读取用户信息
        sm.readSharedPreferences( this, "user_infohunt" );
        if ( Utility.userinfo == null || Utility.userinfo.getState() == -1 )
        {
            Class<MainHomeActivity> cl = MainHomeActivity.class;
            LiCaiKeHQYProductPackge dealHunt1 = new LiCaiKeHQYProductPackge(
                    R.string.COMMAND_LICAIKE_HQYPRODUCT, "FM02", "600084",
                    "M" );
            moveNextActivity( cl, dealHunt1, Utility.DEFAULT_MOVETYEP );
            // 界面切换的动画效果
            this .overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
        }else{
            finish();
        }
    }

    /**
     * 新闻分享
     * @param viewid
     *            view id
     */
    public void showContextMenu(int viewid){
        // Without a network the menu is not opened and a toast is shown. Otherwise only the share
        // view's ID opens its context menu, and other IDs do nothing.
        if (!Utility.CheckNetwork(this))
        {
            ToastBasic.showToast(R.string.no_active_network);
            return;
        }
        if (R.id.share == viewid)
            share.showContextMenu();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The items get IDs 1 to 5 in display order, and onContextItemSelected dispatches on those
        // IDs, so the two must change together.
        if(v == findViewById(R.id.share))
        {
            menu.setHeaderTitle("分享");
            menu.add(0,1,0, "分享到微博或社区");
            menu.add(0, 2, 0, "分享到微信");
            menu.add(0, 3, 0, "分享到微信朋友圈");
            menu.add(0,4,0,"短信");
            menu.add(0, 5, 0, "邮件");
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        // IDs 2 and 3 both go to WeChat, passing 0 and 1; every item, known or not, is reported as
        // handled.
        switch (item.getItemId()) {
            case 1:
                moveToWeiboShare();
                break;
            case 2:
                moveToWeiXinShare(0);
                break;
            case 3:
                moveToWeiXinShare(1);
                break;
            case 4:
                moveToSmsShare();
                break;
            case 5:
                moveToEmailShare();
                break;
            default:
                break;
        }

        return true;
    }

     //邮件分享
    public void moveToEmailShare()
    {
        // Like the SMS and Weibo shares, this needs loaded news with a non-empty title; otherwise
        // the no-data toast is shown.
        if ( newsDataContext == null )
        {
            // 新闻数据为空,提示用户
            ToastBasic.showToast( R.string.no_data_for_share );
        }else if ( newsDataContext.getTitle() != null
                && newsDataContext.getTitle().length() > 0 )
        {
            Intent intent = new Intent( Intent.ACTION_SEND, Uri.parse( "mailto:" ) );
            intent.setType( "text/plain" );
            intent.putExtra( Intent.EXTRA_SUBJECT, newsDataContext.getTitle());
            // The body is the share URL built by CommonUtils, a newline, then the raw news
            // content.
            intent.putExtra( Intent.EXTRA_TEXT, CommonUtils.getNewShareUrl(newsDataContext.getUrl()) + "\n" + newsDataContext.getContent() );
            startActivity( Intent.createChooser( intent, "选择邮件客户端" ) );
        }
        else
        {
            ToastBasic.showToast( R.string.no_data_for_share );
        }
    }
    //短信分享
    public void moveToSmsShare()
    {
        if ( newsDataContext == null )
        {
            // 新闻数据为空,提示用户
            ToastBasic.showToast( R.string.no_data_for_share );
        }
        else if ( newsDataContext.getTitle() != null
                && newsDataContext.getTitle().length() > 0 )
        {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
            i.setType("vnd.android-dir/mms-sms");
            // The SMS body holds only the title and the share URL, not the content.
            i.putExtra("sms_body", newsDataContext.getTitle() + "\n" + CommonUtils.getNewShareUrl(newsDataContext.getUrl()));
            startActivity(i);
        }
        else
        {
         // 新闻数据为空,提示用户
         ToastBasic.showToast(R.string.no_data_for_share);
        }
    }

    /**
     * 微信分享新闻
     */
    public void moveToWeiXinShare(int isfrends)
    {
        if (newsDataContext == null)
        {
            // 新闻数据为空,提示用户
            ToastBasic.showToast(R.string.no_data_for_share);
        }
        else
        {
            // shareContent is the tag-free text set in setNewsDataContext. When it is empty the
            // share ends here without a toast, unlike the null-data case above.
            if(CommonUtils.isNull(shareContent)) {
                //新闻正文为空，无法使用微信分享新闻
              return;
            }
            //分享
            if (isfrends==1) {
                // 微信朋友圈分享
                WxUtil.sendToWx(this, newsDataContext.getTitle(), shareContent, null,
                        CommonUtils.getNewShareUrl(newsDataContext.getUrl()), newsDataContext.getId(),true);
            } else {
                // Any isfrends value other than 1 takes this branch and passes false as the last
                // argument.
                WxUtil.sendToWx(this, newsDataContext.getTitle(), shareContent, null,
                        CommonUtils.getNewShareUrl(newsDataContext.getUrl()), newsDataContext.getId(),false);
            }

        }
    }

    /**
     * 微博分享新闻
     */
    public void moveToWeiboShare()
    {
        if ( newsDataContext == null )
        {
            // 新闻数据为空,提示用户
            ToastBasic.showToast( R.string.no_data_for_share );
        }
        else if ( newsDataContext.getTitle() != null
                && newsDataContext.getTitle().length() > 0 )
        {
            Intent intent = new Intent();
            intent.setClass( this, WeiboShareActivity.class );
            Bundle bundl = new Bundle();
            bundl.putString( "title", newsDataContext.getTitle() );
            String content = newsDataContext.getContent();
            bundl.putString("url", CommonUtils.getNewShareUrl(newsDataContext.getUrl()));

            // A blank content is sent as "", so the content extra in the bundle is never null.
            if(CommonUtils.isNull(content))
                content = "";

            bundl.putString("content", content);

            intent.putExtras( bundl );
            startActivity( intent );
        }
        else
        {
            // 新闻数据为空,提示用户
            ToastBasic.showToast( R.string.no_data_for_share );
        }
    }

    /**
     * ncdc must be non-null, since its content is read first. This is the only place in the class
     * that sets newsDataContext; until it runs, every share action shows the no-data toast.
     * Html.fromHtml turns the HTML body into styled text, and the "" prefix turns that into a
     * plain String, which the WeChat share sends as its text.
     */
    public void setNewsDataContext(NewsContentDataContext ncdc){
        // 设置为不带html标签的分享内容
        shareContent = ""+Html.fromHtml(ncdc.getContent());
        this.newsDataContext = ncdc;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        // Lets the WebView listener reuse the pinch logic; a true result keeps the event from the
        // WebView.
        return onTouchEvent(event);
    }
}

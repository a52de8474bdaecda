/*
 * Maps the request ID in a DataPackage to a full endpoint URL and sends the request through
 * HttpClient. processPackage picks a host constant and a path for each command. It swaps the host
 * for the proxy address when Utility.systemConnection reports the CMWAP proxy, then chooses GET,
 * share, HTTPS-aware POST or plain POST from the package's request method. getUrl returns only the
 * host for a command, and getNewUrl returns a few fixed full http URLs. Every field is a constant
 * string; the code reads the static connection flag, the share app key and saved login details,
 * and keeps no state of its own.
 */
package com.talrilia.mobile.licaike.network;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.WeiboShareLoginActivity;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.util.Utility;

//网络处理类
public class Network {
	
	//所有的接口域名
	public static final String WAPSERVER_URL = "info.wiapi.portal.example";
	/**
	 * Host for the COMMAND_PMD_MARK quote request, which processPackage completes with the
	 * /v3/select path.
	 */
	public static final String STOCK_URL = "quote.wiapi.portal.example";
	public static final String HK_STOCK_URL = "hkquote.wiapi.portal.example";
	public static final String FUTURES_URL = "ftquote.wiapi.portal.example";
	/**
	 * Holds the proxy address with its scheme, but processPackage never reads this field: it
	 * appends the same host as a literal after proHttp, so editing this field alone leaves the
	 * address used in requests unchanged.
	 */
	public static final String CMWAP_PROXY = "http://10.0.0.172";
	
	//公用的更新地址
	public static final String UPDATE_URL = "wiapi.portal.example";
	
	//公用版本更新的频道ID和市场ID
	public static final String KNOWCHANNLE = "APP_LCK_ADR_KC";//licaike版本
	public static final String MARKETID ="APP_LCK_ADR_MI";//licaike版本
	
	//购买时的联系方式
	public static final String buy_contact = "/fund/service.php?p=1&c=00";
	
	//专区基金列表
	public static final String NEWFUND_ASC="/fund/funddict.php";//基金列表
	public static final String NEWFUND_LOCALSERCH="/fund/fundtradedict.php";//问财分类列表
	/**
	 * Used by COMMAND_NEWFUNDDIRE; the next constant is used by COMMAND_NEWFUNDAGENT, both on the
	 * UPDATE_URL host.
	 */
	public static final String NEWFUND_DIRE = "/fund/directsale.php";
	public static final String NEWFUND_AGENT = "/fund/agent.php"; //代理
	/**
	 * Reached through COMMAND_NEWSZHONGCANGGU; the command and constant names differ, so search by
	 * the constant when tracing a request.
	 */
	public static final String NEWFUND_CHONGCANGGU = "/fund/fundhs.php";
	public static final String NEWFUND_HANGYE = "/fund/fundhi.php";
	public static final String NEWFUND_BOND = "/fund/fundhb.php";
	public static final String NEWFUND_ZHONGBOND = "/fund/fundhbc.php";
	
	/**
	 * Each feedback path already carries its action query string, so three feedback commands hit
	 * one script with different actions, while the read-status command uses the bare script with
	 * no action.
	 */
	public static final String FEEDBACK_ADDONLINEMESSAGE = "/stock/feedbackv2.php?action=addOnlineMessage";//在线留言
	public static final String FEEDBACK_ADDREPLY = "/stock/feedbackv2.php?action=addReply"; //回复留言
	public static final String FEEDBACK_ADDLEAVEMESSAGE = "/stock/feedbackv2.php?action=addLeaveMessage"; //留言提交
	public static final String FEEDBACK_GETISREADE = "/stock/feedbackv2.php"; //是否有未读回复
	
	public static final String NEWS_URL="/news/getlist.php";//新闻列表
	/**
	 * Shared by COMMAND_NEWSDETAIL and COMMAND_NEWSDETAILPUSH, both on the UPDATE_URL host.
	 */
	public static final String NEWSDETAIL_URL = "/news/getcont.php";//新闻详情
	/**
	 * Used by COMMAND_NEWFUND; the buying guide path below is used by COMMAND_NEWFUNDDETAIL.
	 */
	public static final String NEWSDETAIL_NEWFUND = "/fund/fundiss.php";//新股
	public static final String NEWSDETAIL_NEWFUNDDETAIL = "/fund/buyingguide.php";//新股攻略

	public static final String BLOG_URL = "t.portal.example";
	public static final String ZHANGBEN_URL="http://m.portal.example/";
	public static final String TRADE_URL = "https://trade.m.portal.example/ftrade/";
	
	//家庭理财接口地址
	public static final String MYGOODS_URL ="mymoney.tool.portal.example/2012/interface";
	
	//单基金信息
	public static final String SINGLEFUND_FENHONG="/fund/dividend.php";//单基金分红
	/**
	 * processPackage sends COMMAND_SINGLEFENHONG to this v2 path rather than to
	 * SINGLEFUND_FENHONG.
	 */
	public static final String SINGLEFUND_FENHONG_2 = "/fund/dividendv2.php";//单基金分红
	public static final String SINGLEFUND_FEBD="/fund/fundfs.php";//单基金份额变动
	public static final String SINGLEFUND_ZJGM="/fund/fundas.php";//单基金资产规模
	public static final String SINGLEFUND_MANAGERINFOR="/fund/fundmgr.php";//基金经理经历变动
	public static final String SINGLEFUND_MANAGERPJ="/fund/fundmp.php";//基金经理投资时评
	public static final String SINGLEFUND_SINGLEGRADEGK="/fund/fundgs.php";
	/**
	 * processPackage sends COMMAND_SINGLEGRADEGK to this v2 path rather than to
	 * SINGLEFUND_SINGLEGRADEGK.
	 */
	public static final String SINGLEFUND_SINGLEGRADEGK2="/fund/fundgsv2.php";//单基金风险分析
	public static final String SINGLEFUND_SINGLEGRADE = "/fund/getmsr.php"; //基金风险监测
	/**
	 * The names cross over: COMMAND_ZBFH_PUSH uses this path and COMMAND_HWPUSH uses
	 * SINGLEFUND_LICAIKEPUSH, both on the LICAIKE_PUSH host.
	 */
	public static final String SINGLEFUND_HWPUSH = "/track/gfund.php"; //基金自选股push
	public static final String SINGLEFUND_LICAIKEPUSH = "/track/ajnewlck.php"; //licaike基金自选股push

	//单个基金更多页面使用的
	public static final String SINGLEFUND_INFORNEWS="/search/fundnews.php";//相关基金公用新闻
	/**
	 * Notice list path for COMMAND_SINGLENOTICE and COMMAND_SINGLENOTICEMORE; the detail path
	 * below serves COMMAND_SINGLENOTICEDETAIL.
	 */
	public static final String SINGLEFUND_INFORNOTICE="/search/fundnotice.php";//单个基金的基金公告
	public static final String SINGLEFUND_INFORNOTICEDETAIL="/fund/notice.php";//单个基金的基金公告详细内容
	
	//带图的新闻
	public static final String NEWSWITHIMG = "wapi.portal.example";
	/**
	 * Image-news path on the NEWSWITHIMG host, used for both COMMAND_NEWS and COMMAND_NEWSMORE.
	 */
	public static final String NEWSWITHIMG_URL="/Api_newsXml.cc";
	//带图的新闻详情
	public static final String NEWSDETAIL_IMGANDTEXT = "wapi.portal.example";
	public static final String NEWSDETAIL_IMGANDTEXT_URL="/Api_newsDetail.cc";
	
	/**
	 * Host for COMMAND_USERANALYSIS, completed with /mobile/log.aspx.
	 */
	public static final String LOG_URL = "app.utrack.portal.example";
	public static final String SHARE_WEIBO = "api.t.portal.example";
	/**
	 * Shared by COMMAND_LOGIN and COMMAND_REG, which differ only in the path appended.
	 */
	public static final String LOGINANDREG_URL = "reg.portal.example";
	
	/**
	 * Shop host; its value equals LICAIKE_H5_DOMAIN_NAME, which is why HTTPSPOST requests built on
	 * it stay on https.
	 */
	public static final String EMALL_LICAIKE_COM = "shop.wealth.example";
	/**
	 * These shop constants hold host plus path but no scheme, and processPackage prefixes them
	 * with proHttps; several commands resolve to the same URL here, so the URL alone does not tell
	 * those requests apart.
	 */
	public static final String LICAIKE_LOGIN_URL = "shop.wealth.example/trans/api/acct.action";//登录
	public static final String LICAIKE_FOCUSFUND_URL = "shop.wealth.example/trans/api/trans.action";//获取关注基金
	public static final String LICAIKE_ADDORDEL_FUND_YRL = "shop.wealth.example/trans/api/acct.action";//添加或删除关注基金
	public static final String LICAIKE_ACOUNTINFORMATION_URL = "shop.wealth.example/trans/api/query.action";//获取帐户信息
	public static final String LICAIKE_HQY_PRODUCT_URL = "shop.wealth.example/trans/api/query.action";//获取活期通产品信息
	public static final String LICAIKE_CHECKSESSIONKEY_URL = "shop.wealth.example/trans/api/acct.action";//校验SessionKey是否过期
	public static final String LICAIKE_RECOMMANDANDHOT_FUND_URL = "shop.wealth.example/trans/api/query.action";//推荐基金&&&热销基金
	public static final String LICAIKE__BUYABLEFUNDS_URL = "shop.wealth.example/trans/api/trans.action";//可购买基金
	public static final String LICAIKE__ROLLING_PIC_URL = "shop.wealth.example/trans/api/trans.action";//滚动图片
	/**
	 * Path only, joined to EMALL_LICAIKE_COM over https for COMMAND_LICAIKE_FEEDBACK.
	 */
	public static final String LICAIKE_FEEDBACK_URL = "/weixin/outinterface/wxAppFeedback/apiAct";//获取反馈信息
	/**
	 * The six p2p constants starting here all hold the same host and path; each command that uses
	 * one gets https plus this value.
	 */
	public static final String LICAIKE_ACCOUNT_BALANCE_URL="shop.wealth.example/weixin/outinterface/p2p/apiAct";//活期宝账户余额查询接口
	public static final String LICAIKE__BAOKUANCHANPIN_URL="shop.wealth.example/weixin/outinterface/p2p/apiAct";//活期宝爆款产品接口
	public static final String LICAIKE__YOUXUANDAI_LIST_URL="shop.wealth.example/weixin/outinterface/p2p/apiAct";//优选贷款列表接口
	public static final String LICAIKE__GUSHOUHUI_URL="shop.wealth.example/weixin/outinterface/p2p/apiAct";//固收汇接口
	public static final String LICAIKE__YOUXUANDAI_DETAIL_URL="shop.wealth.example/weixin/outinterface/p2p/apiAct";//优选贷详情接口
	public static final String LICAIKE__ALL_FUND_PRODUCTS_URL="shop.wealth.example/weixin/outinterface/p2p/apiAct";//理财商城所有基金产品接口
	/**
	 * Host and path for COMMAND_LICAIKE_LOGINANALYSIS, joined over plain http.
	 */
	public static final String LICAIKE_LOGIN_ANALYSIS_URL = "app.utrack.portal.example";//日志分析接口
	public static final String LICAIKE_LOGIN_ANALYSIS = "/pubinterface/io/fileinterface.aspx";//日志分析接口
	
	//推送接口
	public static final String LICAIKE_PUSH = "mtrack.portal.example";
	public static final String FUND_PUSH = "mtrack.portal.example";
	
	//licaike首页H5接口
	public static final String LICAIKE_H5_DOMAIN_NAME="shop.wealth.example";
	public static final String TEST_LICAIKE_H5_DOMAIN_NAME="t2.staging.example";
	public static final String NEWLICAIKEURL="http://shop.wealth.example/weixin/publicweb/qrCodeStatelckadrapp";
	//licaike购买基金的httpPost接口
	public static final String LICAIKE_TEST_LICAIKEBUYABLE_PRODUCTS = "10.1.211.22/trans/api/trans.action";
	public static final String myLikesURL="10.1.110.29:9001/weixin/web/";	//关注列表
	
	/**
	 * Scheme prefixes joined in front of every host; the HTTPSPOST branch also uses them to
	 * replace a URL's scheme.
	 */
	public static final String proHttps="https://";
	public static final String proHttp="http://";

    //取得业务请求URL
    public static void processPackage(DataPackage data) throws Exception {
    	// The request ID is compared against R.string resource IDs, which this switch uses as int
    	// command codes.
    	int command = data.getRequestID();//获取要请求的ID
    	// Stays empty when no case matches, and the check after the switch turns that into an
    	// exception.
    	final StringBuffer urlBuffer = new StringBuffer();
    	// Commands listed together share one URL; each case ends with break, so no URL gains a
    	// second host or path.
    	switch (command) {
    		case R.string.NEWS_COMMAND_SHARE_NEWS:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(SHARE_WEIBO);
	    		}
	    		urlBuffer.append("/article/new.xml?").append("appKey").append("=")
	    				.append(WeiboShareLoginActivity.HEXUNAPPKEY);
	    		break;
		//我的基金和股票接口
			case R.string.COMMAND_MY_FUND:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		// Same full URL that getNewUrl returns for COMMAND_MY_FUND outside proxy mode.
	    		urlBuffer.append("/fund/getnv.php");
	    		break;
	    	case R.string.COMMAND_PMD_MARK:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(STOCK_URL);
	    		}
	    		// Matches the literal URL getNewUrl returns for COMMAND_PMD_MARK.
	    		urlBuffer.append("/v3/select");
	    		break;	
	    	case R.string.COMMAND_LOGIN:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(LOGINANDREG_URL);
	    		}
	    		// Login page on the registration host; COMMAND_REG below uses the same host with a
	    		// different path.
	    		urlBuffer.append("/wapreg/login.aspx");
	    		break;	
	    	case R.string.COMMAND_REG:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(LOGINANDREG_URL);
	    		}
	    		urlBuffer.append("/hexunclient/mobilereg.aspx");
	    		break;	
	    	case R.string.COMMAND_FEEDBACK:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		// Feedback, software update and contact info below all sit on the UPDATE_URL host.
	    		urlBuffer.append("/feedback");
	    		break;
	    	case R.string.COMMAND_SOFT_UPDATE:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append("/version");
	    		break;
	    	//购买时的联系方式
	    	case R.string.COMMAND_BUYCONTACT:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(buy_contact);
	    		break;
	    	// Both news commands build the same URL on the image-news host, so list and load-more
	    	// requests differ only in what the DataPackage carries.
	    	case R.string.COMMAND_NEWS:
	    	case R.string.COMMAND_NEWSMORE:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(NEWSWITHIMG);
	    		}
	    		urlBuffer.append(NEWSWITHIMG_URL);
	    		break;	
	    	//新闻详情接口
	   		case R.string.COMMAND_NEWSDETAIL:
	   		// The push variant of news detail shares the normal detail URL.
	   		case R.string.COMMAND_NEWSDETAILPUSH:
	   			if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWSDETAIL_URL);
	    		break;
	    	//专区最新净值接口
	    	case R.string.COMMAND_LATESTNET:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		// Same full URL that getNewUrl returns for COMMAND_LATESTNET outside proxy mode.
	    		urlBuffer.append("/fund/nvlist.php");
	    		break;	
	    	case R.string.COMMAND_NEWFUND:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWSDETAIL_NEWFUND);
	    		break;	
	    	case R.string.COMMAND_NEWFUNDDETAIL:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWSDETAIL_NEWFUNDDETAIL);
	    		break;
	    	case R.string.COMMAND_NEWFUNDDIRE:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWFUND_DIRE);
	    		break;	
	    	case R.string.COMMAND_NEWFUNDAGENT:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWFUND_AGENT);
	    		break;	
	    	case R.string.COMMAND_LAYOUT_LOCALSEARCH:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWFUND_ASC);
	    		break;	
	    	case R.string.COMMAND_FUND_GRADE:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append("/fund/msrlist.php");
	    		break;
	    	case R.string.COMMAND_NEWSZHONGCANGGU:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWFUND_CHONGCANGGU);
	    		break;
	    	case R.string.COMMAND_FUNDHANGYE:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWFUND_HANGYE);
	    		break;	
	    	case R.string.COMMAND_BOND:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWFUND_BOND);
	    		break;	
	    	case R.string.COMMAND_ZHONGBOND:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWFUND_ZHONGBOND);
	    		break;
	    	case R.string.COMMAND_NETVALUE_TREND:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append("/fund/fundtrend.php");
	    		break;
	    	// Related news and its load-more variant share one search path.
	    	case R.string.COMMAND_SINGLEINFOR://单基金相关新闻
	    	case R.string.COMMAND_SINGLEINFORMORE:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_INFORNEWS);
	    		break;
	    	// Notice list and its load-more variant share one search path.
	    	case R.string.COMMAND_SINGLENOTICE://单基金公告
	    	case R.string.COMMAND_SINGLENOTICEMORE:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_INFORNOTICE);
	    		break;
	    	case R.string.COMMAND_SINGLENOTICEDETAIL:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_INFORNOTICEDETAIL);
	    		break;
	    	case R.string.COMMAND_SINGLEGRADE://单基金风险监测
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_SINGLEGRADE);
	    		break;
	    	case R.string.COMMAND_SINGLEGRADEGK://单基金风险分析
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_SINGLEGRADEGK2);
	    		break;
	    	case R.string.COMMAND_MANAGERINFOR:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_MANAGERINFOR);
	    		break;
	    	case R.string.COMMAND_MANAGERPJ:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_MANAGERPJ);
	    		break;
	    	case R.string.COMMAND_VALUATION_TREND://单基金估值
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append("/fund/iopv.php");
	    		break;
	    	case R.string.COMMAND_ZCGM://单基金资产规模
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_ZJGM);
	    		break;
	    	case R.string.COMMAND_FEBD://单基金份额变动
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_FEBD);
	    		break;
	    	// The three stock list commands share MYGOODS_URL and differ only in the page name
	    	// added after the slash.
	    	case R.string.COMMAND_GET_MYGOODS:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(MYGOODS_URL);
	    		}
	    		urlBuffer.append("/").append("myStock_Xml.aspx");//获取股票列表
	    		break;
	    	case R.string.COMMAND_ADD_MYGOODS:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(MYGOODS_URL);
	    		}
	    		urlBuffer.append("/").append("myStockBatchAdd.aspx");
	    		break;
	    	case R.string.COMMAND_DEL_MYGOODS:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(MYGOODS_URL);
	    		}
	    		urlBuffer.append("/").append("myStockRemove.aspx");//删除股票
	    		break;
	    	// Dividend data goes to the v2 path.
	    	case R.string.COMMAND_SINGLEFENHONG://单基金分红
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(SINGLEFUND_FENHONG_2);
	    		break;
	    	case R.string.COMMAND_INCOME_GUIDE://单基金收益率指南
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append("/fund/fundga.php");
	    		break;
	    	case R.string.COMMAND_USERANALYSIS:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(LOG_URL);
	    		}
	    		urlBuffer.append("/mobile/log.aspx");
	    		break;
	    	case R.string.COMMAND_USERID_REQUEST:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append("/userkey");
	    		break;
	    	// Sent to the LICAIKE_PUSH host with the SINGLEFUND_LICAIKEPUSH path, not
	    	// SINGLEFUND_HWPUSH.
	    	case R.string.COMMAND_HWPUSH:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(LICAIKE_PUSH);
	    		}
	    		urlBuffer.append(SINGLEFUND_LICAIKEPUSH);
	    		break;
	    	case R.string.COMMAND_FUND_PUSH:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(LICAIKE_PUSH);
	    		}
	    		urlBuffer.append("/mtrack/track");
	    		break;
	    	// Sent to the SINGLEFUND_HWPUSH path on the same push host.
	    	case R.string.COMMAND_ZBFH_PUSH:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(LICAIKE_PUSH);
	    		}
	    		urlBuffer.append(SINGLEFUND_HWPUSH);
	    		break;
	    	case R.string.COMMAND_LICAIKELOGIN:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE_LOGIN_URL);
	    		}
	    		break;
	    	case R.string.COMMAND_LICAIKE_FOCUSFUND:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE_FOCUSFUND_URL);
	    		}
	    		break;
	    	case R.string.COMMAND_LICAIKE_ADDORDEL_FUND:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE_ADDORDEL_FUND_YRL);
	    		}
	    		break;
	    	case R.string.COMMAND_LICAIKE_ACOUNTINFORMATION:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE_ACOUNTINFORMATION_URL);
	    		}
	    		break;
	    	// Despite the shop prefix in its name, this command uses the UPDATE_URL host over
	    	// plain http.
	    	case R.string.COMMAND_LICAIKE_LOCALSERCH:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttp).append(UPDATE_URL);
	    		}
	    		urlBuffer.append(NEWFUND_LOCALSERCH);
	    		break;	
	    	case R.string.COMMAND_LICAIKE_HQYPRODUCT:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE_HQY_PRODUCT_URL);
	    		}
	    		break;
	    	case R.string.COMMAND_LICAIKE_CHECKSESSIONKEY:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE_CHECKSESSIONKEY_URL);
	    		}
	    		break;
	    	case R.string.COMMAND_LICAIKE_RECOMMANDANDHOT_FUND:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE_RECOMMANDANDHOT_FUND_URL);
	    		}
	    		break;
	    	case R.string.COMMAND_LICAIKE_BUYABLE_FUNDS:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE__BUYABLEFUNDS_URL);
	    		}
	    		break;
	    	case R.string.COMMAND_LICAIKE_ROLLING_PIC:
	    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
	    			urlBuffer.append(proHttp).append("10.0.0.172");
	    		}else{
	    			urlBuffer.append(proHttps).append(LICAIKE__ROLLING_PIC_URL);
	    		}
	    		break;	
  	
	    	//日志分析	
	    		case R.string.COMMAND_LICAIKE_LOGINANALYSIS:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttp).append(LICAIKE_LOGIN_ANALYSIS_URL);
		    		}

		    		urlBuffer.append(LICAIKE_LOGIN_ANALYSIS);
		    		break;
				case R.string.COMMAND_LICAIKE_BAOKUANCHANPIN:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttps).append(LICAIKE__BAOKUANCHANPIN_URL);
		    		}
		    		break;
				case R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttps).append(LICAIKE__YOUXUANDAI_LIST_URL);
		    		}
		    		break;
				case R.string.COMMAND_LICAIKE_GUSHOUHUI:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttps).append(LICAIKE__GUSHOUHUI_URL);
		    		}
		    		break;
				case R.string.COMMAND_LICAIKE_YOUXUANDAI_DETAIL:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttps).append(LICAIKE__YOUXUANDAI_DETAIL_URL);
		    		}
		    		break;	
				case R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttps).append(LICAIKE__ALL_FUND_PRODUCTS_URL);
		    		}
		    		break;
				case R.string.COMMAND_LICAIKE_TEST_LICAIKEBUYABLE_PRODUCTS:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttps).append(LICAIKE_TEST_LICAIKEBUYABLE_PRODUCTS);
		    		}
		    		break;
				case R.string.COMMAND_LICAIKE_ACCOUNT_BALANCE:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttps).append(LICAIKE_ACCOUNT_BALANCE_URL);
		    		}
		    		break;
				// Image-and-text news detail uses its own host over http, with the path appended
				// after it.
				case R.string.COMMAND_NEWSDETAIL_IMGANDTEXT:
		   			if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttp).append(NEWSDETAIL_IMGANDTEXT);
		    		}
		    		urlBuffer.append(NEWSDETAIL_IMGANDTEXT_URL);
					break;
				// The only shop command whose path is appended separately, so in proxy mode it
				// keeps /weixin/outinterface/wxAppFeedback/apiAct after the proxy host.
				case R.string.COMMAND_LICAIKE_FEEDBACK:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttps).append(EMALL_LICAIKE_COM);
		    		}
		    		urlBuffer.append(LICAIKE_FEEDBACK_URL);
		    		break;	
				// The four feedback commands below share the UPDATE_URL host over http and differ
				// in path and action.
				case R.string.COMMAND_FEEDBACK_ONLINE:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttp).append(UPDATE_URL);
		    		}
		    		urlBuffer.append(FEEDBACK_ADDONLINEMESSAGE);
		    		break;	
		    	case R.string.COMMAND_FEEDBACK_REPLY:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttp).append(UPDATE_URL);
		    		}
		    		urlBuffer.append(FEEDBACK_ADDREPLY);
		    		break;
		    	case R.string.COMMAND_FEEDBACK_LEAVEMESSAGE:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttp).append(UPDATE_URL);
		    		}
		    		urlBuffer.append(FEEDBACK_ADDLEAVEMESSAGE);
		    		break;	
		    	case R.string.COMMAND_FEEDBACK_GETISREAD:
		    		if(Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY){
		    			urlBuffer.append(proHttp).append("10.0.0.172");
		    		}else{
		    			urlBuffer.append(proHttp).append(UPDATE_URL);
		    		}
		    		urlBuffer.append(FEEDBACK_GETISREADE);
		    		break;
				// Unknown IDs, including COMMAND_GETMYLIKE_FUNDLIST, which only getNewUrl knows,
				// leave the buffer empty and reach the exception below.
				default:
					break;
		}
		//url为空时抛出异常
		if (CommonUtils.isNull(urlBuffer.toString().trim())) {
				// The message shows the command in hex, e.g. a request ID of 255 gives error
				// request 0xff, so the failing ID can be looked up in R.
				throw new Exception("error request 0x" + Integer.toHexString(command));
		}
		//创建httpclient对象
		HttpClient client = new HttpClient();
		//根据请求方式选择网络请求
		if("GET".equals(data.getRequestMethod())){
			// GET sends the built URL unchanged.
			client.httpGet(urlBuffer.toString(), data);
		}else if("SHARE".equals(data.getRequestMethod())){
			//请求分享时需要另外获取登录名以及密码
			SharedPreferencesManager spManager = new SharedPreferencesManager();
			// Share requests post with the user name and password taken from the user_infohunt
			// preferences file, loaded into a fresh manager just before the call.
			spManager.readSharedPreferences("user_infohunt");
			client.httpPostShare(urlBuffer.toString(),spManager.getUserName(),spManager.getPassword(), data);
		}else if("HTTPSPOST".equals(data.getRequestMethod())){
			//理财商城域名走https，其余改为http
			if(urlBuffer.toString().contains(LICAIKE_H5_DOMAIN_NAME)){
				String[] urlValue = urlBuffer.toString().split("://");
				client.httpsPost(proHttps+urlValue[1].toString(), data);
			}else{
				String[] urlValue = urlBuffer.toString().split("://");
				client.httpPost(proHttp+urlValue[1].toString(), data);
			}
		}else{
			//post请求或者其它的
			client.httpPost(urlBuffer.toString(), data);
		}
	}
    
    /**
     * 获取各业务相应的域名
     */
    public static String getUrl(int request){
    	// Returns only the host for a command, with no scheme or path; for most commands it is the
    	// host processPackage builds on outside proxy mode, and for the shop commands it is
    	// EMALL_LICAIKE_COM without the path.
    	switch (request) {
	    	// Share requests report the weibo API host used to build the share URL.
	    	case R.string.NEWS_COMMAND_SHARE_NEWS:
	    		return SHARE_WEIBO;
			case R.string.COMMAND_PMD_MARK:
				return STOCK_URL;
			case R.string.COMMAND_MY_FUND:
				return UPDATE_URL;
			case R.string.COMMAND_LOGIN:
			case R.string.COMMAND_REG:
	    		return LOGINANDREG_URL;
	    	case R.string.COMMAND_FEEDBACK:
			case R.string.COMMAND_USERID_REQUEST:
	    		return UPDATE_URL;
			case R.string.COMMAND_SOFT_UPDATE:
			case R.string.COMMAND_BUYCONTACT:
			case R.string.COMMAND_NEWS:
			case R.string.COMMAND_NEWSDETAIL:
			case R.string.COMMAND_NEWFUND:
			case R.string.COMMAND_NEWFUNDDETAIL:
			case R.string.COMMAND_NEWFUNDDIRE:
			case R.string.COMMAND_NEWFUNDAGENT:
			case R.string.COMMAND_LAYOUT_LOCALSEARCH:
			case R.string.COMMAND_NEWSZHONGCANGGU:
			case R.string.COMMAND_FUNDHANGYE:
			case R.string.COMMAND_BOND:
			case R.string.COMMAND_ZHONGBOND:
			case R.string.COMMAND_SINGLEINFOR:
			case R.string.COMMAND_SINGLENOTICE:
			case R.string.COMMAND_SINGLENOTICEDETAIL:
			case R.string.COMMAND_SINGLEGRADE:
			case R.string.COMMAND_SINGLEGRADEGK:
			case R.string.COMMAND_MANAGERINFOR:
			case R.string.COMMAND_MANAGERPJ:
			case R.string.COMMAND_ZCGM:
			case R.string.COMMAND_FEBD:
			case R.string.COMMAND_SINGLENOTICEMORE:
			case R.string.COMMAND_SINGLEFENHONG:
			case R.string.COMMAND_INCOME_GUIDE:
			case R.string.COMMAND_SINGLEINFORMORE:
			case R.string.COMMAND_NEWSMORE:
			case R.string.COMMAND_NEWSDETAILPUSH:
				// This long group, and the cases after it that repeat the same value, all report
				// the UPDATE_URL host.
				return UPDATE_URL;
			//专区最新净值
			case R.string.COMMAND_LATESTNET:
				return UPDATE_URL;
			case R.string.COMMAND_FUND_GRADE:
				return UPDATE_URL;
			case R.string.COMMAND_NETVALUE_TREND:
				return UPDATE_URL;
			case R.string.COMMAND_VALUATION_TREND:
				return UPDATE_URL;
			case R.string.COMMAND_GET_MYGOODS:
				// All three stock list commands report the host constant, which here already
				// includes a path segment.
				return MYGOODS_URL;
			case R.string.COMMAND_ADD_MYGOODS:
				return MYGOODS_URL;
			case R.string.COMMAND_DEL_MYGOODS:
				return MYGOODS_URL;
			case R.string.COMMAND_USERANALYSIS:
				return LOG_URL;
			case R.string.COMMAND_HWPUSH:
				return LICAIKE_PUSH;
	    	case R.string.COMMAND_FUND_PUSH:
	    		return LICAIKE_PUSH;
	    	case R.string.COMMAND_ZBFH_PUSH:
	    		return LICAIKE_PUSH;
			case R.string.COMMAND_LICAIKELOGIN:
				// The shop commands report the bare shop host, not the host-and-path constants
				// processPackage uses.
				return EMALL_LICAIKE_COM;
	    	case R.string.COMMAND_LICAIKE_FOCUSFUND:
	    		return EMALL_LICAIKE_COM;
	    	case R.string.COMMAND_LICAIKE_ADDORDEL_FUND:
	    		return EMALL_LICAIKE_COM;
	    	case R.string.COMMAND_LICAIKE_ACOUNTINFORMATION:
	    		return EMALL_LICAIKE_COM;
			case R.string.COMMAND_LICAIKE_LOCALSERCH:
				return UPDATE_URL;
			case R.string.COMMAND_LICAIKE_HQYPRODUCT:
				return EMALL_LICAIKE_COM;
			case R.string.COMMAND_LICAIKE_CHECKSESSIONKEY:
				return EMALL_LICAIKE_COM;
			case R.string.COMMAND_LICAIKE_RECOMMANDANDHOT_FUND:
				return EMALL_LICAIKE_COM;
	    	case R.string.COMMAND_LICAIKE_BUYABLE_FUNDS:
	    		return EMALL_LICAIKE_COM;
	    	case R.string.COMMAND_LICAIKE_ROLLING_PIC:
	    		return EMALL_LICAIKE_COM;
    		case R.string.COMMAND_LICAIKE_LOGINANALYSIS:
    			return LICAIKE_LOGIN_ANALYSIS_URL;
			case R.string.COMMAND_LICAIKE_BAOKUANCHANPIN:
				return EMALL_LICAIKE_COM;
			case R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST:
				return EMALL_LICAIKE_COM;
			case R.string.COMMAND_LICAIKE_GUSHOUHUI:
				return EMALL_LICAIKE_COM;	
			case R.string.COMMAND_LICAIKE_YOUXUANDAI_DETAIL:
				return EMALL_LICAIKE_COM;
			case R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS:
				return EMALL_LICAIKE_COM;
			case R.string.COMMAND_LICAIKE_TEST_LICAIKEBUYABLE_PRODUCTS:
				// The test command reports its constant whole, path included.
				return LICAIKE_TEST_LICAIKEBUYABLE_PRODUCTS;
			case R.string.COMMAND_LICAIKE_ACCOUNT_BALANCE:
				return EMALL_LICAIKE_COM;
			case R.string.COMMAND_NEWSDETAIL_IMGANDTEXT:
				return NEWSDETAIL_IMGANDTEXT;
			case R.string.COMMAND_LICAIKE_FEEDBACK:
				return EMALL_LICAIKE_COM; 
			//留言反馈
	    	case R.string.COMMAND_FEEDBACK_ONLINE:
	    		return UPDATE_URL;
	    	case R.string.COMMAND_FEEDBACK_REPLY:
	    		return UPDATE_URL;
	    	case R.string.COMMAND_FEEDBACK_LEAVEMESSAGE:
	    		return UPDATE_URL;
	    	case R.string.COMMAND_FEEDBACK_GETISREAD:
	    		return UPDATE_URL;
		}		
    	// Commands with no case here, such as COMMAND_GETMYLIKE_FUNDLIST, get null, so a caller
    	// that joins or dereferences the result needs a null check.
    	return null;
    }
    
    /**
     * Returns a complete http URL for a small fixed set of commands, written as literals rather
     * than built from the host constants, and ignores the proxy setting.
     */
    public static String getNewUrl(int command){
    	// Unmatched commands get an empty string here, unlike getUrl, which returns null.
    	String newUrl="";
    	switch (command) {
		case R.string.COMMAND_PMD_MARK:
			// Equal to http plus STOCK_URL plus /v3/select, the non-proxy URL processPackage
			// builds for this command.
			newUrl = "http://quote.wiapi.portal.example/v3/select";
			break;
     	//我的基金和股票接口
		case R.string.COMMAND_MY_FUND:
			// Equal to http plus UPDATE_URL plus /fund/getnv.php.
			newUrl = "http://wiapi.portal.example/fund/getnv.php";
    		break;
    	//专区最新净值接口
		case R.string.COMMAND_LATESTNET:
			// Equal to http plus UPDATE_URL plus /fund/nvlist.php.
			newUrl = "http://wiapi.portal.example/fund/nvlist.php";
			break;
		
		case R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST:
			// Uses plain http, while processPackage sends this command to the same host and path
			// over https.
			newUrl="http://shop.wealth.example/weixin/outinterface/p2p/apiAct";
			break;
			
		case R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS:
			// Same p2p URL as the list command above, again over plain http.
			newUrl="http://shop.wealth.example/weixin/outinterface/p2p/apiAct";
			break;
		//获取已关注基金列表接口
		case R.string.COMMAND_GETMYLIKE_FUNDLIST:
			// getNewUrl is the only method here that maps this command; processPackage has no case
			// for it and would throw.
			newUrl="http://shop.wealth.example/weixin/publicweb/getAttentionFunds";
			break;	
		}
    	// The result is never null, so callers can check for an empty string instead.
    	return newUrl;
    }
}

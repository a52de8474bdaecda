/*
 * Serves as one flat, serializable record for entries of many different XML replies: every
 * instance field is a String except state, which is an int. Each accessor reads or writes a single
 * field, so setting a value in one group leaves every other field unchanged. Nothing resets an
 * instance, so reusing one object for a second entry keeps values from the first unless they are
 * overwritten. Fields never set read back as null, and state as 0.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * One entry of an XML reply. Each parser fills its own group of fields; the others stay null.
 */
public class EntityData implements Serializable {

	/**
	 * Fixed at 1L: under Java serialization a stream with the same value still reads into this
	 * class after a field is added, the new field coming back as null or 0, while changing a
	 * field's type breaks reading.
	 */
	private static final long serialVersionUID = 1L;

	/* AgentScalXml: 代销渠道 */
	private String consname;
	/**
	 * Both numbers are text, so leading zeros, dashes or extension marks reach the view unchanged;
	 * either reads null if it was never set.
	 */
	private String phone1;
	private String phone2;

	/* BuyContactXml: 快速购买 */
	private String legalname;
	/**
	 * url and service belong to the quick-buy group and are separate from detailservice further
	 * down, which the new-fund detail group fills.
	 */
	private String url;
	private String service;

	/* DireScalXml: 直销渠道 */
	private String direname;
	/**
	 * direphone is separate from phone1 and phone2, so reading the phone of a direct-sale entry
	 * needs getDirephone, not getPhone1.
	 */
	private String direphone;
	/**
	 * The accessors keep this spelling, getDiradress and setDiradress, so a search for the usual
	 * spelling of address will not find them.
	 */
	private String diradress;

	/* LocalSearchXml: 本地基金字典 */
	private String searchcode;
	private String searchname;
	private String searchalias;
	private String searchfundtype;
	/**
	 * The updated date and the valid flag stay as the reply's text; a date comparison or a flag
	 * test has to parse or compare strings.
	 */
	private String searchupdateddate;
	private String searchvalidflag;
	/**
	 * Its accessors are getSerchBtflag and setSerchBtflag, without the a of the other Search
	 * accessors; callers must use exactly that spelling.
	 */
	private String serchbtflag;

	/* RegistUserInfo / UserInfoXml: 注册与登录 */
	private int state;
	/**
	 * Accessors are getUserID/setUserID and getUserToken/setUserToken, capitalised unlike the
	 * field names.
	 */
	private String userid;
	private String usertoken;
	private String user;
	/**
	 * Both cookie fields are plain strings held as received; because the class is Serializable,
	 * they go along with any serialized copy of the entry.
	 */
	private String loginstatecookie;
	private String snapcookie;

	/* SingleInforXml / SingleNoticeXml: 个股新闻与公告列表 */
	private String infornewsid;
	private String infortitle;
	/**
	 * infotime has no r after info, and its accessors follow that: getInfoTime and setInfoTime.
	 */
	private String infotime;

	/* SingleNoticeItemsXml: 公告详情 */
	private String noticecontent;
	/**
	 * The field and its accessors are spelled noticetile, getNoticeTile and setNoticeTile; it is
	 * separate from infortitle and title.
	 */
	private String noticetile;
	private String noticetime;
	private String noticetotolpage;

	/* SingleGradeXml: 基金评级 */
	private String gradereleasedate;
	private String gradecode;
	private String graderank3y;
	private String graderisk3yswing;
	private String graderisk3yswingrank;
	private String graderisk3yfactor;
	private String graderisk3yfactorrank;
	private String gradesharp3y;
	private String gradesharp3yrank;

	/* SingleGKXml: 基金概况 */
	private String gkname;
	private String gkcode;
	private String gkinvesttype;
	private String gkinvestmanner;
	/**
	 * Share counts stay as text, so any units or separators in the reply are kept, and arithmetic
	 * on them needs parsing first.
	 */
	private String gktotalshare;
	private String gkactualshare;
	private String gksigndate;
	private String gkmanagername;
	private String gkmanager;
	private String gktrustee;
	private String gkinvestaim;
	private String gkissueprice;
	private String gkfundtype;
	private String gkmarketdate;
	private String gksavecontinue;
	private String gkmarketplace;
	private String gkissuedate;
	/**
	 * The three fee rates ending in gk are distinct from applyfeerate, redeemfeerate and
	 * managefeerate of the new-fund detail group; setting one set leaves the other unchanged.
	 */
	private String applyfeerategk;
	private String redeemfeerategk;
	private String managefeerategk;
	private String dividendsgk;
	private String securate;
	private String pricenetval;
	private String pricenetvalrate;

	/* PosionPZCGMXml: 资产配置 */
	private String gmaccountdate;
	private String gmitem;
	private String gmmarketvalue;
	private String gmnetvalrate;

	/* PosinFEBDXml: 份额变动 */
	private String febdreportdate;
	private String febdpurchaseshare;
	private String febdredeemshare;
	private String febdtotalshare;

	/* ZhongCangGuXml: 重仓股 */
	private String reportdate;
	private String stockname;
	/**
	 * astnetrate and curramount are text as sent, so a percent sign or separator, when the reply
	 * has one, stays inside the string.
	 */
	private String astnetrate;
	private String curramount;

	/* HangYeXml: 重仓行业 */
	private String profname;
	/**
	 * getRate returns only this field; the other rate fields of the class, such as netvalrate or
	 * gmnetvalrate, have their own getters.
	 */
	private String rate;

	/* BondXml: 债券组合 */
	private String zhaiquanreportdate;
	private String bonditem;
	private String bondmarketvalue;
	/**
	 * The bond group's rate; the asset and heavy-bond groups use gmnetvalrate and zhongnetvalrate,
	 * so each group's rate survives when another is set.
	 */
	private String netvalrate;

	/* ZhongBondXml: 重仓债券 */
	private String zqtimedata;
	/**
	 * bondname and bondcode name a bond, not a fund; fund codes live in code, gkcode, detailcode
	 * and searchcode.
	 */
	private String bondname;
	private String bondcode;
	private String zhongmarketvalue;
	private String zhongnetvalrate;

	/* SingleFenHongXml: 历史分红 */
	private String fhtimedata;
	/**
	 * The dividend dates are text as sent; ordering dividends by xrgivedate or registerdate needs
	 * parsing unless the text happens to sort in date order.
	 */
	private String xrgivedate;
	private String matchdate;
	private String distplan;
	private String registerdate;

	/* NewFundXml: 新发基金 */
	private String code;
	private String fundalias;
	/**
	 * issuedate and enddate are text; issuedate is separate from gkissuedate of the summary group.
	 */
	private String issuedate;
	private String enddate;
	private String investtype;
	/**
	 * Two groups write this same field, and two getters, getManagername and getManagerName, both
	 * return it, so a value set by either group is seen through both.
	 */
	private String managername;
	private String investmanner;

	/* NewfundDetailXml: 新发基金详情 */
	private String fullname;
	/**
	 * Read through getDetailCode; unitnetvalue and netvalue in this group are separate from
	 * pricenetval of the summary group.
	 */
	private String detailcode;
	private String manager;
	private String detailservice;
	private String unitnetvalue;
	private String netvalue;
	private String applyfeerate;
	private String redeemfeerate;
	private String managefeerate;
	/**
	 * Accessors are getStatusValue and setStatusValue; the status is text, so any check on it
	 * compares strings.
	 */
	private String statusvalue;

	/* ManagerInforXml: 基金经理 (managername above) */
	private String schoolage;
	/**
	 * Both post dates are text and read null when not set; a caller formatting a tenure from them
	 * must handle a missing end date.
	 */
	private String poststartdate;
	private String postenddate;
	private String introduction;

	/* ManagerPJXml: 基金经理评价 */
	private String mpjmanagername;
	private String mpjreleasedate;
	private String mpjcomment;

	/* NewsContactXml: 资讯列表 */
	private String newsid;
	private String title;
	private String time;
	/**
	 * img and newsabstract read null when never set, so a list row that shows them has to allow
	 * for a missing picture or abstract.
	 */
	private String img;
	private String newsabstract;

	public String getConsname() {
		return consname;
	}
	public void setConsname(String consname) {
		this.consname = consname;
	}
	public String getPhone1() {
		return phone1;
	}
	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}
	public String getPhone2() {
		return phone2;
	}
	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}
	public String getLegalname() {
		return legalname;
	}
	public void setLegalname(String legalname) {
		this.legalname = legalname;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getDirename() {
		return direname;
	}
	public void setDirename(String direname) {
		this.direname = direname;
	}
	public String getDirephone() {
		return direphone;
	}
	public void setDirephone(String direphone) {
		this.direphone = direphone;
	}
	public String getDiradress() {
		return diradress;
	}
	public void setDiradress(String diradress) {
		this.diradress = diradress;
	}
	/**
	 * These accessors use a capital letter inside the name while the field is all lower case; the
	 * same holds for many getters below.
	 */
	public String getSearchCode() {
		return searchcode;
	}
	public void setSearchCode(String searchcode) {
		this.searchcode = searchcode;
	}
	public String getSearchName() {
		return searchname;
	}
	public void setSearchName(String searchname) {
		this.searchname = searchname;
	}
	public String getSearchAlias() {
		return searchalias;
	}
	public void setSearchAlias(String searchalias) {
		this.searchalias = searchalias;
	}
	public String getSearchFundtype() {
		return searchfundtype;
	}
	public void setSearchFundtype(String searchfundtype) {
		this.searchfundtype = searchfundtype;
	}
	public String getSearchUpdateddate() {
		return searchupdateddate;
	}
	public void setSearchUpdateddate(String searchupdateddate) {
		this.searchupdateddate = searchupdateddate;
	}
	public String getSearchValidflag() {
		return searchvalidflag;
	}
	public void setSearchValidflag(String searchvalidflag) {
		this.searchvalidflag = searchvalidflag;
	}
	public String getSerchBtflag() {
		return serchbtflag;
	}
	public void setSerchBtflag(String serchbtflag) {
		this.serchbtflag = serchbtflag;
	}
	/**
	 * Returns 0 for an entry whose parser never called setState.
	 */
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getUserID() {
		return userid;
	}
	public void setUserID(String userid) {
		this.userid = userid;
	}
	public String getUserToken() {
		return usertoken;
	}
	public void setUserToken(String usertoken) {
		this.usertoken = usertoken;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getLoginStateCookie() {
		return loginstatecookie;
	}
	public void setLoginStateCookie(String loginstatecookie) {
		this.loginstatecookie = loginstatecookie;
	}
	public String getSnapCookie() {
		return snapcookie;
	}
	public void setSnapCookie(String snapcookie) {
		this.snapcookie = snapcookie;
	}
	public String getInforNewsId() {
		return infornewsid;
	}
	public void setInforNewsId(String infornewsid) {
		this.infornewsid = infornewsid;
	}
	public String getInforTitle() {
		return infortitle;
	}
	public void setInforTitle(String infortitle) {
		this.infortitle = infortitle;
	}
	public String getInfoTime() {
		return infotime;
	}
	public void setInfoTime(String infotime) {
		this.infotime = infotime;
	}
	public String getNoticeContent() {
		return noticecontent;
	}
	public void setNoticeContent(String noticecontent) {
		this.noticecontent = noticecontent;
	}
	public String getNoticeTile() {
		return noticetile;
	}
	public void setNoticeTile(String noticetile) {
		this.noticetile = noticetile;
	}
	public String getNoticeTime() {
		return noticetime;
	}
	public void setNoticeTime(String noticetime) {
		this.noticetime = noticetime;
	}
	public void setNoticeTotolPage(String noticetotolpage) {
		this.noticetotolpage = noticetotolpage;
	}
	public String getGradeReleasedate() {
		return gradereleasedate;
	}
	public void setGradeReleasedate(String gradereleasedate) {
		this.gradereleasedate = gradereleasedate;
	}
	public void setGradeCode(String gradecode) {
		this.gradecode = gradecode;
	}
	public String getGradeRank3y() {
		return graderank3y;
	}
	public void setGradeRank3y(String graderank3y) {
		this.graderank3y = graderank3y;
	}
	public String getGradeRisk3yswing() {
		return graderisk3yswing;
	}
	public void setGradeRisk3yswing(String graderisk3yswing) {
		this.graderisk3yswing = graderisk3yswing;
	}
	public String getGradeRisk3yswingrank() {
		return graderisk3yswingrank;
	}
	public void setGradeRisk3yswingrank(String graderisk3yswingrank) {
		this.graderisk3yswingrank = graderisk3yswingrank;
	}
	public String getGradeRisk3yfactor() {
		return graderisk3yfactor;
	}
	public void setGradeRisk3yfactor(String graderisk3yfactor) {
		this.graderisk3yfactor = graderisk3yfactor;
	}
	public String getGradeRisk3yfactorrank() {
		return graderisk3yfactorrank;
	}
	public void setGradeRisk3yfactorrank(String graderisk3yfactorrank) {
		this.graderisk3yfactorrank = graderisk3yfactorrank;
	}
	public String getGradeSharp3y() {
		return gradesharp3y;
	}
	public void setGradeSharp3y(String gradesharp3y) {
		this.gradesharp3y = gradesharp3y;
	}
	public String getGradeSharp3yrank() {
		return gradesharp3yrank;
	}
	public void setGradeSharp3yrank(String gradesharp3yrank) {
		this.gradesharp3yrank = gradesharp3yrank;
	}
	public String getGkname() {
		return gkname;
	}
	public void setGkname(String gkname) {
		this.gkname = gkname;
	}
	public String getGkcode() {
		return gkcode;
	}
	public void setGkcode(String gkcode) {
		this.gkcode = gkcode;
	}
	public String getGkinvesttype() {
		return gkinvesttype;
	}
	public void setGkinvesttype(String gkinvesttype) {
		this.gkinvesttype = gkinvesttype;
	}
	public String getGkinvestmanner() {
		return gkinvestmanner;
	}
	public void setGkinvestmanner(String gkinvestmanner) {
		this.gkinvestmanner = gkinvestmanner;
	}
	public String getGktotalshare() {
		return gktotalshare;
	}
	public void setGktotalshare(String gktotalshare) {
		this.gktotalshare = gktotalshare;
	}
	public String getGkactualshare() {
		return gkactualshare;
	}
	public void setGkactualshare(String gkactualshare) {
		this.gkactualshare = gkactualshare;
	}
	public String getGksigndate() {
		return gksigndate;
	}
	public void setGksigndate(String gksigndate) {
		this.gksigndate = gksigndate;
	}
	public String getGkmanagername() {
		return gkmanagername;
	}
	public void setGkmanagername(String gkmanagername) {
		this.gkmanagername = gkmanagername;
	}
	public String getGkmanager() {
		return gkmanager;
	}
	public void setGkmanager(String gkmanager) {
		this.gkmanager = gkmanager;
	}
	public String getGktrustee() {
		return gktrustee;
	}
	public void setGktrustee(String gktrustee) {
		this.gktrustee = gktrustee;
	}
	public String getGkinvestaim() {
		return gkinvestaim;
	}
	public void setGkinvestaim(String gkinvestaim) {
		this.gkinvestaim = gkinvestaim;
	}
	public String getGkissueprice() {
		return gkissueprice;
	}
	public void setGkissueprice(String gkissueprice) {
		this.gkissueprice = gkissueprice;
	}
	public String getGkfundtype() {
		return gkfundtype;
	}
	public void setGkfundtype(String gkfundtype) {
		this.gkfundtype = gkfundtype;
	}
	public String getGkmarketdate() {
		return gkmarketdate;
	}
	public void setGkmarketdate(String gkmarketdate) {
		this.gkmarketdate = gkmarketdate;
	}
	public String getGksavecontinue() {
		return gksavecontinue;
	}
	public void setGksavecontinue(String gksavecontinue) {
		this.gksavecontinue = gksavecontinue;
	}
	public String getGkmarketplace() {
		return gkmarketplace;
	}
	public void setGkmarketplace(String gkmarketplace) {
		this.gkmarketplace = gkmarketplace;
	}
	public String getGkissuedate() {
		return gkissuedate;
	}
	public void setGkissuedate(String gkissuedate) {
		this.gkissuedate = gkissuedate;
	}
	public String getApplyfeerategk() {
		return applyfeerategk;
	}
	public void setApplyfeerategk(String applyfeerategk) {
		this.applyfeerategk = applyfeerategk;
	}
	public String getRedeemfeerategk() {
		return redeemfeerategk;
	}
	public void setRedeemfeerategk(String redeemfeerategk) {
		this.redeemfeerategk = redeemfeerategk;
	}
	public String getManagefeerategk() {
		return managefeerategk;
	}
	public void setManagefeerategk(String managefeerategk) {
		this.managefeerategk = managefeerategk;
	}
	public String getDividendsgk() {
		return dividendsgk;
	}
	public void setDividendsgk(String dividendsgk) {
		this.dividendsgk = dividendsgk;
	}
	public String getSecurate() {
		return securate;
	}
	public void setSecurate(String securate) {
		this.securate = securate;
	}
	public String getPricenetval() {
		return pricenetval;
	}
	public void setPricenetval(String pricenetval) {
		this.pricenetval = pricenetval;
	}
	public String getPricenetvalrate() {
		return pricenetvalrate;
	}
	public void setPricenetvalrate(String pricenetvalrate) {
		this.pricenetvalrate = pricenetvalrate;
	}
	public String getGmaccountdate() {
		return gmaccountdate;
	}
	public void setGmaccountdate(String gmaccountdate) {
		this.gmaccountdate = gmaccountdate;
	}
	public String getGmitem() {
		return gmitem;
	}
	public void setGmitem(String gmitem) {
		this.gmitem = gmitem;
	}
	public String getGmmarketvalue() {
		return gmmarketvalue;
	}
	public void setGmmarketvalue(String gmmarketvalue) {
		this.gmmarketvalue = gmmarketvalue;
	}
	public String getGmnetvalrate() {
		return gmnetvalrate;
	}
	public void setGmnetvalrate(String gmnetvalrate) {
		this.gmnetvalrate = gmnetvalrate;
	}
	public String getFebdReportdate() {
		return febdreportdate;
	}
	public void setFebdReportdate(String febdreportdate) {
		this.febdreportdate = febdreportdate;
	}
	public String getFebdPurchaseshare() {
		return febdpurchaseshare;
	}
	public void setFebdPurchaseshare(String febdpurchaseshare) {
		this.febdpurchaseshare = febdpurchaseshare;
	}
	public String getFebdRedeemshare() {
		return febdredeemshare;
	}
	public void setFebdRedeemshare(String febdredeemshare) {
		this.febdredeemshare = febdredeemshare;
	}
	public String getFebdTotalshare() {
		return febdtotalshare;
	}
	public void setFebdTotalshare(String febdtotalshare) {
		this.febdtotalshare = febdtotalshare;
	}
	public void setReportdate(String reportdate) {
		this.reportdate = reportdate;
	}
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public String getAstnetrate() {
		return astnetrate;
	}
	public void setAstnetrate(String astnetrate) {
		this.astnetrate = astnetrate;
	}
	public String getCurramount() {
		return curramount;
	}
	public void setCurramount(String curramount) {
		this.curramount = curramount;
	}
	public String getProfname() {
		return profname;
	}
	public void setProfname(String profname) {
		this.profname = profname;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setZhaiQuanreportdate(String zhaiquanreportdate) {
		this.zhaiquanreportdate = zhaiquanreportdate;
	}
	public String getBonditem() {
		return bonditem;
	}
	public void setBonditem(String bonditem) {
		this.bonditem = bonditem;
	}
	public String getBondmarketvalue() {
		return bondmarketvalue;
	}
	public void setBondmarketvalue(String bondmarketvalue) {
		this.bondmarketvalue = bondmarketvalue;
	}
	public String getNetvalrate() {
		return netvalrate;
	}
	public void setNetvalrate(String netvalrate) {
		this.netvalrate = netvalrate;
	}
	public String getZqtimedata() {
		return zqtimedata;
	}
	public void setZqtimedata(String zqtimedata) {
		this.zqtimedata = zqtimedata;
	}
	public String getBondname() {
		return bondname;
	}
	public void setBondname(String bondname) {
		this.bondname = bondname;
	}
	public String getBondcode() {
		return bondcode;
	}
	public void setBondcode(String bondcode) {
		this.bondcode = bondcode;
	}
	public String getZhongMarketvalue() {
		return zhongmarketvalue;
	}
	public void setZhongMarketvalue(String zhongmarketvalue) {
		this.zhongmarketvalue = zhongmarketvalue;
	}
	public String getZhongNetvalrate() {
		return zhongnetvalrate;
	}
	public void setZhongNetvalrate(String zhongnetvalrate) {
		this.zhongnetvalrate = zhongnetvalrate;
	}
	public void setFhtimedata(String fhtimedata) {
		this.fhtimedata = fhtimedata;
	}
	public String getXrgivedate() {
		return xrgivedate;
	}
	public void setXrgivedate(String xrgivedate) {
		this.xrgivedate = xrgivedate;
	}
	public String getMatchdate() {
		return matchdate;
	}
	public void setMatchdate(String matchdate) {
		this.matchdate = matchdate;
	}
	public String getDistplan() {
		return distplan;
	}
	public void setDistplan(String distplan) {
		this.distplan = distplan;
	}
	public String getRegisterdate() {
		return registerdate;
	}
	public void setRegisterdate(String registerdate) {
		this.registerdate = registerdate;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getFundalias() {
		return fundalias;
	}
	public void setFundalias(String fundalias) {
		this.fundalias = fundalias;
	}
	public String getIssuedate() {
		return issuedate;
	}
	public void setIssuedate(String issuedate) {
		this.issuedate = issuedate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getInvesttype() {
		return investtype;
	}
	public void setInvesttype(String investtype) {
		this.investtype = investtype;
	}
	/**
	 * Returns the same field as getManagerName below; a value set through setManagername is seen
	 * by both getters.
	 */
	public String getManagername() {
		return managername;
	}
	public void setManagername(String managername) {
		this.managername = managername;
	}
	/** ManagerAdapter reads the manager's name under this spelling. */
	public String getManagerName() {
		return managername;
	}
	public String getInvestmanner() {
		return investmanner;
	}
	public void setInvestmanner(String investmanner) {
		this.investmanner = investmanner;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getDetailCode() {
		return detailcode;
	}
	public void setDetailCode(String detailcode) {
		this.detailcode = detailcode;
	}
	public String getManager() {
		return manager;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	public String getDetailservice() {
		return detailservice;
	}
	public void setDetailservice(String detailservice) {
		this.detailservice = detailservice;
	}
	public String getUnitnetvalue() {
		return unitnetvalue;
	}
	public void setUnitnetvalue(String unitnetvalue) {
		this.unitnetvalue = unitnetvalue;
	}
	public String getNetvalue() {
		return netvalue;
	}
	public void setNetvalue(String netvalue) {
		this.netvalue = netvalue;
	}
	public String getApplyfeerate() {
		return applyfeerate;
	}
	public void setApplyfeerate(String applyfeerate) {
		this.applyfeerate = applyfeerate;
	}
	public String getRedeemfeerate() {
		return redeemfeerate;
	}
	public void setRedeemfeerate(String redeemfeerate) {
		this.redeemfeerate = redeemfeerate;
	}
	public String getManagefeerate() {
		return managefeerate;
	}
	public void setManagefeerate(String managefeerate) {
		this.managefeerate = managefeerate;
	}
	public String getStatusValue() {
		return statusvalue;
	}
	public void setStatusValue(String statusvalue) {
		this.statusvalue = statusvalue;
	}
	public String getSchoolage() {
		return schoolage;
	}
	public void setSchoolage(String schoolage) {
		this.schoolage = schoolage;
	}
	public String getPoststartdate() {
		return poststartdate;
	}
	public void setPoststartdate(String poststartdate) {
		this.poststartdate = poststartdate;
	}
	public String getPostenddate() {
		return postenddate;
	}
	public void setPostenddate(String postenddate) {
		this.postenddate = postenddate;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getMpjManagername() {
		return mpjmanagername;
	}
	public void setMpjManagername(String mpjmanagername) {
		this.mpjmanagername = mpjmanagername;
	}
	public String getMpjReleasedate() {
		return mpjreleasedate;
	}
	public void setMpjReleasedate(String mpjreleasedate) {
		this.mpjreleasedate = mpjreleasedate;
	}
	public String getMpjComment() {
		return mpjcomment;
	}
	public void setMpjComment(String mpjcomment) {
		this.mpjcomment = mpjcomment;
	}
	public String getNewsId() {
		return newsid;
	}
	public void setNewsId(String newsid) {
		this.newsid = newsid;
	}
	/**
	 * getTitle and getTime return the news fields only; notice titles come from getNoticeTile and
	 * per-fund news titles from getInforTitle.
	 */
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	/**
	 * Accessors use a capital A, getNewsAbstract and setNewsAbstract, though the field is
	 * newsabstract.
	 */
	public String getNewsAbstract() {
		return newsabstract;
	}
	public void setNewsAbstract(String newsabstract) {
		this.newsabstract = newsabstract;
	}
}

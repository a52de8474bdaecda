/*
 * Turns raw server responses carried in a DataPackage into typed result lists for the app's
 * screens. getData switches on the package's request ID and hands the package to one parser
 * method, whose list it returns. Payloads arrive as JSON text read with org.json, as XML text fed
 * as a byte stream to per-screen XML parser classes, as text scanned by hand for tags, or as
 * String arrays. Most JSON parsers follow one pattern: build a single context holding result, msg
 * and sometimes code, put it in a one-element list, and read the remaining fields only when result
 * equals "S". The class holds no instance fields, so each call works only on its own locals and
 * the package passed in. Exceptions thrown by the parsers end up in getData's catch.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.ActivityRequestContext;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.GradeDataPackage;
import com.talrilia.mobile.licaike.com.data.request.LatestNetDataPackage;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.com.data.request.SearchPackage;
import com.talrilia.mobile.licaike.com.data.request.ValuationTrendPackage;
import com.talrilia.mobile.licaike.data.resolver.DataResolveInterface;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Apart from two public separator constants this resolver keeps no state. The JSON parsers read
 * fields with org.json getters, which throw JSONException when a key is missing or holds the wrong
 * type, so a single absent required field aborts the whole parse rather than producing a partial
 * result.
 */
public class DataResolveInterfaceImpl implements DataResolveInterface{
	
	public final static String COMPARTA=";";
	public final static String COMPARTB=",";

	public DataResolveInterfaceImpl() {
	}
	
	@Override
	public DataPackage getRequestPackage(ActivityRequestContext requestParam) {
		if (requestParam != null) {
			requestParam.getRequestID();
		}
		return null;
	}
	
	/**
	 * Dispatches on getRequestID(), a string resource ID used here as a command code. Some
	 * branches return the helper's list at once; the rest assign it to list and break. Outcomes: a
	 * null package gives null; an ID with no case gives the empty list made below; a helper that
	 * throws is logged, and the method returns what list held before the throw, which is that same
	 * empty list; a helper that returns null makes getData return null.
	 */
	@Override
	public ArrayList<?> getData(DataPackage dpack) {
		// This empty list is the result for unmatched request IDs and for helpers that throw
		// before list is reassigned.
		ArrayList<?> list = new ArrayList<Object>();
		if(dpack == null){
			return null;
		}
		try{
			// Each case passes the same ID back to its helper. Where several IDs share a helper
			// (mark and local search, news and more news, the four feedback commands), the helper
			// can still tell which command it answers, for example when it stamps a context with
			// requestID.
			switch(dpack.getRequestID()){
				case R.string.NEWS_COMMAND_SHARE_NEWS:
					return getShareNewsData(dpack.getRequestID(),dpack);
				// Mark and local-search results both arrive as String[][] rows and go through the
				// same stock row converter.
				case R.string.COMMAND_PMD_MARK:
				case R.string.COMMAND_LAYOUT_LOCALSEARCH:
					return arrayToLocalSearchBeanList(dpack.getRequestID(),dpack);
				case R.string.COMMAND_MY_FUND:
					return arrayFundList(dpack.getRequestID(),dpack);
				case R.string.COMMAND_LOGIN:
					list = arrayLogin(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_REG:
					list = arrayRisgest(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_FEEDBACK:
					list = getFeedbackResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_BUYCONTACT:
					list = getBuyResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_NEWS:
				case R.string.COMMAND_NEWSMORE:
					list = getNewsResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_NEWSDETAIL:
				case R.string.COMMAND_NEWSDETAILPUSH:
					list = getNewsDetailResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LATESTNET:
					return arrayLatestNetList(dpack.getRequestID(),dpack);
				case R.string.COMMAND_NEWFUND:
					list = getNewFundResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_NEWFUNDDETAIL:
					list = getNewFundDetailResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_NEWFUNDDIRE:
					list = getNewFundDireResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_NEWFUNDAGENT:
					list = getNewFundAgentResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_FUND_GRADE:
					return arrayFundGradeList(dpack.getRequestID(),dpack);
				case R.string.COMMAND_NEWSZHONGCANGGU:
					list = getSingleZhongCangGuResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_FUNDHANGYE:
					list = getHangYeResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_BOND:
					list = getBondResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_ZHONGBOND:
					list = getZhongBondResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_NETVALUE_TREND:
					list = arrayNetValueList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_SINGLEINFOR:
				case R.string.COMMAND_SINGLEINFORMORE:
					list = arrayInforList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_SINGLENOTICE:
				case R.string.COMMAND_SINGLENOTICEMORE:
					list = arrayInforNoceList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_SINGLENOTICEDETAIL:
					list = arrayNotceDetailList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_SINGLEGRADE:
					list = arraySingleGradeList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_SINGLEGRADEGK:
					list = arraySingleGKList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_MANAGERINFOR:
					list = arrayManagerInforList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_MANAGERPJ:
					list = arrayManagerPJList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_VALUATION_TREND:
					list = arrayValuationList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_ZCGM:
					list = arrayZCGMList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_FEBD:
					list = arrayFEBDList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_GET_MYGOODS:
					list = arrayMyGoods(dpack.getRequestID(),dpack);
					break;
				// Adding and deleting goods share one parser; the MyGoodsManageDataContext it
				// builds records which of the two commands it answers through requestID.
				case R.string.COMMAND_ADD_MYGOODS:
					list = getMyGoodsManageResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_DEL_MYGOODS:
					list = getMyGoodsManageResult(dpack.getRequestID(),dpack);
					break;
				// 获取理财课登录结果
				case R.string.COMMAND_LICAIKELOGIN:
					list = getLiCaiKeLoginResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_SINGLEFENHONG:// 历史分红
					list = getFenHongResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_INCOME_GUIDE:
					list = arrayIncomeGuideList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_FOCUSFUND:// 关注的基金列表
					list = getLiCaiKeFocusFundList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_ACOUNTINFORMATION:// 基金账户信息
					list = getLiCaiKeAcountInformationResult(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_HQYPRODUCT:// 获取货币型基金合集
					list = getLiCaiKeHQYProduct(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_CHECKSESSIONKEY:// 获取理财课登录Session
					list = getLiCaiKeNewSessionKey(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_RECOMMANDANDHOT_FUND:// 理财课推荐及热门基金
					list = getLiCaiKeRecommandAngHotFundList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_BUYABLE_FUNDS:// 基金查询列表
					list = getLiCaiKeBuyableFunds(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_ROLLING_PIC:// 滚动图片接口
					list = getLiCaiKeRollingPics(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_BAOKUANCHANPIN://宝款产品
					list = getBaoKuanChanPin(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST: // 优选贷列表
					list = getYouXuanDaiList(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_GUSHOUHUI: // 获取投资债权总金额和收益信息
					list = getGuShouHuiData(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_YOUXUANDAI_DETAIL: // 获取优选贷详情
					list = getYouXuanDaiDetial(dpack.getRequestID(),dpack);
					break;
				case R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS: // 获取宝款及优选贷等各类产品
					list = getAllKindsFund(dpack.getRequestID(), dpack);
					break;
				case R.string.COMMAND_LICAIKE_ACCOUNT_BALANCE: // 获取宝款余额
					list = getLiCaiKeAccountBalance(dpack.getRequestID(), dpack);
					break;
				// Image-and-text news detail is not parsed here: the payload text is wrapped
				// unchanged in an XmlDataContext for the screen to handle.
				case R.string.COMMAND_NEWSDETAIL_IMGANDTEXT:
					list = getXmlDataContext(dpack.getRequestID(),dpack);
					break;
				// All four feedback commands share one pass-through that returns the raw response
				// text in a one-element list, or null when CommonUtils.isNull rejects that text.
				case R.string.COMMAND_FEEDBACK_ONLINE: // 提交手机反馈信息
					list = getFeedBackResponse(dpack.getRequestID(), dpack);
					break;
				case R.string.COMMAND_FEEDBACK_REPLY: // 反馈回复
					list = getFeedBackResponse(dpack.getRequestID(), dpack);
					break;
				case R.string.COMMAND_FEEDBACK_LEAVEMESSAGE: // 留言
					list = getFeedBackResponse(dpack.getRequestID(), dpack);
					break;
				case R.string.COMMAND_FEEDBACK_GETISREAD: // 反馈回复是否已读
					list = getFeedBackResponse(dpack.getRequestID(), dpack);
					break;
			}
		}catch(Exception ex){
			// Catches everything the helpers throw, including JSONException, ClassCastException
			// and index errors from malformed payloads. Only the message is logged, so the stack
			// trace is lost, and list keeps the value it had before the failing call.
			LogUtils.e("getData erro", ex.getMessage());
		}
		return list;
	}
	
	/**
	 * 反馈留言回复等响应结果
	 * 
	 * @param requestID
	 * @param dpack
	 * @return
	 * @throws Exception
	 */
	private ArrayList<String> getFeedBackResponse(int requestID, DataPackage dpack) throws Exception {
		// The cast requires a String payload; any other type throws ClassCastException, which
		// getData catches. When CommonUtils.isNull accepts the text, null is returned and callers
		// must check for it; otherwise the text is wrapped unchanged as the only element.
		String xml = (String) dpack.getData();//反馈信息的响应结果
		ArrayList<String> feedBackResult = null;
		if (CommonUtils.isNull(xml)) {
			return feedBackResult;
		} else {
			feedBackResult = new ArrayList<String>();
			feedBackResult.add(xml);
		}
		return feedBackResult;
	}
	
	
	/**
	 * 新闻分享的返回状态
	 *
	 * @param dpack
	 * @return
	 * @throws Exception
	 */
	private ArrayList<String>getShareNewsData(int requestID, DataPackage dpack) throws Exception{
		// Pulls two values by plain substring search between an opening and a closing tag, with no
		// XML parser. The list holds is_success first and status_code second. For example, a body
		// containing <is_success>T</is_success><status_code>0</status_code> gives [T, 0]. A
		// missing closing tag makes indexOf return -1, so substring throws
		// StringIndexOutOfBoundsException, which getData logs. A null payload throws
		// NullPointerException at the first indexOf.
		String xml = (String) dpack.getData();//新闻分享的成功与否的状态返回码
		ArrayList<String> list = new ArrayList<String>(1);
		int index;
		int indexS;
		//获取is_success字段的值
		index = xml.indexOf("<is_success>");
		indexS = xml.indexOf("</is_success>");
		String is_success = xml.substring(index + "<is_success>".length(), indexS);
		list.add(is_success);
		//获取status_code字段的值
		index = xml.indexOf("<status_code>");
		indexS = xml.indexOf("</status_code>");
		String status_code = xml.substring(index + "<status_code>".length(), indexS);
		list.add(status_code);
		return list;
	}

	
	/** 历史分红 */
	private ArrayList<?> getFenHongResult(int requestID, DataPackage dpack) throws Exception {
		// String.valueOf maps a null payload to the four-letter text null. That text is handed to
		// parseFenHong like any other text, and what happens to it is decided inside
		// SingleFenHongXml.
		String json = String.valueOf(dpack.getData());
		ArrayList<EntityData> Detailinfo = null;
		if (json != null) {
			SingleFenHongXml fenhonhInfo=new SingleFenHongXml();
			Detailinfo=fenhonhInfo.parseFenHong(json);
		}
		return Detailinfo;
	}

	/** 宝款余额 */
	public ArrayList<?> getLiCaiKeAccountBalance(int requestID, DataPackage dpack) throws Exception{
		// Builds a one-element list whose context carries result, msg and code even when the call
		// failed, so the caller can still show msg. String.valueOf turns a null payload into the
		// text null, which the third test catches. Example:
		// {"result":"S","msg":"ok","code":"0","depositAmount":"1200.50"} gives one context with
		// depositAmount 1200.50. With result F, the depositAmount key is never read and may be
		// absent from the reply.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeAccountBalanceContext> balanceContexts = null;
		if (json == null || CommonUtils.isNull(json) || "null".equals(json)) {
			return balanceContexts;
		}
		balanceContexts = new ArrayList<LiCaiKeAccountBalanceContext>();
		LiCaiKeAccountBalanceContext balanceContext = new LiCaiKeAccountBalanceContext();
		// getString throws JSONException when result, msg or code is missing, so all three keys
		// are required even in failure responses.
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg =object.getString("msg");
		String code = object.getString("code");
		balanceContext.setResult(result);
		balanceContext.setMsg(msg);
		balanceContext.setCode(code);
		balanceContexts.add(balanceContext);
		if (CommonUtils.isNull(result) || !"S".equals(result)) {
			return balanceContexts;
		}
		String depositAmount = object.getString("depositAmount");
		balanceContext.setDepositAmount(depositAmount);
		return balanceContexts;
	}
	/**
	 * 
	 * 合并宝款和优选贷数据
	 * 
	 * 
	 * */
	public ArrayList<?> getAllKindsFund(int requestID, DataPackage dpack) throws Exception{
		// Splits one combined response into a headline bao-kuan product and a loan list. daihot,
		// dailist, iconfundlist and stockfundlist each hold a nested JSON document as a string.
		// All four keys must exist, because getString throws on a missing key. An empty payload,
		// or one that reads as the text null, returns null instead of a list.
		String json = String.valueOf(dpack.getData());
		ArrayList<AllKindsFundContext> allKindsFundContexts = null;
		if (json == null || CommonUtils.isNull(json) || "null".equals(json)) {
			return null;
		}
		allKindsFundContexts = new ArrayList<AllKindsFundContext>();
		AllKindsFundContext kindsFundContext = new AllKindsFundContext();
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg =object.getString("msg");
		String code = object.getString("code");
		kindsFundContext.setResult(result);
		kindsFundContext.setMsg(msg);
		kindsFundContext.setCode(code);
		allKindsFundContexts.add(kindsFundContext);
		if (CommonUtils.isNull(result) || !"S".equals(result)) {
			return allKindsFundContexts;
		}
		
		// 宝款
		String daihot = object.getString("daihot");
		String dailist = object.getString("dailist");
		String iconfundlist = object.getString("iconfundlist");
		String stockfundlist = object.getString("stockfundlist");
		// Only the first bao-kuan entity is put on the context. Its id, when not empty, becomes
		// loanId, so that the same product does not also appear in the loan list.
		ArrayList<BaoKuanChanPinEntity> baoKuanChanPinEntities = getBaoKuanChanPinEntities(daihot);
		String loanId = null;
		if (baoKuanChanPinEntities != null &&
				baoKuanChanPinEntities.size() != 0) {
			kindsFundContext.setBaoKuanChanPinEntity(baoKuanChanPinEntities.get(0));
			if (!CommonUtils.isNull(baoKuanChanPinEntities.get(0).getId())) {
				loanId = baoKuanChanPinEntities.get(0).getId();
			}
		}
		// 优选贷
		ArrayList<YouXuanDaiEntity> youXuanDaiEntities = getHeDaiEntities(dailist,
				loanId);
		// By this point getHeDaiEntities has dropped the entry whose id equals loanId and cut a
		// list of exactly six down to five. Example: if daihot's first id is A1 and dailist holds
		// A1 plus six others, the seven entries become six after exclusion and five after
		// trimming. A null or empty result leaves the context's loan entities unset.
		if (youXuanDaiEntities != null && youXuanDaiEntities.size() != 0) {
			kindsFundContext.setYouXuanDaiEntities(youXuanDaiEntities);
		}
		return allKindsFundContexts;
	}
	
	/** 解析可购买的基金列表 */
	public ArrayList<LiCaiKeBuyableFundEntity> getLiCaiKeBuyableFundEntities(String json) throws Exception {
		// Parser for a buyable-fund list that takes the JSON text directly. It maps each fund the
		// same way getLiCaiKeBuyableFunds does but returns the bare entity list with no result
		// context. A non-S result and an empty fundList both return null, so null does not
		// separate a failure from an empty list.
		String value = String.valueOf(json);
		ArrayList<LiCaiKeBuyableFundEntity> funds = null;
		if (value == null) {
			return funds;
		}
		JSONObject object = new JSONObject(value);
		String result = object.getString("result");
		if (CommonUtils.isNull(result) || !"S".equals(result)) {
			return funds;
		}
		JSONArray contentList = object.getJSONArray("fundList");
		if (contentList == null || contentList.length() == 0) {
			return funds;
		}
		funds = new ArrayList<LiCaiKeBuyableFundEntity>();
		// Every listed key is read with getString, so a fund object missing any one of them aborts
		// the whole list with a JSONException, not just that fund. The JSON key riseRate is stored
		// as the fund's year rise rate.
		for (int i = 0; i < contentList.length(); i++) {
			JSONObject objectDynamic = contentList.getJSONObject(i);
			LiCaiKeBuyableFundEntity fund = new LiCaiKeBuyableFundEntity();
			String fundCode = objectDynamic.getString("fundCode");
			String fundName= objectDynamic.getString("fundName");
			String fundType= objectDynamic.getString("fundType");
			String shareType = objectDynamic.getString("shareType");
			String rateFee = objectDynamic.getString("rateFee");
			String lckRate = objectDynamic.getString("lckRate");
			String fundPinyinShort = objectDynamic.getString("fundPinyinShort");
			String businflag = objectDynamic.getString("businflag");
			String riseType = objectDynamic.getString("riseType");
			String isHot = objectDynamic.getString("isHot");
			String isRcmd = objectDynamic.getString("isRcmd");
			String msRank = objectDynamic.getString("msRank");
			String htRank = objectDynamic.getString("htRank");
			String minBuyAmt = objectDynamic.getString("minBuyAmt");
			String maxBuyAmt = objectDynamic.getString("maxBuyAmt");
			String yearRiseRate = objectDynamic.getString("riseRate");
			fund.setFundCode(fundCode);
			fund.setFundName(fundName);
			fund.setFundType(fundType);
			fund.setShareType(shareType);
			fund.setBusinflag(businflag);
			fund.setRateFee(rateFee);
			fund.setYearRiseRate(yearRiseRate);
			fund.setLckRate(lckRate);
			fund.setFundPinyinShort(fundPinyinShort);
			fund.setIsHot(isHot);
			fund.setIsRcmd(isRcmd);
			fund.setMinBuyAmt(minBuyAmt);
			fund.setMaxBuyAmt(maxBuyAmt);
			fund.setMsRank(msRank);
			fund.setHtRank(htRank);
			fund.setRiseType(riseType);
			// The fund type text picks a tag: 货币型 gives 5, 股票型 gives 6, and any other type leaves
			// the entity's default tag untouched. Loan entities in this class get tag 4.
			if(!CommonUtils.isNull(fundType)&&"货币型".equals(fundType)){
				fund.setFundTag(5);
			}else if(!CommonUtils.isNull(fundType)&&"股票型".equals(fundType)){
				fund.setFundTag(6);
			}
			funds.add(fund);
		}
		return funds;
	}
	
	/** 解析优选贷列表，已作为宝款展示的产品不再加入 */
	public ArrayList<YouXuanDaiEntity> getHeDaiEntities(String json, String baoKuanId) throws Exception {
		// Parses the loan list and leaves out any entry whose id equals baoKuanId, the product
		// already shown as the bao-kuan headline; a null or empty baoKuanId excludes nothing.
		// Returns null for an empty payload, a payload reading as null, a non-S result, or an
		// empty list.
		DebugLog.i("333333", "====getHeDaiEntities====");
		String value = String.valueOf(json);
		ArrayList<YouXuanDaiEntity> youXuanDaiEntities = null;
		// String.valueOf maps a null argument to the text null, which the third test catches
		// together with a literal null string from the server.
		if (value == null || CommonUtils.isNull(value) || "null".equals(value)) {
			return youXuanDaiEntities;
		}
		JSONObject object = new JSONObject(value);
		String result = object.getString("result");
		if (CommonUtils.isNull(result) || !"S".equals(result)) {
			return youXuanDaiEntities;
		}
		JSONArray contentList = object.getJSONArray("list");
		if (contentList == null || contentList.length() == 0) {
			return youXuanDaiEntities;
		}
		youXuanDaiEntities = new ArrayList<YouXuanDaiEntity>();
		for (int i = 0; i < contentList.length(); i++) {
			JSONObject jObject = contentList.getJSONObject(i);
			String title = jObject.getString("title");
			String id = jObject.getString("id");
			String loanType = jObject.getString("loanType");
			double annualRevenue = jObject.getDouble("annualRevenue");
			int loanPeriod = jObject.getInt("loanPeriod");
			
			// hsbOffset, ginsengAwardFlag and ginsengAwardRemark are optional. Absent keys keep
			// -1.0 and empty strings, so -1.0 stands for no offset on the entity.
			double hsbOffset = -1.0;
			String ginsengAwardFlag = "";
			String ginsengAwardRemark = "";
			if (jObject.has("hsbOffset")) {
				hsbOffset = jObject.getDouble("hsbOffset");
			}
			if (jObject.has("ginsengAwardFlag")) {
				ginsengAwardFlag = jObject.getString("ginsengAwardFlag");
			}
			if (jObject.has("ginsengAwardRemark")) {
				ginsengAwardRemark = jObject.getString("ginsengAwardRemark");
			}
			DebugLog.i("333333", "====ginsengAwardRemark====" + ginsengAwardRemark);
			
			String loanPeriodUnit = jObject.getString("loanPeriodUnit");
			int  minAmount = jObject.getInt("minAmount");
			int  maxAmount = jObject.getInt("maxAmount");
			String soldPercent = jObject.getString("soldPercent");
			String status = jObject.getString("status");
			
			// The exclusion test comes after every field read, so even an entry that will be
			// skipped must carry all required keys, or the whole parse throws.
			if (!CommonUtils.isNull(baoKuanId) && baoKuanId.equals(id)) {
				continue;
			}
			YouXuanDaiEntity youXuanDaiEntity = new YouXuanDaiEntity();
			youXuanDaiEntity.setAnnualRevenue(annualRevenue);
			youXuanDaiEntity.setId(id);
			youXuanDaiEntity.setLoanPeriod(loanPeriod);
			youXuanDaiEntity.setLoanPeriodUnit(loanPeriodUnit);
			youXuanDaiEntity.setLoanType(loanType);
			youXuanDaiEntity.setFundTag(4);
			youXuanDaiEntity.setMaxAmount(maxAmount);
			youXuanDaiEntity.setMinAmount(minAmount);
			youXuanDaiEntity.setSoldPercent(soldPercent);
			youXuanDaiEntity.setTitle(title);
			youXuanDaiEntity.setStatus(status);
			youXuanDaiEntity.setHsbOffset(hsbOffset);
			youXuanDaiEntity.setGinsengAwardFlag(ginsengAwardFlag);
			youXuanDaiEntity.setGinsengAwardRemark(ginsengAwardRemark);
			youXuanDaiEntities.add(youXuanDaiEntity);
		}
		// 正好6条时去掉最后一条
		if (youXuanDaiEntities != null && youXuanDaiEntities.size() == 6) {
			youXuanDaiEntities.remove(5);
		}
		return youXuanDaiEntities;
	}
	
	/** 解析宝款列表 */
	public ArrayList<BaoKuanChanPinEntity> getBaoKuanChanPinEntities(String json) throws Exception {
		// Maps each element of list to a BaoKuanChanPinEntity with no wrapping context, so callers
		// get only the entities. msg is read and its value discarded; because getString throws on
		// a missing key, a response without msg still fails here.
		String value = String.valueOf(json);
		ArrayList<BaoKuanChanPinEntity> baoKuanChanPinEntities = null;
		if (value == null || CommonUtils.isNull(value) || "null".equals(value)) {
			return baoKuanChanPinEntities;
		}
		JSONObject jObject = new JSONObject(value);
		String result = jObject.getString("result");
		jObject.getString("msg");
		if (CommonUtils.isNull(result) || !"S".equals(result)) {
			return baoKuanChanPinEntities;
		}
		JSONArray contentList = jObject.getJSONArray("list");
		if (contentList == null || contentList.length() == 0) {
			return baoKuanChanPinEntities;
		}
		baoKuanChanPinEntities = new ArrayList<BaoKuanChanPinEntity>();
		// status is parsed as an int and annualRevenue as text, while the revenue upper and lower
		// bounds are doubles. If the server changes a field's type, the getter for that field is
		// where the parse will fail.
		for (int i = 0; i < contentList.length(); i++) {
			JSONObject jObject2 = contentList.getJSONObject(i);
			String title = jObject2.getString("title");
			String id = jObject2.getString("id");
			String loanType = jObject2.getString("loanType");
			String description = jObject2.getString("description");
			double annualRevenueUpper = jObject2.getDouble("annualRevenueUpper");
			double annualRevenueLower = jObject2.getDouble("annualRevenueLower");
			
			String currSysDateTime = jObject2.getString("currSysDateTime");
			String purchaseTime = jObject2.getString("purchaseTime");
			int status = jObject2.getInt("status");
			String issue = jObject2.getString("issue");
			String annualRevenue = jObject2.getString("annualRevenue");
			
			String bidStatus = jObject2.getString("bidStatus");
			String createTime = jObject2.getString("createTime");
			String style = jObject2.getString("style");
			String orderType = jObject2.getString("orderType");
			
			BaoKuanChanPinEntity baoKuanChanPinEntity = new BaoKuanChanPinEntity();
			baoKuanChanPinEntity.setAnnualRevenueLower(annualRevenueLower);
			baoKuanChanPinEntity.setAnnualRevenueUpper(annualRevenueUpper);
			baoKuanChanPinEntity.setCreateTime(createTime);
			baoKuanChanPinEntity.setDescription(description);
			baoKuanChanPinEntity.setId(id);
			baoKuanChanPinEntity.setLoanType(loanType);
			baoKuanChanPinEntity.setOrderType(orderType);
			baoKuanChanPinEntity.setPurchaseTime(purchaseTime);
			baoKuanChanPinEntity.setStatus(status);
			baoKuanChanPinEntity.setStyle(style);
			baoKuanChanPinEntity.setTitle(title);
			baoKuanChanPinEntity.setCurrSysDateTime(currSysDateTime);
			baoKuanChanPinEntity.setIssue(issue);
			baoKuanChanPinEntity.setAnnualRevenue(annualRevenue);
			baoKuanChanPinEntity.setBidStatus(bidStatus);
			baoKuanChanPinEntities.add(baoKuanChanPinEntity);
		}
		return baoKuanChanPinEntities;
	}
	
	/** 基金查询列表 */
	public ArrayList<?> getLiCaiKeBuyableFunds(int requestID, DataPackage dpack) throws Exception{
		// Returns a one-element list whose context always holds result and msg, plus totalCount
		// and the fund entities only on an S result. A non-empty fundList gives one entity per
		// element, mapped exactly as in getLiCaiKeBuyableFundEntities. An empty fundList leaves
		// the entity list unset, but totalCount is still recorded.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeBuyableFundsContext> buyableFundsContexts = null;
		if (json == null) {
			return buyableFundsContexts;
		}
		buyableFundsContexts = new ArrayList<LiCaiKeBuyableFundsContext>();
		LiCaiKeBuyableFundsContext buyableFundsContext = new LiCaiKeBuyableFundsContext();
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg =object.getString("msg");
		buyableFundsContext.setResult(result);
		buyableFundsContext.setMsg(msg);
		buyableFundsContexts.add(buyableFundsContext);
		if (CommonUtils.isNull(result) || !"S".equals(result)) {
			return buyableFundsContexts;
		}
		// totalCount is read before the list check, so it is required on every S response. It is
		// stored as the server sent it and is not computed from fundList's length.
		int totalCount = object.getInt("totalCount");
		buyableFundsContext.setTotalCount(totalCount);
		JSONArray contentList = object.getJSONArray("fundList");
		if (contentList == null || contentList.length() == 0) {
			return buyableFundsContexts;
		}
			ArrayList<LiCaiKeBuyableFundEntity> funds = new ArrayList<LiCaiKeBuyableFundEntity>();
			for (int i = 0; i < contentList.length(); i++) {
				JSONObject objectDynamic = contentList.getJSONObject(i);
				LiCaiKeBuyableFundEntity fund = new LiCaiKeBuyableFundEntity();
				String fundCode = objectDynamic.getString("fundCode");
				String fundName= objectDynamic.getString("fundName");
				String fundType= objectDynamic.getString("fundType");
				String shareType = objectDynamic.getString("shareType");
				String rateFee = objectDynamic.getString("rateFee");
				String lckRate = objectDynamic.getString("lckRate");
				String fundPinyinShort = objectDynamic.getString("fundPinyinShort");
				String businflag = objectDynamic.getString("businflag");
				String riseType = objectDynamic.getString("riseType");
				String isHot = objectDynamic.getString("isHot");
				String isRcmd = objectDynamic.getString("isRcmd");
				String msRank = objectDynamic.getString("msRank");
				String htRank = objectDynamic.getString("htRank");		
				String minBuyAmt = objectDynamic.getString("minBuyAmt");
				String maxBuyAmt = objectDynamic.getString("maxBuyAmt");	
				String yearRiseRate = objectDynamic.getString("riseRate");
				fund.setFundCode(fundCode);
				fund.setFundName(fundName);
				fund.setFundType(fundType);
				fund.setShareType(shareType);
				fund.setBusinflag(businflag);
				fund.setRateFee(rateFee);
				fund.setYearRiseRate(yearRiseRate);
				fund.setLckRate(lckRate);
				fund.setFundPinyinShort(fundPinyinShort);
				fund.setIsHot(isHot);
				fund.setIsRcmd(isRcmd);
				 fund.setMinBuyAmt(minBuyAmt);
				 fund.setMaxBuyAmt(maxBuyAmt);
				 
				 fund.setMsRank(msRank);
				 fund.setHtRank(htRank);
				 fund.setRiseType(riseType);
				 if(!CommonUtils.isNull(fundType)&&"货币型".equals(fundType)){
					 fund.setFundTag(5);
				 }else if(!CommonUtils.isNull(fundType)&&"股票型".equals(fundType)){
					 fund.setFundTag(6);
				 }
				funds.add(fund);
			}
			buyableFundsContext.setLiCaiKeBuyableFundEntities(funds);
		return buyableFundsContexts;
	}
	
	/** 滚动图片接口 */
	public ArrayList<?> getLiCaiKeRollingPics(int requestID, DataPackage dpack) throws Exception{
		// Same envelope as the fund-list parsers: result and msg always, totalCount and
		// contentList only on S. Each picture entry needs both imageUrl and contentUrl; a single
		// missing key throws, and the whole reply is lost to getData's catch.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeRollingPicContext> rollingPicContexts = null;
		if (json == null) {
			return rollingPicContexts;
		}
		LiCaiKeRollingPicContext rollingPicContext = new LiCaiKeRollingPicContext();
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg =  object.getString("msg");
		rollingPicContext.setMsg(msg);
		rollingPicContext.setResult(result);
		rollingPicContexts = new ArrayList<LiCaiKeRollingPicContext>();
		rollingPicContexts.add(rollingPicContext);
		if(CommonUtils.isNull(result)||!"S".equals(result)){
			return rollingPicContexts;
		}
		int totalCount = object.getInt("totalCount");
		rollingPicContext.setTotalCount(totalCount);
		JSONArray array = object.getJSONArray("contentList");
		if (array == null || array.length() == 0) {
			return rollingPicContexts;
		}else {
			ArrayList<LiCaiKeRollingPicEntity> picEntities = new ArrayList<LiCaiKeRollingPicEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				String imageUrl = object2.getString("imageUrl");
				String contentUrl = object2.getString("contentUrl");
				LiCaiKeRollingPicEntity picEntity = new LiCaiKeRollingPicEntity();
				picEntity.setImageUrl(imageUrl);
				picEntity.setContentUrl(contentUrl);
				picEntities.add(picEntity);
			}
			rollingPicContext.setEntities(picEntities);
		}
		return rollingPicContexts;
	}
	
	/** 关注的基金列表 */
	public ArrayList<?> getLiCaiKeFocusFundList(int requestID, DataPackage dpack) throws Exception {
		// Followed-fund list in the same envelope. Here minBuyAmt and maxBuyAmt are read as
		// doubles, while the buyable-fund parsers keep them as strings, so getDouble throws if
		// either value cannot be read as a number.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeFocusFundListContext> focusFundListContexts = null;
		if (json == null) {
			return focusFundListContexts;
		}
		LiCaiKeFocusFundListContext focusFundListContext = new LiCaiKeFocusFundListContext();
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg =  object.getString("msg");
		focusFundListContext.setMsg(msg);
		focusFundListContext.setResult(result);
		focusFundListContexts = new ArrayList<LiCaiKeFocusFundListContext>();
		focusFundListContexts.add(focusFundListContext);
		if(CommonUtils.isNull(result)||!"S".equals(result)){
			return focusFundListContexts;
		}
		int totalCount = object.getInt("totalCount");
		focusFundListContext.setTotalCount(totalCount);
		JSONArray array = object.getJSONArray("fundList");
		if (array == null || array.length() == 0) {
			return focusFundListContexts;
		}
		ArrayList<LiCaiKeFocusFundEntity> focusFundEntities = new ArrayList<LiCaiKeFocusFundEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object2 = array.getJSONObject(i);
			String fundCode = object2.getString("fundCode");
			String fundName = object2.getString("fundName");
			String fundType = object2.getString("fundType");
			String rateFee = object2.getString("rateFee");
			String lckRate = object2.getString("lckRate");
			String fundPinyinShort = object2.getString("fundPinyinShort");
			String shareType = object2.getString("shareType");
			double minBuyAmt = object2.getDouble("minBuyAmt");
			double maxBuyAmt = object2.getDouble("maxBuyAmt");
			LiCaiKeFocusFundEntity focusFund = new LiCaiKeFocusFundEntity();
			focusFund.setFundCode(fundCode);
			focusFund.setFundName(fundName);
			focusFund.setFundType(fundType);
			focusFund.setRateFee(rateFee);
			focusFund.setLckRate(lckRate);
			focusFund.setFundPinyinShort(fundPinyinShort);
			focusFund.setShareType(shareType);
			focusFund.setMinBuyAmt(minBuyAmt);
			focusFund.setMaxBuyAmt(maxBuyAmt);
			focusFundEntities.add(focusFund);
		}
		focusFundListContext.setFundEntities(focusFundEntities);
		return focusFundListContexts;
	}
	

	/** 理财课推荐及热门基金 */
	public ArrayList<?> getLiCaiKeRecommandAngHotFundList(int requestID, DataPackage dpack)throws Exception {
		// Recommended and hot funds under the key prodList, each reduced to code, type and
		// abbreviated name, inside the usual result and msg context.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeRecommandAndHotFundListContext> fundListContexts = null;
		if (json == null) {
			return fundListContexts;
		}
		LiCaiKeRecommandAndHotFundListContext fundContext = new LiCaiKeRecommandAndHotFundListContext();
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg =  object.getString("msg");
		fundContext.setMsg(msg);
		fundContext.setResult(result);
		fundListContexts = new ArrayList<LiCaiKeRecommandAndHotFundListContext>();
		fundListContexts.add(fundContext);
		if(CommonUtils.isNull(result)||!"S".equals(result)){
			return fundListContexts;
		}
		// When prodList reads as empty text, the method returns null instead of the list built
		// above, so in that case the caller gets neither result nor msg.
		if (CommonUtils.isNull(object.getString("prodList"))) {
			return null;
		}
		
	
		JSONArray array = object.getJSONArray("prodList");
		if (array == null || array.length() == 0) {
			return fundListContexts;
		}else {
			ArrayList<LiCaiKeRecommandAndHotFund> recommandAndHotFunds = new ArrayList<LiCaiKeRecommandAndHotFund>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				String fundCode = object2.getString("fundCode");
				String fundType = object2.getString("fundType");
				String fundNameAbbr = object2.getString("fundNameAbbr");
				LiCaiKeRecommandAndHotFund andHotFund = new LiCaiKeRecommandAndHotFund();
				andHotFund.setFundCode(fundCode);
				andHotFund.setFundNameAbbr(fundNameAbbr);
				andHotFund.setFundType(fundType);
				recommandAndHotFunds.add(andHotFund);
			}
			fundContext.setRecommandAndHotFunds(recommandAndHotFunds);
		}
		
		return fundListContexts;
	}
	
	
	/** 获取理财课登录Session */
	public ArrayList<?> getLiCaiKeNewSessionKey(int requestID, DataPackage dpack)throws Exception {
		// Session-key refresh. result, msg, sessionKey and custId are all copied without checking
		// result, so a failure response must still contain sessionKey and custId, or getString
		// throws.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeCheckSessionKeyContext> CheckSessionKeyContexts = null;
		if (json == null) {
			return CheckSessionKeyContexts;
		}
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg = object.getString("msg");
		String sessionKey =object.getString("sessionKey");
		String custId =object.getString("custId");
		LiCaiKeCheckSessionKeyContext SessionKeyContext = new LiCaiKeCheckSessionKeyContext();
		SessionKeyContext.setCustId(custId);
		SessionKeyContext.setResult(result);
		SessionKeyContext.setSessionKey(sessionKey);
		SessionKeyContext.setMsg(msg);
		CheckSessionKeyContexts = new ArrayList<LiCaiKeCheckSessionKeyContext>();
		CheckSessionKeyContexts.add(SessionKeyContext);
		return CheckSessionKeyContexts;
		
	}
	 /**获取货币型基金合集*/
	public ArrayList<?> getLiCaiKeHQYProduct(int requestID, DataPackage dpack)throws Exception {
		// Money-market product set in the usual envelope. For each product, yield, fundIncome,
		// currentIncomeTimes and transMinAmt are doubles, while isDefaultProd is kept as text, so
		// how that flag is read is left to the caller.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeHQYProductContext> LiCaiKeHQYProductContexts = null;
		if (json == null) {
			return LiCaiKeHQYProductContexts;
		}
		LiCaiKeHQYProductContexts = new ArrayList<LiCaiKeHQYProductContext>();
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg = object.getString("msg");
		LiCaiKeHQYProductContext HQYProductContext = new LiCaiKeHQYProductContext();
		HQYProductContext.setResult(result);
		HQYProductContext.setMsg(msg);
		LiCaiKeHQYProductContexts.add(HQYProductContext);
		if(CommonUtils.isNull(result)||!"S".equals(result)){
			return LiCaiKeHQYProductContexts;
		}
		JSONArray array = object.getJSONArray("prodList");
		if (array == null || array.length() == 0) {
			return LiCaiKeHQYProductContexts;
		}
		ArrayList<LiCaiKeHQYProductEntity> HQYProductEntities = new ArrayList<LiCaiKeHQYProductEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object2 = array.getJSONObject(i);
			String fundCode = object2.getString("fundCode");
			String isDefaultProd = object2.getString("isDefaultProd");
			double yield = object2.getDouble("yield");
			double fundIncome = object2.getDouble("fundIncome");
			double currentIncomeTimes = object2.getDouble("currentIncomeTimes");
			String fundNameAbbr =object2.getString("fundNameAbbr");
			String fundType = object2.getString("fundType");
			String shareType = object2.getString("shareType");
			String marketDate = object2.getString("marketDate");
			double transMinAmt = object2.getDouble("transMinAmt");
			LiCaiKeHQYProductEntity entity = new LiCaiKeHQYProductEntity();
			entity.setFundCode(fundCode);
			entity.setIsDefaultProd(isDefaultProd);
			entity.setYield(yield);
			entity.setFundIncome(fundIncome);
			entity.setCurrentIncomeTimes(currentIncomeTimes);
			entity.setFundNameAbbr(fundNameAbbr);
			entity.setFundType(fundType);
			entity.setShareType(shareType);
			entity.setMarketDate(marketDate);
			entity.setTransMinAmt(transMinAmt);
			HQYProductEntities.add(entity);
		}
		HQYProductContext.setEntities(HQYProductEntities);
		return LiCaiKeHQYProductContexts;
		
	}
	/** 基金账户信息 */
	private ArrayList<?> getLiCaiKeAcountInformationResult(int requestID, DataPackage dpack) throws Exception {
		// Account summary. Every amount is read as a double and passed through Util.standardNum
		// before it is stored, and every listed key is required. On any result other than S the
		// method returns null, not a list holding result and msg.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeAcountInformationContext> AcountInformation = null;
		if (json == null) {
			return AcountInformation;
		}
		JSONObject objectDynamic = new JSONObject(json);
		String result = objectDynamic.getString("result");
		String msg = objectDynamic.getString("msg");
		LiCaiKeAcountInformationContext acountInformationContext = new LiCaiKeAcountInformationContext();
		acountInformationContext.setMsg(msg);
		acountInformationContext.setResult(result);
		if(CommonUtils.isNull(result)||!"S".equals(result)){
			return AcountInformation;
		}
		String usrName = objectDynamic.getString("usrName");
		String riskType = objectDynamic.getString("riskType");
		
		// totalCapital and totalLoss come first. The remaining amounts fall into fixed-term,
		// current and overall figures, as the trailing notes mark.
		double totalCapital = Util.standardNum(objectDynamic.getDouble("totalCapital"));
		double totalLoss = Util.standardNum(objectDynamic.getDouble("totalLoss"));
		
		double fixFundAssets = Util.standardNum(objectDynamic.getDouble("fixFundAssets"));//定期
		double fixFundEstimateProfit =Util.standardNum(objectDynamic.getDouble("fixFundEstimateProfit"));//定期
		double  currentFundAssert =Util.standardNum(objectDynamic.getDouble("currentFundAssert"));//活期
		
		double currentFundEstimateProfit =Util.standardNum(objectDynamic.getDouble("currentFundEstimateProfit"));//预估
		double currentFundUnpayProfit = Util.standardNum(objectDynamic.getDouble("currentFundUnpayProfit"));//未付
		double fundAssert = Util.standardNum(objectDynamic.getDouble("fundAssert"));//总资产
		double fundAssertProfit = Util.standardNum(objectDynamic.getDouble("fundAssertProfit"));
		double preDayProfit = Util.standardNum(objectDynamic.getDouble("preDayProfit"));//昨日收益
		double profitePerWeek =Util.standardNum( objectDynamic.getDouble("profitePerWeek"));//近七日
		
		double  preDayFundAssetsProfile =Util.standardNum(objectDynamic.getDouble("preDayFundAssetsProfile"));//昨日资产
		double  fundOnConfirmAssets =Util.standardNum(objectDynamic.getDouble("fundOnConfirmAssets"));//在途资产
		double  currentFundOnlineAssets =Util.standardNum(objectDynamic.getDouble("currentFundOnlineAssets"));//在线资产
		double  fixFundOnlineAssets =Util.standardNum(objectDynamic.getDouble("fixFundOnlineAssets"));//定期在线资产
		double totalOnConfirmAssets = Util.standardNum(objectDynamic.getDouble("totalOnConfirmAssets"));//总在途资产
		
		String preDayProfitDate = objectDynamic.getString("preDayProfitDate");
		String preDayFundDate =  objectDynamic.getString("preDayFundDate");
		
		acountInformationContext.setUsrName(usrName);
		acountInformationContext.setPreDayFundDate(preDayFundDate);
		acountInformationContext.setPreDayProfitDate(preDayProfitDate);
		acountInformationContext.setRiskType(riskType);
		acountInformationContext.setTotalCapital(totalCapital);
		acountInformationContext.setTotalLoss(totalLoss);
		acountInformationContext.setFixFundAssets(fixFundAssets);
		acountInformationContext.setFixFundEstimate_Profit(fixFundEstimateProfit);
		acountInformationContext.setCurrentFundAssert(currentFundAssert);
		acountInformationContext.setCurrentFundEstimate_Profit(currentFundEstimateProfit);
		acountInformationContext.setFixFundOnlineAssets(fixFundOnlineAssets);
		acountInformationContext.setCurrentFundUnpayProfit(currentFundUnpayProfit);
		acountInformationContext.setFundAssert(fundAssert);
		acountInformationContext.setFundAssertProfit(fundAssertProfit);
		acountInformationContext.setPreDayProfit(preDayProfit);
		acountInformationContext.setProfitePerWeek(profitePerWeek);
		acountInformationContext.setPreDayFundAssetsProfile(preDayFundAssetsProfile);
		acountInformationContext.setFundOnConfirmAssets(fundOnConfirmAssets);
		acountInformationContext.setCurrentFundOnlineAssets(currentFundOnlineAssets);
		
		acountInformationContext.setTotalOnConfirmAssets(totalOnConfirmAssets);
		
		// The list is created only after every field has been read, so a parse failure partway
		// through leaves the caller with no partial summary.
		AcountInformation = new ArrayList<LiCaiKeAcountInformationContext>();
		AcountInformation.add(acountInformationContext);
		return AcountInformation;
	
	}

	/**
	 * @param requestID
	 * @param dpack
	 * @return
	 * @throws Exception
	 */
	private ArrayList<?> getLiCaiKeLoginResult(int requestID, DataPackage dpack)throws Exception {
		// Login reply. Like the session-key parser, it copies all four fields without checking
		// result, so sessionKey and custId must be present even when result is not S. The message
		// goes through setMessage rather than setMsg.
		String json = String.valueOf(dpack.getData());
		ArrayList<LiCaiKeUserLoginContext> UserLoginContext = null;
		if (json == null) {
			return UserLoginContext;
		}
		JSONObject objectDynamic = new JSONObject(json);
		String result = objectDynamic.getString("result");
		String msg = objectDynamic.getString("msg");
		String sessionKey =objectDynamic.getString("sessionKey");
		String custId =objectDynamic.getString("custId");
		LiCaiKeUserLoginContext caiKeUserLoginContext = new LiCaiKeUserLoginContext();
		caiKeUserLoginContext.setCustId(custId);
		caiKeUserLoginContext.setMessage(msg);
		caiKeUserLoginContext.setResult(result);
		caiKeUserLoginContext.setSessionKey(sessionKey);
		UserLoginContext = new ArrayList<LiCaiKeUserLoginContext>();
		UserLoginContext.add(caiKeUserLoginContext);
		return UserLoginContext;
	}

	/**
	 * Feeds the text as bytes to PosinFEBDXml's stream parser. getBytes uses the platform default
	 * charset, so non-ASCII text reaches the parser in that encoding. Closing a
	 * ByteArrayInputStream has no effect, so skipping close when parse throws leaves nothing open.
	 */
	private ArrayList<?> arrayFEBDList(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> FebdInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			PosinFEBDXml posinFEBD=new PosinFEBDXml(null,null,null);
			FebdInfo=posinFEBD.parse(is);
			is.close();
		}
		return FebdInfo;
	}

	/**
	 * Same byte-stream pattern with PosionPZCGMXml, whose three constructor arguments are passed
	 * as null. The parsed EntityData list is returned as it is.
	 */
	private ArrayList<?> arrayZCGMList(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> ZcgmInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			PosionPZCGMXml posionZCGM = new PosionPZCGMXml(null,null,null);
			ZcgmInfo=posionZCGM.parse(is);
			is.close();
		}
		return ZcgmInfo;
	}

	/**
	 * Manager rating data goes through ManagerPJXml on a byte stream. A parse exception reaches
	 * getData, which then returns its empty default list.
	 */
	private ArrayList<?> arrayManagerPJList(int requestID, DataPackage dpack)throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> mangerPJInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			ManagerPJXml mangerPJ = new ManagerPJXml(null,null,null);
			mangerPJInfo=mangerPJ.parse(is);
			is.close();
		}
		return mangerPJInfo;
	}

	/**
	 * Manager information goes through ManagerInforXml. Any exception propagates unchanged, so
	 * getData decides the result on failure.
	 */
	private ArrayList<?> arrayManagerInforList(int requestID, DataPackage dpack)throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> mangerInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			ManagerInforXml mangInfo = new ManagerInforXml(null, null, null);
			mangerInfo = mangInfo.parse(is);
			is.close();
		}
		return mangerInfo;
	}

	/**
	 * SingleGKXml parses the byte stream. The request ID is not passed to the parser, so the
	 * output depends only on the text.
	 */
	private ArrayList<?> arraySingleGKList(int requestID, DataPackage dpack)throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> singleGKInfo = null;
		if (xml != null)
		{
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			SingleGKXml singleGK = new SingleGKXml(null, null, null);
			singleGKInfo = singleGK.parse(is);
			is.close();
		}
		return singleGKInfo;
	}

	/**
	 * Single-fund grade data goes through SingleGradeXml with the same stream-and-close sequence.
	 */
	private ArrayList<?> arraySingleGradeList(int requestID, DataPackage dpack)throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> singleGradeInfo = null;
		if (xml != null)
		{
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			SingleGradeXml singleGrade = new SingleGradeXml(null, null, null);
			singleGradeInfo = singleGrade.parse(is);
			is.close();
		}
		return singleGradeInfo;
	}

	/**
	 * Notice detail goes through SingleNoticeItemsXml. Unlike the notice list below, only one
	 * command reaches this method.
	 */
	private ArrayList<?> arrayNotceDetailList(int requestID, DataPackage dpack)throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> NoticeDetialInfo = null;
		if (xml != null)
		{
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			SingleNoticeItemsXml noticeDetal = new SingleNoticeItemsXml(null, null, null);
			NoticeDetialInfo = noticeDetal.parse(is);
			is.close();
		}
		return NoticeDetialInfo;
	}

	/**
	 * Serves both the first notice page and the more-notices request. SingleNoticeXml gets no
	 * request ID, so both are parsed the same way.
	 */
	private ArrayList<?> arrayInforNoceList(int requestID, DataPackage dpack)throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> NoticeInfo = null;
		if (xml != null)
		{
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			SingleNoticeXml inforNotice = new SingleNoticeXml(null, null, null);
			NoticeInfo = inforNotice.parse(is);
			is.close();
		}
		return NoticeInfo;
	}

	/**
	 * Serves both the information list and its more request. SingleInforXml parses both the same
	 * way, because the request ID is not passed on.
	 */
	private ArrayList<?> arrayInforList(int requestID, DataPackage dpack)throws Exception {
		String xml = String.valueOf(dpack.getData());
		ArrayList<EntityData> singInforInfo = null;
		if (xml != null)
		{
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			SingleInforXml inforSing = new SingleInforXml(null, null, null);
			singInforInfo = inforSing.parse(is);
			is.close();
		}
		return singInforInfo;
	}

	/**
	 * Calls toString on the payload. A null payload throws NullPointerException, which is caught
	 * here, so json keeps its initial value and the isNull test decides the outcome. Otherwise
	 * MyGoodsListDataContextXml.parse receives the text and the request ID.
	 */
	private ArrayList<?> arrayMyGoods(int requestID, DataPackage dpack) {
		String json = "";
		try {
			json = String.valueOf(dpack.getData().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<?> personalCenterContexts = null;
		if (CommonUtils.isNull(json)) {
			return personalCenterContexts;
		}
		personalCenterContexts = MyGoodsListDataContextXml.parse(json, requestID);
		return personalCenterContexts;
	}
	
	/**
	 * Reads success and message from a JSON reply, and success must be an integer string: for
	 * {"success":"1","message":"ok"} the state becomes 1. Any exception in the try is swallowed.
	 * One thrown before the list exists returns null; a NumberFormatException from parseInt, for
	 * example for success true, comes after the list is created and before the context is added,
	 * so an empty list is returned.
	 */
	private  ArrayList<MyGoodsManageDataContext> getMyGoodsManageResult(int requestID, DataPackage dpack) throws Exception {
		String json = "";
		json = String.valueOf(dpack.getData());
		ArrayList<MyGoodsManageDataContext> addmyGoodsDataContexts = null;
		if (CommonUtils.isNull(json)) {
			return addmyGoodsDataContexts;
		} else {
			JSONObject myGoodsManageJson = null;
			String success = "",message="";
			try {
				myGoodsManageJson = new JSONObject(json);// json 数据格式的解析
				success = myGoodsManageJson.getString("success");
				message = myGoodsManageJson.getString("message");
				addmyGoodsDataContexts = new ArrayList<MyGoodsManageDataContext>(1);
				MyGoodsManageDataContext dataContext = new MyGoodsManageDataContext(requestID);
				// An empty success leaves the state at whatever MyGoodsManageDataContext starts
				// with, while message is still set.
				if (!CommonUtils.isNull(success)) {
					dataContext.setState(Integer.parseInt(success));//操作是否成功
				}
				dataContext.setMessage(message);//信息提示
				addmyGoodsDataContexts.add(dataContext);
			} catch (Exception jex) {}
		}
		return addmyGoodsDataContexts;
	}
	
	/**
	 * 解析基金净值XML数据
	 * @param requestID
	 * @param dpack
	 * @return 页面的显示数据
	 */
	private ArrayList<?> arrayNetValueList(int requestID, DataPackage dpack) {
		// Net value trend. A null payload is caught at toString, as in arrayMyGoods, and any other
		// text goes to NetValueTrendXml.parse with the request ID.
		String json = "";
		try {
			json = String.valueOf(dpack.getData().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<?> netValueTrendContexts = null;
		if (CommonUtils.isNull(json)) {
			return netValueTrendContexts;
		}
		netValueTrendContexts = NetValueTrendXml.parse(json, requestID);
		return netValueTrendContexts;
	}
	
	/**
	 * 解析估值信息
	 * @param requestID
	 * @param dpack
	 * @return
	 */
	private ArrayList<?> arrayValuationList(int requestID, DataPackage dpack) {
		// Parsing runs only for a ValuationTrendPackage; any other package type returns null even
		// when it carries a payload.
		String json = "";
		try {
			json = String.valueOf(dpack.getData().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<ValuationTrendDataContext> valuationTrendContexts = null;
		if (CommonUtils.isNull(json)) {
			return valuationTrendContexts;
		}
		if (dpack instanceof ValuationTrendPackage) {
			ValuationTrendPackage vtp = (ValuationTrendPackage) dpack;
			valuationTrendContexts = ValuationTrendXml.parse(json,requestID);
		}
		return valuationTrendContexts;
	}
	/**
	 * 投资攻略解析
	 * @param requestID
	 * @param dpack
	 * @return
	 */
	private ArrayList<?> arrayIncomeGuideList(int requestID, DataPackage dpack) {
		// Income guide text goes to IncomeGuideXml.parse with the request ID. A null payload is
		// caught at toString and ends in the isNull test.
		String json = "";
		try {
			json = String.valueOf(dpack.getData().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<?> suggestDataContexts = null;
		if (CommonUtils.isNull(json)) {
			return suggestDataContexts;
		}
		suggestDataContexts = IncomeGuideXml.parse(json, requestID);
		return suggestDataContexts;
	}
	
	/**
	 * The payload text goes to ZhongBondXml.parseZQ as a string rather than a stream; the
	 * null-payload case reaches it as the text null.
	 */
	private ArrayList<?> getZhongBondResult(int requestID, DataPackage dpack) throws Exception {
		String json = String.valueOf(dpack.getData());
		ArrayList<EntityData> Detailinfo = null;
		if (json != null) {
			ZhongBondXml ZhogngQuanInfo =new ZhongBondXml();
			Detailinfo=ZhogngQuanInfo.parseZQ(json);
		}
		return Detailinfo;
	}

	/**
	 * 净值-各种债券
	 * 
	 * @param requestID
	 * @param dpack
	 * @return
	 */
	private ArrayList<?> getBondResult(int requestID, DataPackage dpack) throws Exception {
		// Bond net values are parsed from the raw string by BondXml.parseBondXml, with no byte
		// stream involved.
		String json = String.valueOf(dpack.getData());
		ArrayList<EntityData> Detailinfo = null;
		if (json != null) {
			BondXml bondInfo=new BondXml();
			Detailinfo=bondInfo.parseBondXml(json);
		}
		return Detailinfo;
	}

	/**
	 * 净值-行业
	 * 
	 * @param requestID
	 * @param dpack
	 * @return
	 */
	private ArrayList<?> getHangYeResult(int requestID, DataPackage dpack) throws Exception {
		// Industry data is parsed by HangYeXml through its method named parsezhongcang, which
		// takes the raw string.
		String json = String.valueOf(dpack.getData());
		ArrayList<EntityData> Detailinfo = null;
		if (json != null) {
			HangYeXml hangYeInfo=new HangYeXml();
			Detailinfo=hangYeInfo.parsezhongcang(json);
		}
		return Detailinfo;
	}

	/**
	 * 重仓股
	 * 
	 * @param requestID
	 * @param dpack
	 * @return
	 */
	private ArrayList<?> getSingleZhongCangGuResult(int requestID, DataPackage dpack) throws Exception {
		// Heavy-holding stock data goes through ZhongCangGuXml.parsezhongcang. Any exception it
		// throws reaches getData.
		String zcgxml = String.valueOf(dpack.getData());
		ArrayList<EntityData> Detailinfo = null;
		if (zcgxml != null) {
			ZhongCangGuXml zhogngCapInfo=new ZhongCangGuXml();
			Detailinfo=zhogngCapInfo.parsezhongcang(zcgxml);
		}
		return Detailinfo;
	}

	/**
	 * Agent-channel new fund data goes through AgentScalXml on a byte stream built with the
	 * default charset.
	 */
	private ArrayList<?> getNewFundAgentResult(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());// 新发基金(代销渠道)
		ArrayList<EntityData> newAgentInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			AgentScalXml NewlisScalXml = new AgentScalXml(null, null, null);
			newAgentInfo = NewlisScalXml.parse(is);
			is.close();
		}
		return newAgentInfo;
	}

	/**
	 * Direct-channel new fund data goes through DireScalXml with the same stream pattern as the
	 * agent channel above.
	 */
	private ArrayList<?> getNewFundDireResult(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());// 新发基金(直销渠道)
		ArrayList<EntityData> newDireInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			DireScalXml NewdireScalXml = new DireScalXml(null, null, null);
			newDireInfo = NewdireScalXml.parse(is);
			is.close();
		}
		return newDireInfo;
	}

	/**
	 * New fund detail page data goes through NewfundDetailXml with the same stream-and-close
	 * sequence.
	 */
	private ArrayList<?> getNewFundDetailResult(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());// 新发基金详情页相关信息
		ArrayList<EntityData> newDetailInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			NewfundDetailXml NewDetailScalXml = new NewfundDetailXml(null, null, null);
			newDetailInfo = NewDetailScalXml.parse(is);
			is.close();
		}
		return newDetailInfo;
	}

	/**
	 * The new fund list goes through NewFundXml. A parse failure propagates, and the stream close
	 * is skipped.
	 */
	private ArrayList<?> getNewFundResult(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());// 新基金
		ArrayList<EntityData> newFundDetailInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			NewFundXml NewFundScalXml = new NewFundXml(null, null, null);
			newFundDetailInfo = NewFundScalXml.parse(is);
			is.close();
		}
		return newFundDetailInfo;
	}
	
	/**
	 * Only a LatestNetDataPackage carries the fund kind and page that LatestNetDataParseUtil
	 * needs, so any other package type returns null.
	 */
	private ArrayList<?> arrayLatestNetList(int requestID, DataPackage dpack) {
		String json = "";
		try {
			json = String.valueOf(dpack.getData().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<FundDataContext> fundDataContexts = null;
		if (CommonUtils.isNull(json)) {
			return fundDataContexts;
		}
		if (dpack instanceof LatestNetDataPackage) {
			LatestNetDataPackage lp = (LatestNetDataPackage) dpack;
			fundDataContexts = LatestNetDataParseUtil.parse(json, requestID, lp.getFundKind(), lp.getPage());
		}
		return fundDataContexts;
	}
	
	
	
	
	
	/**
	 * Fund grades need a GradeDataPackage for its grade kind and page; any other package type
	 * returns null even with a payload.
	 */
	private ArrayList<?> arrayFundGradeList(int requestID, DataPackage dpack) {
		String json = "";
		try {
			json = String.valueOf(dpack.getData().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<GradeDataContext> gradeDataContexts = null;
		if (CommonUtils.isNull(json)) {
			return gradeDataContexts;
		}
		if (dpack instanceof GradeDataPackage) {
			GradeDataPackage lp = (GradeDataPackage) dpack;
			gradeDataContexts = GradeDataContextParseUtil.parse(json, requestID, lp.getGradeKind(), lp.getPage());
		}
		return gradeDataContexts;
	}

	
	/**
	 * Serves both the news detail and the pushed news detail commands; NewsDetailXml parses both
	 * the same way.
	 */
	private ArrayList<?> getNewsDetailResult(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());//新闻详情的内容
		ArrayList<EntityData> newsDetailInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			NewsDetailXml newsDetailInformation = new NewsDetailXml(null, null, null);
			newsDetailInfo = newsDetailInformation.parse(is);
			is.close();
		}
		return newsDetailInfo;
	}

	/**
	 * Serves both the news list and its more request through NewsContactXml.
	 */
	private ArrayList<?> getNewsResult(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());//新闻中心各类新闻的内容
		ArrayList<EntityData> newsInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			NewsContactXml newsContactInformation = new NewsContactXml(null, null, null);
			newsInfo = newsContactInformation.parse(is);
			is.close();
		}
		return newsInfo;
	}

	/**
	 * Quick purchase information goes through BuyContactXml with the same byte-stream pattern.
	 */
	private ArrayList<?> getBuyResult(int requestID, DataPackage dpack) throws Exception {
		String xml = String.valueOf(dpack.getData());//快速购买信息
		ArrayList<EntityData> buyInfo = null;
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			BuyContactXml buyContactInformation = new BuyContactXml(null, null, null);
			buyInfo = buyContactInformation.parse(is);
			is.close();
		}
		return buyInfo;
	}

	/**
	 * Returns exactly one context unless the cast fails. The payload must be a String, or
	 * ClassCastException is thrown. Text rejected by CommonUtils.isNull is replaced by the literal
	 * failed, so callers read the outcome from the context's text and not from the list size.
	 */
	private ArrayList<FeedbackDataContext> getFeedbackResult(int requestID, DataPackage dpack) throws Exception {
		String xml = (String) dpack.getData();//反馈信息的返回结果
		ArrayList<FeedbackDataContext> feedBackResult = new ArrayList<FeedbackDataContext>(1);
		FeedbackDataContext context = new FeedbackDataContext(requestID);
		if (CommonUtils.isNull(xml)) {
			xml = "failed";
		}
		context.setFeedBackResult(xml);
		feedBackResult.add(context);
		return feedBackResult;
	}
	
	/**
	 * Requires a FundDataPackage, whose code string is passed first, before the JSON text and
	 * request ID. Any other package type returns null.
	 */
	private ArrayList<?> arrayFundList(int requestID, DataPackage dpack) {
		String json = "";
		try {
			json = String.valueOf(dpack.getData().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<FundDataContext> fundDataContexts = null;
		if (CommonUtils.isNull(json)) {
			return fundDataContexts;
		}
		if (dpack instanceof FundDataPackage) {
			FundDataPackage fp = (FundDataPackage) dpack;
			fundDataContexts = FundDataParseUtil.parse(fp.getCodeStr(), json, requestID);
		}
		return fundDataContexts;
	}

	private ArrayList<?> arrayProblem(int requestID, DataPackage dpack) {
		ArrayList<?> problemDataContexts = null;
		return problemDataContexts;
	}

	/**
	 * RegistUserInfo parses the registration reply. This method catches its own exceptions and
	 * only prints them, so a parse failure returns null to getData instead of reaching getData's
	 * catch.
	 */
	private ArrayList<?> arrayRisgest(int requestID, DataPackage dpack) {
		ArrayList<EntityData> UserInfo = null;// 被注册个人信息
		try {
		    String xml = String.valueOf(dpack.getData());//注册后用的信息
		    if (xml != null)
			{
				InputStream is = new ByteArrayInputStream(xml.getBytes());
				RegistUserInfo userinf = new RegistUserInfo();
				UserInfo = userinf.parse(is);
				is.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return UserInfo;
	}

	/**
	 * UserInfoXml parses the login reply, and the list is returned from inside the try. Exceptions
	 * are printed and turned into null, so getData gets null rather than its empty default.
	 */
	private ArrayList<?> arrayLogin(int requestID, DataPackage dpack) {
		try {
			String xml = String.valueOf(dpack.getData()); //用户的登录信息
			if (xml != null) {
				InputStream is = new ByteArrayInputStream(xml.getBytes());
				UserInfoXml userinfo = new UserInfoXml();
				ArrayList<EntityData> Userinfo = userinfo.parse(is);// 登录解析
				is.close();
				return Userinfo;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Local search and mark results go straight to the stock row converter with no extra handling.
	 */
	private ArrayList<?> arrayToLocalSearchBeanList(int requestID, DataPackage dpack) throws Exception {

		return arrayToStockBeanList(requestID, dpack);
	}

	/**
	 * The payload must be a String[][] with one row per stock; null or zero rows return null.
	 * Paging data comes from MultiSnapShotPackage or SearchPackage; for any other type total stays
	 * -1 and startIndex 0. Empty rows, and rows StockDataContextParseUtil turns into null, are
	 * skipped. Example: three rows where row 1 is empty and total is 50 give two stocks, each with
	 * total 50.
	 */
	private ArrayList<StockDataContext> arrayToStockBeanList(int requestID, DataPackage dpack) throws Exception {
		String[][] tempData = (String[][]) dpack.getData();
		DebugLog.i("pyj", "===========tempData===" + (tempData == null));
		if (tempData == null || tempData.length == 0) {
			return null;
		}
		int size = tempData.length;
		DebugLog.i("pyj", "===========arrayToStockBeanList===" + size);
		ArrayList<StockDataContext> stocks = new ArrayList<StockDataContext>();
		int total = -1;
		int startIndex = 0;
		if (dpack instanceof MultiSnapShotPackage) {
			startIndex = ((MultiSnapShotPackage) dpack).getStartIndex();
			total = ((MultiSnapShotPackage) dpack).getTotal();
		} else if (dpack instanceof SearchPackage) {
			startIndex = ((SearchPackage) dpack).getStartIndex();
			total = ((SearchPackage) dpack).getTotal();
		}
		for (int ii = 0; ii < size; ii++) {
			if (isEmptyArray(tempData[ii])) {
				continue;
			}
			StockDataContext stock = StockDataContextParseUtil.arrayToBean(requestID, tempData[ii]);
			if (stock == null) {
				continue;
			}
			stock.setTotal(total);
			// startIndex is used only for the log tag. With startIndex 20, row 2 logs under 22,
			// pairing the absolute position with attribute 4 of the stock.
			LogUtils.d(String.valueOf(startIndex + ii), stock.getAttributeByID(4));
			stocks.add(stock);
		}
		return stocks;
	}

	/**
	 * Wraps the raw offer text, unparsed, in one StockOfferDataContext. A null payload becomes the
	 * text null, and text that CommonUtils.isNull rejects returns null.
	 */
	private ArrayList<StockOfferDataContext> arrayToStockOfferBeanList(int requestID, DataPackage dpack) throws Exception {
		String data = String.valueOf(dpack.getData());
		if (CommonUtils.isNull(data)) {
			return null;
		}

		StockOfferDataContext stock = new StockOfferDataContext(requestID);
		stock.setStockOffer(data);
		ArrayList<StockOfferDataContext> list = new ArrayList<StockOfferDataContext>(1);
		list.add(stock);
		return list;
	}

	/**
	 * Wraps the payload text, unparsed, in one XmlDataContext. A null payload is stored as the
	 * text null, and the list has exactly one element.
	 */
	private ArrayList<XmlDataContext> getXmlDataContext(int requestID, DataPackage dpack) throws Exception {
		ArrayList<XmlDataContext> imageData = new ArrayList<XmlDataContext>(1);
		XmlDataContext picture = new XmlDataContext(requestID);
		picture.setXml(String.valueOf(dpack.getData()));
		imageData.add(picture);
		return imageData;
	}

	/**
	 * Scans a login reply by hand. Each value runs from the end of its opening tag up to the next
	 * '<', so no closing tag is needed. The checks nest: userid is looked for only after error is
	 * found, and username and cookie only after userid. Example:
	 * <error>0</error><userid>42</userid><cookie>abc</cookie> gives state 0, userid 42 and token
	 * abc. A reply with no error tag, or no userid tag, gives state -1.
	 */
	private ArrayList<User> getLoginResult(int requestID, DataPackage dpack) throws Exception {
		ArrayList<User> list = null;
		String xml = String.valueOf(dpack.getData());
		if (CommonUtils.isNull(xml)) {
			return list;
		}
		User user = new User(dpack.getRequestID());
		list = new ArrayList<User>(1);
		int index;
		int indexS;
		index = xml.indexOf("<error>");
		if (index != -1) {
			indexS = xml.indexOf('<', index + "<error>".length());
			if (indexS != -1) {
				// parseInt throws NumberFormatException on error text that is not a number, and
				// this method does not catch it.
				user.setState(Integer.parseInt(xml.substring(index + "<error>".length(), indexS)));
			}
			LogUtils.d("getLoginInfo", "error:" + user.getState());

			index = xml.indexOf("<userid>");
			if (index != -1) {
				indexS = xml.indexOf('<', index + "<userid>".length());
				if (indexS != -1) {
					user.setUserid(xml.substring(index + "<userid>".length(), indexS));
				}
				LogUtils.d("getLoginInfo", "userid:" + user.getUserid());

				index = xml.indexOf("<username>");
				if (index != -1) {
					indexS = xml.indexOf('<', index + "<username>".length());
					if (indexS != -1) {
						String temp = xml.substring(index + "<username>".length(), indexS);
						if (temp != null) {
							try {
								// The username arrives URL-encoded in GBK. If decoding fails, the
								// raw encoded text is kept and only a log line records the
								// failure.
								temp = URLDecoder.decode(temp, "GBK");
							} catch (Exception ex) {
								LogUtils.d("getLoginInfo", "username:decode failed！");
							}
							user.setUsername(temp);
						}
					}
					LogUtils.d("getLoginInfo", "username:" + user.getUsername());
				}

				index = xml.indexOf("<cookie>");
				if (index != -1) {
					indexS = xml.indexOf('<', index + "<cookie>".length());
					if (indexS != -1) {
						user.setUsertoken(xml.substring(index + "<cookie>".length(), indexS));
					}
					LogUtils.d("getLoginInfo", "usertoken:" + user.getUsertoken());
				}
				list.add(user);
			} else {
				user.setState(-1);
				list.add(user);
			}
		} else {
			user.setState(-1);
			list.add(user);
		}

		return list;
	}

	/**
	 * Scans a registration reply the same way, taking each value up to the next '<'. A missing
	 * state tag gives 109; any state other than 200 returns with only the state; only 200 goes on
	 * to read userid and usertoken. Example:
	 * <state>200</state><userid>7</userid><usertoken>t1</usertoken> fills all three, while
	 * <state>301</state> returns state 301 alone.
	 */
	private ArrayList<User> getRegisterResult(int requestID, DataPackage dpack) throws Exception {
		ArrayList<User> list = null;
		String xml = String.valueOf(dpack.getData());
		if (CommonUtils.isNull(xml)) {
			return list;
		}
		User user = new User(dpack.getRequestID());
		list = new ArrayList<User>(1);
		int index;
		int indexS;
		index = xml.indexOf("<state>");
		if (index != -1) {
			indexS = xml.indexOf('<', index + "<state>".length());
			if (indexS != -1) {
				user.setState(Integer.parseInt(xml.substring(index + "<state>".length(), indexS)));
			}
			LogUtils.d("getRegisterInfo", "state:" + user.getState());
		} else {
			user.setState(109);
			list.add(user);

			return list;
		}
		if (user.getState() != 200) {
			list.add(user);

			return list;
		}
		index = xml.indexOf("<userid>");
		if (index != -1) {
			indexS = xml.indexOf('<', index + "<userid>".length());
			if (indexS != -1) {
				user.setUserid(xml.substring(index + "<userid>".length(), indexS));
			}
			LogUtils.d("getRegisterInfo", "userid:" + user.getUserid());
		}

		index = xml.indexOf("<usertoken>");
		if (index != -1) {
			indexS = xml.indexOf('<', index + "<usertoken>".length());
			if (indexS != -1) {
				user.setUsertoken(xml.substring(index + "<usertoken>".length(), indexS));
			}
			LogUtils.d("getRegisterInfo", "usertoken:" + user.getUsertoken());
		}
		list.add(user);
		return list;
	}

	/**
	 * The payload must be a String[] holding, in order, the version name, the version code and the
	 * download URL. A null or empty array returns null; an array shorter than three throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ArrayList<SoftwareUpdateDataContext> getSoftUpdateResult(int requestID, DataPackage dpack) throws Exception {
		ArrayList<SoftwareUpdateDataContext> list = null;
		String[] string = (String[]) dpack.getData();
		if (isEmptyArray(string)) {
			return list;
		}
		list = new ArrayList<SoftwareUpdateDataContext>(1);
		SoftwareUpdateDataContext sudc = new SoftwareUpdateDataContext(requestID);

		sudc.setVersionName(string[0]);
		sudc.setVersionCode(string[1]);
		sudc.setSofturl(string[2]);
		list.add(sudc);
		return list;
	}

	/**
	 * toString throws NullPointerException on a null payload. Non-empty text goes to
	 * FundFlowDataContextParseUtil, and empty text returns null.
	 */
	private ArrayList<FundFlowDataContext> arrayToFundFlowList(int requestID, DataPackage dpack) throws Exception {
		String data = dpack.getData().toString();
		ArrayList<FundFlowDataContext> list = null;
		if (data != null && !"".equals(data)) {
			list = FundFlowDataContextParseUtil.parse(data, requestID);
		}
		return list;
	}

	/**
	 * Treats null and zero-length arrays the same. An array holding only null or empty strings
	 * still counts as non-empty.
	 */
	private final static boolean isEmptyArray(String[] array) {
		return array == null || array.length == 0;
	}

	/** 优选贷列表 */
	public ArrayList<?> getYouXuanDaiList(int requestID, DataPackage dpack) throws Exception {
		// Loan list page in a context holding result, msg, code and totalSize. totalSize is read
		// before the result test, so it is required even in failure responses. Unlike
		// getHeDaiEntities, nothing is excluded or trimmed here, and an optional description is
		// copied when present.
		String json = String.valueOf(dpack.getData());
		ArrayList<YouXuanDaiContext> youXuanDaiContexts = null;
		if (json == null || CommonUtils.isNull(json) || "null".equals(json)) {
			return youXuanDaiContexts;
		}
		youXuanDaiContexts = new ArrayList<YouXuanDaiContext>();
		YouXuanDaiContext youXuanDaiContext = new YouXuanDaiContext();
		JSONObject object = new JSONObject(json);
		String result = object.getString("result");
		String msg =object.getString("msg");
		String code = object.getString("code");
		int totalSize = object.getInt("totalSize");
		youXuanDaiContext.setResult(result);
		youXuanDaiContext.setMsg(msg);
		youXuanDaiContext.setCode(code);
		youXuanDaiContext.setTotalSize(totalSize);
		youXuanDaiContexts.add(youXuanDaiContext);
		if (CommonUtils.isNull(result) || !"S".equals(result)) {
			return youXuanDaiContexts;
		}
		
		JSONArray contentList = object.getJSONArray("list");
		if (contentList == null || contentList.length() == 0) {
			return youXuanDaiContexts;
		}
		ArrayList<YouXuanDaiEntity> youXuanDaiEntities = new ArrayList<YouXuanDaiEntity>();
		for (int i = 0; i < contentList.length(); i++) {
			JSONObject jObject = contentList.getJSONObject(i);
			//title	标题
			//loanPeriodUnit	期限单位
			//minAmount	单笔最小购买金额
			//maxAmount	单笔最大购买金额
			//soldPercent	销售进度
			
			String title = jObject.getString("title");
			String id = jObject.getString("id");
			String loanType = jObject.getString("loanType");
			double annualRevenue = jObject.getDouble("annualRevenue");			
			int loanPeriod = jObject.getInt("loanPeriod");
			String loanPeriodUnit = jObject.getString("loanPeriodUnit");
			
			// Same optional trio as in getHeDaiEntities: absent keys leave -1.0 and empty strings
			// on the entity.
			double hsbOffset = -1.0;
			String ginsengAwardFlag = "";
			String ginsengAwardRemark = "";
			if (jObject.has("hsbOffset")) {
				hsbOffset = jObject.getDouble("hsbOffset");
			}
			if (jObject.has("ginsengAwardFlag")) {
				ginsengAwardFlag = jObject.getString("ginsengAwardFlag");
			}
			if (jObject.has("ginsengAwardRemark")) {
				ginsengAwardRemark = jObject.getString("ginsengAwardRemark");
			}
			
			int  minAmount = jObject.getInt("minAmount");
			int  maxAmount = jObject.getInt("maxAmount");
			String soldPercent = jObject.getString("soldPercent");
			String status = jObject.getString("status");
			
			YouXuanDaiEntity youXuanDaiEntity = new YouXuanDaiEntity();
			if (jObject.has("description")) {
				String description = jObject.getString("description");
				youXuanDaiEntity.setDescription(description);
			}
			
			
			youXuanDaiEntity.setAnnualRevenue(annualRevenue);
			youXuanDaiEntity.setId(id);
			youXuanDaiEntity.setLoanPeriod(loanPeriod);
			youXuanDaiEntity.setLoanPeriodUnit(loanPeriodUnit);
			youXuanDaiEntity.setLoanType(loanType);
			youXuanDaiEntity.setFundTag(4);
			youXuanDaiEntity.setMaxAmount(maxAmount);
			youXuanDaiEntity.setMinAmount(minAmount);
			youXuanDaiEntity.setSoldPercent(soldPercent);
			youXuanDaiEntity.setTitle(title);
			youXuanDaiEntity.setStatus(status);
			youXuanDaiEntity.setHsbOffset(hsbOffset);
			youXuanDaiEntity.setGinsengAwardFlag(ginsengAwardFlag);
			youXuanDaiEntity.setGinsengAwardRemark(ginsengAwardRemark);
			youXuanDaiEntities.add(youXuanDaiEntity);
		}
		youXuanDaiContext.setArrayList(youXuanDaiEntities);
		return youXuanDaiContexts;
	}
	
	/** 获取宝款列表 */
	public ArrayList<?> getBaoKuanChanPin(int requestID, DataPackage dpack) throws Exception {
		// Bao-kuan list with a result and msg context. Each entity is mapped exactly as in
		// getBaoKuanChanPinEntities, so a field change in one should be made in the other as well.
		String json = String.valueOf(dpack.getData());
		ArrayList<BaoKuanChanPinContext> baoKuanChanPinContexts = null;
		if (json == null || CommonUtils.isNull(json) || "null".equals(json)) {
			return baoKuanChanPinContexts;
		}
		baoKuanChanPinContexts = new ArrayList<BaoKuanChanPinContext>();
		BaoKuanChanPinContext baoKuanChanPinContext = new BaoKuanChanPinContext();
		JSONObject jObject = new JSONObject(json);
		String result = jObject.getString("result");
		
		String msg =jObject.getString("msg");
		baoKuanChanPinContext.setResult(result);
		baoKuanChanPinContext.setMsg(msg);
		baoKuanChanPinContexts.add(baoKuanChanPinContext);
		if (CommonUtils.isNull(result) || !"S".equals(result)) {
			return baoKuanChanPinContexts;
		}
		JSONArray contentList = jObject.getJSONArray("list");
		if (contentList == null || contentList.length() == 0) {
			return baoKuanChanPinContexts;
		}
		ArrayList<BaoKuanChanPinEntity> baoKuanChanPinEntities = new ArrayList<BaoKuanChanPinEntity>();
		for (int i = 0; i < contentList.length(); i++) {
			JSONObject jObject2 = contentList.getJSONObject(i);
			//title	标题
			//description	描述
			//annualRevenueUpper	购买后预期年化收益率上限
			//currSysDateTime		当前系统日期
			//purchaseTime		购买时间
			//issue		期数
			//annualRevenue		年化收益率
			
			String title = jObject2.getString("title");
			String id = jObject2.getString("id");
			String loanType = jObject2.getString("loanType");
			String description = jObject2.getString("description");
			double annualRevenueUpper = jObject2.getDouble("annualRevenueUpper");
			double annualRevenueLower = jObject2.getDouble("annualRevenueLower");
			
			String currSysDateTime = jObject2.getString("currSysDateTime");
			String purchaseTime = jObject2.getString("purchaseTime");
			int status = jObject2.getInt("status");
			String issue = jObject2.getString("issue");
			String annualRevenue = jObject2.getString("annualRevenue");
			
			String bidStatus = jObject2.getString("bidStatus");
			String createTime = jObject2.getString("createTime");
			String style = jObject2.getString("style");
			String orderType = jObject2.getString("orderType");
			
			BaoKuanChanPinEntity baoKuanChanPinEntity = new BaoKuanChanPinEntity();
			baoKuanChanPinEntity.setAnnualRevenueLower(annualRevenueLower);
			baoKuanChanPinEntity.setAnnualRevenueUpper(annualRevenueUpper);
			baoKuanChanPinEntity.setCreateTime(createTime);
			baoKuanChanPinEntity.setDescription(description);
			baoKuanChanPinEntity.setId(id);
			baoKuanChanPinEntity.setLoanType(loanType);
			baoKuanChanPinEntity.setOrderType(orderType);
			baoKuanChanPinEntity.setPurchaseTime(purchaseTime);
			baoKuanChanPinEntity.setStatus(status);
			baoKuanChanPinEntity.setStyle(style);
			baoKuanChanPinEntity.setTitle(title);
			baoKuanChanPinEntity.setCurrSysDateTime(currSysDateTime);
			baoKuanChanPinEntity.setIssue(issue);
			baoKuanChanPinEntity.setAnnualRevenue(annualRevenue);
			baoKuanChanPinEntity.setBidStatus(bidStatus);
			baoKuanChanPinEntities.add(baoKuanChanPinEntity);
		}
		baoKuanChanPinContext.setEntities(baoKuanChanPinEntities);
		return baoKuanChanPinContexts;
	}
	
	
	/** 优选贷详情 */
	public ArrayList<?> getYouXuanDaiDetial(int requestID, DataPackage dpack) throws Exception {
		// Single-loan detail. The context is added to the list only at the end, so for a non-S
		// result the list is returned while still empty and callers get neither result nor msg. On
		// S, every listed key except the three optional ones must be present.
		String json = String.valueOf(dpack.getData());
		ArrayList<YouXuanDaiDetailContext> youXuanDaiDetailContexts = null;
		if (json == null || CommonUtils.isNull(json) || "null".equals(json)) {
			return youXuanDaiDetailContexts;
		}
		youXuanDaiDetailContexts = new ArrayList<YouXuanDaiDetailContext>();
		YouXuanDaiDetailContext youXuanDaiDetailContext = new YouXuanDaiDetailContext();
		JSONObject objectDynamic = new JSONObject(json);
		String result = objectDynamic.getString("result");
		String msg = objectDynamic.getString("msg");
		String code = objectDynamic.getString("code");

		youXuanDaiDetailContext.setResult(result);
		youXuanDaiDetailContext.setMsg(msg);
		youXuanDaiDetailContext.setCode(code);
		
		if(CommonUtils.isNull(result)||!"S".equals(result)){
			return youXuanDaiDetailContexts;
		}
		
		String title = objectDynamic.getString("title");
		String id = objectDynamic.getString("id");
		String loanType = objectDynamic.getString("loanType");
		
		double annualRevenue = objectDynamic.getDouble("annualRevenue");
		
		int loanPeriod = objectDynamic.getInt("loanPeriod");
		
		String loanPeriodUnit = objectDynamic.getString("loanPeriodUnit");
		String repaymentMethod = objectDynamic.getString("repaymentMethod");
		double hsbOffset = -1.0;
		String ginsengAwardFlag = "";
		String ginsengAwardRemark = "";
		if (objectDynamic.has("hsbOffset")) {
			hsbOffset = objectDynamic.getDouble("hsbOffset");
		}
		if (objectDynamic.has("ginsengAwardFlag")) {
			ginsengAwardFlag = objectDynamic.getString("ginsengAwardFlag");
		}
		if (objectDynamic.has("ginsengAwardRemark")) {
			ginsengAwardRemark = objectDynamic.getString("ginsengAwardRemark");
		}
		DebugLog.i("tags", "===hsbOffset==" + hsbOffset);
		DebugLog.i("tags", "====ginsengAwardFlag==" + ginsengAwardFlag);
		int minAmount = objectDynamic.getInt("minAmount");
		int maxAmount = objectDynamic.getInt("maxAmount");
		String soldPercent = objectDynamic.getString("soldPercent");
		
		// financingAmount and bidableAmount are doubles, while stepAmount, minAmount, maxAmount
		// and biderCount are ints. For an int field, org.json getInt truncates a fractional value
		// rather than rejecting it.
		double financingAmount = objectDynamic.getDouble("financingAmount");
		double bidableAmount = objectDynamic.getDouble("bidableAmount");
		int biderCount = objectDynamic.getInt("biderCount");
		DebugLog.i("tags", "====biderCount==333=" + bidableAmount);
		
		String currSysDateTime = objectDynamic.getString("currSysDateTime");
		String purchaseTime = objectDynamic.getString("purchaseTime");
		
		String projectDesc = objectDynamic.getString("projectDesc");
		String status = objectDynamic.getString("status");
		String fullOrderTime = objectDynamic.getString("fullOrderTime");
		
		int stepAmount = objectDynamic.getInt("stepAmount");
		String payBackDate = objectDynamic.getString("payBackDate");
		String bidMerName = objectDynamic.getString("bidMerName");
		String moneyPurpose = objectDynamic.getString("moneyPurpose");
		String riskManage = objectDynamic.getString("riskManage");
		String description = objectDynamic.getString("description");
		
		youXuanDaiDetailContext.setHsbOffset(hsbOffset);
		youXuanDaiDetailContext.setGinsengAwardFlag(ginsengAwardFlag);
		
		youXuanDaiDetailContext.setAnnualRevenue(annualRevenue);
		youXuanDaiDetailContext.setCurrSysDateTime(currSysDateTime);
		youXuanDaiDetailContext.setPurchaseTime(purchaseTime);
		youXuanDaiDetailContext.setFinancingAmount(financingAmount);
		youXuanDaiDetailContext.setId(id);
		youXuanDaiDetailContext.setLoanPeriod(loanPeriod);
		youXuanDaiDetailContext.setLoanPeriodUnit(loanPeriodUnit);
		youXuanDaiDetailContext.setLoanType(loanType);
		youXuanDaiDetailContext.setMaxAmount(maxAmount);
		youXuanDaiDetailContext.setMinAmount(minAmount);
		youXuanDaiDetailContext.setProjectDesc(projectDesc);
		youXuanDaiDetailContext.setRepaymentMethod(repaymentMethod);
		youXuanDaiDetailContext.setSoldPercent(soldPercent);
		youXuanDaiDetailContext.setTitle(title);
		youXuanDaiDetailContext.setStatus(status);
		youXuanDaiDetailContext.setFullOrderTime(fullOrderTime);
		youXuanDaiDetailContext.setBiderCount(biderCount);
		youXuanDaiDetailContext.setStepAmount(stepAmount);
		youXuanDaiDetailContext.setPayBackDate(payBackDate);
		youXuanDaiDetailContext.setBidMerName(bidMerName);
		youXuanDaiDetailContext.setMoneyPurpose(moneyPurpose);
		youXuanDaiDetailContext.setRiskManage(riskManage);
		youXuanDaiDetailContext.setBidableAmount(bidableAmount);
		youXuanDaiDetailContext.setDescription(description);
		youXuanDaiDetailContext.setGinsengAwardRemark(ginsengAwardRemark);
		
		youXuanDaiDetailContexts.add(youXuanDaiDetailContext);
		return youXuanDaiDetailContexts;
	}

	/** 获取债权总金额及收益 */
	public ArrayList<?> getGuShouHuiData(int requestID, DataPackage dpack) throws Exception {
		// Claim totals. result, msg and code are always stored; on S, the interest, principal and
		// receivable amounts, the count of bids awaiting repayment and the usable amount follow.
		// hsbUsableAmount stays text, while the other amounts are doubles.
		String json = String.valueOf(dpack.getData());
		ArrayList<GuShouHuiDataContext> guShouHuiContexts = null;
		if (json == null || CommonUtils.isNull(json) || "null".equals(json)) {
			return guShouHuiContexts;
		}
		guShouHuiContexts = new ArrayList<GuShouHuiDataContext>();
		GuShouHuiDataContext guShouHuiDataContext = new GuShouHuiDataContext();
		JSONObject objectDynamic = new JSONObject(json);
		String result = objectDynamic.getString("result");
		String msg = objectDynamic.getString("msg");
		String code = objectDynamic.getString("code");
		guShouHuiDataContext.setResult(result);
		guShouHuiDataContext.setMsg(msg);
		guShouHuiDataContext.setCode(code);
		guShouHuiContexts.add(guShouHuiDataContext);
		if(CommonUtils.isNull(result)||!"S".equals(result)){
			return guShouHuiContexts;
		}
		double totalInterest = objectDynamic.getDouble("totalInterest");
		double receivableTotal = objectDynamic.getDouble("receivableTotal");
		double receivableInterest=objectDynamic.getDouble("receivableInterest");//应收利息合计
		int waiteBackBidCnt = objectDynamic.getInt("waiteBackBidCnt");
		double receivablePrincipal = objectDynamic.getDouble("receivablePrincipal");
		String hsbUsableAmount = objectDynamic.getString("hsbUsableAmount");
	 
		guShouHuiDataContext.setTotalInterest(totalInterest);
		guShouHuiDataContext.setReceivableTotal(receivableTotal);
		guShouHuiDataContext.setReceivableInterest(receivableInterest);
		guShouHuiDataContext.setWaiteBackBidCnt(waiteBackBidCnt);
		guShouHuiDataContext.setReceivablePrincipal(receivablePrincipal);
		guShouHuiDataContext.setHsbUsableAmount(hsbUsableAmount);
		
		return guShouHuiContexts;
	}
}

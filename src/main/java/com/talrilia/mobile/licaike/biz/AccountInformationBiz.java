/*
 * Fetches a customer's account summary, account balance and GuShouHui lending data, and turns each
 * JSON reply into a context object. All three data methods follow one pattern. When the network
 * check fails, they read the last saved reply from a private SharedPreferences file. Otherwise
 * they call QueryString, save the raw reply under a fixed key and then parse it, so an offline
 * call replays the latest online reply. Each method parses result and msg first, and reads detail
 * fields only when result equals "S". getSessionKey stands apart and only swaps in a refreshed
 * session key.
 */
package com.talrilia.mobile.licaike.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.GuShouHuiDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeAccountBalanceContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeAcountInformationContext;
import com.talrilia.mobile.licaike.network.QueryString;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

import org.json.JSONObject;

public class AccountInformationBiz {
	/**
	 * Returns the caller's sessionKey unchanged when the refresh reply is null, empty or blank.
	 * Otherwise the reply must be JSON with a sessionKey field, and getString throws JSONException
	 * if that field is missing.
	 */
	public static String getSessionKey(String cusid,String sessionKey)throws Exception{
		String value=QueryString.getNewSessionKey( cusid, sessionKey);
		if(!Util.isNullEmptyBlank(value)){
			JSONObject json = new JSONObject (value );
			sessionKey=json.getString("sessionKey");
		}
		return sessionKey;
	}
	/**
	 * Returns null only when no content is available, for example offline with nothing cached.
	 * Otherwise it returns a context holding result and msg, which also gets the balance and
	 * profit figures when result is "S". A missing JSON field throws JSONException to the caller.
	 */
	public static LiCaiKeAcountInformationContext getLiCaiKeAcountInformationResult(Context context, String cust, String sessionKey) throws Exception {
		LiCaiKeAcountInformationContext liCaiKeAcountInformationContext=null;
		String content=null;
		if (Utility.CheckNetwork(context) == false) {
			// Mode 0 is Context.MODE_PRIVATE. This file name and key must match the ones written
			// in the online branch, or an offline read finds nothing and content stays null.
			SharedPreferences accountInformationSharedPreferences = context.getSharedPreferences("getAccountInformationData", 0);
			content = accountInformationSharedPreferences.getString("AccountInformationData", null);
		} else {
			content = QueryString.getAccountInformation(cust, sessionKey);

			// The raw reply is stored before it is parsed, so a reply whose result is not "S"
			// still becomes the cached copy for the next offline call.
			SharedPreferences AccountInformationSharedPreferences = context.getSharedPreferences("getAccountInformationData", 0);
			SharedPreferences.Editor spEditor = AccountInformationSharedPreferences.edit();
			spEditor.putString("AccountInformationData", content);
			// commit writes synchronously, so the cached copy is on disk before this method parses
			// and returns.
			spEditor.commit();
		}
		if (content != null) {

			JSONObject json = new JSONObject(content);
			String result = json.getString("result");
			String msg = json.getString("msg");
			liCaiKeAcountInformationContext=new LiCaiKeAcountInformationContext();
			liCaiKeAcountInformationContext.setMsg(msg);
			liCaiKeAcountInformationContext.setResult(result);
			// Detail fields are read only on "S". For any other result, such as "F", the caller
			// gets just result and msg, and every amount stays unset.
			if(!CommonUtils.isNull(result)&&"S".equals(result)){
				String usrName=json.getString("usrName");
				String riskType=json.getString("riskType");
				// Each amount passes through Util.standardNum before it is stored. getDouble also
				// accepts numeric strings, and it throws if the field is absent.
				double totalCapital=Util.standardNum(json.getDouble("totalCapital"));
				double totalLoss=Util.standardNum(json.getDouble("totalLoss"));
				double fixFundAssets=Util.standardNum(json.getDouble("fixFundAssets"));//定期理财金额
				double fixFundEstimate_Profit=Util.standardNum(json.getDouble("fixFundEstimateProfit"));//定期理财收益
				double currentFundAssert=Util.standardNum(json.getDouble("currentFundAssert"));//活期理财金额
				double currentFundEstimate_Profit=Util.standardNum(json.getDouble("currentFundEstimateProfit"));//活期理财收益
				double currentFundUnpayProfit=Util.standardNum(json.getDouble("currentFundUnpayProfit"));//活期理财未付收益
				double fundAssert=Util.standardNum(json.getDouble("fundAssert"));//总资产金额
				double fundAssertProfit=Util.standardNum(json.getDouble("fundAssertProfit"));//总收益
				double preDayProfit=Util.standardNum(json.getDouble("preDayProfit"));//前一日收益
				double profitePerWeek=Util.standardNum(json.getDouble("profitePerWeek"));//周收益
				double preDayFundAssetsProfile=Util.standardNum(json.getDouble("preDayFundAssetsProfile"));//前一日活期资产收益
				double fundOnConfirmAssets=Util.standardNum(json.getDouble("fundOnConfirmAssets"));//活期在途资产
				double currentFundOnlineAssets=Util.standardNum(json.getDouble("currentFundOnlineAssets"));//活期在线资产
				double fixFundOnlineAssets=Util.standardNum(json.getDouble("fixFundOnlineAssets"));//定期在线资产
				double totalOnConfirmAssets=Util.standardNum(json.getDouble("totalOnConfirmAssets"));//在途资产合计
				// Both dates are kept as the strings received; they are not parsed.
				String preDayProfitDate=json.getString("preDayProfitDate");//前一日收益日期
				String preDayFundDate=json.getString("preDayFundDate");//前一日资产日期
				liCaiKeAcountInformationContext.setUsrName(usrName);
				liCaiKeAcountInformationContext.setPreDayFundDate(preDayFundDate);
				liCaiKeAcountInformationContext.setPreDayProfitDate(preDayProfitDate);
				liCaiKeAcountInformationContext.setRiskType(riskType);
				liCaiKeAcountInformationContext.setTotalCapital(totalCapital);//我的资本
				liCaiKeAcountInformationContext.setTotalLoss(totalLoss);//我的亏损
				liCaiKeAcountInformationContext.setFixFundAssets(fixFundAssets);//定期资产
				liCaiKeAcountInformationContext.setFixFundEstimate_Profit(fixFundEstimate_Profit);//定期预期收益
				liCaiKeAcountInformationContext.setCurrentFundAssert(currentFundAssert);//活期资产
				liCaiKeAcountInformationContext.setCurrentFundEstimate_Profit(currentFundEstimate_Profit);//活期预期收益
				liCaiKeAcountInformationContext.setFixFundOnlineAssets(fixFundOnlineAssets);//定期在线资产
				liCaiKeAcountInformationContext.setCurrentFundUnpayProfit(currentFundUnpayProfit);//活期未付收益
				liCaiKeAcountInformationContext.setFundAssert(fundAssert);//总资产
				liCaiKeAcountInformationContext.setFundAssertProfit(fundAssertProfit);//总回报
				liCaiKeAcountInformationContext.setPreDayProfit(preDayProfit);//前一日收益
				liCaiKeAcountInformationContext.setProfitePerWeek(profitePerWeek);//周收益
				liCaiKeAcountInformationContext.setPreDayFundAssetsProfile(preDayFundAssetsProfile);//前一日资产收益
				liCaiKeAcountInformationContext.setFundOnConfirmAssets(fundOnConfirmAssets);//活期在途资产
				liCaiKeAcountInformationContext.setCurrentFundOnlineAssets(currentFundOnlineAssets);//活期在线资产
				liCaiKeAcountInformationContext.setTotalOnConfirmAssets(totalOnConfirmAssets);//在途资产合计
				// This return is reached only on "S" and hands back the same object as the final
				// return.
				return liCaiKeAcountInformationContext;

			}

		}
		// Returns null when content was null, or a context with only result and msg when result
		// was not "S".
		return  liCaiKeAcountInformationContext;
	}




	//获得用户账户余额
	public static LiCaiKeAccountBalanceContext getLiCaiKeAccountBalance(Context context, String cust, String sessionKey) throws Exception {

		// Returns null when content is null, empty according to CommonUtils.isNull, or the literal
		// text "null". Otherwise result, msg and code are read, and depositAmount is added on "S".
		LiCaiKeAccountBalanceContext  liCaiKeAccountBalanceContext=null;
		String content=null;
		if (Utility.CheckNetwork(context) == false) {
			SharedPreferences accountInformationSharedPreferences = context.getSharedPreferences("getLiCaiKeAccountBalance", 0);
			content = accountInformationSharedPreferences.getString("LiCaiKeAccountBalance", null);
		} else {
			// Uses QueryString.getAndCredits, whose reply is cached in its own preferences file
			// and key, separate from the account summary cache.
			content = QueryString.getAndCredits(cust, sessionKey);

			SharedPreferences AccountInformationSharedPreferences = context.getSharedPreferences("getLiCaiKeAccountBalance", 0);
			SharedPreferences.Editor spEditor = AccountInformationSharedPreferences.edit();
			spEditor.putString("LiCaiKeAccountBalance", content);
			spEditor.commit();
		}
		// The check for the literal "null" covers a reply whose body is that word, which the
		// JSONObject constructor would reject because it is not an object.
		if (content != null&&!CommonUtils.isNull(content)&&!"null".equals(content)) {
			liCaiKeAccountBalanceContext=new LiCaiKeAccountBalanceContext();
				JSONObject json = new JSONObject(content);
				String result = json.getString("result");
				String msg = json.getString("msg");
				String code = json.getString("code");
				liCaiKeAccountBalanceContext.setResult(result);
				liCaiKeAccountBalanceContext.setMsg(msg);
				liCaiKeAccountBalanceContext.setCode(code);
				if(!CommonUtils.isNull(result)&&"S".equals(result)){
					// depositAmount is kept as a string, unlike the numeric fields of the account
					// summary.
					String depositAmount = json.getString("depositAmount");
					liCaiKeAccountBalanceContext.setDepositAmount(depositAmount);
				}
		}
		return liCaiKeAccountBalanceContext;
	}






	//获得GuShouHui借贷理财数据
	public static GuShouHuiDataContext getGuShouHuiData(Context context, String cust, String sessionKey) throws Exception {

		// Returns null unless content passes the same three checks as the balance method. Then it
		// returns a context with result, msg and code, plus the six detail fields when result is
		// "S".
		String content=null;
		if (Utility.CheckNetwork(context) == false) {
			SharedPreferences accountInformationSharedPreferences = context.getSharedPreferences("getGuShouHuiData", 0);
			content = accountInformationSharedPreferences.getString("GuShouHuiData", null);
		} else {
			content = QueryString.getAndCredit(cust, sessionKey);

			SharedPreferences AccountInformationSharedPreferences = context.getSharedPreferences("getGuShouHuiData", 0);
			SharedPreferences.Editor spEditor = AccountInformationSharedPreferences.edit();
			spEditor.putString("GuShouHuiData", content);
			spEditor.commit();
		}
		if (content != null&&!CommonUtils.isNull(content)&&!"null".equals(content)) {
			GuShouHuiDataContext guShouHuiDataContext=new GuShouHuiDataContext();
			JSONObject json = new JSONObject(content);

				String result = json.getString("result");
				String msg = json.getString("msg");
				String code = json.getString("code");
			guShouHuiDataContext.setResult(result);
			guShouHuiDataContext.setMsg(msg);
			guShouHuiDataContext.setCode(code);
			if(!CommonUtils.isNull(result)&&"S".equals(result)){
				// These values are stored as read, without the Util.standardNum step that the
				// account summary applies.
				double totalInterest=json.getDouble("totalInterest");
				double receivableTotal=json.getDouble("receivableTotal");
				double receivableInterest=json.getDouble("receivableInterest");
				// getInt truncates a fractional JSON number, so 2.7 becomes 2.
				int waiteBackBidCnt=json.getInt("waiteBackBidCnt");
				double receivablePrincipal=json.getDouble("receivablePrincipal");
				String hsbUsableAmount=json.getString("hsbUsableAmount");
				guShouHuiDataContext.setTotalInterest(totalInterest);
				guShouHuiDataContext.setReceivableTotal(receivableTotal);
				guShouHuiDataContext.setReceivableInterest(receivableInterest);
				guShouHuiDataContext.setWaiteBackBidCnt(waiteBackBidCnt);
				guShouHuiDataContext.setReceivablePrincipal(receivablePrincipal);
				guShouHuiDataContext.setHsbUsableAmount(hsbUsableAmount);
			}
			return guShouHuiDataContext;
		}
		return null;
	}
}

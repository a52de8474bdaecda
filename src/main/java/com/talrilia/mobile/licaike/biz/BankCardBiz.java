/*
 * Calls the card query and card cancellation endpoints through QueryString and reduces each JSON
 * reply to a CardMsg or a status string. The query builds a CardMsg from result, msg and the
 * optional identity fields, and adds the card list only when result is "S". The two cancellation
 * methods share one mapping: "S" on success, the server's msg for any other result, and a fixed
 * fallback message when result and msg are both blank.
 */
package com.talrilia.mobile.licaike.biz;

import com.talrilia.mobile.licaike.bean.Card;
import com.talrilia.mobile.licaike.bean.CardMsg;
import com.talrilia.mobile.licaike.network.QueryString;
import com.talrilia.mobile.licaike.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardBiz {
	
	/**
	 * result and msg must be present, or getString throws. idNo and usrName are optional, and
	 * every field here is set only when non-blank, so a blank value leaves the matching CardMsg
	 * field unset.
	 */
	public static CardMsg getQueryCardNum(String cusid)throws Exception{
		String value=QueryString.getQueryCard(cusid);
		JSONObject jsonObject=new JSONObject(value);
		CardMsg cardMsg=new CardMsg();
		String result=jsonObject.getString("result");
		String msg=jsonObject.getString("msg");
		if(!Util.isNullEmptyBlank(result)){
			cardMsg.setResult(result);
		}
		if(!Util.isNullEmptyBlank(msg)){
			cardMsg.setMsg(msg);
		}
		if(jsonObject.has("idNo")){
			String idNo=jsonObject.getString("idNo");
			if(!Util.isNullEmptyBlank(idNo)){
				cardMsg.setIdNo(idNo);
			}
		}
		if(jsonObject.has("usrName")){
			String usrName=jsonObject.getString("usrName");
			if(!Util.isNullEmptyBlank(usrName)){
				cardMsg.setUsrName(usrName);
			}
		}
		
		if(!Util.isNullEmptyBlank(result)&&result.equals("S")){
			
			// An empty array returns the CardMsg without calling setUsrBankLists, so no card list
			// is set.
			JSONArray jsonArray=jsonObject.getJSONArray("usrBankLists");
			if(jsonArray==null||jsonArray.length()==0){
				return cardMsg;
			}
			ArrayList<Card> list=new ArrayList<Card>();
			
			
			// Each array entry becomes one Card, added in order. All six keys must exist in every
			// entry, but blank values are skipped on the Card.
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObjects=jsonArray.getJSONObject(i);
				Card card=new Card();
				String bankCode=jsonObjects.getString("bankCode");
				String bankName=jsonObjects.getString("bankName");
				String dailyLimit=jsonObjects.getString("dailyLimit");
				String gateId=jsonObjects.getString("gateId");
				String onceLimit=jsonObjects.getString("onceLimit");
				String openAcctId=jsonObjects.getString("openAcctId");
				if(!Util.isNullEmptyBlank(bankCode)){
					card.setBankCode(bankCode);
				}
				if(!Util.isNullEmptyBlank(bankName)){
					card.setBankName(bankName);
				}
				if(!Util.isNullEmptyBlank(dailyLimit)){
					card.setDailyLimit(dailyLimit);
				}
				if(!Util.isNullEmptyBlank(gateId)){
					card.setGateId(gateId);
				}
				if(!Util.isNullEmptyBlank(onceLimit)){
					card.setOnceLimit(onceLimit);
				}
				if(!Util.isNullEmptyBlank(openAcctId)){
					card.setOpenAcctId(openAcctId);
				}
				list.add(card);			
				
			}
			cardMsg.setUsrBankLists(list);
		
			return cardMsg;
		}else{
			return cardMsg;
		}
		
	}
	/**
	 * Example: result "F" with msg "card in use" returns "card in use", and result "S" returns
	 * "S".
	 */
	public static String getQueryCardCancellationCardMsg(String cusid, String gateId, String openAcctId)throws Exception{
		String value=QueryString.getCancellationCardMsg( cusid, gateId, openAcctId);
		JSONObject jsonObject=new JSONObject(value);
		String result=jsonObject.getString("result");
		String msg=jsonObject.getString("msg");
		if(!Util.isNullEmptyBlank(result) || !Util.isNullEmptyBlank(msg)){
			if(!result.equals("S")){
				result=msg;
			}
		}else{
			result="提交失败，稍后在试";
		}
		
		return result;
		
	}
	/**
	 * Maps the reply the same way as the method above; idNo is also sent with the request.
	 */
	public static String getCardCancellationCard(String cusid, String gateId, String openAcctId, String idNo)throws Exception{
		String value=QueryString.getCancellationCard( cusid, gateId, openAcctId,idNo);
		JSONObject jsonObject=new JSONObject(value);
		String result=jsonObject.getString("result");
		String msg=jsonObject.getString("msg");
		if(!Util.isNullEmptyBlank(result) || !Util.isNullEmptyBlank(msg)){
			if(!result.equals("S")){
				result=msg;
			}
		}else{
			result="提交失败，稍后在试";
			
		}
		
		return result;
		
	}

	

}

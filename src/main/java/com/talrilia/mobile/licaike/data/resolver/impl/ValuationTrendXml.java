/*
 * Turns a valuation-trend XML string into a list of points, one for each mindata element, using a
 * pull parser. Date, rateFee, lckRate, Buy, Fixinvest, unitnetvalue and status only update local
 * values. Each mindata point copies whatever those values held when it was reached, so those tags
 * must come before the points they apply to. setValue then fills in each point's change and
 * percentage against the previous net value. Any exception ends parsing quietly and keeps the
 * points already added.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.StringReader;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
*类说明:估值净值走势
*/
public class ValuationTrendXml {
	
	/**
	 * Returns null if the parser cannot be built or fed; otherwise it returns the list, which may
	 * be empty or cut short by a parse error.
	 */
	public static ArrayList<ValuationTrendDataContext> parse(String xml,int requestId){
		StringReader reader = null;
		ArrayList<ValuationTrendDataContext> list = null;
		ValuationTrendDataContext data = null;
		try {
			reader = new StringReader(xml);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(reader);
			int event = parser.getEventType();
			
			String sTime = null;//时间
			int state_int = 0;//状态
			float lastNetValue = 0f;//前一天净值
			String subscribeFull = null;
			String subscribeLack = null;
			String tradeBuy = null;
			String tradePledge = null; 
			
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<ValuationTrendDataContext>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if("data".equals(name)){
					}else if("Date".equals(name)){//时间
						sTime = parser.nextText();
					}else if("rateFee".equals(name)){//认购费率
						subscribeFull = parser.nextText();
					}else if("lckRate".equals(name)){//认购费率
						subscribeLack = parser.nextText();
					}else if("Buy".equals(name)){//同业买入
						tradeBuy = parser.nextText();
					}else if("Fixinvest".equals(name)){//质押式买入
						tradePledge = parser.nextText();
					}else if("unitnetvalue".equals(name)){//净值
						String v_str = parser.nextText();
						if(!CommonUtils.isNull(v_str)){
							try{
								// Text that is not a float leaves the earlier lastNetValue in
								// place.
								lastNetValue = Float.parseFloat(v_str);
							}catch(Exception e){
							}
						}
					}else if("status".equals(name)){//状态
						String s = parser.nextText();
						// Only the exact, case-sensitive text OPEN gives state 1; anything else,
						// empty text included, gives 0.
						if("OPEN".equals(s)){
							state_int = 1;
						}else{
							state_int = 0;
						}
					}else if("mindata".equals(name)){
						data = new ValuationTrendDataContext(requestId);
						data.setEnddate(sTime);
						String v_str = parser.nextText();
						float value = 0f;//净值
						try{
							// Text that is not a float leaves the point's value at 0.
							value = Float.parseFloat(v_str);
						}catch(Exception e){
						}
						setValue(data,value,lastNetValue);
						data.setState(state_int);
						try{
							// Null or empty fee texts fall back to "--", and null or empty trade
							// texts fall back to "0".
							data.setSubscribeFull(subscribeFull!=null && !subscribeFull.equalsIgnoreCase("")?subscribeFull:"--");
							data.setSubscribeRateLack(subscribeLack!=null && !subscribeLack.equalsIgnoreCase("")?subscribeLack:"--");
							data.setTradeBuy(tradeBuy!=null && !tradeBuy.equalsIgnoreCase("")?tradeBuy:"0");
							data.setTradePledge(tradePledge!=null && !tradePledge.equalsIgnoreCase("")?tradePledge:"0");
						}catch(Exception e){
						}
						list.add(data);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
		}finally{
			if(reader != null){
				reader.close();
			}
		}
		return list;
	}
	
	/**
	 * 设置值
	 */
	private static void setValue(ValuationTrendDataContext data,float mindata,float lastNetValue){
		if(data==null) return;
		data.setLastNetValue(lastNetValue);
		data.setMindata(mindata);
		// Example: mindata 1.05 against lastNetValue 1.00 gives a change of about 0.05 and a t of
		// about 5, so the amplitude gets a plus sign. If no unitnetvalue was read, lastNetValue is
		// 0, and the float division yields Infinity or NaN instead of throwing.
		float v = mindata - lastNetValue;
		// The default-locale number format caps the change at four fraction digits before
		// Utility.formatStr is applied.
		NumberFormat nf=NumberFormat.getNumberInstance();
	    nf.setMaximumFractionDigits(4);
	    String v_str = nf.format(v);
		v_str = Utility.formatStr(String.valueOf(v_str), 4);
		data.setChange(v_str);//涨跌指数
		float t = (v/lastNetValue)*100;
		String t_str = "";
		if(t>0){
			t_str = "+"+Utility.formatStr(String.valueOf(t), 2)+"%";
		}else{
			t_str = Utility.formatStr(String.valueOf(t), 2)+"%";
		}
		data.setAmplitude(t_str);//涨跌幅
	}
}

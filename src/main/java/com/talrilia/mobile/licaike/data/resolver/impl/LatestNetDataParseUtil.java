/*
 * Turns an XML page of fund quotes into a list of FundDataContext records, one per data element.
 * parse picks one of two pull-parser loops from the fund type code. Each loop walks the events
 * once and keeps running Total and PageCount values. It opens a record on each data start tag,
 * fills it from the text of its child elements, and appends it on the data end tag. Records carry
 * the caller's request ID and a page-based position, and the two loops differ only in which child
 * elements they read and how the text reaches the parser.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import android.text.TextUtils;

import com.talrilia.mobile.licaike.util.Utility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LatestNetDataParseUtil {
    /**
     * Handles the non-money fund types, reading net values and growth rates; the returned list
     * keeps the document order of the data elements.
     */
    private static ArrayList<FundDataContext> parseCommondFund(String response, int requestID, int pageIndex) {
    	XmlPullParserFactory factory = null;
    	XmlPullParser parser = null;
        ArrayList<FundDataContext> fundFlowList = null;
        InputStream stream = null;
        FundDataContext fund = null;
        int total = 0;
        int pageCount = 0;
        String startTagName = null;
        String endTagName = null;
		// Pages hold 30 records, so the first record on a page gets its absolute position: for
		// pageIndex 3 that is (3-1)*30 = 60, and the following records get 61, 62 and so on, while
		// pageIndex 1 starts at 0.
		int index = (pageIndex-1)*30;
        
        try {
        	factory = XmlPullParserFactory.newInstance();
        	parser = factory.newPullParser();
        	stream = new ByteArrayInputStream(response.getBytes());
        	parser.setInput(stream, "utf-8");
            // 获得事件总类型
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// getEventType reports START_DOCUMENT before any tag, so the list is created
					// on the first pass of the loop; it stays null only if parser setup throws
					// first.
					fundFlowList = new ArrayList<FundDataContext>();
					break;
				case XmlPullParser.START_TAG:
					startTagName = parser.getName();
					if ("Total".equals(startTagName)) {
						String totalStr = parser.nextText();
						// isDigitsOnly rejects signs and decimal points, so "-3" or "2.5" leave
						// the count at 0; a digit string beyond int range makes parseInt throw,
						// which ends the whole parse through the outer catch.
						if(!TextUtils.isEmpty(totalStr) && TextUtils.isDigitsOnly(totalStr)){
							total = Integer.parseInt(totalStr);
						}
					} else if ("PageCount".equals(startTagName)) {
						String pageCountStr = parser.nextText();
						if(!TextUtils.isEmpty(pageCountStr) && TextUtils.isDigitsOnly(pageCountStr)){
							pageCount = Integer.parseInt(pageCountStr);
						}
					} else if ("data".equals(startTagName)) {
						// Total and PageCount are copied into the record as they stand at this
						// moment, so they only reach records opened after those elements; a record
						// opened earlier keeps 0 for both.
						fund = new FundDataContext(requestID);
						fund.setTotal(total);
						fund.setPageCount(pageCount);
						fund.setIndex(index);
						index++;
					} else if ("code".equals(startTagName)) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next() call below moves past it and the END_TAG branch never sees
						// code, name or the other leaf tags; a code tag with no open record is
						// ignored here.
						if (fund != null)
							fund.setFundcode(parser.nextText());
					} else if ("name".equals(startTagName)) {
						if (fund != null)
							fund.setFundname(parser.nextText());
					} else if ("unitnetvalue".equals(startTagName)) {
						if (fund != null)
							fund.setUnitValue(parser.nextText());
					} else if ("netvalue".equals(startTagName)) {
						if (fund != null)
							fund.setTotalValue(parser.nextText());
					} else if ("dayrate".equals(startTagName)) {
						if (fund != null)
							fund.setDayGrowthRate(parser.nextText());
					} else if ("weekrate".equals(startTagName)) {
						if (fund != null)
							fund.setWeekGrowthRate(parser.nextText());
					}  else if ("monthrate".equals(startTagName)) {
						fund.setMonthGrowthRate(parser.nextText());
					} else if ("seasonrate".equals(startTagName)) {
						fund.setSeasonGrowthRate(parser.nextText());
					} else if ("thisyearrate".equals(startTagName)) {
						fund.setYearsGrowthRate(parser.nextText());
					} else if ("enddate".equals(startTagName)) {
						fund.setTime(parser.nextText());
					} else if ("Buy".equals(startTagName)) {
						fund.setBuyOK(parser.nextText());
					} else if ("Fixinvest".equals(startTagName)) {
						fund.setPledgeOK(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					endTagName = parser.getName();
					// Only the data end tag closes a record; all other end tags pass through with
					// no effect.
					if ("data".equals(endTagName) && fundFlowList != null) {
						try {
							// When the code equals Utility.FundBalanceTreasureCode,
							// Utility.FundBalanceTreasureName is appended to the name, and the
							// contains check keeps it from being added twice if the name already
							// holds it; any exception here is dropped so the record is still
							// added.
							if(fund!=null && fund.getFundcode()!=null 
									&&fund.getFundcode().contentEquals(Utility.FundBalanceTreasureCode) 
									&& fund.getFundname()!= null
									&& !fund.getFundname().contains(Utility.FundBalanceTreasureName)){
								fund.setFundname(fund.getFundname()+Utility.FundBalanceTreasureName);
							}
						} catch (Exception e) {
						}
						
						fundFlowList.add(fund);
						// Clearing fund means a null-checked leaf tag between two data elements
						// finds no record to fill.
						fund = null;
					}
					break;
				}
				// next() advances to the following event, and reaching END_DOCUMENT ends the loop.
				eventType = parser.next();
			}
        } catch (Exception e1) {
        }finally{
        	if (stream != null) {
    			try {
    				stream.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
        }
        // If parsing throws, the records finished so far are returned, and a record still open at
        // that point is not in the list.
        return fundFlowList;
    }
    
    /**
     * Handles the money fund types, reading preprofit and convert7prof into setMyriaProfit and
     * setSevenProfitRate instead of net values and growth rates; otherwise it follows
     * parseCommondFund step for step, including the 30-per-page index and the name suffix rule.
     */
    private static ArrayList<FundDataContext> parseMoneyFund(String response, int requestID, int pageIndex) {
    	XmlPullParserFactory factory = null;
    	XmlPullParser parser = null;
        ArrayList<FundDataContext> fundFlowList = null;
        StringReader stringReader = null;
        FundDataContext fund = null;
        int total = 0;
        int pageCount = 0;
        String startTagName = null;
        String endTagName = null;
		int index = (pageIndex-1)*30;
		
        try {
        	// The text reaches the parser as characters through a StringReader, so no byte
        	// encoding is involved in this loop.
        	stringReader = new StringReader(response);
			factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();
			parser.setInput(stringReader);
            // 获得事件总类型
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					fundFlowList = new ArrayList<FundDataContext>();
					break;
				case XmlPullParser.START_TAG:
					startTagName = parser.getName();
					if ("Total".equals(startTagName)) {
						String totalStr = parser.nextText();
						if(!TextUtils.isEmpty(totalStr) && TextUtils.isDigitsOnly(totalStr)){
							total = Integer.parseInt(totalStr);
						}
					} else if ("PageCount".equals(startTagName)) {
						String pageCountStr = parser.nextText();
						if(!TextUtils.isEmpty(pageCountStr) && TextUtils.isDigitsOnly(pageCountStr)){
							pageCount = Integer.parseInt(pageCountStr);
						}
					} else if ("data".equals(startTagName)) {
						fund = new FundDataContext(requestID);
						fund.setTotal(total);
						fund.setPageCount(pageCount);
						fund.setIndex(index);
						index++;
					} else if ("code".equals(startTagName)) {
						if (fund != null)
							fund.setFundcode(parser.nextText());
					} else if ("name".equals(startTagName)) {
						if (fund != null)
							fund.setFundname(parser.nextText());
					} else if ("preprofit".equals(startTagName)) {
						if (fund != null)
							fund.setMyriaProfit(parser.nextText());
					} else if ("convert7prof".equals(startTagName)) {
						if (fund != null)
							fund.setSevenProfitRate(parser.nextText());
					} else if ("enddate".equals(startTagName)) {
						fund.setTime(parser.nextText());
					} else if ("Buy".equals(startTagName)) {
						fund.setBuyOK(parser.nextText());
					} else if ("Fixinvest".equals(startTagName)) {
						fund.setPledgeOK(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					endTagName = parser.getName();
					if ("data".equals(endTagName) && fundFlowList != null) {
						try {
							if(fund!=null && fund.getFundcode()!=null 
									&&fund.getFundcode().contentEquals(Utility.FundBalanceTreasureCode) 
									&& fund.getFundname()!= null
									&& !fund.getFundname().contains(Utility.FundBalanceTreasureName)){
								fund.setFundname(fund.getFundname()+Utility.FundBalanceTreasureName);
							}
						} catch (Exception e) {
						}
						
						fundFlowList.add(fund);
						fund = null;
					}
					break;
				}
				eventType = parser.next();
			}
        } catch (Exception e1) {
        } finally {
    		if (stringReader != null) {
    			stringReader.close();
    		}
    	}
        return fundFlowList;
    }
    
    
    /**
     * Routes by exact, case-sensitive match on FundType: HBX and CXLCX go to the money-fund loop,
     * and the thirteen other listed codes go to the common loop.
     */
    public static ArrayList<FundDataContext> parse(String response, int requestID, String FundType , int pageIndex)  {
        if ("KFS".equals(FundType)
                || "GPX".equals(FundType) || "PZX".equals(FundType)|| "ZQX".equals(FundType)
                 || "BBX".equals(FundType) || "ETF".equals(FundType) || "LOF".equals(FundType)
                 || "QDII".equals(FundType) || "FOF".equals(FundType) || "ZSX".equals(FundType)
                 || "LJX".equals(FundType) || "CXX".equals(FundType) || "FBS".equals(FundType)) {
            return parseCommondFund(response, requestID, pageIndex);
        } else if ("HBX".equals(FundType) || "CXLCX".equals(FundType)) {//现金类，货币市场基金（含理财类货币基金）
            return parseMoneyFund(response, requestID,pageIndex);
        }
        // Any other code, including null or a lowercase "kfs", returns null without reading the
        // response.
        return null;
    }
    
    
 
}

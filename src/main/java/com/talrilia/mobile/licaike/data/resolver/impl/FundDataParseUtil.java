package com.talrilia.mobile.licaike.data.resolver.impl;

import android.text.TextUtils;

import com.talrilia.mobile.licaike.com.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the latest values of the requested funds. Each <data> element of the reply is one fund.
 */
public class FundDataParseUtil {

	/**
	 * Returns the funds in the order of codeStr (codes separated by ","); a code the reply lacks
	 * is left out. A reply that breaks off keeps the funds finished before.
	 */
	public static ArrayList<FundDataContext> parse(String codeStr, String response, final int requestID) {
		HashMap<String, FundDataContext> funds = new HashMap<String, FundDataContext>();
		for (FundDataContext fund : new SystemBasicXmlPullHandler.Entries<FundDataContext>() {
			@Override
			protected FundDataContext create() {
				return new FundDataContext(requestID);
			}

			@Override
			protected void set(String name, XmlPullParser parser) throws Exception {
				if (entry != null) {
					setValue(entry, name, parser);
				}
			}
		}.read(response, "data")) {
			if (fund.getFundcode() != null) {
				funds.put(fund.getFundcode(), fund);
			}
		}
		ArrayList<FundDataContext> list = new ArrayList<FundDataContext>();
		String[] codes = CommonUtils.split(codeStr, ",");
		if (codes != null) {
			for (String code : codes) {
				// remove: a code asked for twice is listed once.
				FundDataContext f = funds.remove(code.trim());
				if (f != null) {
					list.add(f);
				}
			}
		}
		return list;
	}

	/** Stores one tag of a <data> element; the tags of the latest net value lists. */
	private static void setValue(FundDataContext fund, String name, XmlPullParser parser) throws Exception {
		if ("code".equals(name)) {
			fund.setFundcode(parser.nextText());
		} else if ("name".equals(name)) {
			fund.setFundname(parser.nextText());
		} else if ("fundtype".equals(name)) {
			// 0 封闭式, 1 开放式, 2 货币型
			String type = parser.nextText();
			if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
				fund.setFundType(Integer.parseInt(type));
			}
		} else if ("unitnetvalue".equals(name)) {
			fund.setUnitValue(parser.nextText());
		} else if ("netvalue".equals(name)) {
			fund.setTotalValue(parser.nextText());
		} else if ("dayrate".equals(name)) {
			fund.setDayGrowthRate(parser.nextText());
		} else if ("weekrate".equals(name)) {
			fund.setWeekGrowthRate(parser.nextText());
		} else if ("monthrate".equals(name)) {
			fund.setMonthGrowthRate(parser.nextText());
		} else if ("seasonrate".equals(name)) {
			fund.setSeasonGrowthRate(parser.nextText());
		} else if ("thisyearrate".equals(name)) {
			fund.setYearsGrowthRate(parser.nextText());
		} else if ("preprofit".equals(name)) {
			fund.setMyriaProfit(parser.nextText());
		} else if ("convert7prof".equals(name)) {
			fund.setSevenProfitRate(parser.nextText());
		} else if ("enddate".equals(name)) {
			fund.setTime(parser.nextText());
		} else if ("Buy".equals(name)) {
			fund.setBuyOK(parser.nextText());
		} else if ("Fixinvest".equals(name)) {
			fund.setPledgeOK(parser.nextText());
		}
	}
}

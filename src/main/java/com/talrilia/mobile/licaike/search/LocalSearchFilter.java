/*
 * Searches an in-memory list of comma-separated fund entries whose first six characters are the
 * code. filter appends matches for the typed text to the caller's filterList and then drops
 * repeated codes through removeDuplicateWithOrder. selectFund turns a chosen entry back into a
 * FundDataContext. getStockType and isMyStock are standalone string checks on codes.
 */
package com.talrilia.mobile.licaike.search;

import android.text.Editable;

import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 本地搜索
 */
public class LocalSearchFilter {
	
	/**
	 * 基金查询,在originalList中查询
	 * @param originalList 原始数据
	 * @param filterList 过滤后数据
	 * @param s 输入的数据
	 * @return 过滤后的数据
	 */
	public static List filter(List<String> originalList, List<String> filterList, Editable s){
		// Input is trimmed and upper-cased. Input that is all digits, or empty, uses prefix
		// matching, so empty input matches every entry. Each entry is compared after cutting off
		// everything from two characters before its last comma: for "000001,ABC,XY,1,0" the
		// compared text is "000001,ABC,XY". An entry with no comma throws; the exception is caught
		// and the list is returned as filled so far, without removing duplicates.
		try{
			CharSequence cs = s.toString().trim().toUpperCase();
			int searchType = 0;   //0: 按包含匹配   1：按代码开头匹配（纯数字输入）
			if(cs.toString().matches("\\d*")){
				searchType = 1;
			}else{
				searchType = 0;
			}
			
			int length = originalList.size();
			if(searchType==1){
				for (int j = 0; j < length; j++) {
					String stockBaseInfo = originalList.get(j).toString();
					String tempstockBaseInfo = stockBaseInfo.substring(0,stockBaseInfo.lastIndexOf(",")-2);
					if(tempstockBaseInfo.startsWith(cs.toString())){
						filterList.add(originalList.get(j));
					}
				}
			}else{
				for (int j = 0; j < length; j++) {
					String stockBaseInfo = originalList.get(j).toString();
					String tempstockBaseInfo = stockBaseInfo.substring(0,stockBaseInfo.lastIndexOf(",")-2);
					if(tempstockBaseInfo.contains(cs)){
						filterList.add(originalList.get(j));
					}
				}
			}
			//去掉重复数据
			filterList = removeDuplicateWithOrder(filterList);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return filterList;
	}
	
	/**
	 * 按前6位代码去掉重复数据，保持顺序
	 * @param list 原始数据
	 * @return 去重后的数据
	 */
	public static List removeDuplicateWithOrder(List list) {
		// Keeps the first entry seen for each six-character prefix, in the original order. Nulls
		// and entries of six characters or fewer are dropped. Any exception, such as a null list,
		// returns null instead of a list.
		try{ 
			Set set = new HashSet(); 
			List newList = new ArrayList(); 
			Iterator iter = list.iterator(); 
			while (iter.hasNext()) { 
				Object element = iter.next();
				if(element!=null && element.toString().length()>6){
					String code = element.toString().substring(0, 6);
					if (set.add(code)){ 
						newList.add(element);
					}
				}
			} 
			return newList;
		}catch(Exception e){
			return null;
		}
		
	}
	/**
	 * 根据代码与选择的基金信息得到基金实体
	 * @param originalList 原始数据
	 * @param s 选择的数据
	 * @return 基金实体
	 */
	public static FundDataContext selectFund(List<String> originalList, String s){
		// Scans from the end, so the last entry that contains the trimmed text wins. Only an entry
		// with exactly four comma-separated fields becomes a FundDataContext; a non-numeric fourth
		// field gives fund type -1. The first matching entry with any other field count stops the
		// search, and null is returned.
		CharSequence cs = s.toString().trim();
		int length = originalList.size();
		for (int j = length - 1; j >= 0; j--) {
			String stockBaseInfo = originalList.get(j).toString();
			if (stockBaseInfo.contains(cs)) {
				String[] tempArray = stockBaseInfo.split(",");
				if (tempArray != null && tempArray.length == 4) {
					FundDataContext fdc = new FundDataContext();
					fdc.setFundcode(tempArray[0]);
					fdc.setFundname(tempArray[1]);

					int fundType = -1;
					try{
						fundType = Integer.parseInt(tempArray[3]);
					}catch (NumberFormatException e) {
					}
					fdc.setFundType(fundType);
					return fdc;
				}else {
					break;
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据股票代码获得市场后缀
	 * @param stockCode
	 * @return
	 */
	public static String getStockType(String stockCode) {
		// Codes shorter than six characters after trimming, or with an unlisted two-character
		// prefix, give "". For example, "600519" gives ".sh" and "300001" gives ".sz".
		String stockType = "";
		if(stockCode.trim().length()<6){
			return stockType;
		}
		String stockCodeType = stockCode.substring(0, 2);
		if ("00".equals(stockCodeType) || "20".equals(stockCodeType) || "30".equals(stockCodeType)) {
			stockType =  ".sz";
		} else if ("60".equals(stockCodeType) || "90".equals(stockCodeType)) {
			stockType =  ".sh";
		}
		return stockType;
	}
	
	// 判断是不是我的股票池
	public static boolean isMyStock(String mystock,String stock){
		// Both strings must be longer than three characters. The test is a plain substring search
		// for the trimmed stock inside mystock, not a match against whole codes.
		if(stock!=null && mystock!=null && stock.length()>3 && mystock.length()>3){
			if(mystock.contains(stock.trim())){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
}

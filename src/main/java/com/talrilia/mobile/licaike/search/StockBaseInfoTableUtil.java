/*
 * Keeps a cached fund list in one SharedPreferences file, with entries joined by ';', and mirrors
 * it in the static stockList. init seeds the cache from a bundled string array the first time and
 * loads it afterwards. updateStockBaseInfoFromService sends the stored time and code stamps to the
 * server, parses the XML reply, replaces or adds entries by their six-character code, and writes
 * the list and stamps back. init must run on the same instance before an update, because the
 * update compares against tempStockBaseInfoString, which only loading or saving fills in.
 */
package com.talrilia.mobile.licaike.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.LocalSearchXml;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StockBaseInfoTableUtil {
	/**
	 * Shared by all instances and readers. getStockBaseInfoToArrayList clears and refills this
	 * same object, while an update that brings new codes or runs the dedupe pass replaces it with
	 * a new list.
	 */
	static public List stockList = new ArrayList();
	/**
	 * The last list string read from or written to preferences. An update treats any code found in
	 * it as already stored.
	 */
	private String tempStockBaseInfoString;
	private String[] updateLists;
	private String timeStamp;
	private String codeStamp;
	private String updateListString;
	/**
	 * 接口对象
	 */
	private LocalSearchPackage update;
	private Context context;
	/**
	 * Stamps sent with the next update request. After a parsed reply they take the updated date
	 * and the code of the last returned record.
	 */
	static public String stockTimeStamp;
	static public String stockCodeStamp;
	private static int stockbaseinfotableResId = R.array.stockbaseinfotable;
	/**
	 * All cached values share the preferences file named by STOCKBASEINFOKEYNAME. That name also
	 * serves as the key of the list string, and the two stamp keys below sit beside it in the same
	 * file.
	 */
	private static String STOCKBASEINFOKEYNAME = "FundBaseInfo_STR";
	private static String STOCKBASEINFOKEYTIMESTAMP = "FundBaseInfo_TIMESTAMP";
	private static String STOCKBASEINFOKEYCODESTAMP = "FundBaseInfo_CODESTAMP";
	public StockBaseInfoTableUtil(Context context) {
		this.context = context;
	}
	
	/**
	 * 初始化基金信息，首次使用时把resource中的基金信息存到本地
	 */
	public void init() {
		// A stored value of "null", which is the read default, means nothing has been saved yet.
		// In that case the resource list is written together with fixed initial stamps; otherwise
		// the saved stamps are loaded.
		DebugLog.i("tags","=========init===stocklist====");
		if(stockList!=null){
			stockList.clear();
		}
		if("null".equalsIgnoreCase(isNullStockBaseInfoFromSharedPreferences())){
			initLocalStockBaseInfo(getLocalStockBaseInfo());
			stockTimeStamp = "2014-07-02 09:54:41";
			stockCodeStamp = "000719";
			initLocalStockTimeStamp(stockTimeStamp);
			initLocalStockCodeStamp(stockCodeStamp);
		}else{
			stockTimeStamp = getStockTimeStamp();
			stockCodeStamp = getStockCodeStamp();
		}
		// Reloading from preferences also sets tempStockBaseInfoString, which the update step
		// needs.
		stockList = getStockBaseInfoToArrayList();
		LogUtils.d(StockBaseInfoTableUtil.class.getSimpleName(), "stockList.size()= 前=="+stockList.size());
	}
	
	/**
	 * The shared file name is passed in, but only the code stamp key in that file is written.
	 */
	private void initLocalStockCodeStamp(String str){
		saveStockCodeStampToSharedPreferences(context, STOCKBASEINFOKEYNAME, str);
	}
	
	/**
	 * 从服务端获取基金信息更新，并更新到本地
	 */
	public void updateStockBaseInfoFromService() {
		// Each failure before parsing returns without touching the list or the stamps.
		try {
			update = new LocalSearchPackage(R.string.COMMAND_LICAIKE_LOCALSERCH,stockTimeStamp, stockCodeStamp);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// 发送数据
		try {
			Network.processPackage(update);
		} catch (Exception e) {
			//从网络获取数据失败
			return;
		}
		try{
			// 接受数据
			updateListString = update.getStringData();
			InputStream dataStream = new ByteArrayInputStream(updateListString.getBytes());
			LocalSearchXml pullHandler = new LocalSearchXml(null,null,  null);
			ArrayList<EntityData> pullHandlerList = pullHandler.parse(dataStream);
			// An empty reply sets Utility.isHasData to false and leaves the list and stamps
			// unchanged.
			if(pullHandlerList.size()<=0){
				Utility.isHasData = false;
				return;
			}
			Utility.isHasData = true;
			if (pullHandlerList != null && pullHandlerList.size() > 0) {
				// 如果validflag为0就不需要加这个字符串
				StringBuffer myStockBaseInfo = new StringBuffer();
				for (int i = 0; i < pullHandlerList.size(); i++) {
					EntityData localSearchDataEntity = pullHandlerList.get(i);
					String validflag = localSearchDataEntity.getSearchValidflag();
					// Records with a null flag or a flag of 0 are left out. A non-numeric flag
					// throws and sends control to the reload below. Kept records become
					// "code,name,alias,fundtype,btflag;".
					if(validflag!=null &&Integer.parseInt(validflag)!=0){
						myStockBaseInfo.append(localSearchDataEntity.getSearchCode()).append(",").append(localSearchDataEntity.getSearchName())
											   .append(",").append(localSearchDataEntity.getSearchAlias()).append(",")
											   .append(localSearchDataEntity.getSearchFundtype()).append(",")
											   .append(localSearchDataEntity.getSerchBtflag()).append(";");
					}
				}
				// The stamps come from the last record even when its flag kept it out of the list.
				EntityData localSearchDataEntity = pullHandlerList.get(pullHandlerList.size() - 1);
				stockTimeStamp = localSearchDataEntity.getSearchUpdateddate();
				stockCodeStamp = localSearchDataEntity.getSearchCode();
				updateListString = myStockBaseInfo.toString();
			}else{
				updateListString = null;
			}	
		}catch(Exception e){
			// On a parse failure, the in-memory stamps and list are discarded and reloaded from
			// preferences.
			e.printStackTrace();
			stockTimeStamp = getStockTimeStamp();
			stockCodeStamp = getStockCodeStamp();
			stockList = getStockBaseInfoToArrayList();
			return;
		}
		
		try {
			ArrayList<String> needupdata = new ArrayList<String>();
			ArrayList<String> allupdata = new ArrayList<String>();
			ArrayList<String> taoleStockList = new ArrayList<String>();
			// If every record was filtered out, this block is skipped, and the dedupe and save
			// below still store the new stamps.
			if (updateListString != null && !"".equals(updateListString)) {
				updateLists = updateListString.split(";");
				if (updateLists.length > 0) {
					for (int i = 0; i < updateLists.length; i++) {
						allupdata.add(updateLists[i]);
						// The first six characters are the code. An update whose code already
						// appears in the stored string replaces every list entry starting with that
						// code; all other updates count as new. Entries under six characters throw
						// into the reload path.
						if(tempStockBaseInfoString.contains(""+updateLists[i].substring(0, 6))){
							needupdata.add(updateLists[i]);
							for (int j = 0; j < stockList.size(); j++) {
								if(stockList.get(j).toString().startsWith(updateLists[i].substring(0, 6))){
									taoleStockList.add(stockList.get(j).toString());
								}
							}
						} 						
					}
					
					// Old entries for updated codes are removed and their replacements appended at
					// the end. Example: stored codes 000001 and 000002, with updates for 000002
					// and 000003, leave 000001, then the new 000002, then 000003.
					stockList.removeAll(taoleStockList);
					stockList.addAll(needupdata);
					//判断有需要新增的基金信息
					allupdata.removeAll(needupdata);
					// When there are no new codes, the list and stamps are saved here and the
					// dedupe pass below is skipped.
					if(allupdata.size()<=0){
						updateLocalStockBaseInfo(stockList, stockTimeStamp, stockCodeStamp);
						return;
					}
					// New codes are appended after all existing entries, in a fresh list.
					stockList = updateLocalStockBaseInfoList(stockList, allupdata);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			stockTimeStamp = getStockTimeStamp();
			stockCodeStamp = getStockCodeStamp();
			stockList = getStockBaseInfoToArrayList();
			return;
		}
		
		// Keeps the first entry per code. The replaced entries were already removed above, so
		// their new versions survive.
		stockList = removeDuplicateWithOrder(stockList);
		// 如果有必要更新，把新的信息更新到本地
		updateLocalStockBaseInfo(stockList, stockTimeStamp, stockCodeStamp);
		LogUtils.d(StockBaseInfoTableUtil.class.getSimpleName(), "stockList.size() 后=="+stockList.size());
	}
	
	/**
	 * 使用list去重复
	 * @return
	 */
	public static List removeDuplicateWithOrder(List list) {
		// Applies the same rule as LocalSearchFilter.removeDuplicateWithOrder: the first entry per
		// six-character prefix is kept, null or short entries are dropped, and null is returned on
		// any exception.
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
	 * 获得本地基金信息
	 * @return
	 */
	public List getLocalStockBaseInfo() {
		return getStockBaseInfoToList(stockbaseinfotableResId);
	}

	/**
	 * @param stockBaseInfoResRname
	 */
	public List getStockBaseInfoToList(int stockBaseInfoResRname) {
		// Arrays.asList gives a fixed-size list backed by the resource array, so callers must not
		// add to it or remove from it.
		String[] tempStockBaseInfoArray = context.getResources()
				.getStringArray(stockBaseInfoResRname);
		List stockBaseInfo = Arrays.asList(tempStockBaseInfoArray);
		return stockBaseInfo;
	}
	
	/**
	 * 把resource中的基金信息存储到SharePreferences
	 * @param resourceArray
	 */
	public void initLocalStockBaseInfo(List resourceArray) {
		// Joins the entries with ';' and writes them under the list key.
		saveStockBaseInfoToSharedPreferences(context, STOCKBASEINFOKEYNAME, getStockBaseInfo(resourceArray));
	}
	
	public void initLocalStockTimeStamp(String timeStamp) {
		saveStockTimeStampToSharedPreferences(context, STOCKBASEINFOKEYNAME, timeStamp);
	}

	/**
	 * 如果有必要更新，把新的信息更新到本地
	 * @param newlList
	 * @param timeStamp
	 * @param codeStamp
	 */
	public void updateLocalStockBaseInfo(List newlList, String timeStamp, String codeStamp) {
		// 把新的基金信息更新到本地
		try{
			// Writes the list, the time stamp and the code stamp as three separate commits, then
			// rereads the list string so the next update compares against what was just stored.
			// Any exception is swallowed.
			saveStockBaseInfoToSharedPreferences(context, STOCKBASEINFOKEYNAME, getStockBaseInfo(newlList));
			// 把新的时间戳更新到本地
			saveStockTimeStampToSharedPreferences(context, STOCKBASEINFOKEYNAME, timeStamp);
			saveStockCodeStampToSharedPreferences(context, STOCKBASEINFOKEYNAME, codeStamp);
			tempStockBaseInfoString = getStockBaseInfoFromSharedPreferences(context, STOCKBASEINFOKEYNAME);
		}catch(Exception e){
		}
	}
    
	/**
	 * Returns a new list holding stockList followed by temp. A null temp yields an empty list
	 * rather than a copy.
	 */
	public List updateLocalStockBaseInfoList(List stockList,List temp){
		List tempList = new ArrayList();
		if(temp!=null){
			tempList.addAll(stockList);
			tempList.addAll(temp);
		}
		return tempList;
	}
	/**
	 * @param delinnercodesb
	 * @param chainnercodesb
	 */
	private static void putUpdateListToSB(List updateList, List addAndChaList,
			StringBuffer delinnercodesb, StringBuffer chainnercodesb) {
		// Each item starts with a two-character flag, and the inner code is the text after the
		// flag up to the first comma. A leading 'A' only adds the rest to addAndChaList. 'U' adds
		// the rest and also records the inner code in chainnercodesb. 'D' records the inner code
		// in delinnercodesb. For "U_123,abc" the inner code is "123". An item with no comma after
		// its flag throws.
		int updateListLength = updateList.size();
		for (int index = 0; index < updateListLength; index++) {
			String tempUpdateListItem = updateList.get(index).toString();
			// 去掉前两位标志，取内码
			String updateListItem = tempUpdateListItem.substring(2);
			String innercode = updateListItem.substring(0, updateListItem
					.indexOf(","));
			if (tempUpdateListItem.startsWith("A")) {
				addAndChaList.add(updateListItem);
			} else if (tempUpdateListItem.startsWith("U")) { // Updated
				addAndChaList.add(updateListItem);
				chainnercodesb.append(innercode);
				if (index != (updateListLength - 1)) {
					chainnercodesb.append(",");
				}
			} else if (tempUpdateListItem.startsWith("D")) { // Deleted
				delinnercodesb.append(innercode);
				if (index != (updateListLength - 1)) {
					delinnercodesb.append(",");
				}
			}
		}
	}
	
	/**
	 * 从SharePreference获取基金信息
	 * @return
	 */
	public  List getStockBaseInfoToArrayList(){
		// Clears the shared list in place, so earlier references see it empty until it is
		// refilled. When nothing is stored, the default "null" is read, which gives a one-element
		// list.
		stockList.clear();
		tempStockBaseInfoString = getStockBaseInfoFromSharedPreferences(context, STOCKBASEINFOKEYNAME);
		String[] tempStockBaseInfoArray = tempStockBaseInfoString.split(";");
		for (int i = 0; i < tempStockBaseInfoArray.length; i++) {
			stockList.add(tempStockBaseInfoArray[i]);
		}
		return stockList;
	}
	
	/**
	 * @Title: getStockTimeStamp
	 * @Description: 得到基金信息更新的时间戳
	 * @return String 基金信息更新时间戳
	 * @throws
	 */
	public String getStockTimeStamp() {
		// 获取存在的基金信息更新时间戳
		String timeStamp = getStockTimeStampFromSharedPreferences(context, STOCKBASEINFOKEYNAME);
		return timeStamp;
	}
	
	/**
	 * @Title: getStockCodeStamp
	 * @Description: 得到基金信息更新的代码标记
	 * @return String 基金信息更新代码标记
	 * @throws
	 */
	public String getStockCodeStamp() {
		// 获取存在的基金信息更新代码标记
		String timeStamp = getStockCodeStampFromSharedPreferences(context, STOCKBASEINFOKEYNAME);
		return timeStamp;
	}
	
	/**
	 * @Title: isNullStockBaseInfoFromSharedPreferences 
	 * @Description: 存储基金信息的表是否是第一次创建
	 */
	public String isNullStockBaseInfoFromSharedPreferences(){
		// Returns the raw stored list string; init treats the text "null" as never saved.
		return getStockBaseInfoFromSharedPreferences(context,STOCKBASEINFOKEYNAME);
	}
	
	/**
	 * @Title: getStockBaseInfoFromSharedPreferences
	 * @Description: 从SharePreference获取基金信息
	 * @param context
	 * @param shareProName
	 *        SharePreference名字和SharePreference中的key名字
	 * @return String 基金信息
	 * @throws
	 */
	private String getStockBaseInfoFromSharedPreferences(Context context,
			String shareProName) {
		// The default "null" is a literal string, not a null reference.
		SharedPreferences sp = context.getSharedPreferences(shareProName,
				Context.MODE_PRIVATE);
		String stockBaseInfoStr = sp.getString(shareProName, "null");
		return stockBaseInfoStr;
	}
	
	/**
	 * @Title: getStockTimeStampFromSharedPreferences
	 * @Description: 从SharePreference获取基金信息的时间戳
	 * @param context
	 * @param shareProName
	 *        SharePreference名字
	 * @return String 基金信息时间戳
	 * @throws
	 */
	private String getStockTimeStampFromSharedPreferences(Context context,String shareProName) {
		SharedPreferences sp = context.getSharedPreferences(shareProName,
				Context.MODE_PRIVATE);
		// Returns "0" when no time stamp has been saved.
		String timeStamp = sp.getString(STOCKBASEINFOKEYTIMESTAMP, "0");
		return timeStamp;
	}
	
	/**
	 * @Title: getStockCodeStampFromSharedPreferences
	 * @Description: 从SharePreference获取基金信息的代码标记
	 * @param context
	 * @param shareProName
	 *        SharePreference名字
	 * @return String 基金信息代码标记
	 * @throws
	 */
	private String getStockCodeStampFromSharedPreferences(Context context,String shareProName) {
		SharedPreferences sp = context.getSharedPreferences(shareProName,
				Context.MODE_PRIVATE);
		String timeStamp = sp.getString(STOCKBASEINFOKEYCODESTAMP, "0");
		return timeStamp;
	}
	
	/**
	 * 把基金信息存储到SharePreferences
	 * 
	 * @param context
	 * @param shareProName
	 *            SharePreference名字和SharePreference中的key名字
	 * @param saveContent
	 *            需要存入的SharePreference中的内容
	 */
	@SuppressWarnings("unchecked")
	private void saveStockBaseInfoToSharedPreferences(Context context,
			String shareProName, String saveContent) {
		try {
			SharedPreferences sp = context.getSharedPreferences(shareProName,
					Context.MODE_PRIVATE);
			// commit writes synchronously. Failures are swallowed, so callers cannot tell when a
			// write did not happen.
			sp.edit().putString(shareProName, saveContent).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * 把存取基金信息的时间戳存储到SharePreferences
	 * 
	 * @param context
	 * @param shareProName
	 *            SharePreference名字
	 * @param timeStamp
	 *            需要存入的SharePreference中的时间戳value
	 */
	private void saveStockTimeStampToSharedPreferences(Context context,
			String shareProName, String timeStamp) {
		try {
			SharedPreferences sp = context.getSharedPreferences(shareProName,Context.MODE_PRIVATE);
			sp.edit().putString(STOCKBASEINFOKEYTIMESTAMP, timeStamp).commit();
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 把存取基金信息的代码标记存储到SharePreferences
	 * 
	 * @param context
	 * @param shareProName
	 *            SharePreference名字
	 * @param codeStamp
	 *            需要存入的SharePreference中的代码标记value
	 */
	private void saveStockCodeStampToSharedPreferences(Context context,
			String shareProName, String codeStamp) {
		try {
			SharedPreferences sp = context.getSharedPreferences(shareProName,Context.MODE_PRIVATE);
			sp.edit().putString(STOCKBASEINFOKEYCODESTAMP, codeStamp).commit();
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * 把基金信息和更新的时间戳一起存储到SharePreferences
	 * 
	 * @param context
	 * @param shareProName
	 *            SharePreference名字和SharePreference中的key名字
	 * @param saveContent
	 *            需要存入的SharePreference中的内容
	 * @param timeStampName
	 *            SharePreference中的时间戳名字
	 * @param timeStamp
	 *            需要存入的SharePreference中的时间戳value
	 */
	@SuppressWarnings("unused")
	private void saveStockBaseInfoToSharedPreferences(Context context,
			String shareProName, String saveContent, String timeStampName,
			String timeStamp) {
		try {
			SharedPreferences sp = context.getSharedPreferences(shareProName,
					Context.MODE_PRIVATE);
			// Writes the list and a stamp, under a key the caller chooses, in a single commit.
			sp.edit().putString(shareProName, saveContent).putString(
					timeStampName, timeStamp).commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 把list转换成string
	 */
	private String getStockBaseInfo(List newlList){
		// Empty-string entries are skipped. An empty list returns null. Storing null with
		// putString removes the key, so the list then reads back as "null" and the next init
		// reseeds it from the resource.
		StringBuffer sb = new StringBuffer();
		int originalListSize = newlList.size();
		if (originalListSize > 0) {
			for (int i = 0; i < originalListSize; i++) {
				String elementStr = newlList.get(i).toString();
				if (!"".equals(elementStr)) {
					sb.append(elementStr);
					if (i != (originalListSize - 1)) {
						sb.append(";");
					}
				}
			}
			return sb.toString();
		} else {
			return null;
		}
	}
}

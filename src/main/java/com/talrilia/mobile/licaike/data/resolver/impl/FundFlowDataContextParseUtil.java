/*
 * Splits a reply into rows and each row into columns, wrapping each row as a FundFlowDataContext
 * tagged with the caller's requestID.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import com.talrilia.mobile.licaike.com.CommonUtils;

import java.util.ArrayList;

/**
 * Splits the fund flow reply into rows (";") and columns (",").
 */
public class FundFlowDataContextParseUtil {

	public static ArrayList<FundFlowDataContext> parse(String data, int requestID) {
		ArrayList<FundFlowDataContext> list = new ArrayList<FundFlowDataContext>();
		// A null split result gives an empty list, never null.
		String[] rows = CommonUtils.split(data, DataResolveInterfaceImpl.COMPARTA);
		if (rows == null) {
			return list;
		}
		for (String row : rows) {
			String[] columns = CommonUtils.split(row, DataResolveInterfaceImpl.COMPARTB);
			// Rows whose split gives null or no columns are dropped, so the list can be shorter
			// than the number of rows.
			if (columns != null && columns.length > 0) {
				list.add(new FundFlowDataContext(requestID, columns));
			}
		}
		return list;
	}
}

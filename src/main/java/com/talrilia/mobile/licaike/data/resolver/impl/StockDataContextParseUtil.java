package com.talrilia.mobile.licaike.data.resolver.impl;

/**
 * Builds a StockDataContext from one row of a quote reply.
 */
public class StockDataContextParseUtil {

	/** Columns a quote row has at least: 0-2 market data, 3 code, 4 name, 5 price, 6 change, 7 change %. */
	private static final int QUOTE_COLUMNS = 8;

	/**
	 * Returns null for a row that lacks the quote columns, so the caller skips it.
	 */
	public static StockDataContext arrayToBean(int requestID, String[] row) {
		if (row == null || row.length < QUOTE_COLUMNS) {
			return null;
		}
		return new StockDataContext(requestID, row);
	}
}

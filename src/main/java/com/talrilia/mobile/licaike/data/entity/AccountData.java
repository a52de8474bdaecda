package com.talrilia.mobile.licaike.data.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的账户列表的数据: the rows of each section (section 0 the first holding, section 1 the rest).
 */
public class AccountData {

	/** Rows of each section; a section not filled yet is null. */
	public static Object[][] composerss = new Object[2][];

	/** The filled sections, each as the list of its rows. */
	public static List<List<Object>> getAllData() {
		List<List<Object>> all = new ArrayList<List<Object>>();
		for (Object[] section : composerss) {
			if (section != null) {
				all.add(Arrays.asList(section));
			}
		}
		return all;
	}
}

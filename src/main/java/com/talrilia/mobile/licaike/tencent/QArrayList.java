/*
 * A NameValuePair list whose add keeps a pair only when QStrOperate.hasValue accepts its value,
 * and otherwise returns false and leaves the list unchanged.
 */
package com.talrilia.mobile.licaike.tencent;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class QArrayList extends ArrayList<NameValuePair> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(NameValuePair nvp) {
		if(QStrOperate.hasValue(nvp.getValue())){
			return super.add(nvp);
		}
		return false;
	}
}

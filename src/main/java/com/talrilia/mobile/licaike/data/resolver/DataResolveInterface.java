/*
 * Declares how a data resolver works: it builds a DataPackage request from an
 * ActivityRequestContext, then turns such a package into a list of results.
 */
package com.talrilia.mobile.licaike.data.resolver;

import com.talrilia.mobile.licaike.activity.basic.ActivityRequestContext;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;

import java.util.ArrayList;

public interface DataResolveInterface {

	/**
	 * The element type of the list is left open, so callers must know which entity type a given
	 * resolver returns.
	 */
	public ArrayList<?> getData(DataPackage requestData);
	
	public DataPackage getRequestPackage(ActivityRequestContext context);
	
}

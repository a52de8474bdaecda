/*
 * Gets the DataResolveInterfaceImpl instance through ComClassFactory and returns it as a plain
 * Object.
 */
package com.talrilia.mobile.licaike.data.resolver.factory;

import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;
import com.talrilia.mobile.licaike.event.factory.ComClassFactory;

public class DataResolveInterfaceFactory {

	/**
	 * Callers must cast the result, and any exception thrown by ComClassFactory reaches the caller
	 * unchanged.
	 */
	public static Object getConverterInterface() throws Exception{
		Class<?> interfaceClass = DataResolveInterfaceImpl.class;
		return ComClassFactory.getInstance(interfaceClass);
	}
}

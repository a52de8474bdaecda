/*
 * Builds an object from a given Class through its no-argument constructor, logging any failure and
 * rethrowing it as an ApplicationException.
 */
package com.talrilia.mobile.licaike.event.factory;

import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.LogUtils;

/**
 * 
 * 通过类对象创建实例
 * 
 */
public final class ComClassFactory {

	/**
	 * 工厂方法，产生实例对象
	 * 
	 * @param className
	 *            类的名称
	 * @return Object 对应的实例对象
	 */
	public static Object getInstance(Class<?> className)
			throws ApplicationException {
		// 返回实例对象
		try {
			// A null Class also ends up in the catch block, because the resulting
			// NullPointerException is an Exception, and the message then reads "Not Find null".
			return className.newInstance();
		} catch (Exception e) {
			LogUtils.d("ComClassFactory", "Not Find " + className + " : "
					+ e.getMessage());
			throw new ApplicationException("Not Find " + className + " : "
					+ e.getMessage());
		}
	}

}

/*
 * Base for records filled by name-value pairs parsed from a response.
 */
package com.talrilia.mobile.licaike.talrilia;

public abstract class ApiRecord
{
	public abstract void SetProperty(String propName, Object propValue, String xPath);
}

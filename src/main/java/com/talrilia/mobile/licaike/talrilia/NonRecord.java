/*
 * Record that ignores every data value, for responses where only the status matters.
 */
package com.talrilia.mobile.licaike.talrilia;

public class NonRecord extends ApiRecord
{

	@Override
	public void SetProperty(String propName, Object propValue, String xPath)
	{
	}
	
	
}

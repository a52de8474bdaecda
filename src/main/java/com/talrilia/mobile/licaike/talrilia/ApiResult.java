/*
 * Holds the success and has-record flags, status code and record count of a parsed response, plus
 * a typed data record. SetProperty sorts each value by its element path: it stores status fields
 * itself and passes anything under the data element on to the record.
 */
package com.talrilia.mobile.licaike.talrilia;

public class ApiResult<T extends ApiRecord>
{
	public ApiResult()
	{
	}
	
	public ApiResult(T data)
	{
		setData(data);
	}
	
	/**
	 * Builds the record through its no-argument constructor; if that throws, the result keeps null
	 * data.
	 */
	public ApiResult(Class<T> clazz)
	{
		try
		{
			setData(clazz.newInstance());
		}
		catch(Exception ex)
		{
		}
	}
	
	private boolean _IsSuccess = false;
	public void setIsSuccess(boolean value)
	{
		_IsSuccess = value;
	}
	public boolean getIsSuccess()
	{
		return _IsSuccess;
	}
	
	private boolean _HasRecord = false;
	public void setHasRecord(boolean value)
	{
		_HasRecord = value;
	}
	public boolean getHasRecord()
	{
		return _HasRecord;
	}
	
	private String _StatusCode = "";
	public void setStatusCode(String value)
	{
		_StatusCode = value;
	}
	public String getStatusCode()
	{
		return _StatusCode;
	}
	
	private int _RecordCount = 0;
	public void setRecordCount(int value)
	{
		_RecordCount = value;
	}
	public int getRecordCount()
	{
		return _RecordCount;
	}
	
	private T _Data = null;
	public void setData(T _Data)
	{
		this._Data = _Data;
	}
	public T getData()
	{
		return _Data;
	}
	
	public void SetProperty(String propName, Object propValue, String xPath)
	{
		// Matches by substring on backslash-separated paths, so an is_success element that closes
		// at result\status\is_success\ lands in this branch.
		if(xPath.indexOf("result\\status\\") > -1)
		{
			// Values must be Strings. Only "1" counts as true, and a record_count that is not
			// numeric throws NumberFormatException.
			if(propName.equals("is_success"))
				setIsSuccess(((String)propValue).equals("1"));
			else if(propName.equals("has_record"))
				setHasRecord(((String)propValue).equals("1"));
			else if(propName.equals("status_code"))
				setStatusCode((String)propValue);
			else if(propName.equals("record_count"))
				setRecordCount(Integer.parseInt((String)propValue));
		}
		else if(xPath.indexOf("result\\data\\") > -1)
		{
			_Data.SetProperty(propName, propValue, xPath);
		}
	}
}

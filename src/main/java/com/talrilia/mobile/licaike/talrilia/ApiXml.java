/*
 * Calls the follow create and destroy endpoints for the fixed followId with the user's
 * credentials, and reports whether the response says the call succeeded. Each method builds a URL
 * and sends it through ApiRequest.GetResponse. It then parses the returned XML with a SAX parser
 * and ResultHandler into an ApiResult and reads its is_success flag.
 */
package com.talrilia.mobile.licaike.talrilia;

import com.talrilia.mobile.licaike.WeiboShareLoginActivity;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ApiXml
{
	private static final String appHost = "https://api.microblog.example";
	private static final long followId = 19756563;
	
	public static boolean CreateFollow(String UserName, String Password)
	{
		NonRecord nonRecord = new NonRecord();
		
		String url = appHost+"/follow/create/"+String.valueOf(followId)+".xml";
		// NonRecord discards data values, so only the status part of the response is kept.
		ApiResult<NonRecord> result = new ApiResult<NonRecord>(nonRecord);
		
		ResultHandler<NonRecord> rh = new ResultHandler<NonRecord>(result);
		
		try {
			
			String doc = ApiRequest.GetResponse("GET", url, WeiboShareLoginActivity.HEXUNAPPKEY, UserName, Password, null, null);
			
			InputSource inSource = new InputSource(new ByteArrayInputStream(doc.getBytes()));
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			sp.parse(inSource,rh);
			
			return rh.getApiResult().getIsSuccess();
		} catch (Exception e) {
		}

		// Reached when the request, the parse or a status value fails, so any error reads as
		// false; a null response or a non-numeric record_count ends up here.
		return false;
	}
	
	public static boolean DestroyFollow(String UserName, String Password)
	{
		NonRecord nonRecord = new NonRecord();
		
		String url = appHost+"/follow/destroy/"+String.valueOf(followId)+".xml";
		ApiResult<NonRecord> result = new ApiResult<NonRecord>(nonRecord);
		
		ResultHandler<NonRecord> rh = new ResultHandler<NonRecord>(result);
		
		try {
			
			String doc = ApiRequest.GetResponse("GET", url, WeiboShareLoginActivity.HEXUNAPPKEY, UserName, Password, null, null);
			
			InputSource inSource = new InputSource(new ByteArrayInputStream(doc.getBytes()));
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			sp.parse(inSource,rh);
			
			return rh.getApiResult().getIsSuccess();
		} catch (Exception e) {
		}

		return false;
	}
}

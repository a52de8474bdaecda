/*
 * SAX handler that tracks the open element names as a path. As each element closes, it hands that
 * element's name, collected text and path to the ApiResult it wraps.
 */
package com.talrilia.mobile.licaike.talrilia;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResultHandler<T extends ApiRecord> extends DefaultHandler
{
	/**
	 * Stack of open element names, root first.
	 */
	private List<String> nodeNameList = new ArrayList<String>();
	private ApiResult<T> apiResult;
	/**
	 * Text collected since the last element closed; for a parent element it holds only the text
	 * that followed its last child.
	 */
	private StringBuffer buf;
	
	public ResultHandler(ApiResult<T> apiResult)
	{
		this.apiResult = apiResult;
		buf = new StringBuffer(); 
	}
	
	public ApiResult<T> getApiResult()
	{
		return apiResult;
	}
	
	@Override 
    public void startDocument() throws SAXException { 
        super.startDocument(); 
    } 

	// External entities are never loaded; they resolve to empty content.
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
	{
		return new InputSource(new StringReader(""));
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException
	{
		// Reports before popping, so the path still ends with this element: closing is_success
		// inside result and status gives result\status\is_success\, which contains the prefix
		// ApiResult looks for.
		apiResult.SetProperty(localName.length() > 0 ? localName : qName, buf.toString(), getElementXpath());
		buf.setLength(0);
		
		if(nodeNameList.size()>0)
		nodeNameList.remove(nodeNameList.size()-1); 
		
	}
	
	// Path of the current element, e.g. "result\status\"
	private  String getElementXpath(){
        StringBuffer xpath = new StringBuffer(); 
        for (int i = 0; i < nodeNameList.size(); i++) { 
            xpath.append(nodeNameList.get(i) + "\\"); 
        } 
        return xpath.toString(); 
    } 

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException
	{
		// The default SAXParserFactory is not namespace aware and passes an empty localName, so
		// qName supplies the name.
		nodeNameList.add(localName.length() > 0 ? localName : qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		buf.append(ch,start,length);
	}
	
}

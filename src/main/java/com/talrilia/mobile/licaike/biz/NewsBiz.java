/*
 * Fetches one page of news for pid as XML and parses it into a list of News items with a pull
 * parser.
 */
package com.talrilia.mobile.licaike.biz;

import android.util.Xml;

import com.talrilia.mobile.licaike.bean.News;
import com.talrilia.mobile.licaike.network.QueryString;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NewsBiz {

	public static List<News> getNews(String pid,int page)throws Exception{
		String value=QueryString.getNews( pid, page);
		List<News>list=new ArrayList<News>();
		News news=null;
		XmlPullParser xmlPullParser=Xml.newPullParser();
		xmlPullParser.setInput(new StringReader(value));
		while(xmlPullParser.next()!=XmlPullParser.END_DOCUMENT){
			if(xmlPullParser.getEventType()==XmlPullParser.START_TAG){
				String element=xmlPullParser.getName();
				if("news".equals(element)){
					// Each news start tag creates an item and adds it to the list at once, so the
					// title, time, img, id and abstract tags after it fill that latest item. Those
					// tags must come after a news tag.
					news=new News();
					list.add(news);
				}else if("title".equals(element)){
					// nextText returns the element's text and moves to its end tag. Start tags
					// with any other name are ignored.
					news.setTitle(xmlPullParser.nextText());
				}else if("time".equals(element)){
					news.setTime(xmlPullParser.nextText());
				}else if("img".equals(element)){
					news.setImg(xmlPullParser.nextText());
				}else if("id".equals(element)){
					news.setId(xmlPullParser.nextText());
				}else if("abstract".equals(element)){
					news.setAbstracts(xmlPullParser.nextText());
				}
			}
		}

		return list;
		
	}
	
}

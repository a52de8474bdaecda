/*
 * Carries a request id together with its raw XML text and is Serializable; the CREATOR rebuilds an
 * instance from a Parcel through the private constructor.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class XmlDataContext implements Serializable {
	private int requestID;
	private String xmlContent;
	
	public XmlDataContext(int requestID){
		this.requestID = requestID;
	}
	public int getRequestID() {
		return requestID;
	}
	public void setXml(String s){
		this.xmlContent = s;
	}
	public String getXml(){
		return this.xmlContent;
	}
	
	private XmlDataContext(Parcel source){
	     // Reads the id before the text, so whatever writes the parcel must write them in that
	     // order.
	     requestID = source.readInt();
	     xmlContent = source.readString();
	}
	public static final Parcelable.Creator<XmlDataContext> CREATOR = new Parcelable.Creator<XmlDataContext>() {

		@Override
		public XmlDataContext createFromParcel(Parcel source) {
			XmlDataContext object = new XmlDataContext(source);
			return object;
		}

		@Override
		public XmlDataContext[] newArray(int size) {
			return new XmlDataContext[size];
		}

   };
   public static Parcelable.Creator<XmlDataContext> getCreator() {
       return CREATOR;
   }
}

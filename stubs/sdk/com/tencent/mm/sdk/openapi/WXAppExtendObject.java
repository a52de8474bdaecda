// Stand-in for the WeChat share SDK's app content carrying the app's own extra info.
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject implements IMediaObject {

	public String extInfo;
}

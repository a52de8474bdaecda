/*
 * Builds a paged list request sent with the method name "HTTPSPOST". It carries transType,
 * limitCount, startIndex and reqType from the caller, fixed channel and market values, and a
 * verifyCode from getMD5Value. The hash covers a prefix, the current date and each parameter as
 * "key:value" joined by ";", so it is rebuilt on each call and matches only when the server builds
 * the same string. limitCount and startIndex are kept as strings and sent as given. The reply is
 * decoded as UTF-8 through CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

/**优选贷列表
 * 
 */

public class YouXuanDaiListPackge extends DataPackage {

	private static final long serialVersionUID = 1L;

    private String TRANSTYPE = "transType";
    private String KNOWCHANNEL = "knowChannel";//了解渠道
    private String MARKETID ="marketId"; //市场
    private String REQTYPE = "reqType";
    private String VERIFYCODE = "verifyCode";//校验码
    private String LIMITCOUNT = "limitCount";
    private String STARTINDEX="startIndex";

    private String transType;
    private String limitCount;
    private String reqType;
    private String startIndex;
	public YouXuanDaiListPackge(int requestCode,String transType, String knowChannel, String marketId, 
			String reqType, String limitCount, String startIndex) {
		super();
		this.requestID = requestCode;
		this.transType = transType;
		// knowChannel and marketId are not declared in this class, so they are inherited fields,
		// and getMD5Value reads them.
		this.knowChannel=knowChannel;
		this.marketId=marketId;
		this.reqType = reqType;
		this.limitCount = limitCount;
		this.startIndex = startIndex;
	}
	
	@Override
	public int headerSize() {
		return 0;
	}

	@Override
	public String getRequestMethod() {
		return "HTTPSPOST";
	}
	
	/**
	 * 校验码中包含当前时间
	 * @return
	 * @Title: String
	 */
	
	@Override
	public String getRequestData() {
		StringBuffer param = new StringBuffer();
		param.append(TRANSTYPE).append("=").append(transType).append("&").
				append(LIMITCOUNT).append("=").append(limitCount).append("&").
				append(STARTINDEX).append("=").append(startIndex).append("&").
				append(REQTYPE).append("=").append(reqType).append("&").
				append(KNOWCHANNEL).append("=").append("APP_LCK_ADR_KC").append("&").
				append(MARKETID).append("=").append("APP_LCK_ADR_MI").append("&").
				append(VERIFYCODE).append("=").append(getMD5Value());
		return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		String s=CommonUtils.toUTF8Str(tempData);
		return s;
	}
	
	/**
	 * For transType "t", limitCount "10" and startIndex "0", the hashed text reads prefix, date,
	 * then "transType:t;limitCount:10;startIndex:0;reqType:...". It continues up to marketId, with
	 * no ";" after the last value.
	 */
	private String getMD5Value()
	{
		//注意顺序，顺序错误会出现验证失败的问题
		return Util.getMD5Value(new StringBuffer("YOUR_APP_SECRET").append(getCurrentDate())
					.append(TRANSTYPE).append(":").append(transType).append(";")
					.append(LIMITCOUNT).append(":").append(limitCount).append(";")
					.append(STARTINDEX).append(":").append(startIndex).append(";")
					.append(REQTYPE).append(":").append(reqType).append(";")
					.append(KNOWCHANNEL).append(":").append(knowChannel).append(";")
					.append(MARKETID).append(":").append(marketId).toString());
	}

}

/*
 * Builds a detail request sent with the method name "HTTPSPOST". It carries transType, bidId and
 * reqType from the caller, fixed channel and market strings, and a verifyCode. The verifyCode is
 * an MD5 value over a prefix, the date from getCurrentDate and the parameters. getRequestData
 * calls getMD5Value each time, so the code depends on when the query is built. The reply is
 * decoded as UTF-8.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

/**优选贷详情页
 * 
 */

public class YouXuanDaiDetailPackge extends DataPackage {

	private static final long serialVersionUID = 1L;

    /**
     * These key names are instance fields rather than constants. Each one serves both as a query
     * key and as a label inside the hashed string.
     */
    private String TRANSTYPE = "transType";
    private String KNOWCHANNEL = "knowChannel";//了解渠道
    private String MARKETID ="marketId"; //市场
    private String REQTYPE = "reqType";
    private String VERIFYCODE = "verifyCode";//校验码
    private String BIDID = "bidId";

    private String transType;
    private String bidId;
    private String reqType;
	public YouXuanDaiDetailPackge(int id,String transType, String bidId,
			String reqType,String knowChannel, String marketId) {
		super();
		this.requestID = id;
		this.transType = transType;
		this.bidId = bidId;
		this.reqType = reqType;
		// knowChannel and marketId are not declared in this class, so they are inherited fields,
		// and getMD5Value reads them.
		this.knowChannel=knowChannel;
		this.marketId=marketId;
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
				append(BIDID).append("=").append(bidId).append("&").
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
	
	private String getMD5Value()
	{
		//注意顺序，顺序错误会出现验证失败的问题
		return Util.getMD5Value(new StringBuffer("YOUR_APP_SECRET").append(getCurrentDate())
					.append(TRANSTYPE).append(":").append(transType)
					.append(";").append(BIDID).append(":").append(bidId)
					.append(";").append(REQTYPE).append(":").append(reqType)
					.append(";").append(KNOWCHANNEL).append(":").append(knowChannel)
					.append(";").append(MARKETID).append(":").append(marketId).toString());
	}

}

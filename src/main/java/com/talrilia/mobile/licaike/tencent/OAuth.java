package com.talrilia.mobile.licaike.tencent;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Credentials that authorise a Tencent Weibo request.
 */
public abstract class OAuth {

	/**
	 * The parameters that carry the credentials in a request.
	 */
	abstract List<NameValuePair> getAuthParams();
}

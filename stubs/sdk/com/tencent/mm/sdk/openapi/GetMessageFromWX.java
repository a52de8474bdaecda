// Stand-in for the WeChat share SDK's request from WeChat for content, and the app's reply.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class GetMessageFromWX {

	public static class Req {
		public String transaction;

		/**
		 * No WeChat sends such a request here, so nothing is read from the bundle.
		 */
		public Req(Bundle bundle) {
		}
	}

	public static class Resp {
		public String transaction;
		public WXMediaMessage message;
	}
}

// Stand-in for the WeChat share SDK's image content; nothing is sent, so the image is not kept.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements IMediaObject {

	public WXImageObject() {
	}

	public WXImageObject(Bitmap bitmap) {
	}

	public void setImagePath(String path) {
	}
}

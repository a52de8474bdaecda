// Stand-in for the Weibo SDK's follow API: nobody is followed; answers "not signed in".
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.NotSignedIn;

public class FriendshipsAPI {

	public FriendshipsAPI(Oauth2AccessToken accessToken) {
	}

	public void show(long sourceUid, long targetUid, RequestListener listener) {
		NotSignedIn.answer(listener);
	}

	public void create(long uid, String screenName, RequestListener listener) {
		NotSignedIn.answer(listener);
	}

	public void destroy(long uid, String screenName, RequestListener listener) {
		NotSignedIn.answer(listener);
	}
}

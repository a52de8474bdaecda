// Stand-in for the WeChat share SDK's callback for requests and replies from WeChat; none arrive.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
}

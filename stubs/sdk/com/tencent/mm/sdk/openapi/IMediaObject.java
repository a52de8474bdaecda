// Stand-in for the WeChat share SDK's media content of a message.
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}

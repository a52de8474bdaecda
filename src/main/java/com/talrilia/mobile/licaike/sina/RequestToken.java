/*
 * Wraps an authorization response string as a token by passing it unchanged to the Token
 * constructor.
 */
package com.talrilia.mobile.licaike.sina;

public class RequestToken extends Token{

    public RequestToken(String authorizeResponse) {
        super(authorizeResponse);
    }   
}

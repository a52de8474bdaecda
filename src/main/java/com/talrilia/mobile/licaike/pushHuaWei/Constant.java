/*
 * Holds shared string and integer constants for the push package; SP_NAME is the preferences file
 * name that SharedPrefHelper.init opens.
 */
package com.talrilia.mobile.licaike.pushHuaWei;

public class Constant {

	public static final String PUSH_MESSAGE_ACTION = "com.huawei.demo.MESSAGE";
    public static final String PUSH_TOKEN_ACTION = "com.huawei.demo.TOKEN";

    public static final String SP_NAME = "HWPushDemo";
    public static final String PUSH_MESSAGE = "push_message";
    public static final String DEVICE_TOKEN = "deviceToken";

    
    public static final int RECEIVE_PUSH_MSG = 0x100;
    public static final int RECEIVE_TOKEN_MSG = 0x101;
}

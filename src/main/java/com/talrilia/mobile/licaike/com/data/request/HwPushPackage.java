/*
 * Builds the GET query that registers this device's push token, and returns the reply from
 * tempData as a UTF-8 string. The query also carries the app name, version, device id, model, OS
 * release, the badge, alert and sound switches, and a client id. The device details come from
 * static Utility fields and Build.VERSION.RELEASE at the moment getRequestData runs. Only the
 * token and the three switches come from the constructor or the setters.
 */
package com.talrilia.mobile.licaike.com.data.request;

import android.os.Build;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 执行管理向华为注册push
 */
public class HwPushPackage extends DataPackage{
    private String devicetoken;
    private String pushbadge;					// 是否有角标
    private String pushalert;					// 是否有提示
    private String pushsound;					// 是否有声音
    private static final String TAG_DEVICETOKEN="devicetoken";
    private static final String TAG_PUSHBADGE="pushbadge";
    private static final String TAG_PUSHALERT="pushalert";
    private static final String TAG_PUSHSOUND="pushsound";
    public HwPushPackage(int requestID,String devicetoken,String pushbadge,String pushalert,String pushsound) {
        this.requestID=requestID;
        this.devicetoken=devicetoken;
        this.pushbadge=pushbadge;
        this.pushalert=pushalert;
        this.pushsound=pushsound;
    }
    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public String getRequestData() {
        // task=register is fixed, and only appname is URL-encoded. The token, the switches and the
        // Utility values are appended raw.
        StringBuffer param=new StringBuffer();
        try {
            param.append("task").append("=").append("register").append("&")
                    .append("appname").append("=").append(URLEncoder.encode("和讯理财客","UTF-8")).append("&")
                    .append("appversion").append("=").append(Utility.VERSIONNAME).append("&")
                    .append("deviceuid").append("=").append(Utility.DEVICEID).append("&")
                    .append("devicetoken").append("=").append(devicetoken).append("&")
                    .append("devicename").append("=").append(Utility.DEVICE).append("&")
                    .append("devicemodel").append("=").append(Utility.OS).append("&")
                    .append("deviceversion").append("=").append(Build.VERSION.RELEASE).append("&")
                    .append("pushbadge").append("=").append(pushbadge).append("&")
                    .append("pushalert").append("=").append(pushalert).append("&")
                    .append("pushsound").append("=").append(pushsound).append("&")
                    .append("clientid").append("=").append(Utility.PRODUCTID);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, the buffer would hold only task=register&appname=, and that
            // partial query would be returned.
            e.printStackTrace();
        }
        return param.toString().trim();
    }


    /**
     * The setters change the values that the next getRequestData call reads, because nothing is
     * cached between calls.
     */
    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public String getPushbadge() {
        return pushbadge;
    }

    public void setPushbadge(String pushbadge) {
        this.pushbadge = pushbadge;
    }

    public String getPushalert() {
        return pushalert;
    }

    public void setPushalert(String pushalert) {
        this.pushalert = pushalert;
    }

    public String getPushsound() {
        return pushsound;
    }

    public void setPushsound(String pushsound) {
        this.pushsound = pushsound;
    }

    @Override
    public Object getData() throws Exception {
        String str=CommonUtils.toUTF8Str(tempData);
        return str;
    }
}

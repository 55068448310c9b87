// Stand-in for WeChat's open SDK (no package registry serves it). WeChat, the host of the share,
// is not here: sendReq logs what it was handed and keeps the last request for tests to read.
package com.tencent.mm.sdk.openapi;

import android.util.Log;

public class WXAPIImpl implements IWXAPI {
    public static SendMessageToWX.Req lastReq;

    public boolean registerApp(String appId) {
        Log.d("WXAPI", "registerApp " + appId);
        return true;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        lastReq = req;
        WXMediaMessage m = req.message;
        Log.i("WXAPI", "sendReq scene=" + req.scene + " title=" + m.title
                + " description=" + m.description + " url=" + m.mediaObject.webpageUrl
                + " thumb=" + (m.thumbData == null ? 0 : m.thumbData.length) + " bytes");
        return true;
    }
}

// Stand-in for WeChat's open SDK (no package registry serves it): the API handle the app shares through.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}

// Stand-in for WeChat's open SDK (no package registry serves it): hands out the logging IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXAPIImpl();
    }
}

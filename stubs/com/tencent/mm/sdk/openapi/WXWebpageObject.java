// Stand-in for WeChat's open SDK (no package registry serves it): a shared web page.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}

// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: the API handle.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Registers the app id with WeChat; false when WeChat is not installed. */
    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when WeChat is not installed or the request is invalid. */
    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    /** Reads WeChat's answer from the intent that opened WXEntryActivity; false when the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

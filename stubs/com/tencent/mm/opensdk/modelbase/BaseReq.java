// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** The caller's id for this request; WeChat hands it back in the response. */
    public String transaction;

    public abstract int getType();

    /** Whether the request may be sent (WeChat's own limits on its fields). */
    public abstract boolean checkArgs();
}

// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: command types.
package com.tencent.mm.opensdk.constants;

/** The command type each request and response carries (BaseReq/BaseResp.getType()). */
public final class ConstantsAPI {
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;

    private ConstantsAPI() {
    }
}

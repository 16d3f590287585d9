// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: the API handle's implementation.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Talks to the WeChat app (package com.tencent.mm) the way the SDK does: with no WeChat
 * installed, registerApp and sendReq answer false. Every request handed to sendReq is kept, sent
 * or not, and {@link #getLastReq()} gives the last one (for tests: what the app tried to share).
 */
public final class WXApiImplV10 implements IWXAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_ENTRY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
    private static final String ACTION_APP_REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";

    private static volatile BaseReq lastReq;

    private final Context context;
    private final String appId;

    WXApiImplV10(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** The last request any handle was asked to send (null before the first). */
    public static BaseReq getLastReq() {
        return lastReq;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean registerApp(String appId) {
        if (!isWXAppInstalled()) return false;
        Intent intent = new Intent(ACTION_APP_REGISTER);
        intent.setPackage(WECHAT_PACKAGE);
        intent.putExtra("_mmessage_appPackage", context.getPackageName());
        intent.putExtra("_mmessage_content", "weixin://registerapp?appid=" + appId);
        context.sendBroadcast(intent);
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        if (req == null || !isWXAppInstalled() || !req.checkArgs()) return false;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_ENTRY));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("_mmessage_appPackage", context.getPackageName());
        intent.putExtra("_mmessage_content", "weixin://sendreq?appid=" + appId);
        intent.putExtra("_wxapi_command_type", req.getType());
        intent.putExtra("_wxapi_basereq_transaction", req.transaction);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || handler == null) return false;
        if (extras.getInt("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) return false;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}

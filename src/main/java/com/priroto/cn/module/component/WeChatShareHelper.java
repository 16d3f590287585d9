/*
 * Builds WeChat share requests with the WeChat OpenSDK and sends them, and checks whether a
 * package is installed. Each share method creates an IWXAPI, registers it with the app id and
 * wraps the payload in a WXMediaMessage. It then tags the request with a timestamped transaction
 * id and picks chat or Moments from toTalk. The return value is whatever sendReq reports.
 */
package com.priroto.cn.module.component;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import app.util.ImageSaver;

public class WeChatShareHelper {
    /**
     * Edge length in pixels of the square thumbnail for image shares; the source is scaled to
     * 80x80 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 80;

    /**
     * Prefix plus the current epoch milliseconds, e.g. "img" at 1234 ms gives "img1234"; a null
     * prefix yields only the digits. Two calls within the same millisecond return the same id.
     */
    public static String generateTransactionId(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + System.currentTimeMillis();
        }
    }

    public static boolean shareImage(Context context, Bitmap bitmap, boolean toTalk) {

        // Only image shares set this static field; webpage shares leave it as it is.
        WXEntryActivity.id = 1;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        // The full bitmap is sent as the image itself. A scaled copy, compressed by ImageSaver,
        // becomes the preview thumbnail.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        mediaMessage.thumbData = ImageSaver.INSTANCE.compressBitmap(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransactionId("img");
        req.message = mediaMessage;
        // true sends to a chat session, false to Moments.
        req.scene = (toTalk ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);

        return wxapi.sendReq(req);
    }

    public static boolean shareWebpage(Context context, ShareContentBean content, boolean toTalk) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getWebpageUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        // A null or empty description is left unset instead of being sent.
        if (!TextUtils.isEmpty(content.getDescription())) {
            msg.description = content.getDescription();
        }

        // Thumbnail bytes from the caller take priority; otherwise the launcher logo is decoded
        // and set as the thumbnail.
        if (null != content.getThumbData()) {
            msg.thumbData = content.getThumbData();
        } else {
            msg.setThumbImage(BitmapFactory.decodeResource(BaseApplication.Companion.getInstance().getResources(),
                    R.mipmap.icon_launcher_logo));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransactionId("webpage");
        req.message = msg;
        req.scene = (toTalk ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline);

        return wxapi.sendReq(req);
    }

    /**
     * Scans every installed package for an exact package-name match. A null context, an empty name
     * or a null package list returns false.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        if ((context == null) || TextUtils.isEmpty(pkg)) {
            return false;
        }
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
        if (packageList == null) {
            return false;
        }
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo info = packageList.get(i);

            if (info.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which no registry serves: the message a share carries.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class WXMediaMessage {
    private static final int THUMB_LENGTH_LIMIT = 65536;
    private static final int TITLE_LENGTH_LIMIT = 512;
    private static final int DESCRIPTION_LENGTH_LIMIT = 1024;

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** What a message shows: an image, a web page ... */
    public interface IMediaObject {
        boolean checkArgs();
    }

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Stores the bitmap as JPEG bytes in thumbData. */
    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    final boolean checkArgs() {
        if (thumbData != null && thumbData.length > THUMB_LENGTH_LIMIT) return false;
        if (title != null && title.length() > TITLE_LENGTH_LIMIT) return false;
        if (description != null && description.length() > DESCRIPTION_LENGTH_LIMIT) return false;
        return mediaObject != null && mediaObject.checkArgs();
    }
}

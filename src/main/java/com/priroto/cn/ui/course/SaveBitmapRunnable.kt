package com.priroto.cn.ui.course

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.util.ImageSaver
import com.priroto.cn.base.BaseApplication
import com.priroto.cn.module.Toaster

class SaveBitmapRunnable(private val bitmap: Bitmap?) : Runnable{

    override fun run() {
        // Throws if the bitmap is null.
        val file = ImageSaver.saveBitmap(bitmap!!)
        // Let the media scanner pick up the saved image
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(file)
        scanIntent.data = uri
        // The app context must already be registered in BaseApplication.
        BaseApplication.instance!!.sendBroadcast(scanIntent);
        Toaster.showToast("保存成功！")
    }
}

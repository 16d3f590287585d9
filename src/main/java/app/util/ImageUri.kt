package app.util

import android.content.ContentValues
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.priroto.cn.base.BaseApplication

/** Image URIs: a new entry for the camera to write to, and the file behind a URI. */
object ImageUri {
    /** A new, empty image entry in the media store (the camera's output), or null when none can be made. */
    @JvmStatic
    fun createImageUri(): Uri? =
        BaseApplication.getContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())

    /** The file path of a file URI, or of a media-store URI's data column. */
    @JvmStatic
    fun getPicturePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                ?: return null
        cursor.use {
            return if (it.moveToFirst()) it.getString(0) else null
        }
    }
}

package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/** Writes pictures to the shared Pictures folder and compresses bitmaps for sharing. */
object ImageSaver {

    /** Saves bitmap as a JPEG under Pictures/Priroto and returns the file. */
    fun saveBitmap(bitmap: Bitmap): File {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Priroto")
        dir.mkdirs()
        val file = File(dir, "priroto_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }

    /** The bitmap as PNG bytes; recycles it when asked. */
    fun compressBitmap(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bitmap.recycle()
        }
        return output.toByteArray()
    }

    /** The view as drawn now, in a bitmap of its size. */
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The bitmap as PNG, in base64. */
    fun toBase64(bitmap: Bitmap): String = Base64.encodeToString(compressBitmap(bitmap, false), Base64.NO_WRAP)
}

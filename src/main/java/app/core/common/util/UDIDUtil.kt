package app.core.common.util

import android.content.Context
import android.provider.Settings
import com.core.base.storage.KeyValueStore
import java.util.UUID

/** The device id sent with sign-ins: ANDROID_ID, or one made once and kept in the prefs store. */
object UDIDUtil {
    @JvmStatic
    fun getUDID(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        if (!KeyValueStore.contains("udid")) KeyValueStore.put("udid", UUID.randomUUID().toString())
        return KeyValueStore.getString("udid")
    }
}

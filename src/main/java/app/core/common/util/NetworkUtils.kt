/*
 * Reports whether the application context's active network is connected; having no active network
 * counts as not connected.
 */
package app.core.common.util

import android.content.Context
import android.net.ConnectivityManager
import com.priroto.cn.base.BaseApplication

object NetworkUtils {
    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val manager = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}

package app.keys

import android.content.Context
import android.content.ContextWrapper
import com.priroto.cn.base.BaseApplication

/** The application context, for work that outlives a screen (broadcasts). */
class AppContextHolder private constructor(base: Context) : ContextWrapper(base) {
    companion object {
        private var instance: AppContextHolder? = null

        fun getInstance(): AppContextHolder? {
            if (instance == null) {
                instance = AppContextHolder(BaseApplication.getContext())
            }
            return instance
        }
    }
}

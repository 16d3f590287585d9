package com.priroto.cn.base

import android.app.Application
import android.content.Context
import android.provider.Settings
import com.core.base.storage.KeyValueStore
import com.priroto.cn.bean.PolyBean

/** The application: holds the signed-in session (token and user id kept in the prefs store). */
class BaseApplication : Application() {
    var token: String = ""
        private set
    var userId: String = ""
        private set
    val accessKeyId: String = "priroto-android"
    val clientVersion: String = "1.0"
    val clientDevice: String = "android"
    /** The video service account, from the catalogue. */
    var polyBean: PolyBean? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        setLoginState()
    }

    /** Sets up the Polyv video client with the catalogue's account. */
    fun initPolyvSdkClient(polyConfig: PolyBean) {
        polyBean = polyConfig
    }

    /** Re-reads the session from the prefs store after a sign-in or a sign-out. */
    fun setLoginState() {
        token = KeyValueStore.getString("token_key")
        userId = KeyValueStore.getString("userId_key")
    }

    companion object {
        @JvmStatic
        var instance: BaseApplication? = null
            private set

        @JvmStatic
        fun getContext(): Context = instance!!

        /** The signed-in account: the session that the application holds. */
        @JvmStatic
        fun getAccount(): BaseApplication = instance!!
    }
}

/*
 * Wraps one private SharedPreferences file holding string and boolean values, reached through the
 * application context.
 */
package com.core.base.storage

import android.content.Context
import android.content.SharedPreferences
import com.priroto.cn.base.BaseApplication

/** The app's preferences store. */
object KeyValueStore {
    /**
     * The preferences are fetched again on each access rather than held, so the store works from
     * any call made after the application is created.
     */
    private val prefs: SharedPreferences
        get() = BaseApplication.getContext().getSharedPreferences("priroto", Context.MODE_PRIVATE)

    fun contains(key: String): Boolean = prefs.contains(key)

    /**
     * A missing key reads as the empty text, never null.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()
}

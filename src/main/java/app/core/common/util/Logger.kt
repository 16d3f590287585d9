/*
 * Writes info, debug and error lines to Android's log under one tag. Extra arguments are joined
 * with commas and added after a space, and isDebug always reports false.
 */
package app.core.common.util

import android.util.Log

/** The app's log. */
object Logger {
    private const val TAG = "priroto"

    @JvmStatic
    fun isDebug(): Boolean = false

    @JvmStatic
    fun log(message: String, vararg args: Any?) {
        Log.i(TAG, if (args.isEmpty()) message else message + " " + args.joinToString())
    }

    @JvmStatic
    fun debug(message: String, vararg args: Any?) {
        Log.d(TAG, if (args.isEmpty()) message else message + " " + args.joinToString())
    }

    @JvmStatic
    fun error(message: String, vararg args: Any?) {
        Log.e(TAG, if (args.isEmpty()) message else message + " " + args.joinToString())
    }
}

/*
 * Looks up strings, formatted strings, colours and drawables through the application context, so
 * callers need no Context of their own. Each call needs BaseApplication.onCreate to have run
 * first, since getContext throws while the instance is still null.
 */
package com.common.utils.res

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import com.priroto.cn.base.BaseApplication

/** Reads the app's strings, colours and drawables. */
object StringResources {
    @JvmStatic
    fun getString(id: Int): String = BaseApplication.getContext().getString(id)

    @JvmStatic
    fun format(id: Int, vararg args: Any?): String = BaseApplication.getContext().getString(id, *args)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(BaseApplication.getContext(), id)

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(BaseApplication.getContext(), id)
}

package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date text for the screens. */
object DateUtil {
    /** The day of a time in ms, as yyyy-MM-dd. */
    fun toDateString(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(time))

    /** A time in ms as the lists show it: 刚刚, N分钟前, N小时前, N天前 (within a month), else the day. */
    fun friendlyTime(time: Long): String {
        val minutes = (System.currentTimeMillis() - time) / 60_000
        return when {
            minutes < 1 -> "刚刚"
            minutes < 60 -> minutes.toString() + "分钟前"
            minutes < 24 * 60 -> (minutes / 60).toString() + "小时前"
            minutes < 30 * 24 * 60 -> (minutes / (24 * 60)).toString() + "天前"
            else -> toDateString(time)
        }
    }
}

package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date text for the screens. */
object DateUtil {
    /** The day of a time in ms, as yyyy-MM-dd. */
    fun toDateString(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(time))
}

/*
 * Converts between time strings and second counts for display. It parses "h:m:s" or "m:s" text
 * into seconds, formats seconds as clock strings, and formats them as text with hour, minute and
 * second suffixes. It also turns zero-based indexes into two-digit labels. secToTime pads through
 * unitFormat, while minFormat leaves its fields unpadded.
 */
package app.util

import android.text.TextUtils

object FormatterUtil {

    /**
     * Returns the total in seconds, e.g. "01:11:50" gives 3600 + 660 + 50 = 4310 and "5:30" gives
     * 330; empty input or any other part count gives 0.
     */
    fun getIntLength(length: String): Int {
        var duration = 0
        if (TextUtils.isEmpty(length)) {
            return duration
        }
        //01:11:50
        val split = length.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        try {

            when (split.size) {
                3 -> {
                    duration += split[0].toInt() * 60 * 60
                    duration += split[1].toInt() * 60
                    duration += split[2].toInt()
                }
                2 -> {
                    duration += split[0].toInt() * 60
                    duration += split[1].toInt()
                }
                else -> duration = 0
            }

        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return duration
    }


    /**
     * Converts a zero-based index to a one-based label, two-digit up to 9: 0 gives "01", 8 gives
     * "09", 9 gives "10".
     */
    fun numberToString(index: Int): String {
        return if (index <= 8) {
            "0" + (index + 1)
        } else (index + 1).toString()
    }


    /**
     * Fields are not zero-padded: 125 gives "2:5", and 3725 (62 minutes) switches to hours and
     * gives "1:2:5".
     */
    fun minFormat(duration: Long): String {
        val minutes = duration / 60
        val seconds = duration % 60

        var minutesStr = "$minutes:$seconds"

        if (minutes > 60) {
            minutesStr = "${minutes / 60}:${minutes % 60}:$seconds"
        }

        return minutesStr
    }


    /**
     * Example: 3725 gives minute 62, so hour 1, minute 2, second 5, giving "01:02:05"; 125 stays
     * under an hour and gives "00:02:05".
     */
    fun secToTime(time: Int): String {
        var timeStr: String?
        var hour = 0
        var minute: Int
        var second: Int
        if (time <= 0)
            return "00:00:00"
        else {
            minute = time / 60
            if (minute < 60) {
                second = time % 60
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second)
                return timeStr
            }
            hour = minute / 60
            // Hours above 99 would not fit two digits, so any time of 360000 seconds or more
            // returns the fixed maximum.
            if (hour > 99)
                return "99:59:59"
            minute %= 60
            second = time - hour * 3600 - minute * 60
            timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
        }
        return timeStr
    }


    /**
     * Zero-valued leading units are left out: 3725 gives hours 1, minutes 2, seconds 5 with all
     * three suffixes; 3605 drops the minute part; 45 gives seconds only.
     */
    fun msFormat(duration: Long): String {
        var hours = 0
        var mins: Long = duration / 60L
        val sum: Long = duration % 60L

        var retStr = sum.toString() + "秒"

        if (mins >= 60L) {
            hours = (mins / 60L).toInt()
            mins %= 60L
        }

        if (hours > 0) {
            if (mins > 0L) {
                retStr = hours.toString() + "小时" + mins.toString() + "分" + sum.toString() + "秒"
            } else {
                retStr = hours.toString() + "小时" + sum.toString() + "秒"
            }
        } else if (hours == 0 && mins > 0L) {
            retStr = mins.toString() + "分" + sum.toString() + "秒"
        }

        return retStr
    }


    /**
     * Pads to two digits, e.g. 5 gives "05".
     */
    fun unitFormat(i: Int): String {
        val result: String
        // Values outside 0–99 are shown as "00"; secToTime caps hours at 99.
        if (i >= 0 && i < 10) {
            result = "0" + Integer.toString(i)
        } else if (i >= 10 && i <= 99) {
            result = "" + i
        } else {
            result = "00"
        }
        return result
    }


    fun msFormatFloat(duration: Long): String {
        // Hours as a decimal with two places, e.g. 5400 gives "1.50". String.format uses the
        // default locale, so the decimal separator follows it.
        return String.format("%.2f", duration / 3600F) + "小时"

    }

}

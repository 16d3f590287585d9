/*
 * Pins FormatterUtil's text for counts of seconds.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatterUtilTest {
    @Test
    public void minFormatShowsMinutesAndSeconds() {
        // 125 s is 2:5, unpadded; 3725 s, one hour and 125 s, gains an hour part.
        assertEquals("2:5", FormatterUtil.INSTANCE.minFormat(125));
        assertEquals("1:2:5", FormatterUtil.INSTANCE.minFormat(3725));
    }

    @Test
    public void msFormatSplitsHoursFromSixtyMinutes() {
        assertEquals("1小时2分5秒", FormatterUtil.INSTANCE.msFormat(3725));
        // At 3600 s the zero minute part is dropped while the zero seconds are kept.
        assertEquals("1小时0秒", FormatterUtil.INSTANCE.msFormat(3600));
    }
}

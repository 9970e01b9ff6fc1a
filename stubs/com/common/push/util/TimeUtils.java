// Stand-in for the host push library's time formatting helper.
package com.common.push.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    public static String getFullDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}

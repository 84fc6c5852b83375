package android.pattern.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows them. Server times are in seconds since the epoch.
 */
public class DateUtils {

    /**
     * Shown for an end time that is unset or not reached yet (see getDateBySeconds).
     */
    public static final String UNTIL_NOW = "至今";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * "yyyy-MM", the year and month of the time in seconds.
     */
    public static String getDateBySeconds(long seconds) {
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * As getDateBySeconds(long); with untilNow, an unset (0 or less) or future time shows as
     * UNTIL_NOW.
     */
    public static String getDateBySeconds(long seconds, boolean untilNow) {
        if (untilNow && (seconds <= 0 || seconds * 1000L > System.currentTimeMillis())) {
            return UNTIL_NOW;
        }
        return getDateBySeconds(seconds);
    }

    /**
     * Parses "yyyy-MM" or "yyyy-MM-dd" text back to seconds (the start of that month or day, local
     * time). Anything else, such as a placeholder or UNTIL_NOW, gives 0, the "unset" time.
     */
    public static long getSecondByDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String value = text.trim();
        String pattern = value.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? "yyyy-MM-dd"
                : value.matches("\\d{4}-\\d{1,2}") ? "yyyy-MM" : null;
        if (pattern == null) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            return format.parse(value).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The day of the week, "星期一" to "星期日".
     */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A time in seconds as a short relative text: "刚刚" within a minute, "N分钟前" within an hour,
     * "N小时前" earlier today, "昨天 HH:mm", "MM-dd HH:mm" this year and "yyyy-MM-dd" before.
     * Future times show as "MM-dd HH:mm" (or with the year when not this year); 0 shows as "".
     */
    public static String formatDataForDisplay(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long millis = seconds * 1000L;
        long now = System.currentTimeMillis();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        boolean sameYear = time.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        long diff = now - millis;
        if (diff >= 0) {
            boolean sameDay = sameYear && time.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            if (diff < 60 * 1000L) {
                return "刚刚";
            }
            if (diff < 60 * 60 * 1000L) {
                return diff / (60 * 1000L) + "分钟前";
            }
            if (sameDay) {
                return diff / (60 * 60 * 1000L) + "小时前";
            }
            Calendar yesterday = (Calendar) today.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                    && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
            }
        }
        String pattern = sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

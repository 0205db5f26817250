/*
 * Turns date strings into display text and day counts. A dd/MM/yyyy string becomes a day offset
 * from now and, when that offset is a week or less, a warning object. A yyyy-MM-dd string is
 * reordered to dd/MM/yyyy, and a positive account expiry timestamp is used when there is no such
 * string.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {
    public static final PatternMatcher ISO_DATE_PATTERN = new PatternMatcher("\\d{4}-\\d{2}-\\d{2}");
    public static final PatternMatcher DMY_DATE_PATTERN = new PatternMatcher("\\d{2}/\\d{2}/\\d{4}");

    // URL without its scheme and without a leading "www."
    public static final String PLANES_URL = StringUtils.removePrefix(StringUtils.substringAfter(
            "https://127.0.0.1:9/planes", "://", "https://127.0.0.1:9/planes"), "www.");

    /**
     * Returns null for a null or unparseable date, or for an offset above 7. Every count of 7 or
     * less produces a warning.
     */
    public static EstadoAviso avisoFor(String str) {
        Integer dias;
        if (str == null || (dias = daysFromNow(str)) == null || dias.intValue() > 7) {
            return null;
        }
        return new EstadoAviso(str, dias.intValue());
    }

    public static Integer daysFromNow(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        String str2 = str;
        if (!DMY_DATE_PATTERN.matches(str2)) {
            return null;
        }
        Calendar currentCalendar = ExpiryUtils.currentCalendar();
        // Clearing unsets the time-of-day fields, so the date lands at midnight. The slices of
        // dd/MM/yyyy then become year, zero-based month (hence the minus one) and day, so a month
        // field of 03 is stored as 2.
        currentCalendar.clear();
        currentCalendar.set(
                    Integer.parseInt(str2.substring(6, 10)),
                    Integer.parseInt(str2.substring(3, 5)) - 1,
                    Integer.parseInt(str2.substring(0, 2)));
        return ExpiryUtils.daysBetween(currentCalendar, currentTimeMillis);
    }

    public static String displayDate(ListEntry channel, AccountInfo accountInfo) {
        String str = channel.date;
        // A yyyy-MM-dd value takes precedence: characters 8-9, 5-6 and 0-3 are the day, month and
        // year.
        if (ISO_DATE_PATTERN.matches(str)) {
            return StringConcat.concat(
                    str.substring(8, 10),
                    "/",
                    str.substring(5, 7),
                    "/",
                    str.substring(0, 4));
        }
        Long l = null;
        if (accountInfo != null) {
            long j = accountInfo.expiry;
            // A zero or negative expiry counts as absent, so the method returns null instead of
            // formatting the epoch.
            l = j > 0 ? Long.valueOf(j) : null;
        }
        if (l != null) {
            long longValue = l.longValue();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            TimeZone timeZone = TimeZone.getDefault();
            simpleDateFormat.setTimeZone(timeZone);
            // expiry is in seconds
            return simpleDateFormat.format(new Date(longValue * 1000));
        }
        return null;
    }

    public static String formatIsoDate(String str) {
        String str2 = str;
        if (ISO_DATE_PATTERN.matches(str2)) {
            return StringConcat.concat(
                    str2.substring(8, 10),
                    "/",
                    str2.substring(5, 7),
                    "/",
                    str2.substring(0, 4));
        }
        return null;
    }

}

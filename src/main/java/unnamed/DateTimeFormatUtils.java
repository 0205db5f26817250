/*
 * Static helpers that turn timestamps, date strings, durations and counts into locale-aware text.
 * Formatting uses the FORMAT-category default locale from defaultLocale, while wrapLtr uses the
 * DISPLAY one. Timestamps are shown in the device zone. Dates parsed from strings are pinned to
 * 12:00 UTC and formatted in UTC, so the printed day equals the parsed day. Two FormatterCache
 * instances supply reusable SimpleDateFormat objects per locale and zone, and init24HourFormat
 * fills a shared flag from system settings.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.icu.text.DateTimePatternGenerator;
import android.icu.util.ULocale;
import android.provider.Settings;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;

import com.xenoplayer.tv.R;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTimeFormatUtils {
    /**
     * Reused by formatShortDate and formatTime through formatterFor(locale, zone).
     */
    public static final FormatterCache dayMonthFormatter = new FormatterCache(new ConfigProvider(
            (byte) 12));
    /**
     * Reused by normalizeDate and formatLongDate through formatterFor(locale, zone).
     */
    public static final FormatterCache fullDateFormatter = new FormatterCache(new ConfigProvider(
            (byte) 13));
    /**
     * Groups 1 to 3 capture a four-digit year starting with 19 or 20, then a one- or two-digit
     * month and day. The month and day ranges are checked only after parsing.
     */
    public static final PatternMatcher isoDatePattern = new PatternMatcher(
            "\\b((?:19|20)\\d{2})-(\\d{1,2})-(\\d{1,2})\\b");
    /**
     * Matches two digits, two digits and four digits separated by slashes; normalizeDate reads
     * them as day, month and year.
     */
    public static final PatternMatcher dateSlashPattern = new PatternMatcher(
            "\\d{2}/\\d{2}/\\d{4}");
    /**
     * Stays null until init24HourFormat runs; it is volatile so a value written on one thread is
     * seen by the others.
     */
    public static volatile Boolean is24HourFormat;

    public static SimpleDateFormat createDateFormat(Context context, int i, Locale locale) {
        String string = context.getString(i);
        string.getClass();
        try {
            return new SimpleDateFormat(string, locale);
        } catch (IllegalArgumentException e) {
            // A pattern the formatter rejects falls back to "EEEE d" (weekday name and day of
            // month), but only when the first configured locale has country XA. Otherwise the
            // IllegalArgumentException propagates.
            if (AppUtils.equalsNullSafe(context.getResources().getConfiguration().getLocales().get(0).getCountry(), "XA")) return new SimpleDateFormat("EEEE d", locale);
            else throw e;
        }
    }

    public static String formatDecimal(double d, int i) {
        NumberFormat numberInstance = NumberFormat.getNumberInstance(defaultLocale());
        // Uses exactly i fraction digits, no grouping and HALF_UP rounding: formatDecimal(2.5, 0)
        // gives "3", where the default HALF_EVEN would give "2".
        numberInstance.setMinimumFractionDigits(i);
        numberInstance.setMaximumFractionDigits(i);
        numberInstance.setGroupingUsed(false);
        numberInstance.setRoundingMode(RoundingMode.HALF_UP);
        String format = numberInstance.format(d);
        format.getClass();
        return format;
    }

    public static String formatDateTitle(Context context, long j, TimeZone timeZone) {
        timeZone.getClass();
        Locale locale = defaultLocale();
        SimpleDateFormat createDateFormat = createDateFormat(context, R.string.patron_dia_titulo, locale);
        createDateFormat.setTimeZone(timeZone);
        String format = createDateFormat.format(new Date(j));
        format.getClass();
        // Only the first character is title-cased, using the locale's rules; an empty result is
        // returned unchanged.
        if (format.length() > 0) {
            String substring = format.substring(1);
            format = CharUtils.toTitleCase(format.charAt(0), locale) + substring;
        }
        return format;
    }

    public static String formatDate(Context context, long j) {
        TimeZone timeZone = TimeZone.getDefault();
        timeZone.getClass();
        return formatDateTitle(context, j, timeZone);
    }

    public static String formatDuration(Resources resources, int i) {
        Object[] objArr;
        resources.getClass();
        // The value is split into i / 60 and i % 60. So 45 uses the minutes string, 120 the hours
        // string with 2, and 135 the combined string with 2 and 15. Zero or a negative value gives
        // an empty string.
        if (i <= 0) return "";
        int i2 = i % 60;
        if (i < 60) {
            return ResourceFormatter.getStringFromResources(resources, R.string.duracion_min, i);
        } else if (i2 == 0) {
            objArr = new Object[]{Integer.valueOf(i / 60)};
            return ResourceFormatter.getStringFromResources(resources, R.string.duracion_h, objArr);
        } else {
            return ResourceFormatter.getStringFromResources(resources, R.string.duracion_h_min, i / 60, i2);
        }
    }

    public static String normalizeDate(String str) {
        str.getClass();
        int i;
        if (dateSlashPattern.matches(str)) {
            // Characters 0–1 hold the day and 3–4 the month; out-of-range values leave the input
            // unchanged.
            int intValue = Integer.parseInt(str.substring(0, 2));
            i = Integer.parseInt(str.substring(3, 5));
            if (1 <= i && i < 13 && 1 <= intValue && intValue < 32) {
                TimeZone timeZone = TimeZone.getTimeZone("UTC");
                Calendar instance = Calendar.getInstance(timeZone);
                // clear() drops the current time fields, so only the parsed date and noon remain.
                // The calendar stays lenient, so a day past the month's end rolls into the next
                // month.
                instance.clear();
                instance.set(Integer.parseInt(str.substring(6, 10)), i - 1, intValue, 12, 0, 0);
                long timeInMillis = instance.getTimeInMillis();
                timeZone.getClass();
                FormatterCache formatterCache = fullDateFormatter;
                Locale defaultLocale = defaultLocale();
                Date date = new Date(timeInMillis);
                SimpleDateFormat formatterFor = formatterCache.formatterFor(defaultLocale, timeZone);
                str = formatterFor.format(date);
                str.getClass();
                return str;
            }
        }
        // Strings that don't fit the slash shape, or that hold an invalid day or month, come back
        // as given.
        return str;
    }

    public static String formatLongDate(long j) {
        TimeZone timeZone = TimeZone.getDefault();
        timeZone.getClass();
        SimpleDateFormat formatterFor = fullDateFormatter.formatterFor(defaultLocale(), timeZone);
        String format = formatterFor.format(new Date(j));
        format.getClass();
        return format;
    }

    public static String formatRelativeDate(long j, String str) {
        str.getClass();
        MatchResult match = PatternMatcher.find(isoDatePattern, str);
        if (match != null) {
            String str2 = (String) ((GroupOrListView) match.groups()).get(1);
            String str3 = (String) ((GroupOrListView) match.groups()).get(2);
            String str4 = (String) ((GroupOrListView) match.groups()).get(3);
            Calendar instance = Calendar.getInstance();
            // j is in seconds; its year is taken in the device zone and compared with the year in
            // the string.
            instance.setTimeInMillis(j * 1000);
            int i = instance.get(1);
            // A different year defers to formatStringDate, which uses the long date style. The
            // same year prints the day and month name through the "dMMMM" skeleton.
            if (Integer.parseInt(str2) != i) return formatStringDate(str);
            else {
                int parseInt = Integer.parseInt(str3);
                if (1 <= parseInt && parseInt < 13) {
                    parseInt = Integer.parseInt(str4);
                    if (1 <= parseInt && parseInt < 32) {
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        Calendar instance2 = Calendar.getInstance(timeZone);
                        instance2.clear();
                        i = Integer.parseInt(str2);
                        instance2.set(i, Integer.parseInt(str3) - 1, Integer.parseInt(str4), 12, 0, 0);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getBestPattern2("dMMMM", defaultLocale()), defaultLocale());
                        simpleDateFormat.setTimeZone(timeZone);
                        str2 = simpleDateFormat.format(instance2.getTime());
                        str2.getClass();
                        return str2;
                    }
                }
            }
        }
        // Returns an empty string when no ISO-like date is found, or when the month or day is out
        // of range.
        return "";
    }

    public static String formatStringDate(String str) {
        str.getClass();
        MatchResult match = PatternMatcher.find(isoDatePattern, str);
        if (match != null) {
            String str2 = (String) ((GroupOrListView) match.groups()).get(1);
            String str3 = (String) ((GroupOrListView) match.groups()).get(2);
            String str4 = (String) ((GroupOrListView) match.groups()).get(3);
            int parseInt = Integer.parseInt(str3);
            if (1 <= parseInt && parseInt < 13) {
                parseInt = Integer.parseInt(str4);
                if (1 <= parseInt && parseInt < 32) {
                    TimeZone timeZone = TimeZone.getTimeZone("UTC");
                    Calendar instance = Calendar.getInstance(timeZone);
                    instance.clear();
                    int parseInt2 = Integer.parseInt(str2);
                    instance.set(parseInt2, Integer.parseInt(str3) - 1, Integer.parseInt(str4), 12, 0, 0);
                    // Style 1 is DateFormat.LONG, formatted in UTC to match the noon-UTC calendar.
                    DateFormat dateInstance = DateFormat.getDateInstance(1, defaultLocale());
                    dateInstance.setTimeZone(timeZone);
                    str2 = dateInstance.format(instance.getTime());
                    str2.getClass();
                    return str2;
                }
            }
        }
        return "";
    }

    public static String formatUntilDate(Context context, long j) {
        TimeZone timeZone = TimeZone.getDefault();
        timeZone.getClass();
        Locale defaultLocale = defaultLocale();
        // Unlike formatDateTitle, this result is not title-cased.
        SimpleDateFormat createDateFormat = createDateFormat(context, R.string.patron_hasta_dia, defaultLocale);
        createDateFormat.setTimeZone(timeZone);
        String format = createDateFormat.format(new Date(j));
        format.getClass();
        return format;
    }

    public static String formatShortDate(long j) {
        TimeZone timeZone = TimeZone.getDefault();
        timeZone.getClass();
        FormatterCache formatterCache = dayMonthFormatter;
        Locale defaultLocale = defaultLocale();
        Date date = new Date(j);
        SimpleDateFormat formatterFor = formatterCache.formatterFor(defaultLocale, timeZone);
        String format = formatterFor.format(date);
        format.getClass();
        return format;
    }

    public static String formatTime(int i, int i2) {
        Calendar instance = Calendar.getInstance();
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, set on today's date. Seconds and
        // milliseconds keep their current values before the result goes through formatShortDate.
        instance.set(11, i);
        instance.set(12, i2);
        long timeInMillis = instance.getTimeInMillis();
        return formatShortDate(timeInMillis);
    }

    public static Locale defaultLocale() {
        Locale defaultLocale = Locale.getDefault(Locale.Category.FORMAT);
        defaultLocale.getClass();
        return defaultLocale;
    }

    public static String wrapLtr(String str) {
        str.getClass();
        BidiFormatter instance = BidiFormatter.getInstance(Locale.getDefault(Locale.Category.DISPLAY));
        // Forces left-to-right direction so the text keeps its order inside right-to-left layouts.
        str = instance.unicodeWrap(str, TextDirectionHeuristics.LTR);
        str.getClass();
        return str;
    }

    public static String formatCount(long j) {
        Locale defaultLocale = defaultLocale();
        DecimalFormatSymbols instance = DecimalFormatSymbols.getInstance(defaultLocale);
        // Uses grouping with no fraction digits and the locale's separator, so 1234567 prints as
        // 1,234,567 where the separator is a comma.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0", instance);
        String format = decimalFormat.format(j);
        format.getClass();
        return format;
    }

    public static void init24HourFormat(ContextWrapper contextWrapper) {
        Boolean boolValueOf;
        // The system setting wins when it says "24" or "12". Anything else, including null, falls
        // back to the first system locale, or to the default locale if there is none.
        String string = Settings.System.getString(contextWrapper.getContentResolver(), "time_12_24");
        if (AppUtils.equalsNullSafe(string, "24")) boolValueOf = true;
        else if (AppUtils.equalsNullSafe(string, "12")) boolValueOf = false;
        else {
            LocaleManager localeManager = LocaleManager.instance;
            Locale locale = (Locale) ListUtils.firstOrNull(LocaleManager.systemLocales());
            if (locale == null) locale = Locale.getDefault();
            locale.getClass();
            String bestPattern2 = getBestPattern2("j", locale);
            // The "j" skeleton yields the locale's preferred hour field; H (0–23) or k (1–24)
            // means a 24-hour clock.
            boolValueOf = StringUtils.containsChar(bestPattern2, 'H') || StringUtils.containsChar(bestPattern2, 'k');
        }
        is24HourFormat = boolValueOf;
    }

    public static String getBestPattern2(String skeleton, Locale locale) {
        skeleton.getClass();
        String bestPattern = DateTimePatternGenerator.getInstance(ULocale.forLocale(locale)).getBestPattern(skeleton, 0xffff);
        bestPattern.getClass();
        return bestPattern;
    }
}

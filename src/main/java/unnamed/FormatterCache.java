/*
 * Keeps one SimpleDateFormat per locale, time zone and pattern skeleton. The skeleton comes from
 * the given source on every call (the hour one follows the 12/24-hour setting), and the pattern
 * is the locale's best form of it.
 */
package unnamed;

import android.text.format.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class FormatterCache {
    public final Task skeleton;
    private final Map<String, SimpleDateFormat> formatters = new HashMap<>();

    public FormatterCache(Task skeleton) {
        this.skeleton = skeleton;
    }

    public synchronized SimpleDateFormat formatterFor(Locale locale, TimeZone zone) {
        String wanted = (String) this.skeleton.invoke();
        String key = locale.toLanguageTag() + '|' + zone.getID() + '|' + wanted;
        SimpleDateFormat format = this.formatters.get(key);
        if (format == null) {
            format = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, wanted), locale);
            format.setTimeZone(zone);
            this.formatters.put(key, format);
        }
        return format;
    }
}

/*
 * Final-field holder for a locale, two pattern strings and a SimpleDateFormat. It does no
 * formatting itself, and SimpleDateFormat is not thread-safe, so sharing formatter needs outside
 * synchronization.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatConfig {

    public final Locale locale;


    public final String pattern;

    public final String altPattern;

    public final SimpleDateFormat formatter;

    public DateFormatConfig(Locale locale, String str, String str2, SimpleDateFormat simpleDateFormat) {
        this.locale = locale;
        this.pattern = str;
        this.altPattern = str2;
        this.formatter = simpleDateFormat;
    }
}

/*
 * Fills the epoch placeholders of a catch-up template: {utc} and ${start} give the programme's
 * start, {utcend} and ${end} its end, {lutc}, ${now} and ${timestamp} the current time, all in
 * seconds; with a format after a colon (Y m d H M S for year, month, day, hour, minute, second)
 * the time is written with it in the person's time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;

public final class UtcPlaceholderResolver implements ObjectTransformer {
    public final long startSec;
    public final long endSec;
    public final long nowSec;
    public final TimeZone zone;

    public UtcPlaceholderResolver(long startSec, long endSec, long nowSec, TimeZone zone) {
        this.startSec = startSec;
        this.endSec = endSec;
        this.nowSec = nowSec;
        this.zone = zone;
    }

    @Override
    public Object apply2(Object value) {
        Matcher m = ((RegexMatch) value).matcher;
        String name = m.group(1) != null ? m.group(1) : m.group(3);
        String format = m.group(1) != null ? m.group(2) : m.group(4);
        long seconds;
        switch (name) {
            case "utc":
            case "start":
                seconds = startSec;
                break;
            case "utcend":
            case "end":
                seconds = endSec;
                break;
            default:
                seconds = nowSec;
                break;
        }
        if (format == null || format.isEmpty()) return String.valueOf(seconds);
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            switch (c) {
                case 'Y': pattern.append("yyyy"); break;
                case 'm': pattern.append("MM"); break;
                case 'd': pattern.append("dd"); break;
                case 'H': pattern.append("HH"); break;
                case 'M': pattern.append("mm"); break;
                case 'S': pattern.append("ss"); break;
                default:
                    if (Character.isLetter(c)) pattern.append('\'').append(c).append('\'');
                    else if (c == '\'') pattern.append("''");
                    else pattern.append(c);
            }
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern.toString(), Locale.ROOT);
        dateFormat.setTimeZone(zone);
        return dateFormat.format(seconds * 1000L);
    }
}

/*
 * Fills the length placeholders of a catch-up template: {duration} and ${duration} give the
 * programme's length and {offset} how long ago it started, in seconds, or in units of the number
 * after a colon ({duration:60} gives minutes).
 */
package unnamed;

import java.util.regex.Matcher;

public final class DurationPlaceholderResolver implements ObjectTransformer {
    public final long nowSec;
    public final long startSec;
    public final long durationSec;

    public DurationPlaceholderResolver(long nowSec, long startSec, long durationSec) {
        this.nowSec = nowSec;
        this.startSec = startSec;
        this.durationSec = durationSec;
    }

    @Override
    public Object apply2(Object value) {
        Matcher m = ((RegexMatch) value).matcher;
        long seconds = "offset".equals(m.group(1)) ? Math.max(0L, nowSec - startSec) : durationSec;
        String unit = m.group(2);
        long divider = unit != null && !unit.isEmpty() ? Math.max(1L, Long.parseLong(unit)) : 1L;
        return String.valueOf(seconds / divider);
    }
}

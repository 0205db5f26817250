/*
 * Builds a timeshift playback URL from an account's base URL, credentials and server time zone.
 * Path segments are appended in a fixed order: timeshift, user, password, duration in minutes,
 * start time, then the stream id with a .ts suffix.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeshiftUrlBuilder implements StreamResult {
    public final Account channel;
    public final long streamId;

    public TimeshiftUrlBuilder(Account channel, long streamId) {
        this.channel = channel;
        this.streamId = streamId;
    }

    @Override
    public final String buildUrl(long startMs, long endMs, long nowMs) {
        String str;
        Account account = this.channel;
        account.getClass();
        String b = account.baseUrl;
        String user = account.entry.user;
        str = account.entry.password;
        String id = account.server.timeZoneId;
        // All three values must be non-null; a null fails here with NullPointerException.
        b.getClass();
        user.getClass();
        str.getClass();
        // start rounded down to the whole minute; duration in minutes, rounded up
        long latestStartTime = Math.floorDiv(startMs, 60000L) * 60000L;
        // For example, startMs 90000 and endMs 200000 round the start to 60000 and give (140000 +
        // 59999) / 60000 = 3 minutes.
        long d = Math.floorDiv(endMs - latestStartTime + 59999L, 60000L);
        // An end at or before the rounded start produces no URL.
        if (endMs <= latestStartTime) return null;
        HttpUrl httpUrl = null;
        try {
            HttpUrlBuilder parser = new HttpUrlBuilder();
            parser.parse(null, b);
            httpUrl = parser.build();
        } catch (IllegalArgumentException ignored) {}
        if (httpUrl != null) {
            HttpUrlBuilder catchupUrlBuilder = httpUrl.newBuilder();
            catchupUrlBuilder.addPathSegment("timeshift");
            catchupUrlBuilder.addPathSegment(user);
            catchupUrlBuilder.addPathSegment(str);
            catchupUrlBuilder.addPathSegment(String.valueOf(d));
            SimpleDateFormat dateFormat;
            // An empty zone id formats the start time in the device zone.
            if (id.length() <= 0) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.ROOT);
                dateFormat.setTimeZone(TimeZone.getDefault());
            } else {
                TimeZone atZone;
                atZone = TimeZone.getTimeZone(id);
                // unknown zone ids resolve to GMT; fall back to the device zone then
                if (AppUtils.equalsNullSafe(atZone.getID(), "GMT") && !id.equals("GMT") && !StringUtils2.startsWith(id, "GMT+", false) && !StringUtils2.startsWith(id, "GMT-", false)) {
                    atZone = TimeZone.getDefault();
                }
                dateFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.ROOT);
                dateFormat.setTimeZone(atZone);
            }
            // The start, already rounded down to the minute, is written with the pattern
            // yyyy-MM-dd:HH-mm in the chosen zone.
            str = dateFormat.format(latestStartTime);
            catchupUrlBuilder.addPathSegment(str);
            catchupUrlBuilder.addPathSegment(this.streamId + ".ts");
            return catchupUrlBuilder.build().url;
        }
        return null;
    }
}

/*
 * Works out how many days remain until a yyyy-MM-dd date, reading dates in the device's default
 * time zone. From that count and the recorded connection attempts it classifies an account as
 * VENCIDA, NUESTRA or SIN_ENTRAR.
 */
package unnamed;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public abstract class ExpiryUtils {
    public static final PatternMatcher DATE_PATTERN = new PatternMatcher("\\d{4}-\\d{2}-\\d{2}");

    public static Calendar currentCalendar() {
        java.util.TimeZone timeZone = java.util.TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.getClass();
        return calendar;
    }

    /**
     * A date with 0 or fewer days left is VENCIDA. Otherwise, any "status" attempt whose trimmed
     * message contains "Expired" gives NUESTRA, and anything else gives SIN_ENTRAR. An unparsable
     * date makes daysLeft null, so it is never VENCIDA.
     */
    public static ExpiryStatus resolveStatus(long nowMillis, String date, List attempts) {
        date.getClass();
        Integer daysLeft = daysLeft(nowMillis, date);
        boolean expired = daysLeft != null && daysLeft.intValue() <= 0;

        PanelStatus status;
        if (expired) {
            status = PanelStatus.VENCIDA;
        } else {
            boolean panelRejected = false;
            if (!attempts.isEmpty()) {
                Iterator iterator = attempts.iterator();
                while (iterator.hasNext()) {
                    ConnectionAttempt attempt = (ConnectionAttempt) iterator.next();
                    if (!AppUtils.equalsNullSafe(attempt.result, "status")) {
                        continue;
                    }
                    String message = attempt.statusMessage;
                    String trimmed = message != null ? StringUtils.trim(message).toString() : null;
                    if (StringUtils2.contains(trimmed, "Expired")) {
                        panelRejected = true;
                        break;
                    }
                }
            }

            status = panelRejected ? PanelStatus.NUESTRA : PanelStatus.SIN_ENTRAR;
        }

        return new ExpiryStatus(status, daysLeft, date);
    }

    /**
     * Counts from today's local midnight to target, and rounding absorbs 23- or 25-hour days
     * around clock changes. A target two midnights ahead gives 2 whatever the current time of day.
     */
    public static int daysBetween(Calendar target, long nowMillis) {
        Calendar calendar = currentCalendar();
        calendar.setTimeInMillis(nowMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        double diff = (double) (target.getTimeInMillis() - calendar.getTimeInMillis()) / 86400000.0;
        return (int) Math.round(diff);
    }

    public static Integer daysLeft(long nowMillis, String date) {
        date.getClass();
        if (!DATE_PATTERN.matches(date)) {
            return null;
        }

        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        if (1 > month || month >= 13 || 1 > day || day >= 32) {
            return null;
        }

        Calendar calendar = currentCalendar();
        calendar.clear();
        calendar.set(year, month - 1, day);
        // Round trip through Calendar: a day that does not exist, such as day 31 of a 30-day
        // month, rolls into the next month. A changed YEAR, MONTH or DAY_OF_MONTH therefore
        // rejects it.
        if (calendar.get(1) != year || calendar.get(2) != month - 1 || calendar.get(5) != day) {
            return null;
        }

        return daysBetween(calendar, nowMillis);
    }
}

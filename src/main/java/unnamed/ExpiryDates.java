/*
 * The expiry date of the list in use as the settings screen shows it (yyyy-MM-dd): the list's own
 * date, else the panel account's expiry (seconds since the epoch, read in the device's time zone).
 * daysLeft counts the days from the server's today to it (negative once past), and renewTarget is
 * the expiry notice of that date (DateFormats.avisoFor), which exists only within a week of it or
 * after it: only then does the screen offer renewing.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ExpiryDates {
    private ExpiryDates() {
    }

    public static String expiryDate(ListEntry list, AccountInfo user) {
        String date = list.expiry != null ? list.expiry : list.date;
        if (date != null && DateFormats.ISO_DATE_PATTERN.matches(date)) {
            return date;
        }
        if (user != null && user.expiry > 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(user.expiry * 1000));
        }
        return null;
    }

    public static Integer daysLeft(String date) {
        return ExpiryUtils.daysLeft(SecureStore.serverClock.serverNowMillis(), date);
    }

    public static EstadoAviso renewTarget(String date) {
        String shown = DateFormats.formatIsoDate(date);
        return shown != null ? DateFormats.avisoFor(shown) : null;
    }
}

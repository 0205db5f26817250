/*
 * Reads the date formats HTTP headers use, such as "Sun, 06 Nov 1994 08:49:37 GMT"; the served
 * okhttp3 parser does the work.
 */
package unnamed;

import java.util.Date;

public abstract class HttpDates {
    /** The date, or null when the text is not an HTTP date. */
    public static Date parse(String value) {
        return okhttp3.internal.http.DatesKt.toHttpDateOrNull(value);
    }
}

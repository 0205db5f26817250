/*
 * Static helpers that R8 merged into one holder: character tests and title-casing, hex digits,
 * splitting text into code points, null-safe equality, the shared background executor, HTTP
 * method rules, and small app helpers for the PIN keypad grid, JSON fields, search queries, the
 * device's local network address and the texts of an expired list account.
 */
package unnamed;

import android.content.Context;

import com.xenoplayer.tv.R;

import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CharUtils {
    /** Marks a claim as taken when no other value is at hand. */
    public static final Object NONE = new Object();

    private static ExecutorService backgroundExecutor;

    private CharUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    /** Kotlin's whitespace: Java whitespace and the other space separators. */
    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** A character that can stand in text that shows nothing: whitespace. */
    public static boolean isWordChar(char c) {
        return isWhitespace(c);
    }

    /** The value of a hexadecimal digit; any other character throws. */
    public static int hexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /** The character in title case for locale, as the start of a word is written. */
    public static String titlecase(char c, Locale locale) {
        String upper = String.valueOf(c).toUpperCase(locale);
        if (upper.length() > 1) {
            return c == '\u0149' ? upper : upper.charAt(0) + upper.substring(1).toLowerCase(Locale.ROOT);
        }
        if (!upper.equals(String.valueOf(c).toUpperCase(Locale.ROOT))) {
            return upper;
        }
        return String.valueOf(Character.toTitleCase(c));
    }

    public static String titleChar(char c, Locale locale) {
        return titlecase(c, locale);
    }

    public static String toTitleCase(char c, Locale locale) {
        return titlecase(c, locale);
    }

    /** The text's code points, each as its own string. */
    public static List splitCodePoints(String text) {
        ArrayList parts = new ArrayList();
        for (int i = 0; i < text.length(); ) {
            int end = i + Character.charCount(text.codePointAt(i));
            parts.add(text.substring(i, end));
            i = end;
        }
        return parts;
    }

    /** True for an HTTP method that may carry a request body (all but GET and HEAD). */
    public static boolean permitsRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /** The executor that runs the app's short background jobs, one at a time. */
    public static synchronized ExecutorService backgroundExecutor() {
        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "segundo-plano");
                thread.setDaemon(true);
                return thread;
            });
        }
        return backgroundExecutor;
    }

    public static ExecutorService getExecutor() {
        return backgroundExecutor();
    }

    /**
     * The PIN keypad key at row and column: rows 0 to 2 hold keys 0 to 8 three a row, and row 3
     * holds keys 9 and 10 in columns 1 and 2. -1 where there is no key.
     */
    public static int keyIndexAt(int row, int col) {
        if (col < 0 || col > 2 || row < 0 || row > 3) {
            return -1;
        }
        if (row == 3) {
            return col == 0 ? -1 : 8 + col;
        }
        return row * 3 + col;
    }

    /** The string under key, or null when the object has none or an empty one. */
    public static String optStringField(String key, JSONObject json) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        String value = json.optString(key);
        return value.isEmpty() ? null : value;
    }

    /** True for a search text with at least one letter or digit to look for. */
    public static boolean hasQuery(String query) {
        for (int i = 0; i < query.length(); ) {
            int codePoint = query.codePointAt(i);
            if (Character.isLetterOrDigit(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    public static boolean isValidQuery(String query) {
        return hasQuery(query);
    }

    /** The device's IPv4 address on its local network, or null without one. */
    public static InetAddress localAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }

    /**
     * When a licence in status ends, in server seconds: a trial at its end (over by now without
     * one), an active plan at base and plan "vida" never (null); any other status is over already.
     */
    public static Long computeTimestamp(String status, String plan, Long trialEnd, long now, long base) {
        if ("prueba".equals(status)) {
            return trialEnd != null ? trialEnd : now;
        }
        if ("activa".equals(status)) {
            return "vida".equals(plan) ? null : base;
        }
        return Math.min(now, base);
    }

    /** A state flow that starts at initial (Kotlin's MutableStateFlow). */
    public static LiveData create(Object initial) {
        return new LiveData(initial);
    }

    public static LiveData of(Object initial) {
        return new LiveData(initial);
    }

    /** A season's name in a series' season list: "Temporada 2", or "Especiales" for season 0. */
    public static String formatSeasonName(Context context, int season, List seasons) {
        return season <= 0 ? context.getString(R.string.temporada_especiales)
                : context.getString(R.string.temporada, String.valueOf(season));
    }

    public static String seasonLabel(Context context, int season, List seasons) {
        return formatSeasonName(context, season, seasons);
    }

    /**
     * The title of the expired list account screen: "expires today" while the panel still counts
     * days left (0 or more), else "expired", with the date when one is known.
     */
    public static String formatTitle(Context context, StatusInfo info, String date) {
        if (info != null && info.days != null && info.days >= 0) {
            return context.getString(R.string.lista_vence_hoy_titulo);
        }
        return date != null ? context.getString(R.string.lista_vencida_titulo, date)
                : context.getString(R.string.lista_vencida_titulo_sin_fecha);
    }

    /** What to do about an expired list account; on TV the plans are reached by the QR code. */
    public static String formatDetail(Context context, StatusInfo info, boolean tv) {
        return context.getString(tv ? R.string.lista_vencida_detalle_tv : R.string.lista_vencida_detalle);
    }

    /** Where the focus goes after removedId left before: its old position, within the remaining items. */
    public static int retainSelection(List before, long removedId, ArrayList remaining) {
        int position = 0;
        while (position < before.size() && ((StreamItem) before.get(position)).id != removedId) {
            position++;
        }
        return Math.max(0, Math.min(position, remaining.size() - 1));
    }

    /**
     * Re-entered by frame, SuspendFunctionState, when its suspended call resumes: the call ends with
     * the value the frame was resumed with (a failure is thrown). Nothing here starts that call or
     * makes the frame.
     */
    public static Object runSuspend(FlowEmitter emitter, DeferredJob job, boolean initialized, SuspendFunctionState frame) {
        ResultUtils.throwOnFailure(frame.result);
        return frame.result;
    }
}

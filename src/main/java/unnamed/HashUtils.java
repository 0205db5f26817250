/*
 * Small helpers that generated code calls from many places: the steps of a data class's hashCode,
 * string joins used for keys and log lines, the value of a running animator, and the "add one to
 * the number a state holds" step that several stores use to tell observers something changed.
 */
package unnamed;

import android.animation.ValueAnimator;

public abstract class HashUtils {
    /** One hashCode step: adds the boolean's hash to h and multiplies by multiplier. */
    public static int combine(int h, int multiplier, boolean value) {
        return (h + Boolean.hashCode(value)) * multiplier;
    }

    /** One hashCode step for an int field. */
    public static int combineInt(int value, int h, int multiplier) {
        return (h + value) * multiplier;
    }

    /** One hashCode step for a long field. */
    public static int combineLong(int h, int multiplier, long value) {
        return (h + Long.hashCode(value)) * multiplier;
    }

    public static Object animatedValue(ValueAnimator animation) {
        return animation.getAnimatedValue();
    }

    public static StringBuilder appendFields(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinKey(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinParts(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinHostPort(String host, String separator, int port) {
        return host + separator + port;
    }

    public static String joinPrefix(String prefix, String value) {
        return prefix + value;
    }

    public static String formatTimed(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String formatElapsed(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    /** Adds delta to the number state holds; current is the value the caller just read. */
    public static void increment(Number current, int delta, MutableStateHolder state, Object unused) {
        MutableStateHolder.add(current, delta, state);
    }

    public static void update(Number current, int delta, MutableStateHolder state, Object unused) {
        MutableStateHolder.add(current, delta, state);
    }

    public static void bumpRevision(Number current, int delta, MutableStateHolder state, Object unused) {
        MutableStateHolder.add(current, delta, state);
    }
}

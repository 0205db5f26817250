/*
 * String building and hashing steps that R8 outlined from many classes: concatenations of a few
 * parts (a number given first is appended after the text that follows it), toString builders,
 * the "(hash + field) * 31" steps of generated hashCode methods, locale lower-casing, and the
 * base-36 keys of bundled fields.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class Strings {
    private Strings() {
    }

    /** The parts one after another; null prints as "null". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** prefix followed by the number. */
    public static String concat(int number, String prefix) {
        return prefix + number;
    }

    public static String concat(long number, String prefix) {
        return prefix + number;
    }

    /** Appends both texts to builder and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatAll(Object... parts) {
        return concat(parts);
    }

    public static String concatInt(String first, String separator, int number) {
        return first + separator + number;
    }

    public static String concatParts(String first, String separator, int number) {
        return first + separator + number;
    }

    public static String joinParts(String first, String separator, int number) {
        return first + separator + number;
    }

    public static String concatWith(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendParam(String url, String separator, String parameters) {
        return url + separator + parameters;
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String joinWith(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String format(Object... parts) {
        return concat(parts);
    }

    /** firstLabel + first + secondLabel + second, as in "index: 3, size: 2". */
    public static String format(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String withPrefix(long number, String prefix) {
        return prefix + number;
    }

    public static String makeId(int number, String prefix) {
        return prefix + number;
    }

    public static String prefixedKey(int number, String prefix) {
        return prefix + number;
    }

    /** The number after padding, as in "0" + 7 for "07". */
    public static String leftPad(int number, String padding) {
        return padding + number;
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return builderOf(a, b, c, d, e);
    }

    public static StringBuilder appendFields(StringBuilder builder, Object a, Object b, Object c, Object d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String closeWith(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendClosing(StringBuilder builder, String value, String end) {
        return closeWith(builder, value, end);
    }

    public static String endBuilder(StringBuilder builder, String value, String end) {
        return closeWith(builder, value, end);
    }

    public static String closeWithLong(StringBuilder builder, long value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringUtils.endsWith(text, suffix, ignoreCase);
    }

    public static String lowerCase(Locale locale, String text, Locale sameLocale) {
        return text.toLowerCase(locale);
    }

    public static String lowercase(Locale locale, String text, Locale sameLocale) {
        return text.toLowerCase(locale);
    }

    public static String toLower(Locale locale, String text, Locale sameLocale) {
        return text.toLowerCase(locale);
    }

    public static String toLowerCase(Locale locale, String text, Locale sameLocale) {
        return text.toLowerCase(locale);
    }

    /** Warns under tag with message followed by the value. */
    public static void log(String message, int value, String tag) {
        Log.w(tag, message + value);
    }

    // One step of a generated hashCode: (hash + hash of the field) * multiplier; null hashes as 0.

    public static int combine(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combine(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** (value + hash) * multiplier for an int field. */
    public static int combine(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    public static int combineHash(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int combineString(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int hash(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int hashAppend(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int hashStep(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int hashString(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int hashWith(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int mixHash(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int mixString(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    public static int combineLong(int hash, int multiplier, long value) {
        return combine(hash, multiplier, value);
    }

    public static int hashLong(int hash, int multiplier, long value) {
        return combine(hash, multiplier, value);
    }

    public static int mixLong(int hash, int multiplier, long value) {
        return combine(hash, multiplier, value);
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int combineInt(int value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int mixInt(int value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    /** The base-36 keys under which bundled fields are stored, for five field numbers. */
    public static String[] reserveKeys(int a, int b, int c, int d, int e) {
        return new String[] {Integer.toString(a, 36), Integer.toString(b, 36), Integer.toString(c, 36),
                Integer.toString(d, 36), Integer.toString(e, 36)};
    }

    public static String[] intKeys(int a, int b, int c, int d, int e) {
        return reserveKeys(a, b, c, d, e);
    }

    public static String[] intsOf(int a, int b, int c, int d, int e) {
        return reserveKeys(a, b, c, d, e);
    }

    public static String[] listOf(int a, int b, int c, int d, int e) {
        return reserveKeys(a, b, c, d, e);
    }

    /** The QR version group of a version: 1 to 9 give 0, 10 to 26 give 1, 27 to 40 give 2. */
    public static int typeOf(int version) {
        return version <= 9 ? 0 : version <= 26 ? 1 : 2;
    }

    /** Adds delta to the number a state flow holds, starting from its current value. */
    public static void increment(Number current, int delta, MutableStateHolder holder, Object expected) {
        MutableStateHolder.add(current, delta, holder);
    }

    public static void incrementValue(Number current, int delta, MutableStateHolder holder, Object expected) {
        MutableStateHolder.add(current, delta, holder);
    }

    public static void incrementVersion(Number current, int delta, MutableStateHolder holder, Object expected) {
        MutableStateHolder.add(current, delta, holder);
    }

    public static void notifyVersion(Number current, int delta, MutableStateHolder holder, Object expected) {
        MutableStateHolder.add(current, delta, holder);
    }

    public static void update(Number current, int delta, MutableStateHolder holder, Object expected) {
        MutableStateHolder.add(current, delta, holder);
    }

    public static void decrementValue(Number current, int delta, MutableStateHolder holder, Object expected) {
        MutableStateHolder.add(current, delta, holder);
    }
}

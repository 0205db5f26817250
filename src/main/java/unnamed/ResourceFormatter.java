/*
 * Formats Android string and plural resources with the primary configured locale, as adjusted by
 * LocaleManager.withLatinDigits. Before formatting, trimDottedArgs removes a period that would
 * follow an argument already ending in one. getString and getQuantityString only fetch the
 * Resources from the Context and delegate.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Locale;

public abstract class ResourceFormatter {

    public static final java.lang.String getQuantityString(Context context, int id, int quantity, Object... formatArgs) {
        Resources resources = context.getResources();
        return getQuantityStringFromResources(resources, id, quantity, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    public static final java.lang.String getQuantityStringFromResources(Resources resources, int id, int quantity, Object... formatArgs) {
        Locale primaryLocale = resources.getConfiguration().getLocales().get(0);
        // En portugués la cantidad cero usa la forma plural.
        int quantity2 = (quantity == 0 && ObjectUtils.equal(primaryLocale.getLanguage(), "pt")) ? 2 : quantity;
        Locale withLatinDigits = LocaleManager.withLatinDigits(primaryLocale);
        String quantityString = resources.getQuantityString(id, quantity2);
        String template = trimDottedArgs(quantityString, formatArgs);
        Object[] newArray = Arrays.copyOf(formatArgs, formatArgs.length);
        return java.lang.String.format(withLatinDigits, template, Arrays.copyOf(newArray, newArray.length));
    }

    /**
     * Quita el punto que sigue a un {@code %s} cuando el argumento correspondiente ya termina en
     * punto, salvo que el formato tenga dos puntos seguidos.
     */
    public static final java.lang.String trimDottedArgs(String template, Object[] formatArgs) {
        // Early exits: with no period in the template, or no CharSequence argument ending in a
        // period, the template is returned unchanged.
        if (!TextUtils2.containsChar(template, '.')) return template;
        boolean containsDot = false;
        for (Object a : formatArgs) {
            if (a instanceof java.lang.CharSequence && TextUtils2.endsWithChar((java.lang.CharSequence) a, '.')) {
                containsDot = true;
                break;
            }
        }
        if (!containsDot) return template;
        StringBuilder out = new StringBuilder(template.length());
        int cursor = 0;
        MatchSequence matches = PatternMatcher.findAll(FORMAT_SPECIFIER, template);
        RegexMatchIterator iterator = new RegexMatchIterator(matches);
        // argIndex is the zero-based argument the current specifier reads, so plain %s specifiers
        // read arguments 0, 1, 2 in turn and %2$s reads argument 1.
        int argIndex = 0;

        while (iterator.hasNext()) {
            Match m = (Match) iterator.next();
            java.lang.String conversion = (String) ((IterableAdapter) m.groups()).get(2);
            // %% and %n consume no argument, so they neither trim nor advance the counter.
            if (!ObjectUtils.equal(conversion, "%") && !ObjectUtils.equal(conversion, "n")) {
                Integer explicitIndex = NumberUtils.toIntOrNull(10, (String) ((IterableAdapter) m.groups()).get(1));
                int nextIndex;
                // nextIndex saves the sequential position so the counter resumes there after this
                // specifier. An explicit index of 0 makes argIndex -1, which the bounds check
                // below treats as no argument.
                if (explicitIndex != null) {
                    // Un índice explícito no avanza el contador secuencial.
                    nextIndex = argIndex;
                    argIndex = explicitIndex.intValue() - 1;
                } else {
                    nextIndex = argIndex + 1;
                }
                int specLast = m.range().last;
                int specEnd = specLast + 1;
                if (ObjectUtils.equal(conversion, "s") || ObjectUtils.equal(conversion, "S")) {
                    Character following = TextUtils2.charAtOrNull(specEnd, template);
                    if (following != null && following.charValue() == '.') {
                        int afterDot = specLast + 2;
                        Character afterNext = TextUtils2.charAtOrNull(afterDot, template);
                        // A double period after the specifier is left alone.
                        if (afterNext == null || afterNext.charValue() != '.') {
                            java.lang.CharSequence text = null;
                            Object value;
                            if (argIndex >= 0 && argIndex < formatArgs.length) {
                                value = formatArgs[argIndex];
                            } else {
                                value = null;
                            }
                            if (value instanceof java.lang.CharSequence) {
                                text = (java.lang.CharSequence) value;
                            }
                            if (text != null && TextUtils2.endsWithChar(text, '.')) {
                                // Example: the template "Error: %s." with the argument "Disco
                                // lleno." copies up to the end of %s and resumes after the period.
                                // That gives "Error: Disco lleno." instead of two periods.
                                out.append(template, cursor, specEnd);
                                cursor = afterDot;
                            }
                        }
                    }
                }
                argIndex = nextIndex;
            }
        }
        // Copies whatever follows the last dropped period.
        return out.append(template, cursor, template.length()).toString();
    }

    public static final java.lang.String getString(Context context, int id, Object... formatArgs) {
        Resources resources = context.getResources();
        return getStringFromResources(resources, id, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    public static final java.lang.String getStringFromResources(Resources resources, int id, Object... formatArgs) {
        Locale primaryLocale = resources.getConfiguration().getLocales().get(0);
        Locale withLatinDigits = LocaleManager.withLatinDigits(primaryLocale);
        String string = resources.getString(id);
        String template = trimDottedArgs(string, formatArgs);
        Object[] newArray = Arrays.copyOf(formatArgs, formatArgs.length);
        return java.lang.String.format(withLatinDigits, template, Arrays.copyOf(newArray, newArray.length));
    }

    /**
     * Group 1 captures an explicit argument index, such as 2 in %2$s, and group 2 captures the
     * conversion character; flags, width and precision are matched but ignored.
     */
    public static final PatternMatcher FORMAT_SPECIFIER = new PatternMatcher("%(?:(\\d+)\\$)?[-#+ 0,(<]*\\d*(?:\\.\\d+)?([a-zA-Z%])");

    // The same lookups under the names other files call them.

    public static final java.lang.String format(Context context, int id, Object... formatArgs) {
        return getString(context, id, formatArgs);
    }

    public static final java.lang.String formatString(Context context, int id, Object... formatArgs) {
        return getString(context, id, formatArgs);
    }

    public static final java.lang.String string(Context context, int id, Object... formatArgs) {
        return getString(context, id, formatArgs);
    }

    public static final java.lang.String invoke(Context context, int id, Object... formatArgs) {
        return getString(context, id, formatArgs);
    }

    public static final java.lang.String formatPlural(Context context, int id, int quantity, Object... formatArgs) {
        return getQuantityString(context, id, quantity, formatArgs);
    }

    public static final java.lang.String plural(Resources resources, int id, int quantity, Object... formatArgs) {
        return getQuantityStringFromResources(resources, id, quantity, formatArgs);
    }

    public static final java.lang.String resourcesPlural(Resources resources, int id, int quantity, Object... formatArgs) {
        return getQuantityStringFromResources(resources, id, quantity, formatArgs);
    }

    public static final java.lang.String quantityString(Resources resources, int id, int quantity, Object[] formatArgs) {
        return getQuantityStringFromResources(resources, id, quantity, formatArgs);
    }
}

/*
 * Static helpers that R8 merged into one holder: clamping, integer math, one-element lists and
 * sets, int ranges, HTTP header name and value checks, regex flags, and small app helpers that
 * compare titles word by word, add the fixed rows of the home list picker, place the category
 * cursor after a category is hidden and wait for timeouts.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

public abstract class MathUtils {
    /** Signalled under TimeoutNode.lock when the timeout queue changes. */
    public static final Condition TIMEOUT_CHANGED = TimeoutNode.lock.newCondition();

    public static int clamp(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }

    public static long clamp(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }

    public static double clampDouble(double value, double min, double max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static long clampLong(long value, long min, long max) {
        return clamp(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return clamp(value, min, max);
    }

    public static float coerceIn(float value, float min, float max) {
        return clamp(value, min, max);
    }

    /** p / q rounded up. */
    public static int divide(int p, int q) {
        return Math.floorDiv(p, q) + (Math.floorMod(p, q) == 0 ? 0 : 1);
    }

    /** The base-2 logarithm of a power of two; any other value throws. */
    public static int log2(int value) {
        if (value <= 0 || (value & (value - 1)) != 0) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    /** The ints from start up to but not including end. */
    public static IntRange3 until(int start, int end) {
        return end <= Integer.MIN_VALUE ? new IntRange3(1, 0, 1) : new IntRange3(start, end - 1, 1);
    }

    public static IntRange3 range(int start, int end) {
        return until(start, end);
    }

    public static IntRange3 rangeOf(int start, int end) {
        return until(start, end);
    }

    public static IntRange3 rangeUntil(int start, int end) {
        return until(start, end);
    }

    /** The progression's values from its first on, every step-th one. */
    public static IntProgression step(IntProgression progression, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        return new IntProgression(progression.first, progression.last, progression.step > 0 ? step : -step);
    }

    /**
     * Where the category cursor goes once category id left the list: the index in after of the
     * first category that followed it in before and is still there, else of the nearest one before
     * it that is, else 0.
     */
    public static int findCategoryIndex(List before, String id, List after) {
        int from = indexOfCategory(before, id);
        for (int i = from + 1; from >= 0 && i < before.size(); i++) {
            int index = indexOfCategory(after, ((CategoryItem) before.get(i)).id);
            if (index >= 0) {
                return index;
            }
        }
        for (int i = from - 1; i >= 0; i--) {
            int index = indexOfCategory(after, ((CategoryItem) before.get(i)).id);
            if (index >= 0) {
                return index;
            }
        }
        return 0;
    }

    private static int indexOfCategory(List categories, String id) {
        for (int i = 0; i < categories.size(); i++) {
            if (AppUtils.equalsNullSafe(((CategoryItem) categories.get(i)).id, id)) {
                return i;
            }
        }
        return -1;
    }

    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static List toList(Object element) {
        return Collections.singletonList(element);
    }

    /** A dialog's single button label as the list of labels the dialogs take. */
    public static List toButtonLabel(String label) {
        return Collections.singletonList(label);
    }

    public static Set setOf(Object element) {
        return Collections.singleton(element);
    }

    public static List toReadOnly(List list) {
        return Collections.unmodifiableList(list);
    }

    public static List toRowList(List rows) {
        return new ArrayList(rows);
    }

    /** The segments of a slash-separated path; null (a panel's root) has none. */
    public static List splitPath(String path) {
        return path == null ? EmptyCollections.LIST : StringUtils.split(path, new char[] {'/'}, 0);
    }

    /** The Pattern flags of a set of regex options. */
    public static int toFlags(RegexFlag... flags) {
        int value = 0;
        for (RegexFlag flag : flags) {
            value |= flag.value;
        }
        return value;
    }

    /**
     * How two search keys differ word by word: the words only b has (added) and the words only
     * a has (removed).
     */
    public static SetDifference similitud(String a, String b) {
        Set wordsA = new LinkedHashSet(Arrays.asList(a.split("\\s+")));
        Set wordsB = new LinkedHashSet(Arrays.asList(b.split("\\s+")));
        Set added = new LinkedHashSet(wordsB);
        added.removeAll(wordsA);
        Set removed = new LinkedHashSet(wordsA);
        removed.removeAll(wordsB);
        return new SetDifference(added, removed);
    }

    /** Throws unless name is a valid HTTP header name. */
    public static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < '!' || c > '~') {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /** Throws unless value is a valid value for the HTTP header name. */
    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < ' ' || c > '~')) {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }

    public static void log(String message) {
        Log.i("Nucleo", message);
    }

    /**
     * A skeleton placeholder for a text view: one bar a line, each as wide as the given fraction
     * of the view (one full-width line when none is given).
     */
    public static ViewMetrics textMetrics(TextView view, float... lineWidths) {
        return new ViewMetrics(view, lineWidths.length == 0 ? new float[] {1f} : lineWidths, false, 32);
    }

    public static ViewMetrics lineMetrics(TextView view) {
        return textMetrics(view);
    }

    /** A skeleton placeholder for a progress bar: one full-width bar. */
    public static ViewMetrics barMetrics(ProgressBar bar) {
        return new ViewMetrics(bar, new float[] {1f}, false, 32);
    }

    /** The two contexts combined, the elements of b replacing those of a with the same key. */
    public static CoroutineContext plusContext(kotlin.coroutines.CoroutineContext a, kotlin.coroutines.CoroutineContext b) {
        return CoroutineContext.from(kotlin.coroutines.CoroutineContext.DefaultImpls.plus(a, b));
    }

    /**
     * Adds one fixed row of the home screen's list picker (after the lists): its icon where a
     * list's check mark goes, its text, no problem label, the tag the focus fallback looks for and
     * the click action; in the tagged ("maqueta") style it is spaced from the row above.
     */
    public static void addMenuRow(LayoutInflater inflater, LinearLayout container, boolean maqueta, int iconRes, int textRes,
            String tag, boolean last, View.OnClickListener action) {
        View row = inflater.inflate(R.layout.inicio_listas_fila, container, false);
        ((TextView) row.findViewById(R.id.listas_nombre)).setText(textRes);
        ImageView icon = row.findViewById(R.id.listas_tilde);
        icon.setImageResource(iconRes);
        icon.setVisibility(View.VISIBLE);
        row.findViewById(R.id.listas_valor).setVisibility(View.GONE);
        row.setTag(tag);
        row.setOnClickListener(action);
        if (maqueta) {
            ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin = row.getResources().getDimensionPixelSize(R.dimen.e1);
        }
        container.addView(row);
    }

    /**
     * The timeout watchdog's wait, called under TimeoutNode.lock: the next node whose time is up,
     * or TimeoutNode.head once the queue has stayed empty for a minute (the watchdog then ends).
     * TimeoutNode keeps no queue of pending nodes, so the wait is that idle minute, or null when
     * TIMEOUT_CHANGED wakes it earlier.
     */
    public static TimeoutNode awaitTimeout() throws InterruptedException {
        long start = System.nanoTime();
        TIMEOUT_CHANGED.await(60000L, TimeUnit.MILLISECONDS);
        return System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(60000L) ? TimeoutNode.head : null;
    }

    /** Where the account's streams are found: its list's own addresses (M3U) or its panel. */
    public static SourceContract getResolver(Account account) {
        return PanelSource.of(account);
    }

    /**
     * Re-entered by frame, AsyncCallFrame, when its suspended call resumes: the call ends with the
     * frame's input, the value it was resumed with (a failure is thrown). Nothing here starts that
     * call or makes the frame.
     */
    public static Object runSuspended(long timeMillis, Object block, AsyncCallFrame frame) {
        ResultUtils.throwOnFailure(frame.input);
        return frame.input;
    }
}

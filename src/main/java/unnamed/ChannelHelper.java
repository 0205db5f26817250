/*
 * Static helpers shared by many screens: whether the device is a TV or a touch screen, immersive
 * windows for dialogs, the back-arrow style of touch screens, subtitle size and style labels,
 * image host normalising, the screen-bound coroutine scope, plus a few list, range and regex
 * helpers used by lower layers.
 */
package unnamed;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ChannelHelper {
    /** Immersive sticky: hides navigation and status bars, content laid out under them. */
    public static final int IMMERSIVE_FLAGS = 5894;

    public ChannelHelper() {
    }

    /** True on a touch screen (phone or tablet): the configuration reports a finger touchscreen. */
    public static boolean isTouchScreen(Context context) {
        return context.getResources().getConfiguration().touchscreen == Configuration.TOUCHSCREEN_FINGER;
    }

    /**
     * True on a TV: a television UI mode, a device without a finger touchscreen, or a touch
     * device the user switched to the remote ("interfaz":"paso_a_tv", set by BaseActivity).
     */
    public static boolean isTvDevice(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        if (!isTouchScreen(context)) {
            return true;
        }
        return context.getSharedPreferences("interfaz", 0).getBoolean("paso_a_tv", false);
    }

    /** Puts a shown dialog's window in immersive mode, as the screens themselves are. */
    public static void hideSystemUi(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    public static void applyWindowStyle(Dialog dialog) {
        hideSystemUi(dialog);
    }

    public static void styleDialog(Dialog dialog) {
        hideSystemUi(dialog);
    }

    /** The touch-screen back arrow: a square of volver_lado with the arrow centred and tinted. */
    public static void styleBackButton(ImageView image) {
        Resources resources = image.getResources();
        int side = resources.getDimensionPixelSize(R.dimen.volver_lado);
        int padding = (side - resources.getDimensionPixelSize(R.dimen.volver_flecha)) / 2;
        android.view.ViewGroup.LayoutParams lp = image.getLayoutParams();
        if (lp != null) {
            lp.width = side;
            lp.height = side;
            image.setLayoutParams(lp);
        }
        image.setPadding(padding, padding, padding, padding);
        image.setImageResource(R.drawable.ic_atras);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageTintList(image.getContext().getColorStateList(R.color.xeno_letra_boton));
        image.setBackground(null);
        image.setFocusable(true);
        image.setClickable(true);
    }

    /** The label of a subtitle size, in the order the sizes are declared. */
    public static int sizeLabelRes(SubtitleSize size) {
        switch (size.ordinal()) {
            case 0:
                return R.string.subtitulos_chico;
            case 1:
                return R.string.subtitulos_mediano;
            default:
                return R.string.subtitulos_grande;
        }
    }

    public static int sizeName(SubtitleSize size) {
        return sizeLabelRes(size);
    }

    /** The label of a subtitle style, in the order the styles are declared. */
    public static int styleLabelRes(SubtitleStyle style) {
        switch (style.ordinal()) {
            case 0:
                return R.string.subtitulos_sombra;
            case 1:
                return R.string.subtitulos_fondo;
            case 2:
                return R.string.subtitulos_amarillo;
            default:
                return R.string.subtitulos_amarillo_fondo;
        }
    }

    public static int styleName(SubtitleStyle style) {
        return styleLabelRes(style);
    }

    /**
     * Image addresses from panels often come without a scheme ("//host/x.jpg" or "host/x.jpg")
     * or with spaces; this gives an http(s) address, or null for a blank one.
     */
    public static String normalizeHost(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        if (trimmed.startsWith("//")) {
            return "http:" + trimmed;
        }
        if (!trimmed.contains("://")) {
            return "http://" + trimmed;
        }
        return trimmed;
    }

    /** The last element of a non-empty list. */
    public static Object lastElement(List list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /**
     * The last value reached from start toward end by the given step (Kotlin's progression end):
     * for step 1 it is end; for step -2 from 7 to 0 it is 1.
     */
    public static int alignToStep(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        if (step < 0) {
            return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    private static int mod(int a, int b) {
        int r = a % b;
        return r >= 0 ? r : r + b;
    }

    /** The first match of the matcher's pattern in input from the given index, or null. */
    public static MatchResult findMatcher(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new RegexMatch(matcher, input);
    }

    /** Maps each element of a list through the transform, keeping the order. */
    public static List mapList(List list, ObjectTransformer transform) {
        ArrayList result = new ArrayList(list.size());
        for (Object item : list) {
            result.add(transform.apply2(item));
        }
        return result;
    }

    /** Creates the state cell (a value that observers follow) with its first value. */
    public static StateCell createState(Object initial) {
        return new StateCell(initial);
    }

    /** A scope on the main thread, with a supervisor job, for work that lives as long as a screen. */
    public static AppScope createMainScope() {
        return ScopeFactory.create(new ParentJob().plus(MainDispatchers.main));
    }

    /** Cancels every job started in the scope. */
    public static void cancelScope(AppScope scope) {
        ScopeFactory.cancel(scope, null);
    }

    /** True while the scope's job has not been cancelled or completed. */
    public static boolean isContextActive(CoroutineScope scope) {
        return ScopeFactory.isActive(scope);
    }

    /** A time range "HH:mm – HH:mm" for a programme of the guide. */
    public static String toHashListBase64(ProgramEntry entry) {
        return DateTimeFormatUtils.formatShortDate(entry.startTime) + " – " + DateTimeFormatUtils.formatShortDate(entry.endTime);
    }

    /** The TV search keyboard's letter rows for layout: 6 keys a row, 3 in the last (27 letters: 5). */
    public static int computeGridSpan(KeyboardLayout layout) {
        int count = filterSymbols(layout).size();
        int rows = 1;
        while (rows * 6 - 3 < count) {
            rows++;
        }
        return rows;
    }

    /** layout's letters without the non-letters (such as "-" or "'"), which the TV symbol keys carry. */
    public static ArrayList filterSymbols(KeyboardLayout layout) {
        ArrayList letters = new ArrayList();
        for (Object key : layout.letters) {
            String letter = (String) key;
            if (Character.isLetter(letter.codePointAt(0))) {
                letters.add(letter);
            }
        }
        return letters;
    }
}

/*
 * Static helpers that R8 merged into one holder: flows collected together, the keys that move
 * focus, list concatenation, a view's bounds inside an item, the time texts of the player, a
 * list's problem texts and guide source, season names, the significand of a double, and the
 * default viewing conditions of the colour science (the D65 white point, the cone matrix and the
 * adapting luminance). Its player-screen helpers (the episodes that play, the episode panels, the
 * end-screen countdown, the tracks for the options panels) are ReproductorActivity's statics.
 */
package unnamed;

import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class KeyCodes {
    /** The keys that move the focus (the D-pad). */
    public static final int[] NAVIGATION = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT};

    /** The D65 white point in XYZ (Y = 100). */
    public static final float[] WHITE_POINT_RGB = {95.047f, 100.0f, 108.883f};
    /** From XYZ to the cone responses of CAM16. */
    public static final float[][] CONE_MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** The luminance (Y) of a mid grey, L* 50. */
    public static float luminance() {
        double fy = (50.0 + 16.0) / 116.0;
        double ft = fy * fy * fy;
        return (float) ((ft > 216.0 / 24389.0 ? ft : (116.0 * fy - 16.0) / (24389.0 / 27.0)) * 100.0);
    }

    public static boolean isFinite(double d) {
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    /** The 53-bit significand of a finite double, with the implicit bit. */
    public static long getSignificand(double d) {
        int exponent = Math.getExponent(d);
        long bits = Double.doubleToRawLongBits(d) & 0xFFFFFFFFFFFFFL;
        return exponent == Double.MIN_EXPONENT - 1 ? bits << 1 : bits | 0x10000000000000L;
    }

    /** first, then second, in one new list. */
    public static List concat(List first, List second) {
        ArrayList out = new ArrayList(first.size() + second.size());
        out.addAll(first);
        out.addAll(second);
        return out;
    }

    /**
     * Collects the sources together into emitter: each time one emits, transform gets the latest
     * value of every source. Returns COROUTINE_SUSPENDED while it runs.
     */
    public static Object combineFlows(FlowEmitter emitter, FlowSource[] sources, FlowMapSuspend transform,
            Continuation2 continuation) {
        return FlowMapSuspendKt.combineSources(emitter, sources, transform, continuation);
    }

    /** Refreshes every row of adapter, the same rows rebound in place (the focused one keeps the focus). */
    public static void notifyChanged(RecyclerView.Adapter adapter) {
        AdapterUtils.notifyItemsUnchanged(adapter);
    }

    /** The bounds of view inside item (its ancestor) into out. */
    public static void viewBounds(View view, View item, RectF out) {
        float left = 0f;
        float top = 0f;
        for (View v = view; v != null && v != item; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            left += v.getLeft();
            top += v.getTop();
        }
        out.set(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** The bounds of the text drawn in view (as wide as its first line) inside item into out. */
    public static void textBounds(TextView view, View item, RectF out) {
        viewBounds(view, item, out);
        float width = view.getLayout() != null && view.getLayout().getLineCount() > 0
                ? view.getLayout().getLineWidth(0) : view.getPaint().measureText(String.valueOf(view.getText()));
        out.left += view.getTotalPaddingLeft();
        out.right = Math.min(out.right, out.left + width);
        out.top += view.getTotalPaddingTop();
        out.bottom = Math.min(out.bottom, out.top + view.getLineHeight());
    }

    /** A time as h:mm:ss, or m:ss under an hour. */
    public static String formatTime(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        long hours = seconds / 3600L;
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, (seconds / 60L) % 60L, seconds % 60L)
                : String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
    }

    // ── a list's problem and guide ──

    /** The text of a list problem's kind. */
    public static int problemText(ListState kind) {
        switch (kind) {
            case VENCIDA:
                return R.string.lista_problema_vencida;
            case RECHAZADA:
                return R.string.lista_problema_rechazada;
            case PAUSA:
                return R.string.lista_problema_pausa;
            case NO_ES_LISTA:
                return R.string.lista_problema_no_es_lista;
            default:
                return R.string.lista_problema_no_responde;
        }
    }

    public static int labelFor(ListState kind) {
        return problemText(kind);
    }

    /** What went wrong with a list, with the panel's own detail when it gave one. */
    public static String problemText(android.content.Context context, ListItemInfo problem) {
        String text = context.getString(problemText(problem.status));
        return StringUtils.isBlank(problem.detail) ? text : text + ": " + problem.detail;
    }

    public static String describirProblema(android.content.Context context, ListItemInfo problem) {
        return problemText(context, problem);
    }

    /** The error code a list problem shows. */
    public static EventType errorOf(ListItemInfo problem) {
        switch (problem.status) {
            case VENCIDA:
                return EventType.CUENTA_VENCIDA;
            case RECHAZADA:
                return EventType.PROHIBIDA;
            case PAUSA:
                return EventType.PAUSA_PANEL;
            case NO_ES_LISTA:
                return EventType.LISTA_INVALIDA;
            default:
                return EventType.NO_RESPONDE;
        }
    }

    /** The server a list's guide is asked from (the xmltv of its first server). */
    public static String guideSource(ListEntry entry) {
        return (String) ListUtils.firstOrNull(entry.servers);
    }

    public static String epgIdFor(ListEntry entry) {
        return guideSource(entry);
    }

    /** A season's name: "Especiales" for season 0 or below, else "Temporada n". */
    public static String formatSeasonName(android.content.Context context, int season, List seasons) {
        return season <= 0 ? context.getString(R.string.temporada_especiales) : context.getString(R.string.temporada, season);
    }

}

/*
 * Static helpers that R8 merged into one holder: rethrowing a failed Result, closing a resource
 * while keeping the error that ended its use, view hierarchy tests, small text and view setters
 * that the screens share, and the licence state as the activation screen and its notices show it.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import kotlinx.coroutines.internal.ThreadContextKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.TimeZone;

public abstract class ResultUtils {

    /** Fold operation that counts a context's elements: (count, element) -> count + 1. */
    public static final Function2 COUNT_ELEMENTS = (count, element) -> (Integer) count + 1;

    /**
     * Throws the exception of a failed result, the app's FailureResult or Kotlin's own failure
     * that Kotlin's coroutine machinery hands to a frame; any other value passes.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (result instanceof FailureResult) {
            throw ResultUtils.<RuntimeException>rethrow(((FailureResult) result).exception);
        }
    }

    public static void throwIfFailure(Object result) {
        throwOnFailure(result);
    }

    public static void checkResult(Object result) {
        throwOnFailure(result);
    }

    public static void checkFailure(Object result) {
        throwOnFailure(result);
    }

    /** The successful value as a frame returns it: the value itself. */
    public static Object success(Object value) {
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }

    /**
     * Closes resource after its use; when cause ended that use, an error while closing is added
     * to cause instead of replacing it.
     */
    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        if (cause == null) {
            try {
                resource.close();
            } catch (Exception e) {
                throw ResultUtils.<RuntimeException>rethrow(e);
            }
        } else {
            try {
                resource.close();
            } catch (Throwable closeError) {
                cause.addSuppressed(closeError);
            }
        }
    }

    public static void closeSuppressed(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    public static void closeWithSuppressed(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    public static void closeWithError(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    /** Copies in to out through a buffer of bufferSize bytes and returns the bytes copied. */
    public static long copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long copied = 0;
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
            copied += read;
        }
        return copied;
    }

    /** True when view is ancestor or lies anywhere under it. */
    public static boolean isDescendantOf(View view, View ancestor) {
        if (view == null || ancestor == null) {
            return false;
        }
        if (view == ancestor) {
            return true;
        }
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDescendant(View view, View ancestor) {
        return isDescendantOf(view, ancestor);
    }

    /** True when view is other or lies under it, so focus in a row's children counts as the row. */
    public static boolean isSameView(View view, View other) {
        return isDescendantOf(view, other);
    }

    public static boolean same(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static String format(String format, Object argument) {
        return String.format(format, argument);
    }

    /** The object's identity hash in hex, as in toString of objects without their own. */
    public static String identityHash(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** A continuation's text followed by its identity hash, for coroutine debug output. */
    public static String toDebugString(Object continuation) {
        return continuation + "@" + identityHash(continuation);
    }

    public static void setLineHeight(TextView view, int lineHeight) {
        view.setLineHeight(lineHeight);
    }

    /** Sets a home card's line under its title. */
    public static void setDescription(View card, String text) {
        ((TextView) card.findViewById(R.id.tarjeta_detalle)).setText(text);
    }

    public static void setText(View card, String text) {
        setDescription(card, text);
    }

    public static void setLabel(View card, String text) {
        setDescription(card, text);
    }

    /** Puts an icon before the text, at the start edge for the layout's direction. */
    public static void setLeftIcon(TextView view, int drawable) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    /**
     * Makes view grow while focused: with the animator growthAnimator when the grown view still
     * fits inside container, else with the smaller tightAnimator, checked again at each layout.
     */
    public static void animateOnFocus(View view, View container, float growth, int growthAnimator, int tightAnimator) {
        View.OnLayoutChangeListener chooser = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            RectF bounds = new RectF();
            setRectToView(view, container, bounds);
            float extraX = bounds.width() * (growth - 1f) / 2f;
            float extraY = bounds.height() * (growth - 1f) / 2f;
            boolean fits = bounds.left - extraX >= 0f && bounds.top - extraY >= 0f
                    && bounds.right + extraX <= container.getWidth() && bounds.bottom + extraY <= container.getHeight();
            view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), fits ? growthAnimator : tightAnimator));
        };
        view.addOnLayoutChangeListener(chooser);
        view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), growthAnimator));
    }

    public static void applyGrowOnFocus(View view, View container, float growth, int growthAnimator, int tightAnimator) {
        animateOnFocus(view, container, growth, growthAnimator, tightAnimator);
    }

    /** Focus growth of a keyboard key inside container. */
    public static void bindFocus(View key, View container) {
        animateOnFocus(key, container, 1.1f, R.animator.crece_110, R.animator.crece_105);
    }

    /** The view's bounds in the coordinates of ancestor, into out. */
    public static void setRectToView(View view, View ancestor, RectF out) {
        float left = 0f;
        float top = 0f;
        View current = view;
        while (current != null && current != ancestor) {
            left += current.getLeft() - current.getScrollX();
            top += current.getTop() - current.getScrollY();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        out.set(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /**
     * The box of one line of a text view's text in the coordinates of ancestor, into out: the
     * line's own width, or the view's whole text width when fullWidth is set.
     */
    public static void computeLineRect(TextView text, View ancestor, int line, RectF out, boolean fullWidth) {
        setRectToView(text, ancestor, out);
        Layout layout = text.getLayout();
        if (layout == null || line >= layout.getLineCount()) {
            out.setEmpty();
            return;
        }
        float x = out.left + text.getTotalPaddingLeft();
        float y = out.top + text.getTotalPaddingTop();
        float lineLeft = fullWidth ? 0f : layout.getLineLeft(line);
        float lineRight = fullWidth ? layout.getWidth() : layout.getLineRight(line);
        out.set(x + lineLeft, y + layout.getLineTop(line), x + lineRight, y + layout.getLineBottom(line));
    }

    /** The local day number (days since 1970-01-01 in this device's zone) of a time in seconds. */
    public static long dayOf(long seconds) {
        long offset = TimeZone.getDefault().getOffset(seconds * 1000L) / 1000L;
        return Math.floorDiv(seconds + offset, 86400L);
    }

    /** A time in seconds as its local date, "yyyy-MM-dd". */
    public static String toDateString(long seconds) {
        return LocalDate.ofEpochDay(dayOf(seconds)).toString();
    }

    /**
     * Days from today until an active plan ends (0 on its last day), or null for a plan without
     * an end date or a licence that is not active.
     */
    public static Integer daysLeft(SituationState licence, long nowSeconds) {
        String until = licence.until;
        if (!"activa".equals(licence.state) || until == null || until.length() < 10) {
            return null;
        }
        try {
            return (int) (LocalDate.parse(until.substring(0, 10)).toEpochDay() - dayOf(nowSeconds));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** How soon the plan ends, as the title of the notice. */
    public static String daysLeftText(Context context, Integer days) {
        int count = days;
        return count <= 0 ? context.getString(R.string.lic_vence_hoy)
                : context.getResources().getQuantityString(R.plurals.lic_vence_en_dias, count, count);
    }

    /**
     * Redraws the activation screen (layout activacion) for the licence state: the spinner while
     * the state is unknown or being refreshed, else an icon; the title and detail of the state
     * (trial, active, expired, suspended, or waiting to be activated; the plan's end when the
     * screen was opened for an expiring plan), the device's code and MAC, and under them a note
     * when the check could not reach the internet or the device's date is wrong. The welcome card
     * shows on the welcome screen, the waiting buttons otherwise; the network button only when
     * offline and the settings button only when settings can be opened.
     */
    public static void updateStatus(View root, SituationState state, AppScope scope, long nowSeconds, boolean porVencer,
            boolean refreshing, boolean online, boolean settingsAvailable) {
        Context context = root.getContext();
        boolean waiting = state == null || refreshing;
        root.findViewById(R.id.estado_girando).setVisibility(waiting ? View.VISIBLE : View.GONE);
        ImageView icon = root.findViewById(R.id.estado_icono);
        String title;
        String detail = null;
        int iconRes;
        String status = state != null ? state.state : null;
        Integer daysLeft = state != null ? daysLeft(state, nowSeconds) : null;
        String until = state != null && state.until != null && state.until.length() >= 10
                ? DateFormats.formatIsoDate(state.until.substring(0, 10)) : null;
        if (state == null) {
            title = context.getString(R.string.conectando);
            iconRes = R.drawable.ic_girando;
        } else if (porVencer && daysLeft != null) {
            title = daysLeftText(context, daysLeft);
            detail = until != null ? context.getString(R.string.lic_por_vencer_texto, until) : null;
            iconRes = daysLeft <= 0 ? R.drawable.ic_vence_hoy : R.drawable.ic_vence_pronto;
        } else if ("activa".equals(status)) {
            title = until != null ? context.getString(R.string.lic_ajustes_activa, until)
                    : context.getString(R.string.lic_ajustes_activa_vida);
            iconRes = R.drawable.ic_servicio_activo;
        } else if ("prueba".equals(status)) {
            Long trialUntil = state.trialUntil;
            if (trialUntil == null) {
                title = context.getString(R.string.lic_prueba_terminada_titulo);
            } else {
                // The trial's last full day is the one of the second before it ends.
                long lastDay = dayOf(trialUntil - 1L);
                int days = (int) (lastDay - dayOf(nowSeconds));
                title = days <= 0 ? context.getString(R.string.lic_prueba_quedan_hoy)
                        : context.getResources().getQuantityString(R.plurals.lic_prueba_quedan, days, days);
                detail = context.getString(R.string.lic_ajustes_prueba_texto,
                        DateFormats.formatIsoDate(LocalDate.ofEpochDay(lastDay).toString()));
            }
            iconRes = R.drawable.ic_reloj_espera;
        } else if ("vencida".equals(status)) {
            title = until != null ? context.getString(R.string.lic_ajustes_vencida, until)
                    : context.getString(R.string.lic_vencida_titulo);
            detail = context.getString(R.string.lic_ajustes_vencida_texto);
            iconRes = R.drawable.ic_vencido;
        } else if ("suspendida".equals(status)) {
            title = context.getString(R.string.lic_suspendida_titulo);
            detail = context.getString(R.string.lic_ajustes_para_proveedor);
            iconRes = R.drawable.ic_vencido;
        } else {
            title = context.getString(R.string.lic_espera_titulo);
            detail = context.getString(R.string.lic_espera_texto);
            iconRes = R.drawable.ic_reloj_espera;
        }
        if (state != null && state.noInternet) {
            detail = detail != null ? detail + "\n" + context.getString(R.string.lic_sin_internet) : context.getString(R.string.lic_sin_internet);
        }
        if (state != null && state.badDate) {
            detail = detail != null ? detail + "\n" + context.getString(R.string.lic_fecha_mal) : context.getString(R.string.lic_fecha_mal);
        }
        icon.setImageResource(iconRes);
        icon.setVisibility(waiting ? View.GONE : View.VISIBLE);
        ((TextView) root.findViewById(R.id.estado_texto)).setText(title);
        TextView detailView = root.findViewById(R.id.estado_detalle);
        detailView.setText(detail);
        detailView.setVisibility(detail != null ? View.VISIBLE : View.GONE);
        LicenseIdentity identity = state != null && state.network instanceof LicenseIdentity ? (LicenseIdentity) state.network : null;
        TextView code = root.findViewById(R.id.estado_codigo);
        code.setText(identity != null && identity.code != null
                ? context.getString(R.string.lic_codigo_alias, identity.code, identity.label != null ? identity.label : "") : null);
        code.setVisibility(code.getText().length() > 0 ? View.VISIBLE : View.GONE);
        TextView mac = root.findViewById(R.id.estado_mac);
        mac.setText(identity instanceof MacIdentity ? ((MacIdentity) identity).mac : null);
        mac.setVisibility(mac.getText().length() > 0 ? View.VISIBLE : View.GONE);
        boolean welcome = state != null && state.screen == ScreenType.BIENVENIDA;
        // The welcome card holds the row of bienvenida_agregar; the waiting buttons are the row of
        // espera_actualizar.
        ((View) root.findViewById(R.id.bienvenida_agregar).getParent().getParent()).setVisibility(welcome ? View.VISIBLE : View.GONE);
        ((View) root.findViewById(R.id.espera_actualizar).getParent()).setVisibility(welcome ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.espera_red).setVisibility(online ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.espera_ajustes).setVisibility(settingsAvailable ? View.VISIBLE : View.GONE);
    }

    /** The text of the licence's cash-payment notice: where to pay and the number to give there. */
    public static String cashMessage(Context context, ContactSource source, Integer notice) {
        return context.getString(R.string.lic_caja_aviso, notice);
    }

    /** No continuations to resume. */
    public static final Continuation[] EMPTY = new Continuation[0];

    /** Installs the context's thread-local values on this thread and gives what they replaced. */
    public static Object updateThreadContext(kotlin.coroutines.CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void restoreThreadContext(kotlin.coroutines.CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}

/*
 * Drives two overlays shown over playback when the connection is slow or lost. The first is a soft
 * warning with title, advice and tinted icon; the second is a larger no-signal panel with an error
 * code, a speed-test button and a retry control. Both fill their texts through bindMessages, which
 * picks strings from the ConnectionStatus kind and variant and, for one kind, from whether the
 * device is a phone. The no-signal panel is restyled for a real failure and put back from the
 * size, color and gravity captured in the constructor when the status clears. Both end by fading
 * the speed view in or out through animateSpeedView.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xenoplayer.tv.R;

/**
 * los 2 paneles FLOTANTES del "internet lento" y el "sin se\u00F1al" durante la reproducci\u00F3n.
 */
public final class SlowConnectionPanel {

    public final View root;
    public final View speedView;
    public final Context context;
    /**
     * True when ChannelFactory does not report a TV device; only used to choose the phone wording
     * of the signal advice.
     */
    public final boolean isPhone;
    public final ViewGroup warningContainer;
    public final TextView warningAdvice;
    public final TextView warningTitle;
    public final TextView noSignalTitle;
    public final TextView noSignalDetail;
    public final ImageView noSignalIcon;
    public final View speedButton;
    public final TextView reintentarCodeView;
    public final View reintentarView;
    /**
     * Whether the layout contains the sin_senal_barra view; when it does, showNoSignal keeps the
     * layout's own styling and only reveals the detail text.
     */
    public final boolean hasSignalBar;
    /**
     * Captured once so showNoSignal can restore the panel exactly; getTextSize returns pixels,
     * which is why the restore uses COMPLEX_UNIT_PX rather than SP.
     */
    public final float originalTitleSize;
    public final float originalDetailSize;
    public final int originalDetailColor;
    public final int originalDetailGravity;

    public SlowConnectionPanel(@NonNull final View root) {
        this.root = root;
        this.context = root.getContext();
        this.isPhone = !ChannelFactory.isTvDevice(context);

        this.speedView = root.findViewById(R.id.velo_lento);
        this.warningContainer = (ViewGroup) root.findViewById(R.id.aviso_lento);
        this.warningTitle = (TextView) root.findViewById(R.id.aviso_lento_titulo);
        this.warningAdvice = (TextView) root.findViewById(R.id.aviso_lento_consejo);
        this.noSignalTitle = (TextView) root.findViewById(R.id.sin_senal_titulo);
        this.noSignalDetail = (TextView) root.findViewById(R.id.sin_senal_detalle);
        this.noSignalIcon = (ImageView) root.findViewById(R.id.sin_senal_icono);
        this.speedButton = root.findViewById(R.id.medir_velocidad);
        this.reintentarCodeView = (TextView) root.findViewById(R.id.sin_senal_codigo);
        this.reintentarView = root.findViewById(R.id.reintentar);
        this.hasSignalBar = root.findViewById(R.id.sin_senal_barra) != null;
        this.originalTitleSize = noSignalTitle.getTextSize();
        this.originalDetailSize = noSignalDetail.getTextSize();
        this.originalDetailColor = noSignalDetail.getCurrentTextColor();
        this.originalDetailGravity = noSignalDetail.getGravity();
    }

    /**
     * el AVISO SUAVE - el mensaje + la recomendaci\u00F3n ESPEC\u00CDFICA.
     */
    public void showWarning(@NonNull final ConnectionStatus status, final boolean showSpeedtest) {
        bindMessages(warningTitle, warningAdvice, status);

        final Drawable warningIcon = TextIconUtils.createTintedDrawable(warningTitle, status.iconRes(), 32, false);
        warningIcon.setTint(context.getColor(R.color.aviso));
        warningTitle.setCompoundDrawablesRelative(warningIcon, null, null, null);
        // A 10dp gap between icon and title, converted to pixels with the display density.
        warningTitle.setCompoundDrawablePadding((int) (10.0f * context.getResources().getDisplayMetrics().density));

        final float density = context.getResources().getDisplayMetrics().density;

        // la altura util: la del padre si ya tiene alto, si no la de la pantalla
        final View parent = warningContainer.getParent() instanceof View ? (View) warningContainer.getParent() : null;
        // Uses the parent's height once it has been laid out, otherwise the screen height, so a
        // call before the first layout still gets a usable position.
        final int alturaUtil = (parent != null && parent.getHeight() > 0) ? parent.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        final ViewGroup.LayoutParams params = warningContainer.getLayoutParams();
        final FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
        // Places the warning 50dp below the vertical middle: a 1080px parent at density 2 gives
        // 540 + 100 = 640px. The cast requires the container to sit in a FrameLayout.
        final int targetTop = (alturaUtil / 2) + (int) (50.0f * density);
        // Params are reassigned only when the margin actually changed, avoiding a relayout on
        // every repeated call.
        if (frameParams.topMargin != targetTop) {
            frameParams.topMargin = targetTop;
            warningContainer.setLayoutParams(frameParams);
        }

        // The fade-in starts only from a hidden state, so repeated calls while visible do not
        // flash the panel back to transparent.
        if (warningContainer.getVisibility() != View.VISIBLE) {
            warningContainer.setAlpha(0.0f);
            warningContainer.setVisibility(View.VISIBLE);
            warningContainer.animate().alpha(1.0f).setDuration(200L);
        }
        animateSpeedView(showSpeedtest);
    }

    /**
     * el NOMBRE del error + la EXPLICACI\u00D3N (el consejo seg\u00FAn el tipo de problema).
     */
    public void bindMessages(final TextView titleSlot, final TextView adviceSlot, final ConnectionStatus status) {
        final int titleRes;
        // The title only singles out SIN_INTERNET, where variant picks between the two error
        // titles; every other kind shares the slow-connection title.
        if (status.kind == ErrorKind.SIN_INTERNET) {
            titleRes = status.variant ? R.string.error_r002_titulo : R.string.error_r001_titulo;
        } else {
            titleRes = R.string.lento_titulo;
        }
        titleSlot.setText(titleRes);

        final int adviceRes;
        // Advice is chosen by ordinal position, so reordering the ErrorKind constants changes
        // which text each kind gets. Ordinals 2 and 3 share the restart advice, and any ordinal
        // above 4 fails an assertion before the advice text is set.
        switch (status.kind.ordinal()) {
            case 0:
                adviceRes = status.variant ? R.string.error_r002_texto : R.string.error_r001_texto;
                break;
            case 1:
                adviceRes = isPhone ? R.string.lento_consejo_senal_celular : R.string.lento_consejo_senal;
                break;
            case 2:
            case 3:
                adviceRes = R.string.lento_consejo_reiniciar;
                break;
            case 4:
                adviceRes = R.string.lento_consejo_datos;
                break;
            default:
                MediaComponentFactory.throwAssertion();
                return;
        }
        adviceSlot.setText(adviceRes);
    }

    /** el "SIN SE\u00D1AL" REAL; con null o sin internet vuelve al aspecto original. */
    public void showNoSignal(@Nullable final ConnectionStatus status, final boolean showSpeedtest) {
        // A null status or SIN_INTERNET returns the panel to its original look: icon and speed
        // button hidden, captured size, color and gravity restored, and the speed view faded out
        // whatever showSpeedtest says.
        final boolean transientStates = (status == null) || (status.kind == ErrorKind.SIN_INTERNET);
        if (transientStates) {
            noSignalIcon.setVisibility(android.view.View.GONE);
            speedButton.setVisibility(android.view.View.GONE);
            noSignalTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTitleSize);
            noSignalDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalDetailSize);
            noSignalDetail.setTextColor(originalDetailColor);
            noSignalDetail.setGravity(originalDetailGravity);
            animateSpeedView(false);
            return;
        }

        bindMessages(noSignalTitle, noSignalDetail, status);
        // With the signal bar only the detail is revealed; without it the title becomes 26sp, the
        // detail 19sp, recolored and centered, and the status icon is shown.
        if (hasSignalBar) {
            noSignalDetail.setVisibility(android.view.View.VISIBLE);
        } else {
            noSignalTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            noSignalDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
            noSignalDetail.setTextColor(context.getColor(R.color.sobre_video_1));
            noSignalDetail.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

            final Drawable icon = context.getDrawable(status.iconRes());
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource; a missing drawable leaves the icon view empty.
            final Drawable noSignalIconInstance = (icon != null) ? icon.mutate() : null;
            if (noSignalIconInstance != null) noSignalIconInstance.setTint(context.getColor(R.color.aviso));

            noSignalIcon.setImageDrawable(noSignalIconInstance);
            noSignalIcon.setVisibility(android.view.View.VISIBLE);
        }

        speedButton.setVisibility(android.view.View.VISIBLE);
        // The code shown is always EventType.LENTA's, whatever the status kind, wrapped
        // left-to-right so it reads correctly inside right-to-left text.
        reintentarCodeView.setText(context.getString(R.string.codigo_error, BidiText.wrapLtr(EventType.LENTA.code)));
        reintentarCodeView.setVisibility(android.view.View.VISIBLE);
        reintentarView.setVisibility(android.view.View.VISIBLE);
        animateSpeedView(showSpeedtest);
    }

    /** muestra/oculta la vista de velocidad lenta con un FADE corto. */
    public void animateSpeedView(final boolean show) {
        // Cancelling first stops a running fade-out, whose end action then does not run, so
        // showing right after hiding is not undone.
        speedView.animate().cancel();
        if (show) {
            // Alpha is reset to 0 only when the view was hidden; a view caught mid-fade resumes
            // from its current alpha.
            if (speedView.getVisibility() != View.VISIBLE) {
                speedView.setAlpha(0.0f);
                speedView.setVisibility(View.VISIBLE);
            }
            speedView.animate().alpha(1.0f).setDuration(200L);
        } else if (speedView.getVisibility() == View.VISIBLE) {
            // Only a visible view is faded out, over 150ms to alpha 0; what follows is left to the
            // ListenerTask end action.
            speedView.animate()
                    .alpha(0.0f)
                    .setDuration(150L)
                    .withEndAction(new ListenerTask(this, (byte) 5));
        }
    }
}

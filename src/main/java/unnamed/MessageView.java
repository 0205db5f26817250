/*
 * The "are you still watching?" prompt over the player (layout sigue_viendo, inflated into the
 * player's sigue_stub). state is NADA while hidden, PREGUNTA while it asks with a countdown
 * (tickTask, a DelayedTask2 of kind 4, counts down to deadline) and DETENIDO once playback was
 * stopped. Any input during the question dismisses it and gives focus back to what had it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.xenoplayer.tv.R;

public final class MessageView {
    public final PromptController controller;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View root;
    public final View veil;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView stoppedLabel;
    public final TextView detail;
    public final TextView countdownView;
    public final TextView actionButton;
    public final DelayedTask2 tickTask;
    /** Hides the prompt once its fade-out ended. */
    public final Runnable hideTask;
    public MessageState state = MessageState.NADA;
    public long deadline;
    public View lastFocus;

    public MessageView(ViewGroup root, PromptController controller) {
        this.controller = controller;
        this.root = root;
        this.context = root.getContext();
        this.veil = root;
        this.icon = root.findViewById(R.id.sigue_icono);
        this.title = root.findViewById(R.id.sigue_titulo_texto);
        this.subtitle = root.findViewById(R.id.sigue_subtitulo);
        this.stoppedLabel = root.findViewById(R.id.sigue_etiqueta);
        this.detail = root.findViewById(R.id.sigue_detalle);
        this.countdownView = root.findViewById(R.id.sigue_cuenta);
        this.actionButton = root.findViewById(R.id.sigue_boton_accion);
        this.tickTask = new DelayedTask2(this, (byte) 4);
        this.hideTask = () -> this.root.setVisibility(View.GONE);
        this.actionButton.setOnClickListener(view -> {
            if (this.state == MessageState.PREGUNTA) {
                onInput();
            } else if (this.state == MessageState.DETENIDO) {
                this.controller.showPrompt();
            }
        });
    }

    /** Shows the countdown for the time left, in whole seconds rounded up. */
    public void startCountdown(long millis) {
        updateCountdown(millis);
    }

    public void updateCountdown(long remaining) {
        int seconds = (int) ((remaining + 999L) / 1000L);
        this.countdownView.setText(this.context.getString(R.string.sigue_cuenta, seconds));
    }

    /** The user answered: the question goes away and the controller starts watching again. */
    public void onInput() {
        reset();
        this.controller.scheduleHide();
    }

    /** Back to NADA: the countdown stops, focus returns and the prompt fades out. */
    public void reset() {
        this.handler.removeCallbacks(this.tickTask);
        this.handler.removeCallbacks(this.hideTask);
        this.state = MessageState.NADA;
        View focus = this.lastFocus;
        this.lastFocus = null;
        if (focus != null && focus.isAttachedToWindow()) {
            focus.requestFocus();
        }
        this.root.animate().cancel();
        this.root.animate().alpha(0.0F).setDuration(200L);
        this.handler.postDelayed(this.hideTask, 200L);
    }
}

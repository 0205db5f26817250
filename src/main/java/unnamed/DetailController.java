/*
 * The loading state of one piece of a screen (the home cards, the rows, the notices, the licence
 * list): until it is ready the owner shows placeholders; publish marks the content for a key as
 * ready, with a fade-in or at once, and the owner's callback receives the ContentState to show
 * (ESQUELETO while loading, LLEGA or CONTENIDO once ready). Placeholders show at least a moment
 * (waitMs) so content does not flash in and out.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class DetailController {
    /** The shortest time placeholders stay once they showed. */
    public static final long MIN_PLACEHOLDER_MS = 400L;

    public final ObjectTransformer callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LoadState state = LoadState.CARGANDO;
    /** The content the ready state belongs to. */
    public String key;
    public final long createdAt = SystemClock.uptimeMillis();
    private Runnable pending;

    public DetailController(ObjectTransformer callback) {
        this.callback = callback;
    }

    /** How long the placeholders must still stay before content may replace them. */
    public final long waitMs() {
        return Math.max(0L, this.createdAt + MIN_PLACEHOLDER_MS - SystemClock.uptimeMillis());
    }

    /**
     * A new load starts for key: back to loading, and the owner shows placeholders, with their bars
     * when animate is set, else only their space (RESERVA).
     */
    public final void begin(Object key, boolean animate) {
        cancel();
        this.key = String.valueOf(key);
        this.state = LoadState.CARGANDO;
        this.callback.apply2(animate ? ContentState.ESQUELETO : ContentState.RESERVA);
    }

    /** The content for key is ready; it fades in when animate is set, else it shows at once. */
    public final void publish(String key, boolean animate) {
        if (this.state == LoadState.LISTA && java.util.Objects.equals(this.key, key)) {
            return;
        }
        this.key = key;
        cancel();
        ContentState shown = animate ? ContentState.LLEGA : ContentState.CONTENIDO;
        long wait = waitMs();
        if (wait <= 0L) {
            this.state = LoadState.LISTA;
            this.callback.apply2(shown);
            return;
        }
        Runnable show = () -> {
            this.pending = null;
            this.state = LoadState.LISTA;
            this.callback.apply2(shown);
        };
        this.pending = show;
        this.handler.postDelayed(show, wait);
    }

    public final void marcar(String key, boolean animate) {
        publish(key, animate);
    }

    public final void setReady(String key, boolean animate) {
        publish(key, animate);
    }

    public final void show(String key, boolean animate) {
        publish(key, animate);
    }

    /** Whether the content is showing: the placeholders' time passed and publish ran. */
    public final boolean isReady() {
        return this.state == LoadState.LISTA;
    }

    /** Drops a pending change (the screen is closing). */
    public final void cancel() {
        Runnable show = this.pending;
        if (show != null) {
            this.handler.removeCallbacks(show);
            this.pending = null;
        }
    }
}

/*
 * Tracks an active flag and, when enabled is set, passes each change to tasks for the background
 * handler. Both constructor branches build the same helper and handler wrappers on
 * backgroundLooper and the main looper. kind only decides in setEnabled whether scheduleStart
 * (kind 0) or scheduleStop (any other kind) runs. When both flags are true the task is handed over
 * directly; otherwise a guarded task is paired with a delayed fallback.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebouncedToggle {
    public final byte kind;
    public boolean active;
    public boolean enabled;
    public final Object helper;
    public final MessageHandler backgroundHandler;
    public final MessageHandler mainHandler;

    public DebouncedToggle(Context context, Looper backgroundLooper, HandlerFactory handlerFactory, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.helper = new ClipResult(context.getApplicationContext());
                this.backgroundHandler = handlerFactory.createHandlerWrapper(backgroundLooper, null);
                Looper mainLooper = Looper.getMainLooper();
                this.mainHandler = handlerFactory.createHandlerWrapper(mainLooper, null);
                break;
            default:
                this.helper = new ClipResult(context.getApplicationContext());
                this.backgroundHandler = handlerFactory.createHandlerWrapper(backgroundLooper, null);
                Looper mainLooper2 = Looper.getMainLooper();
                this.mainHandler = handlerFactory.createHandlerWrapper(mainLooper2, null);
                break;
        }
    }

    /**
     * Despite its name, this updates active and not enabled. A repeated value is ignored, and
     * tasks are scheduled only while enabled is true, always with enabledNow true. Example:
     * setEnabled(false) after true leads to scheduleStart(true, false) and the guarded path.
     */
    public final void setEnabled(boolean value) {
        switch (this.kind) {
            case 0:
                if (this.active != value) {
                    this.active = value;
                    if (this.enabled) {
                        scheduleStart(true, value);
                    }
                    break;
                }
                break;
            default:
                if (this.active != value) {
                    this.active = value;
                    if (this.enabled) {
                        scheduleStop(true, value);
                    }
                    break;
                }
                break;
        }
    }

    /**
     * When both flags are true, a LockToggleTask with code 0 goes to the background handler with no
     * fallback.
     */
    public void scheduleStart(boolean enabledNow, boolean activeNow) {
        MessageHandler handler = this.backgroundHandler;
        boolean both = enabledNow && activeNow;
        if (both) {
            handler.handler.post(new LockToggleTask(this, enabledNow, activeNow, (byte) 0));
            return;
        }
        // pending starts true and is the only link between the BackgroundTask posted through
        // mainHandler after 1000 ms (code 13) and the GuardedToggleTask given to the background
        // handler.
        AtomicBoolean pending = new AtomicBoolean(true);
        BackgroundTask fallback = new BackgroundTask(this, pending, (byte) 13);
        this.mainHandler.handler.postDelayed(fallback, 1000L);
        handler.handler.post(new GuardedToggleTask(this, pending, enabledNow, activeNow, (byte) 0));
    }

    /**
     * Mirrors scheduleStart, using task code 1 and fallback code 15.
     */
    public void scheduleStop(boolean enabledNow, boolean activeNow) {
        MessageHandler handler = this.backgroundHandler;
        boolean both = enabledNow && activeNow;
        if (both) {
            handler.handler.post(new LockToggleTask(this, enabledNow, activeNow, (byte) 1));
            return;
        }
        AtomicBoolean pending = new AtomicBoolean(true);
        BackgroundTask fallback = new BackgroundTask(this, pending, (byte) 15);
        this.mainHandler.handler.postDelayed(fallback, 1000L);
        handler.handler.post(new GuardedToggleTask(this, pending, enabledNow, activeNow, (byte) 1));
    }
}

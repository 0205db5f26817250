/*
 * Tracks audio focus for a player. requestFocus asks the AudioManager for focus with a
 * AudioFocusRequestCompat built once and then reused. setState records the resulting state byte and sets
 * duckVolume: 0.2 for state 4 and 1.0 for every other state. Each volume change sends message 34
 * to the player's playbackHandler. The AudioManager is fetched lazily through a memoizing supplier
 * over the context.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

public final class AudioFocusController {

    public final Supplier audioManagerRef;

    public AudioFocusRequestCompat focusRequest;

    public PlaybackAttributes audioPolicy;

    public byte state;
    public int focusType;
    public RendererContext player;
    public final Handler handler;


    public float duckVolume = 1.0F;

    public AudioFocusController(Context context, Looper looper, RendererContext rendererContext) {
        ContextSupplier supplier = new ContextSupplier(context, (byte) 0);
        // A Serializable supplier is wrapped in MemoizingSupplier and any other supplier in
        // MemoizingSupplier2. Either way, get() supplies the AudioManager.
        this.audioManagerRef = (Object) supplier instanceof Serializable
                ? new MemoizingSupplier(supplier)
                : new MemoizingSupplier2(supplier);
        this.player = rendererContext;
        handler = new Handler(looper);
        state = 0;
    }

    public final void abandonFocus() {
        // Nothing is abandoned while state is 0 or 1, because those are set after an abandon or a
        // refused request, or while no FocusRequest exists.
        if (state == 1 || state == 0 || focusRequest == null) {
            return;
        }
        AudioFocusHelper.abandonFocus((AudioManager) audioManagerRef.get(), focusRequest);
    }

    /**
     * Repeating the same state does nothing. Going from 4 to 2 raises duckVolume from 0.2 to 1.0
     * and notifies the player once.
     */
    public final void setState(int newState) {
        if (this.state == newState) {
            return;
        }
        this.state = (byte) newState;
        float targetVolume = newState == 4 ? 0.2f : 1.0f;
        if (duckVolume != targetVolume) {
            this.duckVolume = targetVolume;
            RendererContext player = this.player;
            if (player != null) {
                player.handler.sendEmptyMessage(34);
            }
        }
    }

    /**
     * Returns 1, 0 or -1. If focusGain is 1 or focusType is not 1, it abandons focus, sets state 0
     * and returns 1. With z set and state not 2, a granted request sets state 2 and returns 1, and
     * a refusal sets state 1 and returns -1. Without z, state 1 gives -1, state 3 gives 0 and
     * anything else gives 1.
     */
    public final int requestFocus(int focusGain, boolean z) {
        if (focusGain != 1) {
            int focusType = this.focusType;
            if (focusType == 1) {
                byte state = this.state;
                if (z) {
                    if (state != 2) {
                        AudioFocusRequestCompat focusRequest = this.focusRequest;
                        if (focusRequest == null) {
                            int builderGain = focusType;
                            PlaybackAttributes audioPolicy = this.audioPolicy;
                            boolean z3 = audioPolicy != null && audioPolicy.contentType == 1;
                            // audioPolicy must be set before the first request; getClass() throws
                            // NullPointerException when it is null.
                            audioPolicy.getClass();
                            this.focusRequest = new AudioFocusRequestCompat(builderGain, new AudioFocusListener(this), handler,
                                    audioPolicy, z3);
                        }
                        if (AudioFocusHelper.requestFocus((AudioManager) audioManagerRef.get(), this.focusRequest) == 1) {
                            setState(2);
                            return 1;
                        }
                        setState(1);
                        return -1;
                    }
                } else {
                    if (state == 1) {
                        return -1;
                    }
                    if (state == 3) {
                        return 0;
                    }
                }
                return 1;
            }
        }
        abandonFocus();
        setState(0);
        return 1;
    }
}

/*
 * Supplies a system service of its context when asked (kind 0: the AudioManager).
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements Supplier {
    public final Context context;
    public final byte kind;

    public ContextSupplier(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return AudioFocusHelper.getAudioManager(context);
    }
}

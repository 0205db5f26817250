/*
 * A ValueSource whose get builds or fetches a value chosen by kind: 0 asks AudioFocusHelper for an
 * audio manager from the context, 1 returns a new SharedHelpers, 2 wraps the context in a new
 * ContextHolder, and any other kind returns a process-wide SharedTimer, created on first use.
 * Kinds 1 and 2 give a new object on every call.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class LazyProvider implements ValueSource {
    public final byte kind;
    public final Context context;

    public LazyProvider(Context context, byte b) {
        this.kind = b;
        this.context = context;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        Context ctx = this.context;
        switch (kind) {
            case 0:
                return AudioFocusHelper.getAudioManager(ctx);
            case 1:
                Object instance = SharedHelpers.DEFAULT;
                new ConfigPart();
                new MultiAction((byte) 14);
                ctx.getApplicationContext();
                SharedHelpers helper = new SharedHelpers();
                HashMap m = new HashMap();
                HashMap m2 = new HashMap();
                m.clear();
                m2.clear();
                return helper;
            case 2:
                return new ContextHolder(ctx);
            default:
                ReadableBuffer defaultList = SharedTimer.defaults;
                // The class lock keeps two threads from both building a timer; once one exists,
                // later calls return it and ignore their context.
                synchronized (SharedTimer.class) {
                    SharedTimer timer = SharedTimer.instance;
                    if (timer == null) {
                        Long unset = -9223372036854775807L;
                        // A null context is allowed and passes a null application context to the
                        // timer.
                        Context applicationContext = ctx == null ? null : ctx.getApplicationContext();
                        // The defaults map is filled with eight entries, all but key 0 holding the
                        // unset value, and handed to the new timer.
                        HashMap map = new HashMap(8);
                        map.put(0, 1000000L);
                        map.put(2, unset);
                        map.put(3, unset);
                        map.put(4, unset);
                        map.put(5, unset);
                        map.put(10, unset);
                        map.put(9, unset);
                        map.put(7, unset);
                        timer = new SharedTimer(applicationContext, map);
                        SharedTimer.instance = timer;
                    }
                    return timer;
                }
        }
    }
}

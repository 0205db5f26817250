/*
 * The licence's clock. It keeps, signed in the licence vault, the last time it trusted (the
 * server's time or the device's) together with the elapsed-time clock at that moment, so the
 * time goes on counting from there and a device date set back is noticed (wasChanged). now gives
 * the server's time while the server has told it, else the device's.
 */
package unnamed;

import android.os.SystemClock;

public final class Clock3 {
    /** A device date more than this far from the trusted time counts as changed. */
    public static final long TOLERANCE = 10L * 60L * 1000L;

    public final PrefsStore vault;
    public final Object[] sources;
    public final Verifier verifier;

    public Clock3(PrefsStore vault, Object source1, Object source2, Object source3, Object source4, Verifier verifier) {
        this.vault = vault;
        this.sources = new Object[]{source1, source2, source3, source4};
        this.verifier = verifier;
    }

    public final long now() {
        return SecureStore.INSTANCE.serverNowMillis();
    }

    /** now as an object, for callers that hold the clock as a function. */
    public final Object ejecutar() {
        return now();
    }

    /** Takes the server's time, told just now. */
    public final synchronized void sync(long serverMillis) {
        synchronized (ServerSync.class) {
            ServerSync.serverTime = serverMillis;
            ServerSync.serverTimeAt = SystemClock.elapsedRealtime();
        }
        save(true);
    }

    /** Whether the device date moved away from the trusted time since it was saved. */
    public final synchronized boolean wasChanged() {
        String saved = verifier != null ? verifier.load("reloj_confiable") : null;
        if (saved == null) return false;
        String[] parts = saved.split(",");
        if (parts.length != 3) return false;
        long trusted;
        long wallThen;
        long elapsedThen;
        try {
            trusted = Long.parseLong(parts[0]);
            wallThen = Long.parseLong(parts[1]);
            elapsedThen = Long.parseLong(parts[2]);
        } catch (NumberFormatException e) {
            return false;
        }
        long elapsed = SystemClock.elapsedRealtime();
        // After a restart the elapsed clock starts again and only the wall clock can be compared.
        long expected = elapsed >= elapsedThen ? trusted + (elapsed - elapsedThen) : wallThen;
        long drift = System.currentTimeMillis() - expected;
        return elapsed >= elapsedThen ? Math.abs(drift) > TOLERANCE : drift < -TOLERANCE;
    }

    /** Whether the ticket's licence has ended by now; one without an end never does. */
    public final boolean isExpired(FichaInfo ticket) {
        Long end = ticket.computedTimestamp;
        return end != null && now() / 1000L >= end;
    }

    /** Saves the time trusted now; with fromServer the server's time is the one kept. */
    public final synchronized boolean save(boolean fromServer) {
        if (verifier == null) return false;
        long trusted = fromServer ? now() : System.currentTimeMillis();
        return verifier.save("reloj_confiable", trusted + "," + System.currentTimeMillis() + "," + SystemClock.elapsedRealtime());
    }
}

/*
 * Loads the newest signed identity from whichever of two cache files exist. It records each
 * readable file's timestamp in a map and keeps the highest timestamp seen in lastTimestamp. A
 * second constructor reuses the same fields to hold a timestamp and two strings.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class IdentityStore {
    public final Object storage;
    public final Serializable values;
    public long lastTimestamp;

    public IdentityStore(CacheManager manager) {
        this.storage = manager;
        this.values = new LinkedHashMap();
    }

    public final CancelHandle loadIdentity() {
        LinkedHashMap target = (LinkedHashMap) this.values;
        // The map is cleared on each load, but lastTimestamp is not reset, so it stays the maximum
        // across all loads.
        target.clear();
        CacheManager manager = (CacheManager) this.storage;
        Set listing = manager.listFiles();
        CancelHandle cancel = NoopCancel.INSTANCE;
        // A null listing gives the no-op handle. Having neither identity file gives the separate
        // NoIdentity result.
        if (listing == null) {
            return cancel;
        }
        if (!listing.contains("identidad.a") && !listing.contains("identidad.b")) {
            return NoIdentity.INSTANCE;
        }
        ValuePair best = null;
        for (String fileName : (List<String>) ArrayUtils.asList(new String[]{"identidad.a", "identidad.b"})) {
            if (listing.contains(fileName)) {
                ValuePair parsed = null;
                try {
                    byte[] data = manager.readHeader(fileName);
                    if (data != null) {
                        parsed = PlayerUtils.parseSignedPayload(data);
                    }
                } catch (IOException ignored) {
                }
                // A missing header, an IOException or a failed parse skips that file without
                // stopping the loop.
                if (parsed == null) {
                    continue;
                }
                Object timestamp = parsed.first;
                target.put(fileName, timestamp);
                this.lastTimestamp = Math.max(this.lastTimestamp, ((Number) timestamp).longValue());
                // A strict comparison keeps the earlier file on a tie, so identidad.a wins when
                // both timestamps are equal.
                if (best == null || ((Number) timestamp).longValue() > ((Number) best.first).longValue()) {
                    best = parsed;
                }
            }
        }
        // Present files that all failed to parse also end in the no-op handle.
        return best != null ? new Cancelable((WatchData) best.second) : cancel;
    }

    /**
     * loadIdentity casts these fields to CacheManager and LinkedHashMap, so it throws
     * ClassCastException on instances built here.
     */
    public IdentityStore(long lastTimestamp, String fileA, String fileB) {
        fileB.getClass();
        this.storage = fileA;
        this.values = fileB;
        this.lastTimestamp = lastTimestamp;
    }
}

/*
 * Produces one fingerprint per keyed pass: start closes any running pass and resets state, update
 * feeds byte ranges, and the hash reaches the sink once the byte cap is hit or finish is called. A
 * pass that hashed no bytes sends nothing, and after finish further updates are ignored until the
 * next start.
 */
package unnamed;

/** Computes a 64-bit FNV-1a hash over at most the first 4096 bytes and passes it to the sink with its key. */
public final class BoundedFnvHasher {
    public final BinaryCallback sink;
    public boolean active;
    public long fingerprintKey;
    public int bytesHashed;
    public long hash;

    public BoundedFnvHasher(BinaryCallback sink) {
        this.sink = sink;
        this.fingerprintKey = -1L;
    }

    public final void start(long fingerprintKey) {
        finish();
        // FNV-1a 64-bit offset basis
        hash = -3750763034362895579L;
        bytesHashed = 0;
        this.fingerprintKey = fingerprintKey;
        active = true;
    }

    /**
     * offset is inclusive and end exclusive; bytes beyond the cap in a range are skipped.
     */
    public final void update(byte[] bytes, int offset, int end) {
        if (!active) return;
        int pos = offset;
        while (pos < end && bytesHashed < 4096) {
            final int unsigned = bytes[pos] & 0xFF;
            // FNV-1a 64-bit prime
            hash = (hash ^ unsigned) * 1099511628211L;
            pos += 1;
            bytesHashed += 1;
        }
        if (bytesHashed >= 4096) {
            finish();
        }
    }

    public final void finish() {
        if (active && bytesHashed > 0) {
            Long long0 = hash;
            Long long1 = fingerprintKey;
            sink.apply(long0, long1);
        }
        active = false;
    }
}

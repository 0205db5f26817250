/*
 * Persists the clock state as a fixed 4096-byte record written to both reloj.a and reloj.b. Each
 * record holds a length prefix, a JSON body and a SHA-256 digest. load keeps the readable record
 * with the highest sequence number and raises sequence so the next save numbers above anything on
 * disk; only when neither file exists does it ask the provider for the old prefs-based schedule.
 * save increments sequence, builds the record, writes it to both files and tracks each file's
 * number in lastWritten, clearing the old prefs keys after a legacy load.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * el guardado del RELOJ: el registro va en dos archivos de alternancia con checksum dentro, y el prefs viejo
 * jamas se consulta si algun archivo de reloj existe.
 */

public final class ClockStateStore extends ClockStorage {

    /**
     * Held as Object and cast on each use; load and save expect a MediaHolder here and a
     * CacheManager in storage.
     */
    public final Object provider;
    public final Object storage;
    /**
     * Maps a file name to the sequence number last read from or written to it; emptied at the
     * start of every load.
     */
    public final Serializable lastWritten;
    /**
     * Highest sequence seen so far; save pre-increments it, so after a load that found n=7 the
     * next record carries n=8.
     */
    public long sequence = 0L;
    /**
     * Set when load fell back to the legacy source and got a SessionResult; consumed by the next
     * successful save.
     */
    public boolean needsLegacyCleanup = false;

    public ClockStateStore(@NonNull CacheManager storage, @NonNull MediaHolder provider) {
        this.storage = storage;
        this.provider = provider;
        this.lastWritten = new LinkedHashMap();
    }

    @NonNull
    @Override
    public SessionSource load() {
        final LinkedHashMap lastWritten = (LinkedHashMap) this.lastWritten;
        lastWritten.clear();
        final CacheManager storage = (CacheManager) this.storage;

        // A null listing counts as no files, which sends load down the legacy path.
        Set files = storage.listFiles();
        if (files == null) {
            files = EmptyCollections.EMPTY_SET;
        }

        // The legacy source is consulted only when neither clock file exists; if either exists but
        // neither parses, load returns SessionWithoutValue instead.
        if (!files.contains("reloj.a") && !files.contains("reloj.b")) {
            final SessionSource s = ((MediaHolder) this.provider).loadSchedule();
            this.needsLegacyCleanup = s instanceof SessionResult;
            return s;
        }

        ValuePair best = null;
        // reloj.a is checked first and the comparison below is a strict greater-than, so on equal
        // sequence numbers the reloj.a record wins.
        for (String file : (List<String>) ArrayUtils.asList(new String[]{"reloj.a", "reloj.b"})) {
            if (!files.contains(file)) continue;
            final ValuePair record;
            // A read failure on one file skips only that file, so the other can still supply the
            // state.
            try {
                final byte[] data = storage.readHeader(file);
                record = (data != null) ? PlayerUtils.decodeClockSnapshot(data) : null;
            } catch (final java.io.IOException e) {
                continue;
            }
            if (record == null) continue;
            // record.first is the sequence number and record.second the ScheduleData, as the casts
            // here and below require.
            lastWritten.put(file, record.first);
            // sequence only grows here and load never resets it, so it stays at least as high as
            // any number seen on disk.
            sequence = Math.max(sequence, ((Number) record.first).longValue());
            if (best == null || ((Number) record.first).longValue() > ((Number) best.first).longValue()) {
                best = record;
            }
        }
        return (best != null) ? new SessionResult((ScheduleData) best.second) : SessionWithoutValue.INSTANCE;
    }

    /**
     * Returns false when the record does not fit, the listing is null, or a write throws
     * IOException or SecurityException; NoSuchAlgorithmException and JSONException propagate.
     * sequence is incremented before these checks, so a failed save still uses up a number.
     */
    @Override
    public boolean save(@NonNull ScheduleData state) throws java.security.NoSuchAlgorithmException, org.json.JSONException {
        final Map lastWritten = (LinkedHashMap) this.lastWritten;
        final CacheManager storage = (CacheManager) this.storage;
        final String versionKey = "v";

        final org.json.JSONObject json = new org.json.JSONObject()
                .put(versionKey, 1)
                .put("n", ++sequence);

        // hora, elapsed_hora and aparato are written together and only when wallTime is set; the
        // later optional fields are added one by one when non-null.
        if (state.wallTime != null) {
            json
                    .put("hora", state.wallTime.longValue())
                    .put("elapsed_hora", state.wallTimeElapsed)
                    .put("aparato", state.device);
        }

        final org.json.JSONObject jsonToSave = json
                .put("encendidos", state.powerOnCount);

        if (state.bootId != null) jsonToSave.put("boot_id", state.bootId);
        if (state.bootCount != null) jsonToSave.put("boot_count", state.bootCount.intValue());
        if (state.elapsed != null) jsonToSave.put("elapsed", state.elapsed.longValue());

        final byte[] content = jsonToSave.toString().getBytes(Charsets.UTF_8);

        // 36 bytes are the 4-byte length prefix plus the 32-byte digest: a 4060-byte body fills
        // exactly 4096 and fits, a 4061-byte body is rejected.
        if (content.length + 36 > 4096) {
            Logger2.warn("no entra");
            return false;
        }

        // The record is always the full 4096 bytes; everything after the digest stays zero.
        final byte[] record = new byte[4096];
        
        // Write 4-byte length
        final int len = content.length;
        // Big-endian length: a 300-byte body gives 0x00 0x00 0x01 0x2C in bytes 0 to 3.
        record[0] = (byte) (len >>> 24);
        record[1] = (byte) (len >>> 16);
        record[2] = (byte) (len >>> 8);
        record[3] = (byte) len;
        
        // Write content
        System.arraycopy(content, 0, record, 4, len);
        
        // Calculate and write hash
        final byte[] payload = java.util.Arrays.copyOf(record, 4 + len);
        // The digest covers the length prefix and body but not the zero padding, and sits right
        // after the body; with a 300-byte body it fills bytes 304 to 335.
        final java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        final byte[] hash = digest.digest(payload);
        System.arraycopy(hash, 0, record, 4 + len, 32);

        try {
            final Set fileOutline = storage.listFiles();
            // Without a listing there is no way to choose between overwrite and creation, so
            // nothing is written.
            if (fileOutline == null) return false;

            // Both files receive the identical record; KeyedComparator decides which one is
            // written first.
            final List targets = ListUtils.sortedWith(
                    ArrayUtils.asList(new String[]{"reloj.a", "reloj.b"}),
                    new KeyedComparator(this, (byte) 10)
            );

            for (Object targetObj : targets) {
                final String target = (String) targetObj;
                // The entry is dropped before writing so that, if the write throws, lastWritten
                // does not claim the file holds the new number.
                lastWritten.remove(target);
                // An existing file is overwritten in place; a missing one is created through
                // writeAtomically.
                if (fileOutline.contains(target)) {
                    storage.overwriteFile(target, record);
                } else {
                    storage.writeAtomically(target, record);
                }
                lastWritten.put(target, Long.valueOf(sequence));
            }

            // The old reloj and encendidos prefs are cleared only after both writes returned, and
            // the flag is reset first so this runs once per legacy load.
            if (needsLegacyCleanup) {
                needsLegacyCleanup = false;
                final PrefsStore prefs = (PrefsStore) ((MediaHolder) this.provider).target;
                prefs.set("reloj", null);
                prefs.set("encendidos", null);
            }
            return true;
        } catch (final IOException | SecurityException e) {
            return false;
        }
    }

    /**
     * Sets every field directly, including sequence and the cleanup flag, instead of starting from
     * zero and an empty map.
     */
    public ClockStateStore(Object storage, String provider, long sequence, Serializable lastWritten, boolean needsLegacyCleanup) {
        this.storage = storage;
        this.provider = provider;
        this.sequence = sequence;
        this.lastWritten = lastWritten;
        this.needsLegacyCleanup = needsLegacyCleanup;
    }
}

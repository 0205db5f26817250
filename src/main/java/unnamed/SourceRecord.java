/*
 * Immutable snapshot of a list source's fetch state: identifying key and generation, validators,
 * download and attempt times, failure count and last error, channel and program counts, and a
 * validity window. equals compares all thirteen fields, hashCode folds the same fields in the same
 * order, and toString prints them with short Spanish labels.
 */
package unnamed;

public final class SourceRecord {
    public final long attemptAt;
    public final int channelCount;
    public final long downloadedAt;
    public final String etag;
    public final int failures;
    public final long generation;
    public final String key;
    public final String lastModified;
    public final String listId;
    public final int programCount;
    public final long validFrom;
    public final long validUntil;
    public final String error;

    /**
     * Parameter order differs from field order: validUntil is the second-to-last long and
     * validFrom the last, so swapping them compiles silently.
     */
    public SourceRecord(String str, String str2, long j, String str3, String str4, long j2, long j3, int i, String str5, int i2, int i3, long j4, long j5) {
        this.listId = str;
        this.key = str2;
        this.generation = j;
        this.etag = str3;
        this.lastModified = str4;
        this.downloadedAt = j2;
        this.attemptAt = j3;
        this.failures = i;
        this.error = str5;
        this.channelCount = i2;
        this.programCount = i3;
        this.validUntil = j4;
        this.validFrom = j5;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SourceRecord) {
                SourceRecord sourceRecord = (SourceRecord) obj;
                // String fields are compared with equals on this record's own values, so they are
                // expected to be non-null.
                if (this.listId.equals(sourceRecord.listId) && this.key.equals(sourceRecord.key) && this.generation == sourceRecord.generation && this.etag.equals(sourceRecord.etag) && this.lastModified.equals(sourceRecord.lastModified) && this.downloadedAt == sourceRecord.downloadedAt && this.attemptAt == sourceRecord.attemptAt && this.failures == sourceRecord.failures && this.error.equals(sourceRecord.error) && this.channelCount == sourceRecord.channelCount && this.programCount == sourceRecord.programCount && this.validUntil == sourceRecord.validUntil && this.validFrom == sourceRecord.validFrom) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from listId's hash times 31 and folds each later field in with multiplier 31;
        // hashInt takes the field first while hashString and hashLong take the accumulator first,
        // so keep that order when adding a field.
        int head = StringOps.hashLong(StringOps.hashLong(StringOps.hashString(StringOps.hashString(StringOps.hashLong(StringOps.hashString(this.listId.hashCode() * 31, 31, this.key), 31, this.generation), 31, this.etag), 31, this.lastModified), 31, this.downloadedAt), 31, this.attemptAt);
        int withError = StringOps.hashString(StringOps.hashInt(this.failures, head, 31), 31, this.error);
        int withChannels = StringOps.hashInt(this.channelCount, withError, 31);
        int withUntil = StringOps.hashLong(StringOps.hashInt(this.programCount, withChannels, 31), 31, this.validUntil);
        // validFrom is added last without a further multiply; any field added to equals must also
        // be folded in here.
        return Long.hashCode(this.validFrom) + withUntil;
    }

    public final String toString() {
        // Output has the shape Fuente(lista=..., clave=..., gen=..., ...) with the same order as
        // the constructor.
        StringBuilder m = StringOps.newBuilder("Fuente(lista=", this.listId, ", clave=", this.key, ", gen=");
        m.append(this.generation);
        m.append(", etag=");
        m.append(this.etag);
        m.append(", modificada=");
        m.append(this.lastModified);
        m.append(", bajada=");
        m.append(this.downloadedAt);
        m.append(", intento=");
        m.append(this.attemptAt);
        m.append(", fallas=");
        m.append(this.failures);
        m.append(", error=");
        m.append(this.error);
        m.append(", canales=");
        m.append(this.channelCount);
        m.append(", programas=");
        m.append(this.programCount);
        m.append(", hasta=");
        m.append(this.validUntil);
        m.append(", desde=");
        m.append(this.validFrom);
        m.append(")");
        return m.toString();
    }
}

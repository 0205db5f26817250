/*
 * Holds metadata entries tied to one presentation time in microseconds. concat and
 * copyWithUpdatedEntries return new instances with entries appended, keeping the receiver's time.
 * equals and hashCode compare the entries element by element, plus the time.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Conjunto de entradas metadata asociadas a un tiempo de presentación.
 */
public final class TimedMetadata {
    public final long presentationTimeUs;
    public final MetadataEntry[] entries;

    public TimedMetadata(MetadataEntry... entries) {
        // Without a time, -9223372036854775807 is stored. toString treats that value as "no time"
        // and omits it.
        this(-9223372036854775807L, entries);
    }

    public TimedMetadata(long presentationTimeUs, MetadataEntry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        // The array is stored as passed, so later writes to it by the caller show through.
        this.entries = entries;
    }

    public TimedMetadata(List<? extends MetadataEntry> list) {
        this((MetadataEntry[]) list.toArray(new MetadataEntry[0]));
    }

    public final TimedMetadata concat(TimedMetadata otherContainer) {
        // Only the other container's entries are taken; its presentation time is ignored. A null
        // argument returns this.
        return otherContainer == null ? this : copyWithUpdatedEntries(otherContainer.entries);
    }

    public final TimedMetadata copyWithUpdatedEntries(MetadataEntry... newEntries) {
        // Appending nothing returns this same instance, not a copy.
        if (newEntries.length == 0) {
            return this;
        }
        String deviceInfo = AppConstants.DEVICE_INFO;
        MetadataEntry[] current = this.entries;
        // Example: 2 existing entries plus 3 new ones give a 5-slot array, with the old entries at
        // 0..1 and the new ones at 2..4.
        MetadataEntry[] combined = Arrays.copyOf(current, current.length + newEntries.length);
        System.arraycopy(newEntries, 0, combined, current.length, newEntries.length);
        return new TimedMetadata(this.presentationTimeUs, combined);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact class, not a subclass, and compares the entry arrays by content
        // rather than by identity.
        return other != null
                && TimedMetadata.class == other.getClass()
                && Arrays.equals(this.entries, ((TimedMetadata) other).entries)
                && this.presentationTimeUs == ((TimedMetadata) other).presentationTimeUs;
    }

    @Override
    public final int hashCode() {
        return ((Arrays.hashCode(this.entries) * 31) + Long.hashCode(this.presentationTimeUs));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("entries=");
        sb.append(Arrays.toString(this.entries));
        long j = this.presentationTimeUs;
        if (j == -9223372036854775807L) {
            return sb.toString();
        }
        sb.append(", presentationTimeUs=");
        sb.append(j);
        return sb.toString();
    }
}

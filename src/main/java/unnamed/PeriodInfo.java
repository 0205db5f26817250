/*
 * Immutable description of one media span: start, end, duration and position in microseconds, plus
 * status flags that are checked on construction. The with-methods return a modified copy, or the
 * same instance when the value is unchanged, so an unchanged call allocates nothing. Equality and
 * hashing cover every field.
 */
package unnamed;

public final class PeriodInfo {
    public final MediaItemHolder timeline;
    public final long startUs;
    public final long endUs;
    public final long durationUs;
    public final long positionUs;
    public final boolean isDynamic;
    public final boolean isPlaceholder;
    public final boolean isSync;
    public final boolean isFirst;
    public final boolean isLast;

    public PeriodInfo(
        MediaItemHolder MediaItemHolder, long startUs, long endUs, long durationUs, long positionUs, boolean isDynamic, boolean isPlaceholder, boolean isSync, boolean isFirst, boolean isLast) {
        // These flag rules are checked before any field is set: first or last each require sync,
        // and a placeholder may be none of sync, first or last.
        DimensionUtils.checkArgument(!isLast || isSync);
        DimensionUtils.checkArgument(!isFirst || isSync);
        DimensionUtils.checkArgument(!isPlaceholder || (!isSync && !isFirst && !isLast));
        this.timeline = MediaItemHolder;
        this.startUs = startUs;
        this.endUs = endUs;
        this.durationUs = durationUs;
        this.positionUs = positionUs;
        this.isDynamic = isDynamic;
        this.isPlaceholder = isPlaceholder;
        this.isSync = isSync;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    public final PeriodInfo withStartUs(long newStartUs) {
        // The other flags are copied unchanged, so the constructor's checks hold again for the
        // copy.
        if (newStartUs == this.startUs) {
            return this;
        }
        boolean isFirst = this.isFirst;
        boolean isLast = this.isLast;
        return new PeriodInfo(this.timeline, newStartUs, this.endUs, this.durationUs, this.positionUs, this.isDynamic, this.isPlaceholder, this.isSync, isFirst, isLast);
    }

    public final PeriodInfo withEndUs(long newEndUs) {
        if (newEndUs == this.endUs) {
            return this;
        }
        boolean isFirst = this.isFirst;
        boolean isLast = this.isLast;
        return new PeriodInfo(this.timeline, this.startUs, newEndUs, this.durationUs, this.positionUs, this.isDynamic, this.isPlaceholder, this.isSync, isFirst, isLast);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PeriodInfo that = (PeriodInfo) o;
        // timeline is compared last with equals, so it must be non-null; a null timeline also
        // makes hashCode throw.
        if (this.startUs == that.startUs && this.endUs == that.endUs && this.durationUs == that.durationUs && this.positionUs == that.positionUs && this.isDynamic == that.isDynamic && this.isPlaceholder == that.isPlaceholder && this.isSync == that.isSync && this.isFirst == that.isFirst && this.isLast == that.isLast && this.timeline.equals(that.timeline)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is cast to int, keeping only its low 32 bits, so values that differ only in
        // the high bits hash alike. Equal objects still hash equal because every compared field
        // enters the hash.
        int result = 527 + this.timeline.hashCode();
        result = 31 * result + (int) this.startUs;
        result = 31 * result + (int) this.endUs;
        result = 31 * result + (int) this.durationUs;
        result = 31 * result + (int) this.positionUs;
        result = 31 * result + (this.isDynamic ? 1 : 0);
        result = 31 * result + (this.isPlaceholder ? 1 : 0);
        result = 31 * result + (this.isSync ? 1 : 0);
        result = 31 * result + (this.isFirst ? 1 : 0);
        result = 31 * result + (this.isLast ? 1 : 0);
        return result;
    }

}

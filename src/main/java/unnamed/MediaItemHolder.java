/*
 * Names one period of the media being played (the period's uid), as the player's state and
 * events refer to it.
 */
package unnamed;

public final class MediaItemHolder {
    public final Object uid;

    public MediaItemHolder(Object uid) {
        this.uid = uid;
    }

    /** Whether the period is an ad; the app's streams carry no ad groups. */
    public boolean isAd() {
        return false;
    }

    public MediaItemHolder copyWithPeriodUid(Object newUid) {
        return this.uid.equals(newUid) ? this : new MediaItemHolder(newUid);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaItemHolder && ((MediaItemHolder) other).uid.equals(this.uid);
    }

    @Override
    public int hashCode() {
        return this.uid.hashCode();
    }
}

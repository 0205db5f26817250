/*
 * A BaseDataSource that reports its duration by reading the owner's duration field on each call.
 */
package unnamed;

public final class DurationDelegate extends BaseDataSource {

    public final PlayerOwner owner;

    public DurationDelegate(PlayerOwner owner, Listener3 transferListener) {
        super(transferListener);
        this.owner = owner;
    }

    @Override
    public final long getDuration() {
        return this.owner.duration;
    }
}

/*
 * A deferred action with a target and an index. Kind 0: a track of a SyncingTrackSource got its
 * first format, so the track counts as started and the source checks whether it is complete.
 * Kind 1: option index of the side menu's open list was chosen.
 */
package unnamed;

public final class SelectAction implements Runnable {
    public final Object owner;
    public final int index;
    public final byte kind;

    public SelectAction(Object owner, int index, byte kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    public void perform() {
        if (this.kind == 0) {
            SyncingTrackSource source = (SyncingTrackSource) this.owner;
            source.startedTracks.add(this.index);
            source.maybeComplete();
        } else {
            ((LateralMenu) this.owner).onOptionSelected(this.index);
        }
    }

    @Override
    public void run() {
        perform();
    }
}

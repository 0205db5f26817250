/*
 * Wraps a track request as an Atom with the fixed type id 1718776947.
 */
package unnamed;

public final class TypedTrackAtom implements Atom {
    public final Format track;

    @Override
    public final int typeId() {
        return 1718776947;
    }

    public TypedTrackAtom(Format track) {
        this.track = track;
    }
}

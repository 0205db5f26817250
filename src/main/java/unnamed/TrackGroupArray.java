/*
 * The track groups of a period; EMPTY has none.
 */
package unnamed;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(new TrackGroup[0]);
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup[] groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        return this.groups[index];
    }

    public int indexOf(TrackGroup group) {
        for (int i = 0; i < this.groups.length; i++) {
            if (this.groups[i] == group) {
                return i;
            }
        }
        return -1;
    }
}

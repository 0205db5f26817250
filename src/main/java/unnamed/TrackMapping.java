/*
 * Holds track mapping arrays exactly as passed, without copying them. count equals typeMap.length,
 * and the other arrays are not checked against it.
 */
package unnamed;

public final class TrackMapping {
    public final int[] typeMap;
    public final TrackGroupArray[] groups;
    public final TrackGroupArray fallback;
    public final int[] flags;
    public final int[][][] supportMap;
    public final int count;

    public TrackMapping(int[] typeMap, TrackGroupArray[] groups, int[] flags, int[][][] supportMap, TrackGroupArray fallback) {
        this.typeMap = typeMap;
        this.groups = groups;
        this.supportMap = supportMap;
        this.flags = flags;
        this.fallback = fallback;
        this.count = typeMap.length;
    }
}

/*
 * Holds track mapping arrays exactly as passed, without copying them. count equals typeMap.length,
 * and the other arrays are not checked against it.
 */
package unnamed;

public final class TrackMapping {
    public final int[] typeMap;
    public final mp1[] groups;
    public final mp1 fallback;
    public final int[] flags;
    public final int[][][] supportMap;
    public final int count;

    public TrackMapping(int[] typeMap, mp1[] groups, int[] flags, int[][][] supportMap, mp1 fallback) {
        this.typeMap = typeMap;
        this.groups = groups;
        this.supportMap = supportMap;
        this.flags = flags;
        this.fallback = fallback;
        this.count = typeMap.length;
    }
}

/*
 * One candidate track of a track selector: the renderer group it belongs to (index), its track
 * group, its index in that group and its Format; it contains no logic.
 */
package unnamed;

public final class SlotInfo {
   public final int index;
   public final TrackGroup group;
   public final int trackIndex;
   public final Format policy;

   public SlotInfo(int index, TrackGroup source, int quality, Format info) {
      this.index = index;
      this.group = source;
      this.trackIndex = quality;
      this.policy = info;
   }
}

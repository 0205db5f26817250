/*
 * Immutable holder pairing an index with a source reference, a quality value and a Format; it
 * contains no logic.
 */
package unnamed;

public final class SlotInfo {
   public final int index;
   public final TrackGroup source;
   public final int quality;
   public final Format info;

   public SlotInfo(int index, TrackGroup source, int quality, Format info) {
      this.index = index;
      this.source = source;
      this.quality = quality;
      this.info = info;
   }
}

/*
 * Pairs two tracks with flags; same records whether both references are the identical object, not
 * whether they are equal.
 */
package unnamed;

public final class TrackPair {
   public final TrackInfo first;
   public final TrackInfo second;
   public final int flags;
   public final boolean same;

   public TrackPair(TrackInfo first, TrackInfo second, int flags) {
      this.first = first;
      this.second = second;
      this.flags = flags;
      this.same = first == second;
   }
}

/*
 * Wraps two EdgeEffect distance calls so that a platform lacking them degrades instead of
 * crashing. A missing getDistance reads as zero, and a failed onPullDistance falls back to a plain
 * onPull.
 */
package unnamed;

import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {

   public static float getDistance(EdgeEffect edgeEffect) {
      float f;
      try {
         f = edgeEffect.getDistance();
      } catch (Throwable e) {
         f = 0.0F;
      }

      return f;
   }

   public static float pullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      try {
         deltaDistance = edgeEffect.onPullDistance(deltaDistance, displacement);
      } catch (Throwable e) {
         // Fall back to the plain pull when the distance API is unavailable
         edgeEffect.onPull(deltaDistance, displacement);
         // Zero is returned after the fallback pull, so callers see no distance handled by the
         // distance call.
         deltaDistance = 0.0F;
      }

      return deltaDistance;
   }
}

/*
 * A contract that returns a PointF for an integer index.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
 PointF pointAt(int i);
}

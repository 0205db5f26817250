/*
 * Single-method callback that receives a list together with layout parameters.
 */
package unnamed;

import java.util.List;

public interface ListLayoutCallback {
   void onLayout(List op, SubtitleStyle subtitleStyle, float minZoom, int horizontalOffset, float boundingBoxTop);
}

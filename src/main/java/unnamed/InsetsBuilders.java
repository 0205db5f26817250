/*
 * Two static helpers: doNothing has an empty body, and newBuilder returns a new
 * WindowInsets.Builder.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class InsetsBuilders {

  public static void doNothing() {
  }

  public static WindowInsets.Builder newBuilder() {
    WindowInsets.Builder builder = new WindowInsets.Builder();
    return builder;
  }
}

/*
 * Timeline wrapper that reports every window with the stored mediaItem placed in its b field.
 */
package unnamed;

public final class MediaItemOverrideTimeline extends ka0 {
   public final yt0 mediaItem;

   public MediaItemOverrideTimeline(ko1 timeline, yt0 mediaItem) {
      super(timeline);
      this.mediaItem = mediaItem;
   }

   public jo1 m(int windowIndex, jo1 window, long position) {
      // Fills the window from the wrapped timeline first and then overwrites only b. The other
      // fields stay as the wrapped timeline set them.
      super.m(windowIndex, window, position);
      vt0 configuration = (window.b = this.mediaItem).b;
      return window;
   }
}

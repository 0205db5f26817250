/*
 * Timeline wrapper that reports every window with the stored mediaItem placed in its mediaItem field.
 */
package unnamed;

public final class MediaItemOverrideTimeline extends TimelineWrapper {
   public final MediaItem mediaItem;

   public MediaItemOverrideTimeline(Timeline timeline, MediaItem mediaItem) {
      super(timeline);
      this.mediaItem = mediaItem;
   }

   @Override
   public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long position) {
      // Fills the window from the wrapped timeline first and then overwrites only mediaItem. The other
      // fields stay as the wrapped timeline set them.
      super.getWindow(windowIndex, window, position);
      window.mediaItem = this.mediaItem;
      return window;
   }
}

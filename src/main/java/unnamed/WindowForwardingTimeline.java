/*
 * Wraps a timeline so every period it returns is marked as a placeholder. For periods whose window
 * is live, the period's id, uid, window index, duration and position are written into the result
 * before it is returned.
 */
package unnamed;

public final class WindowForwardingTimeline extends TimelineWrapper {
   /**
    * Reused by every getPeriod call to fetch the period's window, so concurrent calls on one
    * instance share it.
    */
   public final TimelineWindow window = new TimelineWindow();

   public WindowForwardingTimeline(MediaTimeline timeline) {
      super(timeline);
   }

   @Override
   public final TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds) {
      MediaTimeline inner = this.timeline;
      TimelinePeriod result = inner.getPeriod(index, period, setIds);
      if (inner.getWindow(result.windowIndex, this.window, 0L).isLive()) {
         Object id = period.id;
         Object uid = period.uid;
         int windowIndex = period.windowIndex;
         long durationUs = period.durationUs;
         long positionInWindowUs = period.positionInWindowUs;
         AdState none = AdState.EMPTY;
         result.id = id;
         result.uid = uid;
         result.windowIndex = windowIndex;
         result.durationUs = durationUs;
         result.positionInWindowUs = positionInWindowUs;
         result.isPlaceholder = true;
         return result;
      }

      result.isPlaceholder = true;
      return result;
   }
}

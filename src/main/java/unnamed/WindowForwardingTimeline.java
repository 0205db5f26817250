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

   public WindowForwardingTimeline(Timeline timeline) {
      super(timeline);
   }

   @Override
   public final Period getPeriod(int index, Period period, boolean setIds) {
      Timeline inner = this.timeline;
      Period result = inner.getPeriod(index, period, setIds);
      if (inner.getWindow(result.windowIndex, this.window, 0L).isLive()) {
         Object id = period.id;
         Object uid = period.uid;
         int windowIndex = period.windowIndex;
         long durationUs = period.durationUs;
         long positionInWindowUs = period.positionInWindowUs;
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

/*
 * Suspension state for ServerSync.pollLoop, keeping startTime, deadline and interval across
 * suspensions; each resume re-enters pollLoop with this object.
 */
package unnamed;

public final class DelayContinuation extends Continuation2 {
   public long startTime;
   public long deadline;
   public long interval;
   public Object result;
   public int label;
   public final ServerSync owner;

   public DelayContinuation(ServerSync owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return owner.pollLoop(this);
   }
}

/*
 * Suspension state for FetchOwner.fetch: each resume calls fetch again with this object.
 */
package unnamed;

public final class FetchContinuation extends Continuation2 {
   public Object result;
   public int label;
   public final FetchOwner owner;

   public FetchContinuation(FetchOwner owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      Object value = owner.fetch(null, 0, 0L, this);
      // The suspension marker is passed through untouched; any finished value is wrapped in a
      // Result.
      if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return value;
      }
      return new Result(value);
   }
}

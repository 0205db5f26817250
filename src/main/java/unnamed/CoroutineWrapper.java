/*
 * Continuation2 with no extra behaviour, built from a continuation and a context.
 */
package unnamed;

public final class CoroutineWrapper extends Continuation2 {
   public CoroutineWrapper(Continuation continuation, CoroutineContext context) {
      super(continuation, context);
   }

   /** Hands the result on to the completion unchanged. */
   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      return result;
   }
}

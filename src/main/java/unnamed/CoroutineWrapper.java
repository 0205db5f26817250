/*
 * Continuation2 with no extra behaviour, built from a continuation and a context.
 */
package unnamed;

public final class CoroutineWrapper extends Continuation2 {
   public CoroutineWrapper(ir continuation, yr context) {
      super(continuation, context);
   }
}

/*
 * Holds what a suspended DelayedCollector.emit needs across a suspension; the owner is fixed at
 * construction, and every resumption passes this same object back to emit as its continuation.
 */
package unnamed;

// Continuation for DelayedCollector.emit: stores the result, sets bit 31 of
// flags and re-enters owner.emit(null).
public final class ResumableCall2 extends Continuation2 {
  public Object result;
  public int flags;
  public final DelayedCollector owner;

  public ResumableCall2(final DelayedCollector owner, final Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(final Object result) {
    this.result = result;
    this.flags |= 0x80000000;
    return this.owner.emit(null, this);
  }
}

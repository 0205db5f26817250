/*
 * The Callback that ignores every hook (Callback.NO_OP).
 */
package unnamed;

public final class EmptyCallback implements Callback {
}

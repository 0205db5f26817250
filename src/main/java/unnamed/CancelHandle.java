/*
 * What reading the device identity files gave: nothing readable (NoopCancel), no identity yet
 * (NoIdentity) or the identity found (Cancelable).
 */
package unnamed;

public abstract class CancelHandle {
}

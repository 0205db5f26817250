/*
 * Told when a renderer's capabilities change (the track selector's side): it reads ownerState,
 * the selection parameters in force, under ownerLock.
 */
package unnamed;

public final class StreamOwner {
    public final Object ownerLock = new Object();
    public ConfigOptions ownerState;
}

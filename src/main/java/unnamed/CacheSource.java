/*
 * What a CacheManager's secondary slot holds when it relays player events: the engine's component
 * listener (MessageHandler).
 */
package unnamed;

public interface CacheSource {
}

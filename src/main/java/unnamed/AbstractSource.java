/*
 * Empty abstract base that implements PlaybackClock and adds no members.
 */
package unnamed;

public abstract class AbstractSource implements PlaybackClock {
}

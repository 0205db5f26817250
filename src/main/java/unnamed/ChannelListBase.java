/*
 * An empty final subclass of Coroutines that adds no members.
 */
package unnamed;

public final class ChannelListBase extends Coroutines {
}

/*
 * Empty abstract base that implements PositionClock and adds no members.
 */
package unnamed;

public abstract class AbstractSource implements PositionClock {
}

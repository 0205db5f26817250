/*
 * Maps one long time value to another.
 */
package unnamed;

public interface TimeMapper {
    long mapTime(long time);
}

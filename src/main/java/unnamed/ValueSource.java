/*
 * Gives a value on request.
 */
package unnamed;

public interface ValueSource {
    Object get();
}

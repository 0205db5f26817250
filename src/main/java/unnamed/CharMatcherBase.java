/*
 * Decides for each character whether it matches (Guava's CharMatcher).
 */
package unnamed;

public abstract class CharMatcherBase {

    public abstract boolean matches(char c);
}

/*
 * Base of the number-text parsers.
 */
package unnamed;

public abstract class ParsingBase {
}

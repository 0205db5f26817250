/*
 * Abstract subclass of TextReader that adds no members of its own; everything comes from
 * TextReader.
 */
package unnamed;

public abstract class AbstractPlayerBase extends TextReader
{
}

/*
 * Reads the payload of one kind of FLV tag into its output (the script data of an FLV stream, for
 * one), which it keeps from construction.
 */
package unnamed;

public abstract class TagPayloadReader {
    public final Object output;

    public TagPayloadReader(Object output) {
        this.output = output;
    }
}

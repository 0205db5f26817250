/*
 * Base entry created through super(1, 0) that also carries a mutable timestamp.
 */
package unnamed;

public class TimedEntry extends DecoderInputBuffer {

    public long timestamp;

    public TimedEntry() {
        super(1, 0);
    }

}

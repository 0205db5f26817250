/*
 * One piece of timed metadata in a stream (an ID3 frame, a picture, a descriptor...). writeTo puts
 * what it says about the item into a metadata builder; by default it says nothing.
 */
package unnamed;

public interface MetadataEntry {
    default void writeTo(DataWriter dataWriter) {
    }
}

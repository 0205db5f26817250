/*
 * Makes the payload reader for an elementary stream of a transport stream from its stream type
 * and descriptor info, or null for a type that is not read.
 */
package unnamed;

public interface PayloadReaderFactory {
    PayloadReader createPayloadReader(int streamType, StreamInfo esInfo);
}

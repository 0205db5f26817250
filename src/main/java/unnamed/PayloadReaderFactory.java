/*
 * Makes the payload reader for an elementary stream of a transport stream from its stream type
 * and descriptor info, or null for a type that is not read.
 */
package unnamed;

import android.util.SparseArray;

public interface PayloadReaderFactory {
    /** Readers of PIDs to read from the start, before any program map table (none by default). */
    SparseArray createSparseArray();

    PayloadReader createPayloadReader(int streamType, StreamInfo esInfo);
}

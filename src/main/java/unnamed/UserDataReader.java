/*
 * Reads the caption data that a video stream carries in its user-data messages; outputs are the
 * caption tracks each message's bytes are written to (see DimensionUtils.consume).
 */
package unnamed;

public final class UserDataReader {
    public final TrackOutput[] outputs;

    public UserDataReader(TrackOutput[] outputs) {
        this.outputs = outputs;
    }
}

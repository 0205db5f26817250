/*
 * Lists the two stream types, DASH and RTSP, as enum constants.
 */
package unnamed;

public enum StreamType {
    DASH,
    RTSP;

    StreamType() {
    }
}

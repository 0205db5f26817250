/*
 * Where a DiscardingTrackOutput is: passing samples on, about to discard once the next sample's
 * metadata is written, or discarding.
 */
package unnamed;

public enum DiscardState {
    PASS_THROUGH,
    DISCARD_AFTER_NEXT_SAMPLE_METADATA,
    DISCARDING
}

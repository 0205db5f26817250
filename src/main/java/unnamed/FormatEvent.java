/*
 * Tells an analytics listener that a renderer's input format changed: audio (kind 1, reported as
 * onMediaMetadata) or video (kind 0, reported as onDrmKeys), with the snapshot taken at the change.
 */
package unnamed;

public final class FormatEvent implements ListenerEvent {
    public final PlaybackSnapshot snapshot;
    public final Format format;
    public final ReuseEvaluation evaluation;
    public final byte kind;

    public FormatEvent(PlaybackSnapshot snapshot, Format format, ReuseEvaluation evaluation, byte kind) {
        this.snapshot = snapshot;
        this.format = format;
        this.evaluation = evaluation;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analytics = (AnalyticsListener) listener;
        if (kind == 1) {
            analytics.onMediaMetadata(snapshot, format);
        } else {
            analytics.onDrmKeys(snapshot, format);
        }
    }
}

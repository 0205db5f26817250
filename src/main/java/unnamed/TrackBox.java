/*
 * A leaf box of an MP4 box tree: its type and its payload.
 */
package unnamed;

public final class TrackBox extends BaseBuffer {
    public final ParsableByteArray data;

    public TrackBox(int type, ParsableByteArray data) {
        super(type);
        this.data = data;
    }

    @Override
    public String toString() {
        return BaseBuffer.typeName(this.type);
    }
}

/*
 * Action that serialises one MediaTrackInfo. Its items are converted one by one to Bundles and
 * packed with the timestamp into an outer Bundle under keys "c" and "d". The Bundle is marshalled
 * through a Parcel and the bytes handed to data.K and owner.a.f. owner.a.a is then called with the
 * sample time, the flags with bit 1 set and the byte length.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public final class BundleSender implements Consumer {
    public final RendererTrack owner;
    public final long offsetUs;
    public final int flags;

    public BundleSender(RendererTrack owner, long offsetUs, int flags) {
        this.owner = owner;
        this.offsetUs = offsetUs;
        this.flags = flags;
    }

    @Override
    public final void accept(Object obj) {
        MediaTrackInfo info = (MediaTrackInfo) obj;
        RendererTrack owner = this.owner;
        ParsableByteArray data = owner.scratch;

        owner.format.getClass();
        ImmutableList items = info.cues;
        long timestampUs = info.durationUs;

        // Convert each item to a Bundle.
        CueBundleFunction converter = new CueBundleFunction((byte) 5);
        ArrayList bundleList = new ArrayList(items.size());
        int size = items.size();
        int index = 0;
        while (index < size) {

            bundleList.add((Bundle) converter.apply(items.get(index)));
            index++;
        }
        Bundle outer = new Bundle();
        outer.putParcelableArrayList("c", bundleList);
        outer.putLong("d", timestampUs);

        // Marshal the outer Bundle and write its bytes to the output.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(outer);
        byte[] marshalledBytes = parcel.marshall();
        parcel.recycle();

        data.reset(marshalledBytes, marshalledBytes.length);
        owner.delegate.sampleData(data, marshalledBytes.length);

        // Compute the sample timestamp.
        long timeUs = info.timeUs;
        long subsampleOffsetUs = owner.format.subsampleOffsetUs;
        long streamStartUs = this.offsetUs;
        // Example: with offsetUs 1000 and info.timeUs 500, the time is 1500 when
        // owner.format.subsampleOffsetUs is Long.MAX_VALUE and 500 plus it otherwise; for a timeUs of
        // -9223372036854775807 the check requires it to be Long.MAX_VALUE and offsetUs is used alone.
        if (timeUs == -9223372036854775807L) {

            DimensionUtils.check(subsampleOffsetUs == Long.MAX_VALUE);
        } else {
            if (subsampleOffsetUs == Long.MAX_VALUE) {
                streamStartUs += timeUs;
            } else {
                streamStartUs = timeUs + subsampleOffsetUs;
            }
        }
        owner.delegate.sampleMetadata(streamStartUs, this.flags | 1, marshalledBytes.length, 0, null);
    }
}

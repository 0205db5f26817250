/*
 * Chooses a track per renderer from the tracks the renderers support: selectAudioTrack takes the
 * first fully supported audio track, selectSubtitleTrack the first fully supported text track
 * flagged default or forced (none otherwise). refreshSelection asks the player to choose again. Each answer pairs the selection with its renderer
 * group index; null when there is nothing to choose. Subclasses put their own rules first.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

public abstract class BaseTrackSelector {
    /** Formats by bitrate, then size: the order equally suitable tracks are weighed in. */
    public static final Ordering formatOrdering = new Ordering(0) {
        @Override
        public int compare(Object a, Object b) {
            Format first = (Format) a;
            Format second = (Format) b;
            int byBitrate = Integer.compare(first.bitrate, second.bitrate);
            return byBitrate != 0 ? byBitrate : Integer.compare(first.width * first.height, second.width * second.height);
        }
    };
    public final Context context;
    /** Told when the choice should be made again (the device's audio output changed). */
    public Runnable invalidationListener;

    public BaseTrackSelector(Context context) {
        this.context = context;
    }

    /** The conditions the choice rests on changed: the player makes it again. */
    public void refreshSelection() {
        Runnable listener = this.invalidationListener;
        if (listener != null) {
            listener.run();
        }
    }

    public Pair selectAudioTrack(TrackMapping mapping, int[][][] rendererSupport, int[] rendererMixedSupport, ConfigOptions configOptions) {
        return selectFirst(mapping, rendererSupport, 1, 0);
    }

    public Pair selectSubtitleTrack(TrackMapping mapping, int[][][] rendererSupport, ConfigOptions configOptions, String selectedAudioLanguage) {
        return selectFirst(mapping, rendererSupport, 3, 3);
    }

    /** The first fully supported track of trackType whose selection flags include any of flagMask (0: any track). */
    private static Pair selectFirst(TrackMapping mapping, int[][][] support, int trackType, int flagMask) {
        for (int g = 0; g < mapping.count; g++) {
            if (mapping.typeMap[g] != trackType || mapping.groups[g] == null) {
                continue;
            }
            TrackGroupArray groups = mapping.groups[g];
            for (int s = 0; s < groups.length; s++) {
                TrackGroup group = groups.get(s);
                for (int t = 0; t < group.length; t++) {
                    if ((support[g][s][t] & 7) == 4 && (flagMask == 0 || (group.formats[t].selectionFlags & flagMask) != 0)) {
                        return new Pair(new SelectionResult(group, t), g);
                    }
                }
            }
        }
        return null;
    }
}

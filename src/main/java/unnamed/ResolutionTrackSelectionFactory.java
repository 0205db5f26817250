/*
 * Builds one AdaptiveTrack per format in a track group and flags the formats that fit a viewport.
 * The viewport is maxSize when given, otherwise the params' maximum width and height, optionally
 * swapped to match each format's orientation. The smallest format area that still covers 98% of
 * its fitted viewport becomes the cap, and formats at or below that cap are flagged. An unbounded
 * viewport flags every format.
 */
package unnamed;

import android.graphics.Point;

public final class ResolutionTrackSelectionFactory implements TrackSelectionFactory {
    public final ConfigOptions params;
    public final String groupId;
    public final int[] tracks;
    public final Point maxSize;

    public ResolutionTrackSelectionFactory(ConfigOptions params, String groupId, int[] tracks, Point maxSize) {
        this.params = params;
        this.groupId = groupId;
        this.tracks = tracks;
        this.maxSize = maxSize;
    }

    @Override
    public final ReadableBuffer createTrackSelections(int trackGroup, TrackGroup group, int[] supportLevels) {
        Point targetSize;
        int maxAreaAllowed;
        boolean isRotated;
        int targetWidth;
        int targetHeight;
        int trackIndex = this.tracks[trackGroup];
        int maxVideoWidth = this.maxSize != null ? this.maxSize.x : this.params.valueE;
        int maxVideoHeight = this.maxSize != null ? this.maxSize.y : this.params.valueF;
        boolean allowRotation = this.params.flagA;
        // An Integer.MAX_VALUE dimension means no limit, so no cap is computed and the cap stays
        // Integer.MAX_VALUE.
        if (maxVideoWidth != Integer.MAX_VALUE && maxVideoHeight != Integer.MAX_VALUE) {
            maxAreaAllowed = Integer.MAX_VALUE;
            for (int i = 0; i < group.length; i++) {
                Format format = group.formats[i];
                // Formats with unknown or zero size are skipped when computing the cap.
                if (format.width > 0 && format.height > 0) {
                    if (format.width > format.height) {
                        isRotated = true;
                    } else {
                        isRotated = false;
                    }
                    // When rotation is allowed and the format's orientation differs from the
                    // viewport's, the viewport's width and height are swapped.
                    if (allowRotation && isRotated != (maxVideoWidth > maxVideoHeight)) {
                        targetWidth = maxVideoHeight;
                        targetHeight = maxVideoWidth;
                    } else {
                        targetWidth = maxVideoWidth;
                        targetHeight = maxVideoHeight;
                    }
                    int trackWidth = format.width * targetHeight;
                    int trackHeight = format.height * targetWidth;
                    // Fits the format's aspect ratio inside the viewport, rounding up. Example:
                    // 1920x1080 in 1280x720 gives 1920*720 = 1382400 ≥ 1080*1280 = 1382400, so the
                    // target is (1280, ceil(1382400/1920) = 720).
                    if (trackWidth >= trackHeight) {
                        targetSize = new Point(targetWidth, AppConstants.ceilDivide(trackHeight, format.width));
                    } else {
                        targetSize = new Point(AppConstants.ceilDivide(trackWidth, format.height), targetHeight);
                    }
                    int area = format.width * format.height;
                    // A format qualifies when both of its sides reach 98% of the fitted size, and
                    // the smallest qualifying area becomes the cap. Example: for a 1280x720
                    // target, 1280x720 qualifies with area 921600, while 960x540 falls short.
                    if (format.width >= ((int) ((targetSize.x * 0.98f))) && format.height >= ((int) ((targetSize.y * 0.98f))) && area < maxAreaAllowed) {
                        maxAreaAllowed = area;
                    }
                }
            }
        } else {
            maxAreaAllowed = Integer.MAX_VALUE;
        }
        ListBuilder adaptiveSelections = ListBuilders.builder();
        for (int index = 0; index < group.length; index++) {
            Format candidate = group.formats[index];
            // A width or height of -1 means the size is unknown. Such formats are flagged only
            // when there is no cap.
            int pixelCount = (candidate.width == -1 || candidate.height == -1) ? -1 : candidate.width * candidate.height;
            adaptiveSelections.add(new AdaptiveTrack(trackGroup, group, index, this.params, supportLevels[index], this.groupId, trackIndex, maxAreaAllowed == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxAreaAllowed)));
        }
        return adaptiveSelections.build();
    }
}

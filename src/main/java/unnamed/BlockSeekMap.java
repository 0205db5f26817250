/*
 * Seek map for data laid out as equal-size blocks after dataStart. It converts between times and
 * byte positions with linear arithmetic on format.size, format.tail and channels, and it reports
 * every stream as seekable.
 */
package unnamed;

import java.math.RoundingMode;

public final class BlockSeekMap implements Listener3 {
    public final LongQueue format;
    public final int channels;
    public final long dataStart;
    public final long frameCount;
    public final long durationUs;

    public BlockSeekMap(LongQueue format, int channels, long dataStart, long dataEnd) {
        this.format = format;
        this.channels = channels;
        this.dataStart = dataStart;
        // Integer division drops a trailing partial block; e.g. 4100 data bytes with size 1024
        // give 4 blocks.
        this.frameCount = (dataEnd - dataStart) / format.size;
        this.durationUs = blockToTimeUs(frameCount);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        LongQueue format = this.format;
        // Block index = tail * timeUs / (channels * 1000000), kept within 0..frameCount-1; e.g.
        // tail 8000, channels 2 and timeUs 300 give 1.2, which truncates to block 1.
        long startBlock = AppConstants.clamp((format.tail * timeUs) / (channels * 1000000L), 0L, frameCount - 1);
        int frameSize = format.size;
        long dataStart = this.dataStart;
        long firstTimeUs = blockToTimeUs(startBlock);
        SeekPosition firstSeekPoint = new SeekPosition(firstTimeUs, dataStart + startBlock * frameSize);
        // A second point is added when the first one starts before the requested time and a later
        // block exists; in the example, block 1 starts at 250 us, so block 2 at 500 us and byte
        // dataStart + 2048 is returned as well.
        if (firstTimeUs < timeUs && startBlock != frameCount - 1) {
            long secondBlock = startBlock + 1;
            long secondTimeUs = blockToTimeUs(secondBlock);
            return new SeekPoints(firstSeekPoint, new SeekPosition(secondTimeUs, dataStart + secondBlock * frameSize));
        }
        return new SeekPoints(firstSeekPoint, firstSeekPoint);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    public final long blockToTimeUs(long block) {
        long channelBlocks = block * channels;
        long tail = format.tail;
        String tag = AppConstants.TAG;
        // Time = block * channels * 1000000 / tail, rounded down; block 1 with channels 2 and tail
        // 8000 gives 250 us.
        return AppConstants.scaleLong(channelBlocks, 1000000L, tail, RoundingMode.DOWN);
    }
}

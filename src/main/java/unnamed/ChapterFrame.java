/*
 * Immutable chapter record tagged CHAP. It holds an id, start and end times, start and end offsets
 * and nested frames, and equality is by value.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterFrame extends NamedKey {
    public final String chapterId;
    public final int startTime;
    public final int endTime;
    public final long startOffset;
    public final long endOffset;
    public final NamedKey[] subFrames;

    public ChapterFrame(String chapterIdIn, int startTimeIn, int endTimeIn, long startOffsetIn, long endOffsetIn, NamedKey[] subFramesIn) {
        super("CHAP");
        this.chapterId = chapterIdIn;
        this.startTime = startTimeIn;
        this.endTime = endTimeIn;
        this.startOffset = startOffsetIn;
        this.endOffset = endOffsetIn;
        this.subFrames = subFramesIn;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The classes must match exactly, so a subclass instance never equals a ChapterFrame.
        if (obj == null || ChapterFrame.class != obj.getClass()) {
            return false;
        }
        ChapterFrame that = (ChapterFrame) obj;
        return this.startTime == that.startTime && this.endTime == that.endTime && this.startOffset == that.startOffset && this.endOffset == that.endOffset && this.chapterId.equals(that.chapterId) && Arrays.equals(this.subFrames, that.subFrames);
    }

    @Override
    public int hashCode() {
        // subFrames is left out of the hash even though equals compares it; this stays consistent
        // because equal frames still hash alike. The long offsets are narrowed to int, which drops
        // their upper bits.
        return ((((527 + this.startTime) * 31 + this.endTime) * 31 + ((int) this.startOffset)) * 31 + ((int) this.endOffset)) * 31 + this.chapterId.hashCode();
    }
}

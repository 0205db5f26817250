/*
 * An ID3 chapter table-of-contents frame, keyed "CTOC", holding an element id, root and ordered
 * flags, child element ids and embedded frames. equals compares all five values, the arrays by
 * content, while hashCode mixes only the flags and the element id, so equal frames always hash
 * alike.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends NamedKey {
    public final String elementId;
    public final boolean isRoot;
    public final boolean isOrdered;
    public final String[] childElementIds;
    public final NamedKey[] subFrames;

    public ChapterTocFrame(String elementId, boolean isRoot, boolean isOrdered, String[] childElementIds, NamedKey[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null && ChapterTocFrame.class == o.getClass()) {
                ChapterTocFrame chapterTocFrame = (ChapterTocFrame) o;
                if (this.isRoot == chapterTocFrame.isRoot && this.isOrdered == chapterTocFrame.isOrdered && this.elementId.equals(chapterTocFrame.elementId) && Arrays.equals(this.childElementIds, chapterTocFrame.childElementIds) && Arrays.equals(this.subFrames, chapterTocFrame.subFrames)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Worked example: root true and ordered false give (527+1)*31 = 16368, then 16368*31 =
        // 507408, to which the element id's hash is added.
        int i = ((527 + (this.isRoot ? 1 : 0)) * 31 + (this.isOrdered ? 1 : 0)) * 31;
        return this.elementId.hashCode() + i;
    }
}

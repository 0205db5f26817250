/*
 * One entry of the disk cache while it is edited: its files (entry file index to File), the editor
 * that owns it now (null when none), whether it can only be read, and whether an editor was
 * detached from it before finishing (its files are then stale).
 */
package unnamed;

import java.util.List;

public final class CacheRecord {
    public final List files;
    public final boolean readOnly;
    public SegmentEncoder owner;
    public boolean dirty;

    public CacheRecord(List files, boolean readOnly) {
        this.files = files;
        this.readOnly = readOnly;
    }
}

/*
 * One entries list serves several roles, depending on what callers put in it. As a header list it
 * stores names and trimmed values in alternating slots, with case-insensitive lookups where the
 * latest value wins. As a timeline it holds MediaTrackInfo cues kept sorted by timeUs; findIndex
 * locates the first cue starting after a time, and the query and discard methods build on it.
 * evictToLimit treats the elements as Label objects and trims them by total text length. An
 * instance must only use the methods that match its element kind, because each method casts
 * elements without checking.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class HeaderList implements SampleTimeline, KeyedTimeline {
    public final ArrayList entries;

    /**
     * Type 1 preallocates room for 20 elements. Every other value uses the default capacity.
     */
    public HeaderList(byte type) {
        ArrayList array;
        switch (type) {
            case 1:
                array = new ArrayList(20);
                break;
            case 2:
            default:
                array = new ArrayList();
                break;
            case 3:
                array = new ArrayList();
                break;
        }

        this.entries = array;
    }

    @Override
    public final Iterator iterator() {
        return this.entries.iterator();
    }

    @Override
    public final ImmutableList getSample(long targetTime) {
        // When no cue starts at or before targetTime, ReadableBuffer.m is returned.
        int index = this.findIndex(targetTime);
        if (index == 0) {
            IndexedListIterator empty = ImmutableList.EMPTY_LIST_ITERATOR;
            return ReadableBuffer.m;
        }

        // The last cue that has started is the candidate, and it applies unless its real end time
        // has already been reached. An endUs of -9223372036854775807L means the cue never ends.
        MediaTrackInfo entry = (MediaTrackInfo) this.entries.get(index - 1);
        long endTime = entry.endUs;
        if (endTime != -9223372036854775807L && targetTime >= endTime) {
            IndexedListIterator empty2 = ImmutableList.EMPTY_LIST_ITERATOR;
            return ReadableBuffer.m;
        }
        return entry.cues;
    }

    @Override
    public final long getNextSampleTime(long currentTime) {
        ArrayList entries = this.entries;
        if (entries.isEmpty()) {
            // Long.MIN_VALUE signals that no later event exists.
            return Long.MIN_VALUE;
        }

        if (currentTime < ((MediaTrackInfo) entries.get(0)).timeUs) {
            return ((MediaTrackInfo) entries.get(0)).timeUs;
        }

        // Finds the first cue starting after currentTime; if the previous cue ends strictly
        // between currentTime and that start, its end comes first. With cues 0 to 5 and 10 onward
        // and currentTime 3, the result is 5.
        for (int index = 1; index < entries.size(); index++) {
            long startTime = ((MediaTrackInfo) entries.get(index)).timeUs;
            if (currentTime < startTime) {
                MediaTrackInfo prevEntry = (MediaTrackInfo) entries.get(index - 1);
                long endTime = prevEntry.endUs;
                if (endTime != -9223372036854775807L && endTime > currentTime && endTime < startTime) {
                    return endTime;
                }
                return startTime;
            }
        }

        MediaTrackInfo lastEntry = (MediaTrackInfo) CollectionHelpers.lastElement(entries);
        long lastEndTime = lastEntry.endUs;
        if (lastEndTime != -9223372036854775807L && currentTime < lastEndTime) {
            return lastEndTime;
        }

        return Long.MIN_VALUE;
    }

    @Override
    public final boolean addCue(MediaTrackInfo entry, long defaultDuration) {
        long timeUs = entry.timeUs;
        ArgumentChecks.l(timeUs != -9223372036854775807L);
        // The new cue is active at time defaultDuration if it has started by then and has not yet
        // ended.
        boolean isActive = timeUs <= defaultDuration && (entry.endUs == -9223372036854775807L || defaultDuration < entry.endUs);
        ArrayList entries = this.entries;
        int index = entries.size() - 1;
        // Walks back from the end and inserts after the last cue with an equal or earlier start,
        // which keeps the list sorted and equal starts in arrival order. Every later cue passed on
        // the way must also start after defaultDuration for the result to stay true. With cues at
        // 0 and 8, adding one at 5 with defaultDuration 6 inserts at index 1 and returns true.
        while (index >= 0) {
            if (timeUs >= ((MediaTrackInfo) entries.get(index)).timeUs) {
                entries.add(index + 1, entry);
                return isActive;
            }

            isActive = isActive && ((MediaTrackInfo) entries.get(index)).timeUs > defaultDuration;
            index--;
        }
        entries.add(0, entry);
        return isActive;
    }

    @Override
    public final void clear() {
        this.entries.clear();
    }

    @Override
    public final long getSyncTime(long timestamp) {
        ArrayList entries = this.entries;
        // Returns the latest cue boundary, start or end, at or before timestamp. Before the first
        // cue, or with no cues, it returns the no-end sentinel. With a cue from 0 to 4 followed by
        // one at 10, timestamp 6 gives 4.
        if (entries.isEmpty() || timestamp < ((MediaTrackInfo) entries.get(0)).timeUs) {
            return -9223372036854775807L;
        }

        for (int index = 1; index < entries.size(); index++) {
            long entryTime = ((MediaTrackInfo) entries.get(index)).timeUs;
            if (timestamp == entryTime) {
                return entryTime;
            }

            if (timestamp < entryTime) {
                MediaTrackInfo prevEntry = (MediaTrackInfo) entries.get(index - 1);
                long endUs = prevEntry.endUs;
                if (endUs != -9223372036854775807L && endUs <= timestamp) {
                    return endUs;
                }
                return prevEntry.timeUs;
            }
        }

        MediaTrackInfo lastEntry = (MediaTrackInfo) CollectionHelpers.lastElement(entries);
        long lastEndUs = lastEntry.endUs;
        // Past the last start, the last cue's end is returned only once timestamp has reached it;
        // otherwise its start is returned.
        return (lastEndUs == -9223372036854775807L || timestamp < lastEndUs) ? lastEntry.timeUs : lastEndUs;
    }

    @Override
    public final void discardTo(long timestamp) {
        // Removes cues that ended before timestamp, but keeps the last started cue while it has no
        // end or ends at or after timestamp. With cues 0 to 3 and 5 to 9, timestamp 6 removes only
        // the first.
        int startIndex = findIndex(timestamp);
        if (startIndex == 0) {
            return;
        }

        ArrayList entries = this.entries;
        MediaTrackInfo prevEntry = (MediaTrackInfo) entries.get(startIndex - 1);
        long endUs = prevEntry.endUs;
        int discardIndex = (endUs == -9223372036854775807L || endUs >= timestamp) ? startIndex - 1 : startIndex;
        entries.subList(0, discardIndex).clear();
    }

    @Override
    public final Object getKey(Object object) {
        return ((CodecInfo2) object).a;
    }

    public final void addHeader(String name, String value) {
        // A null name or value throws NullPointerException before MathUtils.checkName and
        // checkValue validate the pair.
        name.getClass();
        value.getClass();
        MathUtils.checkName(name);
        MathUtils.checkValue(value, name);
        this.addUnchecked(name, value);
    }

    public final void addHeaderLine(String line) {
        // When StringUtils.indexOf finds a colon, the text before it becomes the name and the rest
        // becomes the value. Otherwise a leading colon is stripped with an empty name, or else the
        // whole line becomes the value. The line must not be empty, since charAt(0) would throw.
        int colonIndex = StringUtils.indexOf(line, ':', 1, 4);
        if (colonIndex != -1) {
            String name = line.substring(0, colonIndex);
            String value = line.substring(colonIndex + 1);
            this.addUnchecked(name, value);
            return;
        }

        char firstChar = line.charAt(0);
        if (firstChar == ':') {
            String value = line.substring(1);
            this.addUnchecked("", value);
            return;
        }

        this.addUnchecked("", line);
    }

    public final void addUnchecked(String name, String value) {
        name.getClass();
        value.getClass();
        ArrayList entries = this.entries;
        // Name and value are always added together so that names stay at even indices. The value
        // is trimmed; the name is not.
        entries.add(name);
        entries.add(StringUtils.trim(value).toString());
    }

    public final Headers toHeaders() {
        String[] emptyArray = new String[0];
        // Copies the flat name-value sequence into a String array for Headers.
        Object[] array = this.entries.toArray(emptyArray);
        String[] stringArray = (String[]) array;
        return new Headers(stringArray);
    }

    public final String getHeader(String name) {
        name.getClass();
        // Scans backward so the most recently added matching value wins. Names compare ignoring
        // case, and null is returned when no name matches.
        ArrayList entries = this.entries;
        // Names sit at even indices, each followed by its value
        for (int index = entries.size() - 2; index >= 0; index -= 2) {
            if (name.equalsIgnoreCase((String) entries.get(index))) {
                return (String) entries.get(index + 1);
            }
        }
        return null;
    }

    public final int findIndex(long targetTime) {
        // Linear scan that relies on cues being sorted by timeUs. The result equals the number of
        // cues started at or before targetTime: with starts 0, 5 and 10 and targetTime 5, it
        // returns 2.
        for (int i = 0; i < this.entries.size(); i++) {
            if (targetTime < ((MediaTrackInfo) this.entries.get(i)).timeUs) {
                return i;
            }
        }
        return this.entries.size();
    }

    public final boolean evictToLimit(long timeLimit) {
        ArrayList entries = this.entries;
        int initialSize = entries.size();
        // CutoffPredicate with timeLimit filters the list in place first. The size check at the
        // end counts removals from both phases.
        CollectionUtils2.filterInPlace(entries, new CutoffPredicate(timeLimit, this));

        int totalBytes = 0;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Each label counts as its text length in chars plus one.
            totalBytes += ((Label) item).text.length() + 1;
        }

        // While the total is over 524288, one label is removed per pass, and each pass rescans
        // from the start.
        while (totalBytes > 524288 && !entries.isEmpty()) {
            Iterable iterable = entries;
            int index = 0;
            Integer indexObj = null;
            Iterator itr = iterable.iterator();

            // Find the first enabled label; fall back to the oldest entry
            while (itr.hasNext()) {
                Object elem = itr.next();
                if (((Label) elem).enabled) {
                    indexObj = index;
                    break;
                }
                index++;
            }

            int actualIndex = indexObj != null ? indexObj : 0;
            Label removed = (Label) entries.remove(actualIndex);
            totalBytes -= removed.text.length() + 1;
        }

        // True when anything was removed, whether by the filter or by the size trim.
        return entries.size() != initialSize;
    }

    public final void removeHeader(String targetName) {
        targetName.getClass();
        int index = 0;
        while (index < this.entries.size()) {
            String currentName = (String) this.entries.get(index);
            // After a name and its value are removed, the index steps back so the pair that
            // shifted into this slot is checked next. Every matching pair is removed.
            if (targetName.equalsIgnoreCase(currentName)) {
                this.entries.remove(index);
                this.entries.remove(index);
                index -= 2;
            }
            index += 2;
        }
    }

    public final void setHeader(String name, String value) {
        name.getClass();
        value.getClass();
        MathUtils.checkName(name);
        MathUtils.checkValue(value, name);
        // Removing first leaves exactly one pair for the name, appended at the end.
        this.removeHeader(name);
        this.addUnchecked(name, value);
    }

    public HeaderList(ArrayList entries) {
        // Uses the given list directly as storage. It must hold alternating names and values, or
        // sorted cues, as the methods expect.
        this.entries = entries;
    }
}

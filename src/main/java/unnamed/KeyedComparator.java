/*
 * Implements many orderings in one Comparator, chosen by sortType. Most cases call a delegate
 * comparator first and break ties with a field of the compared objects through
 * DimensionUtils.compareValues. Where o2 is passed before o1 (cases 3, 4, 6 and 9), the tiebreak
 * runs descending. Case 7 orders spans by their start in a text, case 8 orders languages by
 * display name with a Collator, and the default case orders keys by their last write time.
 */
package unnamed;

import android.icu.text.Collator;
import android.text.Spanned;

import java.util.Comparator;
import java.util.LinkedHashMap;

public final class KeyedComparator implements Comparator {
    public final byte sortType;
    /**
     * Its actual type depends on sortType; a mismatched pair makes compare throw
     * ClassCastException.
     */
    public final Object delegate;

    public KeyedComparator(Object delegate, byte sortType) {
        this.sortType = sortType;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        byte sortType = this.sortType;
        Object delegate = this.delegate;
        switch (sortType) {
            case 0:
                int cmp = ((ByteFilter) delegate).compare(o1, o2);
                // Ties are broken by ascending list position.
                return cmp != 0 ? cmp : DimensionUtils.compareValues(Integer.valueOf(((ListEntry) o1).position), Integer.valueOf(((ListEntry) o2).position));
            case 1:
                int cmp1 = ((KeyedComparator) delegate).compare(o1, o2);
                return cmp1 != 0 ? cmp1 : DimensionUtils.compareValues(((ListEntry) o1).label, ((ListEntry) o2).label);
            case 2:
                int cmp2 = ((KeyedComparator) delegate).compare(o1, o2);
                return cmp2 != 0 ? cmp2 : DimensionUtils.compareValues(Long.valueOf(((ListEntry) o1).id), Long.valueOf(((ListEntry) o2).id));
            case 3:
                int cmp3 = ((AdultRuleLookup) delegate).compare(o1, o2);
                // Arguments are swapped, so ties go to the higher rating first.
                return cmp3 != 0 ? cmp3 : DimensionUtils.compareValues(Integer.valueOf(((StreamItem) o2).rating), Integer.valueOf(((StreamItem) o1).rating));
            case 4:
                int cmp4 = ((TieBreakComparator) delegate).compare(o1, o2);
                return cmp4 != 0 ? cmp4 : DimensionUtils.compareValues(Long.valueOf(((StreamItem) o2).id), Long.valueOf(((StreamItem) o1).id));
            case 5:
                int cmp5 = ((ByteFilter) delegate).compare(o1, o2);
                return cmp5 != 0 ? cmp5 : DimensionUtils.compareValues(Long.valueOf(((ContinueEntry) o1).position), Long.valueOf(((ContinueEntry) o2).position));
            case 6:
                int cmp6 = ((KeyedComparator) delegate).compare(o1, o2);
                return cmp6 != 0 ? cmp6 : DimensionUtils.compareValues(Long.valueOf(((ContinueEntry) o2).timestamp), Long.valueOf(((ContinueEntry) o1).timestamp));
            case 7:
                MarkerSpan markerSpan = (MarkerSpan) o1;
                CharSequence text = (CharSequence) delegate;
                // Forces a NullPointerException when the text is null before it is cast to
                // Spanned.
                text.getClass();
                Integer start1 = Integer.valueOf(((Spanned) text).getSpanStart(markerSpan));
                MarkerSpan markerSpan2 = (MarkerSpan) o2;
                text.getClass();
                return DimensionUtils.compareValues(start1, Integer.valueOf(((Spanned) text).getSpanStart(markerSpan2)));
            case 8:
                Comparator collator = (Collator) delegate;
                return collator.compare(
                    LocaleManager.instance.displayName((IdiomaEntrada) o1),
                    LocaleManager.instance.displayName((IdiomaEntrada) o2)
                );
            case 9:
                int cmp7 = ((TimestampCutoffComparator) delegate).compare(o1, o2);
                return cmp7 != 0 ? cmp7 : DimensionUtils.compareValues(Long.valueOf(((SignedRecord) o2).timestamp), Long.valueOf(((SignedRecord) o1).timestamp));
            default:
                // Keys with no recorded write get -1 and sort before all written keys.
                LinkedHashMap writes = (LinkedHashMap) ((ClockStateStore) delegate).lastWritten;
                String key1 = (String) o1;
                Long ts1 = (Long) writes.get(key1);
                long time1 = ts1 != null ? ts1.longValue() : -1;
                String key2 = (String) o2;
                Long ts2 = (Long) writes.get(key2);
                long time2 = ts2 != null ? ts2.longValue() : -1;
                return DimensionUtils.compareValues(time1, time2);
        }
    }
}

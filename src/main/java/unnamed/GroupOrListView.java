/*
 * Presents one of two sources as a read-only list, chosen by kind. A regex match becomes its
 * capture groups: whole match first, then each group, with unmatched groups as empty strings. A
 * wrapped list is read through after its index is passed to ListUtils.translateIndex. Group views
 * reject non-String arguments before any search. List views iterate with ListIteratorImpl, and
 * group views use the inherited iterators.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class GroupOrListView extends AbstractReadOnlyList {

    // 0: groups of a regex match, 1: a view over another list
    public final byte kind;
    /**
     * Holds a Match when kind is 0 and a List when kind is 1. Every method casts it by kind,
     * so the two fields must always agree.
     */
    public final Object source;

    public GroupOrListView(List list) {
        super(0);
        // A null list fails here with NullPointerException before any field is set.
        list.getClass();
        this.kind = (byte) 1;
        this.source = list;
    }

    @Override
    public final int size2() {
        byte b = this.kind;
        Object obj = this.source;
        switch (b) {
            case 0:
                // Matcher.groupCount leaves out group 0, hence the +1. A pattern with two groups
                // gives size 3.
                return ((Match) obj).matcher.groupCount() + 1;
            default:
                return ((List) obj).size();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // Group elements are always Strings, so any other argument answers false without a
                // scan.
                return !(obj instanceof String) ? false : super.contains((String) obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Object get(int i) {
        byte b = this.kind;
        Object obj = this.source;
        switch (b) {
            case 0:
                Match regexMatch = (Match) obj;
                String group = regexMatch.matcher.group(i);
                // Matcher.group returns null for an optional group that took no part in the match.
                // It is mapped to "" so this view never yields null.
                return group == null ? "" : group;
            default:
                return ((List) obj).get(ListUtils.translateIndex(i, this));
        }
    }

    @Override
    public final int indexOf(Object obj) {
        switch (this.kind) {
            case 0:
                return !(obj instanceof String) ? -1 : super.indexOf((String) obj);
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 1:
                return new ListIteratorImpl(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public final int lastIndexOf(Object obj) {
        switch (this.kind) {
            case 0:
                return !(obj instanceof String) ? -1 : super.lastIndexOf((String) obj);
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public final ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new ListIteratorImpl(this, 0);
            default:
                return super.listIterator();
        }
    }

    /**
     * Unlike the list constructor, this one does no null check on its argument.
     */
    public GroupOrListView(Match regexMatch) {
        super(0);
        this.kind = (byte) 0;
        this.source = regexMatch;
    }

    @Override
    public final ListIterator listIterator(int i) {
        switch (this.kind) {
            case 1:
                // Starts the list-kind iterator at the caller's index rather than at 0.
                return new ListIteratorImpl(this, i);
            default:
                return super.listIterator(i);
        }
    }
}

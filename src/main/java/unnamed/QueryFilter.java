/*
 * Holds six filter lists and reports whether all of them are empty. In the constructor, bits 2, 16
 * and 64 of i replace list, list2 and list4 with SharedEmptyList.i, and str, z, map and z2 are not stored. For
 * example, i = 18 replaces list and list2 and keeps list4.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class QueryFilter {
    public final List includeNames;
    public final List includeRoles;
    public final List includeTags;
    public final List excludeIds;
    public final List excludeRoles;
    public final List excludeTags;

    public QueryFilter(String str, List list, boolean z, HashMap map, List list2, List list3, List list4, List list5, ArrayList arrayList, boolean z2, int i) {
        SharedEmptyList emptyList = SharedEmptyList.i;
        if ((i & 2) != 0) {
            list = emptyList;
        }
        if ((i & 16) != 0) {
            list2 = emptyList;
        }
        list4 = (i & 64) != 0 ? emptyList : list4;
        this.includeNames = list;
        this.includeTags = list2;
        this.excludeIds = list3;
        this.excludeTags = list4;
        // list5 and arrayList become the role lists; list3 is stored as excludeIds.
        this.includeRoles = list5;
        this.excludeRoles = arrayList;
    }

    /**
     * True only when every one of the six lists is empty.
     */
    public final boolean isEmpty() {
        return this.includeNames.isEmpty() && this.includeTags.isEmpty() && this.excludeIds.isEmpty() && this.excludeTags.isEmpty() && this.includeRoles.isEmpty() && this.excludeRoles.isEmpty();
    }
}

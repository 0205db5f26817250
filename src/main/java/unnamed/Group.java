/*
 * Holds a group's name, its item list, a count and a GroupScope. The count is stored as passed,
 * not taken from items.size().
 */
package unnamed;

import java.util.ArrayList;

public final class Group {
    public final String name;
    public final ArrayList items;
    public final int count;
    public final GroupScope scope;

    public Group(String str, ArrayList arrayList, int i, GroupScope groupScope) {
        this.name = str;
        this.items = arrayList;
        this.count = i;
        this.scope = groupScope;
    }
}

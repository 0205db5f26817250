/*
 * Holder for a name, a count and two hash maps, kept by reference exactly as passed.
 */
package unnamed;

import java.util.HashMap;

public final class ParsedEntry {
    public final String name;
    public final int count;
    public final HashMap first;
    public final HashMap second;

    public ParsedEntry(String name, int count, HashMap first, HashMap second) {
        this.name = name;
        this.count = count;
        this.first = first;
        this.second = second;
    }
}

/*
 * Immutable filter holding a name, channel, program and genre lists, a maximum count and a
 * completeness flag. The second constructor swaps omitted arguments for defaults.
 */
package unnamed;

import java.util.List;

public final class ProgramFilter {

    public final String name;

    public final List channels;

    public final List genres;

    /**
     * The name, maxCount and complete are ignored: the filter counts as empty when all three lists
     * are empty.
     */
    public final boolean isEmpty() {
        return this.channels.isEmpty() && this.programs.isEmpty() && this.genres.isEmpty();
    }

    public final List programs;

    public final int maxCount;

    public final boolean complete;

    /**
     * The name and all three lists must be non-null, and the lists are stored as given.
     */
    public ProgramFilter(String name, List channels, List programs, List genres, int maxCount, boolean complete) {
        name.getClass();
        channels.getClass();
        programs.getClass();
        genres.getClass();
        this.name = name;
        this.channels = channels;
        this.programs = programs;
        this.genres = genres;
        this.maxCount = maxCount;
        this.complete = complete;
    }

    // Each set bit of defaults replaces the matching argument with its default value.
    public ProgramFilter(String name, List channels, List programs, List genres, int maxCount, int defaults) {
        // For example, defaults 6 swaps channels and programs for SharedEmptyList.i and keeps genres, while 16
        // sets maxCount to Integer.MAX_VALUE. complete is always false here.
        this(name, (defaults & 2) != 0 ? SharedEmptyList.i : channels, (defaults & 4) != 0 ? SharedEmptyList.i : programs, (defaults & 8) != 0 ? SharedEmptyList.i : genres, (defaults & 16) != 0 ? Integer.MAX_VALUE : maxCount, false);
    }

}

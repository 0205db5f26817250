/*
 * Remembers whether the device's decoder stalls on live channels. The saved value is
 * "r2:<mode>" (rules 2); any other value counts as NORMAL. setMode keeps a new mode, writes it
 * back through writer and runs onChange.
 */
package unnamed;

public final class StallTracker {
    public final PrefsWriter writer;
    public volatile StallMode mode;
    public volatile boolean enabled;
    public volatile Task onChange;

    public StallTracker(String saved, PrefsWriter writer) {
        this.writer = writer;
        StallMode found = StallMode.NORMAL;
        if (saved != null && saved.startsWith("r2:")) {
            for (StallMode candidate : StallMode.values()) {
                if (candidate.name().equals(saved.substring(3))) found = candidate;
            }
        }
        this.mode = found;
    }

    public void setMode(StallMode next) {
        if (!enabled || next == mode) return;
        mode = next;
        writer.write("r2:" + next.name());
        Task change = onChange;
        if (change != null) change.invoke();
    }
}

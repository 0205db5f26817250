/*
 * Applies a fixed string to a TvOptionsPanel according to kind and always returns UnitValue.INSTANCE.
 * Kinds 0 and 1 open the path named by value (the panel's currentPath) and render the panel with
 * 1, null and 6. Any other kind scans the panel's track source for the entry whose key equals
 * value and runs its action, doing nothing when none matches.
 */
package unnamed;

public final class FixedValueTask implements Task {
    public final byte kind;
    public final TvOptionsPanel panel;
    public final String value;

    public FixedValueTask(final TvOptionsPanel panel, final String value, final byte kind) {
        this.kind = kind;
        this.panel = panel;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        final UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            // Kinds 0 and 1 run identical code, so kind only separates them from the search
            // branch.
            case 0:
                panel.currentPath = value;
                TvOptionsPanel.render(panel, 1, null, 6);
                return unit;
            case 1:
                panel.currentPath = value;
                TvOptionsPanel.render(panel, 1, null, 6);
                return unit;
            default: {
                // Run the action of the entry whose id matches the value.
                ListConfig found = null;
                // The loop stops at the first match, so only one entry's action runs even if ids
                // repeat.
                for (Object candidate : (Iterable<?>) panel.trackSource.getTrackList()) {
                    if (TvOptionsPanel.trackKey((ListConfig) candidate).equals(value)) {
                        found = (ListConfig) candidate;
                        break;
                    }
                }
                if (found != null && found.action != null) {
                    found.action.invoke();
                }
                return unit;
            }
        }
    }
}

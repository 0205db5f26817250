/*
 * Applies a fixed string to a TvOptionsPanel according to kind and always returns er1.a. Kinds 0
 * and 1 store value as the panel's selectedId and call TvOptionsPanel.refresh with 1, null and 6.
 * Any other kind scans panel.entries for an entry whose id equals value and runs its onSelect,
 * doing nothing when none matches.
 */
package unnamed;

public final class FixedValueTask implements ib0 {
    public final byte kind;
    public final TvOptionsPanel panel;
    public final String value;

    public FixedValueTask(final TvOptionsPanel panel, final String value, final byte kind) {
        this.kind = kind;
        this.panel = panel;
        this.value = value;
    }

    @Override
    public final Object j() {
        final er1 unit = er1.a;
        switch (this.kind) {
            // Kinds 0 and 1 run identical code, so kind only separates them from the search
            // branch.
            case 0:
                panel.selectedId = value;
                TvOptionsPanel.refresh(panel, 1, null, 6);
                return unit;
            case 1:
                panel.selectedId = value;
                TvOptionsPanel.refresh(panel, 1, null, 6);
                return unit;
            default: {
                // Run the action of the entry whose id matches the value.
                OptionEntry found = null;
                // The loop stops at the first match, so only one entry's action runs even if ids
                // repeat.
                for (Object candidate : (Iterable<?>) panel.entries.j()) {
                    if (TvOptionsPanel.idOf((OptionEntry) candidate).equals(value)) {
                        found = (OptionEntry) candidate;
                        break;
                    }
                }
                if (found != null) {
                    found.onSelect.j();
                }
                return unit;
            }
        }
    }
}

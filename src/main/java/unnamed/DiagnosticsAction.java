/*
 * Buttons of the diagnostics page: 3 and 5 check the connection again (touch row, TV button),
 * 4 and 6 open the system's date and time settings.
 */
package unnamed;

public final class DiagnosticsAction implements Task {
    public final byte kind;
    public final DiagnosticsPanel panel;

    public DiagnosticsAction(DiagnosticsPanel panel, byte kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final Object invoke() {
        if (kind == 3 || kind == 5) {
            panel.startCheck();
        } else {
            ConnectivityUtils.openDateSettings(panel.context);
        }
        return UnitValue.INSTANCE;
    }
}

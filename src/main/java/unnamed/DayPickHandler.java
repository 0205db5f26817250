/*
 * The day picked in the guide's day menu: the window moves to that day at the same time of day
 * (or to now for today) and the guide reads that day's programmes. days are the local midnights
 * the menu listed, dayStart the midnight of the day the window was on.
 */
package unnamed;

import app.nucleo.ui.GuiaActivity;

import java.util.List;

public final class DayPickHandler implements GroupScope, ObjectTransformer {
    public final List days;
    public final long dayStart;
    public final GuiaActivity activity;

    public DayPickHandler(List days, long dayStart, GuiaActivity activity) {
        this.days = days;
        this.dayStart = dayStart;
        this.activity = activity;
    }

    @Override
    public final Object apply2(Object value) {
        int index = ((Number) value).intValue();
        if (index < 0 || index >= this.days.size()) {
            return UnitValue.INSTANCE;
        }
        long day = ((Number) this.days.get(index)).longValue();
        if (day == this.dayStart) {
            return UnitValue.INSTANCE;
        }
        GuiaActivity guia = this.activity;
        if (day == ProgramText.startOfDayLocal(guia.ahora)) {
            guia.ventana = guia.horaActualRedondeada();
            guia.horaSeleccionada = guia.ahora;
        } else {
            long offset = guia.ventana - this.dayStart;
            guia.ventana = day + offset;
            guia.horaSeleccionada = guia.ventana;
        }
        guia.desplazarVentana();
        guia.cargarEpgVisible();
        return UnitValue.INSTANCE;
    }
}

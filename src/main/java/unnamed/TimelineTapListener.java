/*
 * Turns a single tap on a guide row's content into a time and a program. The tap's x offset is
 * converted to a time using the guide's pixels per minute and window start, then a binary search
 * finds the program playing at that time. A tap on a different program selects it and refreshes
 * the affected rows. A tap on the already selected program triggers accionCentro. Every tap is
 * consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.GuiaActivity;

import java.util.List;

/**
 * Listener de toques sobre el contenido de una fila de la guía: selecciona el programa y la hora pulsados, o activa el programa si ya estaba seleccionado.
 */
public final class TimelineTapListener extends GestureDetector.SimpleOnGestureListener {

    public final GuiaActivity activity;
    public final GuideRowHolder row;

    public TimelineTapListener(final GuiaActivity activity, final GuideRowHolder row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent motionEvent) {
        // Returning true claims the gesture, which GestureDetector requires before it will report
        // onSingleTapUp.
        return true;
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
        final int idx = row.position;
        final float x = motionEvent.getX();
        // Taps are ignored while a panel or dialog is open, or when the row index is out of range,
        // but the event is still consumed.
        if (idx >= 0 && idx < this.activity.programas.size() && this.activity.popupGrupos == null && this.activity.dialogo == null) {
            final RecyclerView recyclerView = this.activity.filas;
            if (recyclerView == null) {
                AppUtils.throwUninitialized("filas");
                throw null;
            }
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(idx);
            final GuideRowHolder guideRowHolder = holder instanceof GuideRowHolder ? (GuideRowHolder) holder : null;
            if (guideRowHolder != null) {
                final View view = guideRowHolder.cellsView;
                if (view != null) {
                    //En RTL la X física cuenta desde la derecha; se normaliza antes de convertir a tiempo.
                    final float dx = view.getLayoutDirection() == 1 ? ((float) view.getWidth()) - x : x;
                    final float floatValue = ((Number) this.activity.pixelesPorMinuto.getValue()).floatValue();
                    // Example: at 10 pixels per minute, a tap 150 px in equals 15 minutes, so the
                    // time is ventana + 900000 ms.
                    final long horaPulsada = this.activity.ventana + (long) (dx / floatValue * 60_000.0f);
                    final GuideRow guideRow = this.activity.programaEn(idx);
                    final List lista = guideRow != null ? (List) guideRow.programas : null;
                    // The current program counts only when the tapped row is the selected row and
                    // focus is not in the header.
                    final ProgramStart actual = (idx != this.activity.filaSeleccionada || this.activity.enCabecera) ? null : this.activity.programaActual();
                    ProgramStart pulsado = null;
                    if (lista != null) {
                        //Búsqueda binaria del último programa que empieza antes de la hora pulsada o en ella.
                        int index;
                        if (lista.isEmpty()) {
                            index = -1;
                        } else {
                            int high = lista.size() - 1;
                            index = 0;
                            while (index < high) {
                                // The upper midpoint keeps the loop moving when index and high are
                                // adjacent. If every program starts after the tapped time, index
                                // still ends at 0.
                                final int mid = index + high + 1 >>> 1;
                                if (((ProgramStart) lista.get(mid)).inicio <= horaPulsada) {
                                    index = mid;
                                } else {
                                    high = mid - 1;
                                }
                            }
                        }
                        pulsado = (ProgramStart) ListUtils.getOrNull(index, lista);
                    }
                    // A first tap, or a tap on a different program, selects that program. A tap on
                    // the program that is already selected falls through to accionCentro.
                    if (actual == null || !AppUtils.equalsNullSafe(pulsado, actual)) {
                        if (this.activity.enCabecera) {
                            this.activity.setEnCabecera(false);
                        }
                        // Programs that began before the window are selected at the window start.
                        long hora = pulsado != null ? Math.max(pulsado.inicio, this.activity.ventana) : horaPulsada;
                        // The time is clamped from ventana to 7199999 ms later, just under two
                        // hours.
                        this.activity.horaSeleccionada = MathUtils.clampLong(hora, this.activity.ventana, this.activity.ventana + 7199999L);
                        int filaAnterior = this.activity.filaSeleccionada;
                        this.activity.filaSeleccionada = idx;
                        // Both the old and the new row are redrawn, so the old highlight is
                        // cleared.
                        this.activity.refrescarFila(filaAnterior);
                        this.activity.refrescarFila(idx);
                        this.activity.actualizarInfo();
                        return true;
                    }
                    this.activity.accionCentro();
                    return true;
                }
            }
        }
        return true;
    }
}

/*
 * Holds the views of one channel row in the programme guide and fills them from the guide
 * activity's state for the row's position. bindCells pushes the time window, current time,
 * catch-up days, loading flag, cells, focus and offset into the cells view, and
 * bindPlayingIndicator shows or hides the now-playing mark. Both read the position field, which
 * must be set before binding. Taps on the cells go through a gesture detector to a timeline tap
 * listener.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.CeldasGuia;
import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.ImagenEnPlaca;

import com.xenoplayer.tv.R;

import java.util.List;

public final class GuideRowHolder extends BaseViewHolder {
    public final GuiaActivity activity;
    public final TextView numberView;
    public final int numberWidth;
    public final ImagenEnPlaca logoView;
    public final TextView nameView;
    public final View playingView;
    public final CeldasGuia cellsView;
    public int position;
    /** The logo's empty placeholder, shown while the logo is not cached. */
    public final LazyValue placeholder;

    public GuideRowHolder(GuiaActivity activity, View view) {
        super(view);

        this.activity = activity;

        View findViewById = view.findViewById(R.id.fila_numero);
        // Each getClass call makes a missing view fail at construction with NullPointerException.
        findViewById.getClass();
        this.numberView = (TextView) findViewById;
        this.numberWidth = this.numberView.getLayoutParams().width;

        View findViewById2 = view.findViewById(R.id.fila_logo);
        findViewById2.getClass();
        this.logoView = (ImagenEnPlaca) findViewById2;

        View findViewById3 = view.findViewById(R.id.fila_nombre);
        findViewById3.getClass();
        this.nameView = (TextView) findViewById3;

        View findViewById4 = view.findViewById(R.id.fila_sonando);
        findViewById4.getClass();
        this.playingView = findViewById4;

        View findViewById5 = view.findViewById(R.id.fila_celdas);
        findViewById5.getClass();
        this.cellsView = (CeldasGuia) findViewById5;

        // -1 marks a holder not yet bound to a row.
        this.position = -1;
        this.placeholder = new LazyValue(new TaskRunner2(this, (byte)18));

        GestureDetector detector = new GestureDetector(view.getContext(), new TimelineTapListener(activity, this));
        this.cellsView.setOnTouchListener(new TouchDispatcher(detector, (byte)1));
    }

    public final void bindCells() {
        GuiaActivity activity = this.activity;

        List playbackItems = activity.programas;
        StreamItem playbackItem = (StreamItem)ListUtils.getOrNull(this.position, playbackItems);
        // With no item at this position the cells view is left as it was.
        if (playbackItem == null) {
            return;
        }

        GuideRow guideRow = activity.programaEn(this.position);

        CeldasGuia cellsView = this.cellsView;
        cellsView.setVentana(activity.ventana);
        cellsView.setAhora(activity.ahora);

        boolean restricted = PinStore.isRestrictedItemNow(playbackItem);

        Integer itemCatchUp;
        int catchUp;

        // Catch-up days apply only to unrestricted items found in the map; otherwise 0.
        if(!restricted && (itemCatchUp = (Integer)activity.diasCatchUp.get(playbackItem.id)) != null) {
        	catchUp = itemCatchUp;
        }else {
        	catchUp = 0;
        }

        cellsView.setCatchUp(catchUp);
        // A missing guide row means its programmes are still loading, so an empty list is shown
        // with the loading flag on; so does the whole guide while the list's guide is still to come.
        cellsView.setCargando(guideRow == null || activity.estadoGuia == GuideState.CARGANDO);

        List cells;
        if (guideRow != null) {
        	cells = guideRow.cells;
        }else {
        	cells = ListsJvm.emptyList;
        }

        cellsView.setCeldas(cells);

        // Focus is drawn only on the selected row and only while the guide is in the grid or
        // loading state.
        boolean selected = (this.position == activity.filaSeleccionada) && (activity.estadoGuia == GuideState.GRILLA || activity.estadoGuia == GuideState.CARGANDO);

        int selection = -1;
        if (selected) {
            if (guideRow != null) {
                List cell = guideRow.cells;
                long startTime = activity.horaSeleccionada;

                int min = -1;
                if (!cell.isEmpty()) {
                    // Binary search for the last cell starting at or before the selected time
                    int max = cell.size()-1;
                    int j = 0;

                    while(j < max) {
                    	// The midpoint rounds up so that j = mid always moves the search on. With
                    	// starts 0, 100, 200, 300 and a selected time of 250 it tries 2 (j becomes
                    	// 2), then 3 (max drops to 2), and ends on cell 2. A time before the first
                    	// start stays on cell 0.
                    	int index = ((int)j)+((int)max) ;

                    	int index2 = ((int)index) + 1;
                    	int index3 = ((int) index2) >>> 1;

                    	ProgramStart start = (ProgramStart)cell.get(index3);
                    	long startStartTime = start.startTime;
                        if (startStartTime<= startTime) {
                        	j = index3;

                        }else {
                            max = ((int)index3) - 1;
                        }

                    }

                    min = j;

                }
                selection = min;
            }else {
                // A selected row whose cells have not loaded yet still focuses cell 0.
                selection = 0;
            }

        }
        cellsView.setFoco(selection);

        // Focus is dimmed while the header is active or the groups popup or a dialog is open.
        cellsView.setFocoApagado(activity.enCabecera || activity.popupGrupos != null || activity.dialogo != null);
        cellsView.setGolpe(selected ? activity.pendingOffset : 0.0f);
    }

    public final void bindPlayingIndicator() {
        GuiaActivity activity = this.activity;

        List playbackItems = activity.programas;
        StreamItem playbackItem = (StreamItem)ListUtils.getOrNull(this.position, playbackItems);

        // 8 and 0 are View.GONE and View.VISIBLE.
        int visibility = 8;
        if ((playbackItem != null) && activity.estaEnReproduccion(playbackItem)) {
            visibility = 0;
        }

        this.playingView.setVisibility(visibility);
    }
}

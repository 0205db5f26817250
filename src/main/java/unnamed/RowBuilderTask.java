/*
 * Runs one of three UI actions, chosen by the mode byte, and always returns UnitValue.INSTANCE.
 * Mode 0 rebuilds a PlaylistListScreen's rows from a list of ListEntry. Mode 1 marks a list name
 * as LISTA when a BooleanBox is set. Any other mode plays an event's item in a VivoActivity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.nucleo.ui.VivoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class RowBuilderTask implements Task {
    public final Object owner;
    public final Object payload;
    public final byte mode;

    /**
     * This constructor always selects mode 1 and ignores the screen argument.
     */
    public RowBuilderTask(BooleanBox owner, PlaylistListScreen screen, String payload) {
        this.mode = 1;
        this.owner = owner;
        this.payload = payload;
    }

    public RowBuilderTask(Object owner, Object payload, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object run() {
        switch (this.mode) {
        case 0: {
            PlaylistListScreen screen = (PlaylistListScreen) this.owner;
            ArrayList nombres = (ArrayList) this.payload;

                ViewGroup filas = screen.rowsLayout;
                LinkedHashMap rowViews = screen.rowViews;
                if (filas == null) {
                    AppUtils.throwUninitialized("filas");
                    throw null;
                }
                // The layout and the rowViews map are cleared together, so the map only ever holds
                // the rows of this rebuild.
                filas.removeAllViews();
                rowViews.clear();
                Iterator l1 = nombres.iterator();
                Object nombre;
                while (l1.hasNext()) {
                    nombre = l1.next();
                    final String nombreLista = ((ListEntry) nombre).key;
                    LinearLayout rowslayout = screen.rowsLayout;
                    // rowsLayout is checked again for each entry before a row is added to it.
                    if (rowslayout == null) {
                        AppUtils.throwUninitialized("filas");
                        throw null;
                    }
                    // Each row is added with an empty label. The row's click, long-click and key
                    // listeners all capture the list name.
                    View fila = screen.rowBuilder.addOption(rowslayout, "", null, new PlaylistActionListener(screen, nombreLista, (byte) 6));
                    SettingsUiBuilder.showArrow(fila);
                    fila.setOnLongClickListener(new PlaylistLongClickListener(screen, nombreLista, (byte) 1));
                    fila.setOnKeyListener(new KeyNavListener(screen, nombreLista, (byte) 1));
                    // rowViews is keyed by the list's key, as updateRows and bindRow read it.
                    rowViews.put(nombreLista, fila);
                }
                return UnitValue.INSTANCE;
        }
        case 1: {
        	BooleanBox b = (BooleanBox) this.owner;
        	String nombreLista = (String) this.payload;
        	// When the box is false, nothing happens.
        	if(b.value){
        		PlaylistListScreen.setListKind(nombreLista, ErrorKind.LISTA);
        	}
        	return UnitValue.INSTANCE;
        }
        default: {
        	VivoActivity act = (VivoActivity) this.owner;
        	ActivityEvent evento = (ActivityEvent) this.payload;
        	int sd = VivoActivity.DEFAULT_INDEX2;
        	act.playChannel(evento.item);
        	return UnitValue.INSTANCE;
        }
        }
    }
}

/*
 * Builds the on/off row of the phone lists menu: a sheet row with a switch showing whether the
 * list is shown in the app. Choosing it turns the list off or on again and brings the open menu in
 * line.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.nucleo.celular.RenglonVista;
import app.nucleo.celular.SusListasCelularActivity;

import com.xenoplayer.tv.R;

public final class ListActionMenu implements ObjectTransformer {
    public final SusListasCelularActivity activity;
    public final boolean disabled;
    public final String listId;

    public ListActionMenu(SusListasCelularActivity activity, boolean disabled, String listId) {
        this.activity = activity;
        this.disabled = disabled;
        this.listId = listId;
    }

    @Override
    public final Object apply2(Object value) {
        ViewGroup content = (ViewGroup) value;
        RenglonVista row = (RenglonVista) LayoutInflater.from(content.getContext()).inflate(R.layout.cel_hoja_renglon, content, false);
        row.setId(R.id.cel_listas_prendida);
        row.ponerIcono(R.drawable.ico_tune);
        row.getTitulo().setText(R.string.listas_prendida);
        row.ponerSub(activity.getString(R.string.listas_prendida_detalle));
        Llave llave = new Llave();
        llave.setChecked(!disabled);
        row.llave = llave;
        row.getValor().setText(disabled ? R.string.listas_apagada : R.string.listas_prendida);
        row.setOnClickListener(view -> {
            boolean off = !PanelStore.isDeshabilitada(listId);
            PanelStore.setDeshabilitada(listId, off);
            row.getValor().setText(off ? R.string.listas_apagada : R.string.listas_prendida);
            activity.actualizarMenu();
        });
        return row;
    }
}

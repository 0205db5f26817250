/*
 * Settings task that un-hides one entry of a content category, confirms it with a toast and
 * reloads the list while keeping focus near where it was.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.Toast;

import app.nucleo.ui.AjustesActivity;

import com.xenoplayer.tv.R;

public final class ShowHiddenSectionAction implements Task {
    public final AjustesActivity activity;
    public final String key;
    public final ContentType visibility;
    public final ProductEntry holder;
    public final String label;
    public final AjustesActivity context;

    public ShowHiddenSectionAction(AjustesActivity ajustesActivity, String key, ContentType tipoContenido, ProductEntry productoId, String label, AjustesActivity context) {
        this.activity = ajustesActivity;
        this.key = key;
        this.visibility = tipoContenido;
        this.holder = productoId;
        this.label = label;
        this.context = context;
    }

    @Override
    public final Object execute() {
        AjustesActivity ajustesActivity = this.activity;
        String key = this.key;
        ContentType type = this.visibility;
        ProductEntry entry = this.holder;
        String label = this.label;
        AjustesActivity context = this.context;
        LinearLayout linearLayout = ajustesActivity.hiddenBody;
        if (linearLayout == null) {
            AppUtils.throwUninitialized("cuerpoOcultas");
            throw null;
        }
        // The focus index is read before the reload; it is -1 when focus is outside the
        // hidden-items panel.
        int indexOf = AjustesActivity.focusableViews(linearLayout).indexOf(ajustesActivity.getCurrentFocus());
        HiddenCategories hiddenCategories = HiddenCategories.INSTANCE;
        String entryId = entry.id;
        entryId.getClass();
        label.getClass();
        // The read, removal and save of the hidden list happen inside a block synchronized on the
        // HiddenCategories instance, so other blocks locking it cannot interleave.
        synchronized (hiddenCategories) {
            key.getClass();
            HiddenCategories.guardar(key, type, HiddenCategories.obtener(type, key).quitar(entryId, label, null));
        }
        Toast.makeText(context, ResourceFormatter.format(ajustesActivity, R.string.ocultas_mostrada, label), 0).show();
        // A missing focus index restarts the fetch at 0.
        ajustesActivity.startFetch(indexOf < 0 ? 0 : indexOf);
        return UnitValue.INSTANCE;
    }
}

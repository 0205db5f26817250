/*
 * Stands in, for the start, for the system's settings app: the start registers it for the settings
 * actions that ConnectivityUtils looks for, so the app's buttons that open them show, and clicked, open
 * this screen, which says which settings were asked for. BACK leaves it, back to the app.
 */
package app.nucleo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import unnamed.ConnectivityUtils;

import static org.robolectric.Shadows.shadowOf;

public class AjustesDelSistema extends Activity {
    /** Registers the settings app for each settings action the app checks. */
    static void instalar() {
        ComponentName ajustes = new ComponentName(RuntimeEnvironment.getApplication(), AjustesDelSistema.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(ajustes);
        for (Object accion : ConnectivityUtils.settingsActions) {
            IntentFilter filtro = new IntentFilter((String) accion);
            filtro.addCategory("android.intent.category.DEFAULT");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(ajustes, filtro);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView texto = new TextView(this);
        texto.setText("Ajustes del sistema: " + getIntent().getAction());
        setContentView(texto);
    }
}

/*
 * J13: the add-list screen opened on a stored list: NOMBRE renames it (Guardar keeps the typed
 * name and closes; the success screen's "Cambiar nombre" opens it too), EDITAR opens its server
 * field prefilled, OLVIDO_PIN asks again for its password. The list's guide pane (Ajustes) shows
 * its guide's state, and another guide address typed there is fetched and tested.
 */
package app.nucleo.ui;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.nucleo.Escenario;
import unnamed.ActivityState;
import unnamed.AppListStore;
import unnamed.AppState;
import unnamed.ModoAgregar;
import unnamed.SettingKey;
import unnamed.SharedHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class EditarListaTest {
    @Test
    public void renombrarEditarYOlvido() throws Exception {
        Escenario.licenciaActiva();
        AgregarListaActivity added = Escenario.agregarListaDemo().get();
        String id = AppState.currentList.id;
        Escenario.tocar(added.findViewById(android.R.id.content), "Cambiar nombre");
        assertEquals(ActivityState.NOMBRE, added.pasoActual);

        AgregarListaActivity rename = abrir(ModoAgregar.NOMBRE, id);
        assertEquals(ActivityState.NOMBRE, rename.pasoActual);
        rename.tecladoPantalla.setQuery("Deportes");
        Escenario.tocar(rename.findViewById(android.R.id.content), "Guardar");
        assertEquals("Deportes", AppListStore.instance.findById(id).title);
        assertTrue(rename.isFinishing());

        AgregarListaActivity edit = abrir(ModoAgregar.EDITAR, id);
        assertEquals(ActivityState.CAMPO, edit.pasoActual);
        assertEquals(SettingKey.SERVIDOR, edit.campoEditando);
        assertEquals(Escenario.panel().base(), edit.valoresCampos.get(SettingKey.SERVIDOR));

        AgregarListaActivity forgot = abrir(ModoAgregar.OLVIDO_PIN, id);
        assertEquals(ActivityState.OLVIDO, forgot.pasoActual);
        assertEquals(SettingKey.CLAVE, forgot.campoEditando);
    }

    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void direccionDeGuiaSePruebaContraElPanel() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        Intent pane = new Intent(RuntimeEnvironment.getApplication(), AjustesActivity.class)
                .putExtra("seccion", "listas").putExtra("guia_lista", AppState.currentList.id);
        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class, pane).setup().get();
        View raiz = ajustes.findViewById(android.R.id.content);
        // The guide's state comes in under "Cómo está".
        Escenario.esperar(() -> Escenario.textos(raiz).matches("(?s).*Cómo está\\|[^|]+\\|.*"), 10000);

        Escenario.tocar(raiz, "Otra dirección");
        AgregarListaActivity guia = Robolectric.buildActivity(AgregarListaActivity.class,
                shadowOf(ajustes).getNextStartedActivity()).setup().get();
        Escenario.tocar(guia.findViewById(android.R.id.content), "Con el control remoto");
        guia.campoActual.setQuery(Escenario.panel().base() + "/xmltv.php?username=demo&password=demo");
        Escenario.tocar(guia.findViewById(android.R.id.content), "Probar guía");
        Escenario.esperar(guia::isFinishing, 60000);
        assertEquals("La guía trae programación para 3 canales.", ShadowToast.getTextOfLatestToast());
    }

    /** The list's user agent (Ajustes > the list > User agent) reaches the panel as User-Agent with its API calls and guide; the app's marker stays in. */
    @Test
    public void elUserAgentDeLaListaLlegaAlPanel() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        AgregarListaActivity agente = abrir(ModoAgregar.AGENTE, AppState.currentList.id);
        agente.campoActual.setQuery("Nucleo/1.0");
        Escenario.tocar(agente.findViewById(android.R.id.content), "Guardar");
        var llegados = Escenario.panel().pedidos; // the list in use is loaded again with its agent
        Escenario.esperar(() -> llegados.contains("panel: /player_api.php User-Agent: Nucleo/1.0"), 30000);
        AgregarListaActivity guia = abrir(ModoAgregar.GUIA, AppState.currentList.id);
        Escenario.tocar(guia.findViewById(android.R.id.content), "Con el control remoto");
        guia.campoActual.setQuery(Escenario.panel().base() + "/xmltv.php?username=demo&password=demo");
        Escenario.tocar(guia.findViewById(android.R.id.content), "Probar guía");
        Escenario.esperar(guia::isFinishing, 60000);
        String pedidos = String.join("\n", Escenario.panel().pedidos);
        assertTrue(pedidos, Escenario.panel().pedidos.contains("panel: /xmltv.php User-Agent: Nucleo/1.0") && !pedidos.contains("X-Xeno-Agente"));
    }

    /** An agent typed equal to the list's name is saved as its agent (the save compared it with the name). */
    @Test
    public void unUserAgentIgualAlNombreSeGuarda() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        String nombre = AppState.currentList.name;
        AgregarListaActivity agente = abrir(ModoAgregar.AGENTE, AppState.currentList.id);
        agente.campoActual.setQuery(nombre);
        Escenario.tocar(agente.findViewById(android.R.id.content), "Guardar");
        var llegados = Escenario.panel().pedidos;
        Escenario.esperar(() -> llegados.contains("panel: /player_api.php User-Agent: " + nombre), 30000);
    }

    static AgregarListaActivity abrir(ModoAgregar modo, String id) {
        return Robolectric.buildActivity(AgregarListaActivity.class,
                SharedHelpers.buildListIntent(RuntimeEnvironment.getApplication(), modo, id)).setup().get();
    }
}

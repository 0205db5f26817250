/*
 * J13: the add-list screen opened on a stored list: NOMBRE renames it (Guardar keeps the typed
 * name and closes), EDITAR opens its server field prefilled, OLVIDO_PIN asks again for its password.
 */
package app.nucleo.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.nucleo.Escenario;
import unnamed.ActivityState;
import unnamed.AppListStore;
import unnamed.AppState;
import unnamed.ModoAgregar;
import unnamed.SettingKey;
import unnamed.SharedHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch")
public class EditarListaTest {
    @Test
    public void renombrarEditarYOlvido() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        String id = AppState.currentList.id;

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

    static AgregarListaActivity abrir(ModoAgregar modo, String id) {
        return Robolectric.buildActivity(AgregarListaActivity.class,
                SharedHelpers.buildListIntent(RuntimeEnvironment.getApplication(), modo, id)).setup().get();
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.nucleo.Escenario;
import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.AjustesActivity;

/** J14 manage playlists: Ajustes "listas" with the panel's demo list loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class PlaylistListScreenTest {

    @Test
    public void laListaEnUsoSeEditaYSeBorraConSuPin() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        String id = AppState.currentList.id;
        // The guide screen's link for a list without a guide opens that list's guide panel.
        AjustesActivity guia = Robolectric.buildActivity(AjustesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AjustesActivity.class).putExtra("seccion", "listas").putExtra("guia_lista", id)).setup().get();
        assertTrue(textos(guia.content).contains("De dónde sale|"));

        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AjustesActivity.class).putExtra("seccion", "listas")).setup().get();
        PlaylistListScreen listas = ajustes.lists();
        View fila = (View) listas.rowViews.get(id);
        String pantalla = textos(ajustes.content);
        assertTrue(pantalla, pantalla.contains("Mi lista|Agregada en este aparato|En uso|"));

        fila.performClick();
        tocar(ajustes.content, "Editar datos");
        Intent editar = shadowOf(ajustes).getNextStartedActivity();
        assertEquals(AgregarListaActivity.class.getName(), editar.getComponent().getClassName());
        assertEquals("EDITAR", editar.getStringExtra("modo"));
        assertEquals(id, editar.getStringExtra("lista"));

        PinStore.setPin("1234", id);
        tocar(ajustes.content, "Borrar lista");
        pin("0000");
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast());
        pin("1234");
        tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Borrar lista");
        assertTrue(listas.rowViews.isEmpty());
        assertTrue(((List) AppListStore.INSTANCE.state().first).isEmpty());
        assertTrue(textos(ajustes.content).contains("No hay listas"));
    }

    static void pin(String digitos) {
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        buscar(dialogo.getWindow().getDecorView(), EditText.class, null).setText(digitos);
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Clicks the shown row or button that holds that text, as a touch would. */
    static void tocar(View raiz, String texto) {
        View vista = buscar(raiz, TextView.class, texto);
        while (!vista.hasOnClickListeners()) vista = (View) vista.getParent();
        vista.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static <T extends View> T buscar(View vista, Class<T> tipo, String texto) {
        if (tipo.isInstance(vista) && vista.isShown() && (texto == null || texto.contentEquals(((TextView) vista).getText()))) {
            return tipo.cast(vista);
        }
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            T hallada = buscar(((ViewGroup) vista).getChildAt(i), tipo, texto);
            if (hallada != null) return hallada;
        }
        return null;
    }

    static String textos(View vista) {
        StringBuilder out = new StringBuilder();
        if (vista.isShown() && vista instanceof TextView) out.append(((TextView) vista).getText()).append('|');
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            out.append(textos(((ViewGroup) vista).getChildAt(i)));
        }
        return out.toString();
    }
}

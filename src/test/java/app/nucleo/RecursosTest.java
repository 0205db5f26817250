/*
 * Checks the app's resources as the screens use them: every layout whose views are all in the
 * build inflates, on a TV (no touch screen) and on a phone, and the TV and phone designs are the
 * ones each device gets.
 */
package app.nucleo;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecursosTest {
    /** The layouts made of framework views and of the app's views that are in the build. */
    static final int[] LAYOUTS = {
            R.layout.agregar_bien, R.layout.agregar_campo, R.layout.agregar_celular,
            R.layout.agregar_celular_paso, R.layout.agregar_eleccion, R.layout.agregar_error,
            R.layout.agregar_escrito_fila, R.layout.agregar_lado_fila, R.layout.agregar_paso,
            R.layout.agregar_probando, R.layout.ajustes_boton, R.layout.ajustes_seccion,
            R.layout.ajustes_selector, R.layout.ajustes_selector_opcion, R.layout.ajustes_tecla,
            R.layout.boton_opcion_tv, R.layout.cel_aviso, R.layout.celda_poster,
            R.layout.dialogo_aviso, R.layout.dialogo_error, R.layout.dialogo_opciones,
            R.layout.dialogo_qr, R.layout.exo_styled_settings_list_item, R.layout.fila_dato,
            R.layout.fila_episodio, R.layout.fila_ficha, R.layout.fila_ficha_tv,
            R.layout.fila_grupo, R.layout.fila_opcion, R.layout.fila_opcion_tv,
            R.layout.fila_selector_temporada, R.layout.fila_sugerencia, R.layout.fila_temporada,
            R.layout.guia_informacion, R.layout.idioma, R.layout.inicio_celda_poster_seguir,
            R.layout.inicio_listas, R.layout.inicio_listas_fila, R.layout.lateral_nota,
            R.layout.lateral_opcion, R.layout.lateral_seccion, R.layout.lateral_titulo,
            R.layout.licencia_datos, R.layout.licencia_datos_ajustes, R.layout.licencia_renovar,
            R.layout.listas_vacio, R.layout.panel_opciones_tv, R.layout.pildora_reciente,
            R.layout.tarjeta_episodio, R.layout.tecla_accion_buscar_tv, R.layout.tecla_ancha_buscar,
            R.layout.tecla_buscar, R.layout.tecla_buscar_tv, R.layout.tecla_principal_tv,
            R.layout.tecla_texto_buscar_tv,
            R.layout.agregar_lista, R.layout.ajustes, R.layout.ajustes_opcion,
            R.layout.cel_dialogo, R.layout.cel_hoja, R.layout.cel_hoja_renglon,
            R.layout.detalle, R.layout.dialogo_trama, R.layout.esqueleto_categorias,
            R.layout.esqueleto_grupos_tv, R.layout.final_tarjeta, R.layout.inicio_tarjeta_reciente,
            R.layout.reproductor_episodios, R.layout.reproductor_final, R.layout.resultado_buscar,
            R.layout.sigue_viendo
    };

    static Context contexto() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Tema);
    }

    static void inflarTodos(Context contexto) {
        LayoutInflater inflater = LayoutInflater.from(contexto);
        for (int layout : LAYOUTS) {
            View vista = inflater.inflate(layout, new FrameLayout(contexto), false);
            assertNotNull(contexto.getResources().getResourceEntryName(layout), vista);
        }
    }

    @Test
    @Config(qualifiers = "notouch")
    public void enLaTele() {
        Context contexto = contexto();
        inflarTodos(contexto);
        // The TV gets the mock-up design: settings, add-list and home flags on, and the list menu
        // tagged for its TV style.
        assertTrue(contexto.getResources().getBoolean(R.bool.agregar_de_la_maqueta));
        assertTrue(contexto.getResources().getBoolean(R.bool.ajustes_de_la_maqueta));
        View menu = LayoutInflater.from(contexto).inflate(R.layout.inicio_listas, null);
        assertEquals("maqueta", menu.getTag());
    }

    @Test
    public void enElCelular() {
        Context contexto = contexto();
        inflarTodos(contexto);
        assertFalse(contexto.getResources().getBoolean(R.bool.agregar_de_la_maqueta));
        assertFalse(contexto.getResources().getBoolean(R.bool.grupos_de_la_maqueta));
        View menu = LayoutInflater.from(contexto).inflate(R.layout.inicio_listas, null);
        assertNull(menu.getTag());
        assertNotNull(menu.getBackground());
    }

    @Test
    public void textosConSusDatos() {
        Context contexto = contexto();
        // Formatted texts take the values the code passes, and plurals follow the count.
        assertEquals("Ya tienes esta lista: Cine", contexto.getString(R.string.agregar_repetida, "Cine"));
        assertEquals("2 de 3", contexto.getString(R.string.agregar_campo_cuenta, 2, 3));
        assertEquals("1 canal", contexto.getResources().getQuantityString(R.plurals.canales, 1, "1"));
        assertEquals("1.240 canales", contexto.getResources().getQuantityString(R.plurals.canales, 1240, "1.240"));
        TextView titulo = (TextView) LayoutInflater.from(contexto).inflate(R.layout.idioma, null)
                .findViewById(R.id.idioma_titulo);
        assertNotNull(titulo);
    }
}

/*
 * Runs one of several actions on AgregarListaActivity, chosen by the byte code fixed at
 * construction. Code 0 builds the text-field cursor drawable, 1 accepts the current field's text,
 * 2 posts an AgregarListaRunnable to the UI thread, and any other code reads a boolean resource.
 * For code 1, the ordinal of pasoActual chooses between field-by-field entry that advances or
 * saves the list, PIN checking with lockout, renaming the list, and trying a guide address.
 * Actions done for their side effects return UnitValue.INSTANCE. null is returned only after
 * Diagnostics.throwAssertion.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import app.nucleo.ui.AgregarListaActivity;

import com.xenoplayer.tv.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.Set;

/** Acciones de {@link AgregarListaActivity} elegidas segun {@code code}. */
public final class AgregarListaAction implements Task {

    public final byte code;
    public final AgregarListaActivity activity;

    public AgregarListaAction(AgregarListaActivity paso, byte code) {
        this.code = code;
        this.activity = paso;
    }

    /** The phone server's pairing code changed (code 2: the phone screen shows the new one). */
    public final void onCodeChanged() {
        run();
    }

    @Override
    public final Object run() {
        byte caracter = code;
        UnitValue unitValue = UnitValue.INSTANCE;
        AgregarListaActivity activity = this.activity;

        switch (caracter) {
            case 0:
                // Cursor del cuadro de texto, segun si es TV o no.
                Set set = AgregarListaActivity.teclasIgnoradas;
                // Picks the TV or the search cursor with esTv(), then mutates it so that setting
                // its bounds does not touch other users of the resource.
                Drawable cursor = activity.getDrawable(activity.esTv() ? R.drawable.cursor_tv
                        : R.drawable.cursor_buscar);
                cursor.getClass();
                Drawable drawable = cursor.mutate();
                // Bounds are set to the intrinsic size because the caller receives the drawable
                // ready to draw.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;

            case 1:
                // Acepta el texto del campo actual segun el paso del asistente.

                EnumMap<SettingKey, String> mapa = activity.valoresCampos;
                FocusTarget2 cuadroTexto = activity.campoActual;
                // With no active text field there is nothing to accept, so the call returns
                // without side effects.
                if (cuadroTexto == null) return unitValue;

                // Each inner branch returns, so case 1 never falls through into case 2.
                switch (activity.pasoActual.ordinal()) {
                    case 3:
                        // Stores the raw, untrimmed text for the field being edited before any
                        // check. The checks below use the trimmed copy, except the l4 == 2 check,
                        // which reads the raw text.
                        mapa.put(activity.campoEditando, cuadroTexto.texto);
                        String value = StringUtils.trim(cuadroTexto.texto).toString();
                        int l4 = activity.campoEditando.ordinal();

                        // Field ordinal 0: text from which credentials can be extracted fills the
                        // fields and jumps to CLAVE with ayudaPegado set. A valid URL alone moves
                        // on to USUARIO. Anything else shows the error_s404_texto message.
                        if (l4 == 0) {
                            XtreamCredentials credentials = XtreamUrlUtil.extractCredentials(value);
                            if (credentials != null) {
                                activity.cargarCredenciales(credentials);
                                AgregarListaActivity.irAMostrarCampo(activity, SettingKey.CLAVE);
                                activity.ayudaPegado = true;
                                activity.actualizarCampo();
                            } else if (XtreamUrlUtil.isValidUrl(value)) {
                                AgregarListaActivity.irAMostrarCampo(activity, SettingKey.USUARIO);
                            } else {
                                String string = activity.getString(R.string.error_s404_texto);
                                string.getClass();
                                activity.mostrarAviso(string);
                            }
                        } else if (l4 == 1) {
                            // Moves to CLAVE only when the trimmed text is not empty; otherwise
                            // the wizard stays on this field.
                            if (value.length() > 0) {
                                AgregarListaActivity.irAMostrarCampo(activity, SettingKey.CLAVE);
                            }
                        } else if (l4 == 2) {
                            // Saves when the raw text is not empty, or when the current list is
                            // XTREAM even with an empty field. A null listaActual counts as not
                            // XTREAM.
                            if (cuadroTexto.texto.length() > 0
                                    || (activity.listaActual != null ? activity.listaActual.tipo : null)
                                    == PlaylistType.XTREAM) {
                                activity.guardarLista();
                            }
                        } else if (l4 == 3) {
                            // Field ordinal 3: embedded credentials turn the list into XTREAM and
                            // drop DIRECCION before saving. Otherwise it saves for an empty M3U
                            // field or a valid URL, and shows the error message in every other
                            // case.
                            XtreamCredentials credenciales = XtreamUrlUtil.extractCredentials(value);
                            if (credenciales != null) {
                                activity.tipoLista = PlaylistType.XTREAM;
                                activity.cargarCredenciales(credenciales);
                                mapa.remove(SettingKey.DIRECCION);
                                activity.guardarLista();
                            } else if (value.length() == 0
                                    && (activity.listaActual != null ? activity.listaActual.tipo : null)
                                    == PlaylistType.M3U) {
                                activity.guardarLista();
                            } else if (XtreamUrlUtil.isValidUrl(value)) {
                                activity.guardarLista();
                            } else {
                                String aviso = activity.getString(R.string.error_s404_texto);
                                aviso.getClass();
                                activity.mostrarAviso(aviso);
                            }
                        } else {
                            // Unexpected field ordinal; null is returned only if throwAssertion
                            // returns.
                            Diagnostics.throwAssertion();
                            return null;
                        }
                        return UnitValue.INSTANCE;

                    case 8:
                        // Verifica el PIN introducido para la lista actual.
                        String intento = cuadroTexto.texto;
                        PinOutcome pinCorrecto = PinOutcome.CORRECTO;
                        PinOutcome pinIncorrecto = PinOutcome.INCORRECTO;
                        ListEntry lista = activity.listaActual;
                        if (lista == null) return unitValue;
                        PinStore almacen = PinStore.instance;
                        intento.getClass();

                        String listId = lista.id;
                        Closeables resultado;
                        // A list without a PIN always gives INCORRECTO and records no failed
                        // attempt.
                        if (!lista.tienePin) {
                            resultado = pinIncorrecto;
                        } else {
                            // Remaining lockout is rounded up to whole seconds. For example, 1500
                            // becomes (1500 + 999) / 1000 = 2, and 1 becomes 1; with 0 or less
                            // there is no lockout.
                            long s = PinStore.getRemainingLockout(listId);
                            PinLockout demasiados = s > 0 ? new PinLockout((int) ((s + 999) / 1000)) : null;

                            if (demasiados == null) {
                                // M3U lists compare against the trimmed pin, while other types
                                // compare against contrasena as stored.
                                String esperado = lista.tipo == PlaylistType.M3U
                                        ? StringUtils.trim(lista.pin).toString()
                                        : lista.contrasena;
                                // An empty expected value never matches and counts as a failed
                                // attempt.
                                if (esperado.length() != 0) {
                                    String limpioIntento = StringUtils.trim(intento).toString();
                                    Charset charset = KotlinCharsets.a;
                                    byte[] a = limpioIntento.getBytes(charset);
                                    a.getClass();
                                    byte[] b = esperado.getBytes(charset);
                                    b.getClass();

                                    // Both trimmed sides are encoded with the same charset and
                                    // compared byte by byte with MessageDigest.isEqual. A match
                                    // clears the stored state for the list, and a mismatch lets
                                    // PinStore.registerFailure decide the result.
                                    if (MessageDigest.isEqual(a, b)) {
                                        PinStore.removePin(listId);
                                        resultado = pinCorrecto;
                                    } else {
                                        resultado = PinStore.registerFailure(listId);
                                    }
                                } else {
                                    resultado = PinStore.registerFailure(listId);
                                }
                            } else {
                                resultado = demasiados;
                            }
                        }

                        if (resultado.equals(pinCorrecto)) {
                            activity.finish();
                        } else if (resultado.equals(pinIncorrecto)) {
                            String s = activity.getString(R.string.pin_olvido_mal);
                            s.getClass();
                            activity.mostrarAviso(s);
                        } else if (resultado instanceof PinLockout) {
                            // The wait message gets an absolute end time: the lockout seconds in
                            // milliseconds plus the current time.
                            int segundos = ((PinLockout) resultado).segundos;
                            activity.mostrarAviso(activity.getString(R.string.pin_demasiados) + "\n"
                                    + AppUtils.formatWaitMessage(activity, segundos * 1000L
                                    + System.currentTimeMillis()));
                        } else {
                            // Any result other than the three known outcomes ends here.
                            Diagnostics.throwAssertion();
                            return null;
                        }
                        return UnitValue.INSTANCE;

                    case 9:
                        // Guarda el user agent de la lista solo si cambió respecto al original.
                        String nombre = StringUtils.trim(cuadroTexto.texto).toString();
                        ListEntry listaEditar = activity.listaActual;
                        if (listaEditar == null) return unitValue;
                        // The list is copied with the agent and stored only when the trimmed text
                        // differs from its current agent. The activity finishes either way.
                        if (!AppUtils.equalsNullSafe(nombre, listaEditar.userAgent)) {
                            AppListStore almacenLista = AppListStore.instance;
                            ListEntry listaRenombrada = ListEntry.copy(listaEditar, null, null, nombre, 3071);
                            AppListStore.update(listaRenombrada);
                            AppState.INSTANCE.updateList(listaEditar.id, null);
                        }
                        activity.finish();
                        return UnitValue.INSTANCE;

                    case 10:
                        // Usa la dirección escrita como guía.
                        String direccion = StringUtils.trim(cuadroTexto.texto).toString();
                        // Passes the trimmed text to probarGuia and returns without finishing.
                        activity.probarGuia(direccion);
                        return unitValue;

                    default:
                        return unitValue;
                }
            case 2:
                Set teclas = AgregarListaActivity.teclasIgnoradas;

                // The action runs later on the UI thread; this call returns at once.
                activity.runOnUiThread(new AgregarListaRunnable(activity, (byte) 2));
                return unitValue;

            default:
                Set ignoradas = AgregarListaActivity.teclasIgnoradas;

                // Returns a boolean resource as Object, not UnitValue.
                return activity.getResources().getBoolean(R.bool.agregar_de_la_maqueta);
        }
    }
}

/*
 * Routes view clicks to actions on an AgregarListaActivity, using one listener class for many
 * views, with the constructor's id choosing the action. Ids 1 and 2 set the list type before
 * showing a first field. Id 4 flips contrasenaVisible, id 10 tests or saves the list, and any id
 * without a case (11, the error screen's network button) opens the network settings.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.AgregarListaActivity;

import java.util.Set;

public final class AgregarListaClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. Negative ids and ids above 10 reach the default branch.
     */
    public final byte id;
    public final AgregarListaActivity activity;

    public AgregarListaClickListener(AgregarListaActivity activity, byte id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte id = this.id;
        SettingKey direccion = SettingKey.DIRECCION;
        AgregarListaActivity activity = this.activity;
        switch (id) {
            case 0: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                activity.irAInicio();
                return;
            }
            case 1: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                // The type is set first, and then the first field is shown: SERVIDOR for XTREAM,
                // or DIRECCION for M3U in case 2.
                activity.tipoLista = PlaylistType.XTREAM;
                AgregarListaActivity.irAMostrarCampo(activity, SettingKey.SERVIDOR);
                return;
            }
            case 2: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                activity.tipoLista = PlaylistType.M3U;
                AgregarListaActivity.irAMostrarCampo(activity, direccion);
                return;
            }
            case 3: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                // Ids 3 and 6 both call mostrarCelular(false), and ids 5 and 8 both call
                // mostrarTipo.
                activity.mostrarCelular(false);
                return;
            }
            case 4:
                // XOR with true flips the flag on each click before actualizarCampo runs.
                activity.contrasenaVisible ^= true;
                activity.actualizarCampo();
                return;
            case 5: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                activity.mostrarTipo();
                return;
            }
            case 6: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                activity.mostrarCelular(false);
                return;
            }
            case 7: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                // Shows the DIRECCION field again, this time with ActivityState.GUIA.
                activity.mostrarCampo(direccion, ActivityState.GUIA);
                return;
            }
            case 8: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                activity.mostrarTipo();
                return;
            }
            case 9: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                activity.iniciarServidorLocal();
                return;
            }
            case 10:
                // A pending list is tested with probarLista instead of saved; guardarLista runs
                // only when listaPendiente is null.
                if (activity.listaPendiente != null) {
                    activity.probarLista();
                } else {
                    activity.guardarLista();
                }
                return;
            default: {
                Set set = AgregarListaActivity.teclasIgnoradas;
                ConnectivityUtils.openWifiSettings(activity);
                return;
            }
        }
    }
}

/*
 * Routes one kind of value to the home activity, chosen by variant. Variant 0 takes an Integer
 * dialog result and, on 0, marks the process for killing, releases the player and removes the
 * task. Variant 1 applies a ContentState to the content cards. Variant 2 applies a restored-focus
 * state to the rows. Any other variant drives the version notice from a ContentState. Every branch
 * reads lateinit-style activity fields, throwing through AppUtils.throwUninitialized when one is
 * still null. Branches return UnitValue.INSTANCE, except the unreachable fallbacks, which return
 * null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class ActivityEventHandler implements ObjectTransformer {
    public final byte variant;
    public final InicioActivity activity;

    public ActivityEventHandler(InicioActivity activity, byte variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // unnamed.ObjectTransformer
    public final Object apply2(Object it) {
        byte b = this.variant;
        ContentState contentState = ContentState.CONTENIDO;
        UnitValue unitValue = UnitValue.INSTANCE;

        switch (b) {
            case 0: {
                int d = ((Integer) it).intValue();
                // Any result other than 0 leaves the activity running and only returns.
                if (d == 0) {
                    InicioActivity inicioActivity = this.activity;
                    inicioActivity.matarProceso = true;
                    StreamPlayer.release(3);
                    inicioActivity.finishAndRemoveTask();
                }
                return unitValue;
            }
            case 1: {
                ContentState estadoCarteles = (ContentState) it;
                InicioActivity inicioActivity2 = this.activity;
                estadoCarteles.getClass();

                // A one-shot step: the first LLEGA or CONTENIDO state after canalesListos is set
                // clears the flag and blanks the labels of the four cards. Later states skip this
                // step until the activity sets the flag again.
                if (inicioActivity2.canalesListos && (estadoCarteles == ContentState.LLEGA || estadoCarteles == contentState)) {
                    inicioActivity2.canalesListos = false;

                    View tarjetaVivo = inicioActivity2.tarjetaVivo;
                    if (tarjetaVivo == null) {
                        AppUtils.throwUninitialized("tarjetaVivo");
                        throw null;
                    }
                    View tarjetaPeliculas = inicioActivity2.tarjetaPeliculas;
                    if (tarjetaPeliculas == null) {
                        AppUtils.throwUninitialized("tarjetaPeliculas");
                        throw null;
                    }
                    View tarjetaSeries = inicioActivity2.tarjetaSeries;
                    if (tarjetaSeries == null) {
                        AppUtils.throwUninitialized("tarjetaSeries");
                        throw null;
                    }
                    View tarjetaGuia = inicioActivity2.tarjetaGuia;
                    if (tarjetaGuia == null) {
                        AppUtils.throwUninitialized("tarjetaGuia");
                        throw null;
                    }

                    View[] arr = new View[]{tarjetaVivo, tarjetaPeliculas, tarjetaSeries, tarjetaGuia};
                    for (View v : (List<View>) ArrayUtils.asList(arr)) {
                        ResultUtils.setLabel(v, "");
                    }
                }

                // Every silhouette receives the state on every call, whether or not the one-shot
                // label reset ran.
                ArrayList siluetas = inicioActivity2.detailRows;
                if (siluetas == null) {
                    AppUtils.throwUninitialized("detailRows");
                    throw null;
                }
                int size = siluetas.size();
                for (int i = 0; i < size; i++) {
                    ViewStateAnimator sil = (ViewStateAnimator) siluetas.get(i);
                    sil.setState(estadoCarteles);
                }
                return unitValue;
            }
            case 2: {
                ContentState restaurado = (ContentState) it;
                InicioActivity inicioActivity3 = this.activity;
                restaurado.getClass();
                // Any running focus animation is cancelled and forgotten first, so it cannot keep
                // changing row alpha after a different state is applied.
                ValueAnimator animador = inicioActivity3.animadorFoco;
                if (animador != null) {
                    animador.cancel();
                }
                inicioActivity3.animadorFoco = null;

                // The cases follow ContentState ordinals, so the enum's declaration order decides
                // which rows behaviour each state gets. Ordinals 2 and 3 differ only in the
                // boolean passed to showRows.
                switch (restaurado.ordinal()) {
                    case 0:
                        HomeRowsBinder filasTv = inicioActivity3.filas;
                        if (filasTv == null) {
                             AppUtils.throwUninitialized("filas");
                             throw null;
                        }
                        filasTv.hideHiddenRows();
                        HomeRowsBinder filasTv1 = inicioActivity3.filas;
                        if (filasTv1 == null) {
                             AppUtils.throwUninitialized("filas");
                             throw null;
                        }
                        filasTv1.applyAlpha(1.0f);
                        break;
                    case 2:
                        HomeRowsBinder filasTv2 = inicioActivity3.filas;
                        if (filasTv2 == null) {
                             AppUtils.throwUninitialized("filas");
                             throw null;
                        }
                        filasTv2.showRows(inicioActivity3.filaInicial, false);
                        break;
                    case 3:
                        HomeRowsBinder filasTv3 = inicioActivity3.filas;
                        if (filasTv3 == null) {
                             AppUtils.throwUninitialized("filas");
                             throw null;
                        }
                        filasTv3.showRows(inicioActivity3.filaInicial, true);
                        break;
                    // Hides the rows at alpha 0 and fades them in over 150 ms. The animator is
                    // stored in animadorFoco so the next call can cancel it mid-fade.
                    case 1:
                        HomeRowsBinder filasTv4 = inicioActivity3.filas;
                        if (filasTv4 == null) {
                             AppUtils.throwUninitialized("filas");
                             throw null;
                        }
                        filasTv4.hideHiddenRows();
                        
                        HomeRowsBinder filasTv5 = inicioActivity3.filas;
                        if (filasTv5 == null) {
                             AppUtils.throwUninitialized("filas");
                             throw null;
                        }
                        filasTv5.applyAlpha(0.0f);

                        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.setDuration(150L);
                        animator.addUpdateListener(new AnimationUpdateDispatcher(inicioActivity3, (byte)6));
                        animator.addListener(new AnimatorEnd(inicioActivity3, (byte)3));
                        animator.start();
                        inicioActivity3.animadorFoco = animator;
                        break;
                    default:
                        Diagnostics.noWhenBranchMatched();
                        unitValue = null;
                        break;
                }
                return unitValue;
            }
            default: {
                ContentState estadoAvisos = (ContentState) it;
                InicioActivity inicioActivity4 = this.activity;
                estadoAvisos.getClass();

                // Nothing happens until a reserved version exists, and each state below either
                // consumes it or only displays it.
                String versionReservada = inicioActivity4.versionReservada;
                if (versionReservada != null) {
                    int ordinal = estadoAvisos.ordinal();
                    // Ordinals 0 and 1 finish the notice. Clearing versionReservada first makes
                    // this run once per reserved version. The notice shows the pending update's
                    // version only when the banner type is FRANJA and an update is waiting.
                    if (ordinal == 0 || ordinal == 1) {
                        inicioActivity4.versionReservada = null;

                        AvisoInfo hayVersionNueva = (AvisoInfo) UpdateManager.pendingUpdate.getValue();
                        boolean mostrarFranja = inicioActivity4.calcularTipoAviso() == BannerType.FRANJA;

                        AvisosPanel avisos = inicioActivity4.avisos;
                        if (avisos == null) {
                            AppUtils.throwUninitialized("avisos");
                            throw null;
                        }

                        String hayVersionNueva2 = (mostrarFranja && hayVersionNueva != null) ? hayVersionNueva.version : null;
                        // Only a notice left pending by the ordinal 2 or 3 branch is refreshed and
                        // made focusable again. Its animator goes to the incoming state when a
                        // version is shown, and to CONTENIDO otherwise.
                        if (avisos.pendiente) {
                            avisos.pendiente = false;
                            avisos.avisoVersion.setFocusable(true);

                            avisos.mostrarVersion(hayVersionNueva2);

                            ContentState estadoAvisos2 = (hayVersionNueva2 != null) ? estadoAvisos : contentState;
                            ((ViewStateAnimator) avisos.observador.getValue()).setState(estadoAvisos2);
                        }

                        if (!mostrarFranja) {
                            AvisosPanel avisos2 = inicioActivity4.avisos;
                            if (avisos2 == null) {
                                AppUtils.throwUninitialized("avisos");
                                throw null;
                            }
                            // Without the banner, focus is moved off the notice to the content, so
                            // it does not stay on a view that may stop showing anything.
                            if (avisos2.avisoVersion.hasFocus()) {
                                inicioActivity4.enfocarContenido();
                            }
                        }
                        inicioActivity4.actualizarTarjetasEstado();
                    } else if (ordinal == 2 || ordinal == 3) {
                        AvisosPanel avisos3 = inicioActivity4.avisos;
                        if (avisos3 == null) {
                            AppUtils.throwUninitialized("avisos");
                            throw null;
                        }
                        avisos3.pendiente = true;
                        TextView textoVersion = avisos3.avisoVersionTitulo;
                        View avisoVersion = avisos3.avisoVersion;
                        Context context = avisoVersion.getContext();
                        context.getClass();
                        AvisosPanel.setTextIfChanged(textoVersion,
                                ResourceFormatter.getString(context, R.string.actualizada_version, versionReservada));
                        avisoVersion.setFocusable(false);
                        avisoVersion.setVisibility(0);
                        ((ViewStateAnimator) avisos3.observador.getValue()).setState(estadoAvisos);
                        avisos3.actualizarAvisos();
                    } else {
                        Diagnostics.noWhenBranchMatched();
                        unitValue = null;
                    }
                }
                return unitValue;
            }
        }
    }
}

/*
 * One ObjectTransformer whose behaviour is picked by the kind byte given at construction; each
 * branch acts on the player activity and returns UnitValue. Kind 0 sets whether the PlayerView
 * keeps its last frame on reset, and kind 1 reacts to channel-overlay content states. Kind 2 seeks
 * live playback to a timestamp and shows the controls, and any other kind switches to a new
 * episode. Kind 1 shares the overlay animator, the pending channel and the three name fields with
 * the activity, reading and clearing them in a fixed order.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;

import app.nucleo.ui.ReproductorActivity;

import java.util.List;
import java.util.Objects;

public final class ReproductorCallback implements ObjectTransformer {
    public final ReproductorActivity activity;
    /**
     * Selects the branch in apply2; any value other than 0, 1 or 2 treats param as an Episode.
     */
    public final byte kind;

    public ReproductorCallback(@NonNull final ReproductorActivity activity, final byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * param must match the kind: Boolean for 0, ContentState for 1, Long for 2 and Episode
     * otherwise, or the cast fails.
     */
    @Override
    public final Object apply2(@NonNull final Object param) {
        final UnitValue unit = UnitValue.INSTANCE;
        final ReproductorActivity activity = this.activity;

        switch (kind) {
            case 0: {
                final boolean keep = (Boolean) param;
                final PlayerView playerView = activity.playerView;
                if (playerView != null) playerView.setKeepContentOnPlayerReset(keep);

                return unit;
            }
            case 1: {
                final ContentState contentState = (ContentState) param;

                // la capa estaba visible y sin animacion en curso
                final boolean wasVisible = ((activity.capaCanal != null) && (activity.capaCanal.getVisibility() == View.VISIBLE) && (activity.animadorCapa == null));

                // The field is nulled before cancel, so it no longer points at the cancelled
                // animator while that animator's listeners run.
                final ValueAnimator anteriorAnim = activity.animadorCapa;
                if (anteriorAnim != null) {
                    activity.animadorCapa = null;
                    anteriorAnim.cancel();
                }

                switch (contentState.ordinal()) {
                    case 0:
                    case 1: {
                        // The pending channel is taken and cleared in one step, so it is applied
                        // at most once; when present it replaces the name sync below.
                        final ValuePair pendingChannel = activity.canalPendiente;
                        activity.canalPendiente = null;

                        if (pendingChannel != null) {
                            activity.updateChannelList((String) pendingChannel.first, (List) pendingChannel.second);
                        } else if (!AppUtils.equalsNullSafe(activity.nombreMostrado, activity.nombreActual)) {
                            // actualizamos los nombres al actual
                            activity.nombrePedido = Objects.requireNonNull(activity.nombreActual);
                            activity.nombreMostrado = Objects.requireNonNull(activity.nombreActual);

                            activity.updateCountLabel(activity.lista.size());
                        }

                        // si llego el canal y la capa estaba visible: se anima
                        if ((contentState == ContentState.LLEGA) && wasVisible) {
                            final ChannelOverlayView overlayHolder = activity.capaCanal;
                            if (overlayHolder != null) {
                                final ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
                                anim.setDuration(150L);
                                anim.addUpdateListener(new FadeUpdateListener(activity, overlayHolder, (byte) 2));
                                anim.addListener(new AnimatorEnd(activity, (byte) 4));
                                anim.start();
                                // Stored so the next call can cancel it; until it finishes,
                                // wasVisible is false for later calls.
                                activity.animadorCapa = anim;
                            } else {
                                activity.hideLoadingView();
                            }
                        } else {
                            // sin animacion
                            activity.hideLoadingView();
                        }
                        return unit;
                    }
                    case 2: {
                        // The overlay is shown only when the displayed name is out of date with
                        // the current one.
                        if (!AppUtils.equalsNullSafe(activity.nombreMostrado, activity.nombreActual)) {
                            activity.showPlayerOverlay(false);
                        }
                        return unit;
                    }
                    case 3:
                        // se muestra el nombre pedido
                        activity.nombreMostrado = Objects.requireNonNull(activity.nombrePedido);
                        activity.updateCountLabel(null);
                        activity.showPlayerOverlay(true);
                        return unit;
                    default:
                        MediaComponentFactory.throwAssertion();
                        return null;
                }
            }
            case 2: {
                final long timestamp = (Long) param;
                // The timestamp becomes an offset from the current position: timestamp 90000 with
                // position 60000 passes 30000 to seekLive.
                StreamPlayer.seekLive(timestamp - StreamPlayer.getPlayer().getCurrentPosition());
                ReproductorActivity.mostrarControles(activity, null, 3);

                return unit;
            }
            default: {
                final Episode proximaEp = (Episode) param;
                final Episode actualEp = ReproductorActivity.currentEpisode(activity);

                // al cambiar de episodio, apaga la carga diferida
                if ((actualEp == null) || (proximaEp.id != actualEp.id)) {
                    activity.cargaDiferida = false;
                    ReproductorActivity.playEpisode(activity, proximaEp, false);
                }

                return unit;
            }
        }
    }
}

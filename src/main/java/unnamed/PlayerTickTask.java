/*
 * Runs one player-screen action, picked by the mode byte fixed at construction, when posted to a
 * handler. Mode 4 is a repeating tick. It reads duration and position from the shared StreamPlayer
 * engine and prepares the next item near the end. It opens the end screen (EndScreenController:
 * the next episode, or similar titles after the last one) in the last stretch and hides it when
 * dialogs or controls take over. Then it reposts itself on the
 * activity handler, with a delay that shrinks as the end nears. The activity's endScreen.shownId
 * keeps the overlay to one showing per item id.
 */
package unnamed;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.List;

public final class PlayerTickTask implements Runnable {
    /**
     * Picks the branch in run: values 0 to 5 each have their own action, and any other value goes
     * to KeyCodes.handleDefault.
     */
    public final byte mode;
    public final ReproductorActivity activity;

    public PlayerTickTask(ReproductorActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                ReproductorActivity a = activity;
                // Plays the entry at the activity's current index; getOrNull gives null for an
                // index out of range, and then nothing starts.
                StreamItem item = (StreamItem) ListUtils.getOrNull(a.indice, a.lista);
                if (item != null) a.startPlayback(item);
            }

            case 1 -> activity.runBuscarNumero.run();

            case 2 -> activity.ocultarTecleado();

            // Oculta los controles salvo en pausa o durante una búsqueda.
            case 3 -> {
                ReproductorActivity a = activity;
                if (StreamPlayer.playbackStatus.getValue() != PlaybackState2.PAUSA
                        && !a.getBusqueda().getBuscando()) a.ocultarControles();
            }

            // Pantalla final (siguiente episodio o parecidas) en los últimos 30 s de un contenido
            // de al menos 5 minutos; la tarea se vuelve a programar a sí misma.
            case 4 -> {
                PlaybackState2 playing = PlaybackState2.REPRODUCIENDO;
                ReproductorActivity a = activity;
                // Drops any pending run of the activity's tick task first, so the single repost at
                // the end leaves just one queued and repeated posts never stack up.
                a.handler.removeCallbacks(a.tickTask);
                ActivityConfig current = a.contenido;
                // A missing or live item ends the tick here without a repost, which stops the loop
                // until something posts the task again.
                if (current != null && !current.live) {
                    PlayerEngine engine = StreamPlayer.player;
                    // Without an engine there is also no repost.
                    if (engine != null) {
                        Handler handler = a.handler;
                        PlayerTickTask tickTask = a.tickTask;
                        long duration = engine.getDuration();
                        long position = engine.getCurrentPosition();
                        // Default wait of 5 s, kept for an item the player is not on, and for
                        // items under 5 minutes.
                        long delay = 5000L;
                        ActivityConfig playerItem = StreamPlayer.currentChannel;
                        // Overlay logic runs only when the player's own current item has the same
                        // key as the activity's item; otherwise the overlay is hidden and the tick
                        // comes back in 5 s.
                        if (AppUtils.equalsNullSafe(playerItem != null ? playerItem.key : null, current.key)) {
                            // When the engine reports exactly this duration value, nothing else is
                            // checked and the tick repeats every 500 ms.
                            if (duration != -9223372036854775807L) {
                                // Items shorter than 300000 ms skip all overlay work and keep the
                                // 5 s delay.
                                if (duration >= 300000L) {
                                    long remaining = duration - position;
                                    EndScreenState state = a.endScreen;
                                    // More than 40 s left, as after seeking back from the end,
                                    // hides the overlay and clears shownId when it belongs to this
                                    // item, so the end screen may appear again later.
                                    if (remaining > 40000L) {
                                        EpisodeHelper.hideFinalOverlay(a);
                                        if (AppUtils.equalsNullSafe(state.shownId, current.key)) {
                                            state.shownId = null;
                                        }
                                    }
                                    // Three-way comparison of remaining against 180000 ms (-1
                                    // below, 0 equal, 1 above); it gates both preparing the next
                                    // item and the choice of delay.
                                    int cmp = remaining < 180000L ? -1 : remaining == 180000L ? 0 : 1;
                                    // From 3 minutes left onward the next item is prepared on
                                    // every tick, e.g. remaining 179000 gives cmp -1.
                                    if (cmp <= 0) {
                                        EpisodeHelper.loadEpisode(a, current);
                                    }
                                    // The window is 1 to 30000 ms remaining inclusive, and only
                                    // while shownId is not this item's key, no dialog or panel is
                                    // open, the controls are hidden and playback runs.
                                    if (1L <= remaining && remaining < 30001L
                                            && !AppUtils.equalsNullSafe(state.shownId, current.key)
                                            && !a.isDialogOpen() && !a.hasOpenPanel()
                                            && a.getControlsView().getVisibility() != View.VISIBLE
                                            && StreamPlayer.playbackStatus.getValue() == playing) {
                                        mostrarFinal(a, current, state);
                                    }
                                    // An overlay already showing is hidden when a dialog opens or
                                    // the controls become visible.
                                    EndScreenController shown = (EndScreenController) state.endScreen;
                                    if (shown != null && shown.isShowing()
                                            && (a.isDialogOpen() || a.getControlsView().getVisibility() == View.VISIBLE)) {
                                        EpisodeHelper.hideFinalOverlay(a);
                                    }
                                    // Above 3 minutes the wait aims at the 3-minute mark:
                                    // remaining 182000 gives 2000 ms, 600000 is clamped to 5000
                                    // ms, and 180400 is raised to 500 ms.
                                    if (cmp > 0) {
                                        delay = MathUtils.clamp(remaining - 180000L, 500L, 5000L);
                                    } else {
                                        // At or under 3 minutes the tick runs every 500 ms, so the
                                        // 30 s window is caught promptly.
                                        delay = 500L;
                                    }
                                }
                            } else {
                                delay = 500L;
                            }
                        } else {
                            // The player is on another item, so the overlay is hidden and the 5 s
                            // wait stays.
                            EpisodeHelper.hideFinalOverlay(a);
                        }
                        // Single repost for every path that reaches an engine; it posts the
                        // activity's tick task rather than this instance.
                        handler.postDelayed(tickTask, delay);
                    }
                }
            }

            case 5 -> activity.volverInicio();
            default -> KeyCodes.handleDefault(activity);
        }
    }

    /**
     * Shows the end screen for current: the next episode (its card once loaded) or, after the
     * last one, similar titles (once loaded). shownId is set when it shows, so each item gets one
     * showing; a card or list not yet loaded leaves it unset and a later tick tries again.
     */
    public static void mostrarFinal(ReproductorActivity a, ActivityConfig current, EndScreenState state) {
        Episode next = KeyCodes.getSeriesContext(a) == null ? null
                : (Episode) ListUtils.getOrNull(CacheState.cachedCount + 1, CacheState.cachedItems);
        if (next != null) {
            NextEpisodeInfo info = (NextEpisodeInfo) state.nextEpisode;
            if (info == null) {
                return;
            }
            state.shownId = current.key;
            EndScreenController end = EpisodeHelper.ensureOverlay(a);
            end.state = EndState.EPISODIO;
            end.applyFocusMode(!a.touchMode);
            end.relatedView.setVisibility(View.GONE);
            end.nextButton.setVisibility(View.VISIBLE);
            end.topLabel.setText(info.heading);
            end.titleView.setText(info.title);
            end.durationView.setText(info.subtitle);
            end.durationView.setVisibility(StringUtils.isBlank(info.subtitle) ? View.GONE : View.VISIBLE);
            end.plotView.setText(info.description);
            end.plotView.setVisibility(StringUtils.isBlank(info.description) ? View.GONE : View.VISIBLE);
            end.infoPanel.setVisibility(a.touchMode ? View.GONE : View.VISIBLE);
            end.reset();
            end.show();
            if (!a.touchMode) {
                end.nextButton.requestFocus();
            }
            end.countdownEnabled = StreamPlayer.playbackStatus.getValue() == PlaybackState2.REPRODUCIENDO;
            end.updateElapsed();
            return;
        }
        List similar = (List) state.similar;
        if (similar == null) {
            return;
        }
        // Marked before the empty check, so an empty list is not retried for this item.
        state.shownId = current.key;
        if (similar.isEmpty()) {
            return;
        }
        EndScreenController end = EpisodeHelper.ensureOverlay(a);
        end.state = EndState.PARECIDAS;
        end.applyFocusMode(!a.touchMode);
        end.similarItems = ListUtils.take(similar, 5);
        end.infoPanel.setVisibility(View.GONE);
        end.nextButton.setVisibility(View.GONE);
        LinearLayout row = end.row;
        row.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(end.context);
        View first = null;
        for (Object element : end.similarItems) {
            final StreamItem item = (StreamItem) element;
            View card = inflater.inflate(R.layout.final_tarjeta, row, false);
            if (row.getChildCount() > 0) {
                ((LinearLayout.LayoutParams) card.getLayoutParams()).setMarginStart(end.resources.getDimensionPixelSize(R.dimen.final_poster_entre));
            }
            ((TextView) card.findViewById(R.id.titulo)).setText(item.name);
            card.setContentDescription(item.name);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedHelpers.openDetail(a, item);
                    a.finish();
                }
            });
            row.addView(card);
            if (first == null) {
                first = card;
            }
        }
        end.relatedView.setVisibility(View.VISIBLE);
        end.show();
        if (!a.touchMode && first != null) {
            first.requestFocus();
        }
    }
}

/*
 * Runs one player-screen action, picked by the mode byte fixed at construction, when posted to a
 * handler. Mode 4 is a repeating tick. It reads duration and position from the shared StreamPlayer
 * engine and prepares the next item near the end. It opens the end-screen overlay in the last
 * stretch and hides the overlay when dialogs or controls take over. Then it reposts itself on the
 * activity handler, with a delay that shrinks as the end nears. The activity's endScreen.shownId
 * keeps the overlay to one showing per item id.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.PosterFundido;
import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PlayerTickTask implements Runnable {
    /**
     * Picks the branch in run: values 0 to 5 each have their own action, and any other value goes
     * to ReproductorActivity.handleDefault.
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
                        // Default wait of 5 s, kept for previews, for an item the player is not
                        // on, and for items under 5 minutes.
                        long delay = 5000L;
                        // Previews never get an end screen; any open overlay is hidden in the else
                        // branch below.
                        if (!current.preview) {
                            ActivityConfig playerItem = StreamPlayer.currentChannel;
                            // Overlay logic runs only when the player's own current item has the
                            // same id as the activity's item; otherwise the overlay is hidden and
                            // the tick comes back in 5 s.
                            if (AppUtils.equalsNullSafe(playerItem != null ? playerItem.key : null, current.key)) {
                                // When the engine reports exactly this duration value, nothing
                                // else is checked and the tick repeats every 500 ms.
                                if (duration != -9223372036854775807L) {
                                    // Items shorter than 300000 ms skip all overlay work and keep
                                    // the 5 s delay.
                                    if (duration >= 300000L) {
                                        long remaining = duration - position;
                                        // More than 40 s left, as after seeking back from the end,
                                        // hides the overlay and clears shownId when it belongs to
                                        // this item, so the end screen may appear again later.
                                        if (remaining > 40000L) {
                                            EpisodeHelper.hideFinalOverlay(a);
                                            if (AppUtils.equalsNullSafe((String) a.endScreen.shownId, current.key)) {
                                                a.endScreen.shownId = null;
                                            }
                                        }
                                        // Three-way comparison of remaining against 180000 ms (-1
                                        // below, 0 equal, 1 above); it gates both preparing the
                                        // next item and the choice of delay.
                                        int cmp = remaining < 180000L ? -1 : remaining == 180000L ? 0 : 1;
                                        // From 3 minutes left onward prepareNext runs on every
                                        // tick, e.g. remaining 179000 gives cmp -1.
                                        if (cmp <= 0) {
                                            EpisodeHelper.loadEpisode(a, current);
                                        }
                                        // Every break out of this labeled block skips the showing
                                        // but still runs the hide check and the delay computation
                                        // that follow it.
                                        showOverlay:
                                        {
                                            // The window is 1 to 30000 ms remaining inclusive, and
                                            // only while shownId is not this item's id and no
                                            // dialog is open; remaining 0 or below never shows.
                                            if (1L <= remaining && remaining < 30001L
                                                    && !AppUtils.equalsNullSafe((String) a.endScreen.shownId, current.key)
                                                    && !a.isDialogOpen()) {
                                                MenuPanel menu = a.panelMenu;
                                                // An open menu popup blocks the overlay.
                                                if (menu == null || !menu.isVisible()) {
                                                    EpisodiosTvController panel = a.panelSugerencias;
                                                    // An open side panel, visible controls, or any
                                                    // status other than REPRODUCIENDO also block it.
                                                    if ((panel == null || !panel.isVisible())
                                                            && a.getControlsView().getVisibility() != View.VISIBLE
                                                            && StreamPlayer.playbackStatus.getValue() == playing) {
                                                        // In touch mode visible touch controls block the
                                                        // overlay; otherwise a visible info view does.
                                                        if (a.touchMode) {
                                                            ControlBarra controls = a.controlCelular;
                                                            if (controls != null && controls.visible) {
                                                                break showOverlay;
                                                            }
                                                        } else if (a.getInfoView().getVisibility() == View.VISIBLE) {
                                                            break showOverlay;
                                                        }
                                                        // Called again here, after all blocking checks pass,
                                                        // before the next episode is read.
                                                        EpisodeHelper.loadEpisode(a, current);
                                                        String currentId = current.key;
                                                        boolean touchMode = a.touchMode;
                                                        Episode next;
                                                        // A next episode exists only in a series context and
                                                        // only when the queue has an entry after the current
                                                        // index; at the last episode getOrNull gives null
                                                        // and the similar-titles branch runs.
                                                        if (ReproductorActivity.getSeriesContext(a) == null) {
                                                            next = null;
                                                        } else {
                                                            List episodes = CacheState.cachedItems;
                                                            next = (Episode) ListUtils.getOrNull(CacheState.cachedCount + 1, episodes);
                                                        }
                                                        EndScreenState state = a.endScreen;
                                                        if (next != null) {
                                                            NextEpisodeInfo info = (NextEpisodeInfo) state.nextEpisode;
                                                            // Episode info not ready yet: the break leaves
                                                            // shownId unset, so the next tick, 500 ms later,
                                                            // tries again.
                                                            if (info == null) {
                                                                break showOverlay;
                                                            }
                                                            // Marked as shown before the view is built, so later
                                                            // ticks inside the window skip this branch.
                                                            state.shownId = currentId;
                                                            EndScreenController overlay = EpisodeHelper.ensureOverlay(a);
                                                            View episodePanel = overlay.infoPanel;
                                                            // Puts the overlay in episode mode, with the similar
                                                            // panel gone and the play-next button visible,
                                                            // before prepareLayout lays it out.
                                                            overlay.applyFocusMode(touchMode);
                                                            overlay.state = EndState.EPISODIO;
                                                            overlay.alignButtons(false);
                                                            overlay.relatedView.setVisibility(View.GONE);
                                                            View playNext = overlay.nextButton;
                                                            playNext.setVisibility(View.VISIBLE);
                                                            overlay.reset();
                                                            // Touch mode hides the episode details panel and
                                                            // fills none of its texts or thumbnail.
                                                            if (touchMode) {
                                                                episodePanel.setVisibility(View.GONE);
                                                            } else {
                                                                TextView descriptionText = overlay.plotView;
                                                                TextView headingText = overlay.topLabel;
                                                                CharSequence heading = info.heading;
                                                                String description = (String) info.description;
                                                                headingText.setText(heading);
                                                                overlay.titleView.setText((String) info.title);
                                                                TextView subtitleText = overlay.durationView;
                                                                String subtitle = (String) info.subtitle;
                                                                subtitleText.setText(subtitle);
                                                                // Subtitle and description views are set GONE when
                                                                // their text is blank, so empty lines take no space.
                                                                subtitleText.setVisibility(StringUtils.isBlank(subtitle) ? View.GONE : View.VISIBLE);
                                                                descriptionText.setText(description);
                                                                descriptionText.setVisibility(StringUtils.isBlank(description) ? View.GONE : View.VISIBLE);
                                                                TmdbImageLoader.load(overlay.posterView, (String) info.imageUrl, overlay.photoWidth, true, 0,
                                                                        new CornerTransform(overlay.context, overlay.cornerRadius), overlay.cornerRadius,
                                                                        1.7777778F, null, 656);
                                                                // The panel restarts from full transparency, with
                                                                // any running animation cancelled, before it is made
                                                                // visible.
                                                                episodePanel.animate().cancel();
                                                                episodePanel.setAlpha(0.0F);
                                                                episodePanel.setVisibility(View.VISIBLE);
                                                            }
                                                            overlay.show();
                                                            // Focus moves to play-next only without touch;
                                                            // updateFocus then receives whether the button
                                                            // actually holds focus.
                                                            if (!touchMode) {
                                                                playNext.requestFocus();
                                                            }
                                                            overlay.animateInfo(playNext.isFocused());
                                                            overlay.updateElapsed();
                                                        } else {
                                                            // A null list means similar titles are not loaded
                                                            // yet; the break leaves shownId unset so a later
                                                            // tick retries.
                                                            List similar = (List) state.similar;
                                                            if (similar == null) {
                                                                break showOverlay;
                                                            }
                                                            // Marked before the empty check, so an empty list is
                                                            // not retried for this item and nothing is shown.
                                                            state.shownId = currentId;
                                                            if (similar.isEmpty()) {
                                                                break showOverlay;
                                                            }
                                                            EndScreenController overlay = EpisodeHelper.ensureOverlay(a);
                                                            Account account = AppState.currentAccount();
                                                            ListEntry profile;
                                                            String profileName;
                                                            if (account != null && (profile = account.profile) != null) {
                                                                profileName = profile.name;
                                                            } else {
                                                                profileName = null;
                                                            }
                                                            // The profile name becomes an empty string when
                                                            // there is no account or no profile.
                                                            String name = profileName == null ? "" : profileName;
                                                            overlay.applyFocusMode(touchMode);
                                                            overlay.state = EndState.PARECIDAS;
                                                            overlay.alignButtons(true);
                                                            overlay.countText = name;
                                                            // At most five similar items are shown.
                                                            overlay.similarItems = ListUtils.take(similar, 5);
                                                            overlay.infoPanel.setVisibility(View.GONE);
                                                            overlay.nextButton.setVisibility(View.GONE);
                                                            overlay.reset();
                                                            ViewGroup container = overlay.row;
                                                            ArrayList cards = overlay.rowItems;
                                                            LayoutInflater inflater = LayoutInflater.from(overlay.context);
                                                            // Cards are inflated only while there are fewer
                                                            // cards than items, and they stay in overlay.cards
                                                            // for later showings, e.g. 3 existing cards and 5
                                                            // items inflate 2 more.
                                                            while (cards.size() < overlay.similarItems.size()) {
                                                                View view = inflater.inflate(R.layout.final_tarjeta, container, false);
                                                                // Every card after the first gets a start margin,
                                                                // which spaces the posters apart.
                                                                if (!cards.isEmpty()) {
                                                                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                                                    ((LinearLayout.LayoutParams) layoutParams)
                                                                            .setMarginStart(overlay.resources.getDimensionPixelSize(R.dimen.final_poster_entre));
                                                                }
                                                                container.addView(view);
                                                                ElementoLista card = new ElementoLista(overlay, Objects.requireNonNull(view));
                                                                // Cards accept focus in touch mode only when
                                                                // overlay.focusState equals Boolean.FALSE; a null
                                                                // value does not count.
                                                                view.setFocusableInTouchMode(AppUtils.equalsNullSafe(overlay.focusState, Boolean.FALSE));
                                                                cards.add(card);
                                                            }
                                                            // Walks every card, including surplus ones from
                                                            // earlier showings; cards without a matching item
                                                            // are set GONE, e.g. 5 cards and 3 items hide the
                                                            // last two.
                                                            Iterator iterator = cards.iterator();
                                                            int index = 0;
                                                            while (iterator.hasNext()) {
                                                                int nextIndex = index + 1;
                                                                ElementoLista card = (ElementoLista) iterator.next();
                                                                StreamItem item = (StreamItem) ListUtils.getOrNull(index, overlay.similarItems);
                                                                card.view.setVisibility(item == null ? View.GONE : View.VISIBLE);
                                                                if (item != null) {
                                                                    card.item = item;
                                                                    card.currentItem = item;
                                                                    // The cleaned title serves both as the card's
                                                                    // content description and as placeholder text.
                                                                    String title = TitleFormatter.cleanTitle(item.name);
                                                                    View root = card.view;
                                                                    root.setContentDescription(title);
                                                                    PosterFundido poster = card.poster;
                                                                    String posterUrl = item.logo;
                                                                    EndScreenController owner = card.endScreen;
                                                                    int posterSize = owner.posterWidth;
                                                                    Context context = owner.context;
                                                                    String subtitle = item.getYear();
                                                                    TmdbImageLoader.load(poster, posterUrl, posterSize, true, 0,
                                                                            new ChannelCardDrawable(item.type == ContentType.SERIE ? ArtworkKind.TARJETA : ArtworkKind.POSTER,
                                                                                    title, subtitle == null ? "" : subtitle, null, null, context, 0.0F, null), 0.0F, 0.0F,
                                                                            null, 976);
                                                                    card.updateFocus(root.isFocused());
                                                                }
                                                                index = nextIndex;
                                                            }
                                                            // Selection restarts at the first card on every
                                                            // showing.
                                                            overlay.savedIndex = 0;
                                                            overlay.relatedView.setVisibility(View.VISIBLE);
                                                            overlay.show();
                                                            if (!touchMode) {
                                                                overlay.relatedView.requestFocus();
                                                            }
                                                            overlay.updateIconTints();
                                                        }
                                                        // After a showing, the overlay's playing flag is
                                                        // matched to the status, with a refresh only when it
                                                        // changed.
                                                        EndScreenController shown = (EndScreenController) state.overlay;
                                                        if (shown != null) {
                                                            boolean isPlaying = StreamPlayer.playbackStatus.getValue() == playing;
                                                            if (shown.countdownEnabled != isPlaying) {
                                                                shown.countdownEnabled = isPlaying;
                                                                shown.updateElapsed();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Runs on every tick that gets past the block, breaks
                                        // included: an overlay already showing is hidden when a
                                        // dialog opens or the controls become visible.
                                        EndScreenController shown = (EndScreenController) a.endScreen.overlay;
                                        if (shown != null && shown.isShowing()
                                                && (a.isDialogOpen() || a.getControlsView().getVisibility() == View.VISIBLE)) {
                                            EpisodeHelper.hideFinalOverlay(a);
                                        }
                                        // Above 3 minutes the wait aims at the 3-minute mark:
                                        // remaining 182000 gives 2000 ms, 600000 is clamped to
                                        // 5000 ms, and 180400 is raised to 500 ms.
                                        if (cmp > 0) {
                                            delay = MathUtils.clamp(remaining - 180000L, 500L, 5000L);
                                        } else {
                                            // At or under 3 minutes the tick runs every 500 ms, so
                                            // the 30 s window is caught promptly.
                                            delay = 500L;
                                        }
                                    }
                                } else {
                                    delay = 500L;
                                }
                            } else {
                                // The player is on another item, so the overlay is hidden and the
                                // 5 s wait stays.
                                EpisodeHelper.hideFinalOverlay(a);
                            }
                        } else {
                            EpisodeHelper.hideFinalOverlay(a);
                        }
                        // Single repost for every path that reaches an engine; it posts the
                        // activity's tick task rather than this instance.
                        handler.postDelayed(tickTask, delay);
                    }
                }
            }

            case 5 -> activity.volverInicio();
            default -> ReproductorActivity.handleDefault(activity);
        }
    }
}

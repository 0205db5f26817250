/*
 * Static helpers that R8 merged into one holder. For the player screen: the episode that plays and
 * the next one (from the play queue in CacheState: series id, title, episodes and position),
 * playing an episode, the episode panels, the end-screen countdown, the time texts of the VOD bar,
 * the audio and subtitle tracks for the options panels, season names. Besides: flows collected
 * together, the keys that move focus, list concatenation, a view's bounds inside an item, the
 * significand of a double, and the default viewing conditions of the colour science (the D65
 * white point, the cone matrix and the adapting luminance).
 */
package unnamed;

import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class KeyCodes {
    /** The keys that move the focus (the D-pad). */
    public static final int[] NAVIGATION = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT};

    /** The D65 white point in XYZ (Y = 100). */
    public static final float[] WHITE_POINT_RGB = {95.047f, 100.0f, 108.883f};
    /** From XYZ to the cone responses of CAM16. */
    public static final float[][] CONE_MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** The luminance (Y) of a mid grey, L* 50. */
    public static float luminance() {
        double fy = (50.0 + 16.0) / 116.0;
        double ft = fy * fy * fy;
        return (float) ((ft > 216.0 / 24389.0 ? ft : (116.0 * fy - 16.0) / (24389.0 / 27.0)) * 100.0);
    }

    public static boolean isFinite(double d) {
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    /** The 53-bit significand of a finite double, with the implicit bit. */
    public static long getSignificand(double d) {
        int exponent = Math.getExponent(d);
        long bits = Double.doubleToRawLongBits(d) & 0xFFFFFFFFFFFFFL;
        return exponent == Double.MIN_EXPONENT - 1 ? bits << 1 : bits | 0x10000000000000L;
    }

    /** first, then second, in one new list. */
    public static List concat(List first, List second) {
        ArrayList out = new ArrayList(first.size() + second.size());
        out.addAll(first);
        out.addAll(second);
        return out;
    }

    /**
     * Collects the sources together into emitter: each time one emits, transform gets the latest
     * value of every source. Returns COROUTINE_SUSPENDED while it runs.
     */
    public static Object combineFlows(FlowEmitter emitter, FlowSource[] sources, FlowMapSuspend transform,
            Continuation2 continuation) {
        return FlowMapSuspendKt.combineSources(emitter, sources, transform, continuation);
    }

    /** Refreshes every row of adapter. */
    public static void notifyChanged(RecyclerView.Adapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /** The bounds of view inside item (its ancestor) into out. */
    public static void viewBounds(View view, View item, RectF out) {
        float left = 0f;
        float top = 0f;
        for (View v = view; v != null && v != item; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            left += v.getLeft();
            top += v.getTop();
        }
        out.set(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** The bounds of the text drawn in view (as wide as its first line) inside item into out. */
    public static void textBounds(TextView view, View item, RectF out) {
        viewBounds(view, item, out);
        float width = view.getLayout() != null && view.getLayout().getLineCount() > 0
                ? view.getLayout().getLineWidth(0) : view.getPaint().measureText(String.valueOf(view.getText()));
        out.left += view.getTotalPaddingLeft();
        out.right = Math.min(out.right, out.left + width);
        out.top += view.getTotalPaddingTop();
        out.bottom = Math.min(out.bottom, out.top + view.getLineHeight());
    }

    /** A time as h:mm:ss, or m:ss under an hour. */
    public static String formatTime(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        long hours = seconds / 3600L;
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, (seconds / 60L) % 60L, seconds % 60L)
                : String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
    }

    // ── the player's episodes ──

    /** The episode that plays, when what plays is the queue's episode at its position. */
    public static Episode currentEpisode(ReproductorActivity activity) {
        ActivityConfig config = activity.contenido;
        if (config == null || config.live || CacheState.cachedTime < 0L) {
            return null;
        }
        Episode episode = (Episode) ListUtils.getOrNull(CacheState.cachedCount, CacheState.cachedItems);
        return episode != null && episode.id == config.id ? episode : null;
    }

    /** The episode after the one that plays, or null. */
    public static Episode findNextEpisode(ReproductorActivity activity) {
        return currentEpisode(activity) == null ? null
                : (Episode) ListUtils.getOrNull(CacheState.cachedCount + 1, CacheState.cachedItems);
    }

    /** The series that plays (its episode), or null when no episode plays. */
    public static Object getSeriesContext(ReproductorActivity activity) {
        return currentEpisode(activity);
    }

    /**
     * Plays episode of the queue's series: its address is the one of the playing episode with
     * the id and extension changed (or the list's own, for an M3U series).
     */
    public static void playEpisode(ReproductorActivity activity, Episode episode, boolean fromStart) {
        ActivityConfig config = activity.contenido;
        if (config == null || config.urls.isEmpty()) {
            return;
        }
        String url = null;
        ListEntry list = AppState.currentList;
        if (list != null) {
            ValuePair stream = activity.getGestor().getEpisodeStream(episode.id, list.id);
            if (stream != null) {
                url = (String) stream.first;
            }
        }
        if (url == null) {
            String current = (String) config.urls.get(0);
            int slash = current.lastIndexOf('/');
            String ext = episode.ext != null && !episode.ext.isEmpty() ? episode.ext : "mp4";
            url = current.substring(0, slash + 1) + episode.id + "." + ext;
        }
        int index = CacheState.cachedItems.indexOf(episode);
        if (index >= 0) {
            CacheState.cachedCount = index;
        }
        String name = EpisodeHelper.episodeTitle(CacheState.cachedKey, episode);
        String title = CacheState.cachedKey + " " + episode.season + "x" + episode.number + (name != null ? " " + name : "");
        ActivityConfig next = new ActivityConfig(MathUtils.singletonList(url), false, title,
                config.accountKey + ":3:" + episode.id, episode.id, config.channel, 0L, config.adult, config.blocked,
                episode.flags, title, config.group, config.options, config.type, config.resumable);
        EpisodeHelper.hideFinalOverlay(activity);
        activity.iniciarReproduccion(next, true);
    }

    /**
     * The audio and subtitle tracks of what plays, for the options panels: a CodecAdapter whose
     * recycler holds the audio tracks and anchorView the subtitle tracks, each a CacheManager of
     * its TrackItem list (first) and the text shown when none is chosen (second). labeler gives
     * texts by resource id.
     */
    public static CodecAdapter buildTrackOptions(Object dispatcher, Object labeler) {
        ArrayList audio = new ArrayList();
        ArrayList subtitles = new ArrayList();
        PlayerEngine player = StreamPlayer.player;
        TrackGroups groups = player != null ? player.getCurrentTracks() : TrackGroups.EMPTY;
        for (Object element : groups.groups) {
            TrackGroup group = (TrackGroup) element;
            if (group.type != 1 && group.type != 3) {
                continue;
            }
            ArrayList target = group.type == 1 ? audio : subtitles;
            for (int i = 0; i < group.length; i++) {
                Format format = group.formats[i];
                String name = format.label != null ? format.label
                        : format.language != null ? new Locale(format.language).getDisplayLanguage() : String.valueOf(target.size() + 1);
                target.add(new TrackItem(group.type, target.size(), name, group.selected[i],
                        format.label != null && format.label.toLowerCase(Locale.ROOT).contains("forz"), null));
            }
        }
        CodecAdapter out = new CodecAdapter();
        out.recycler = new CacheManager(audio, "");
        out.anchorView = new CacheManager(subtitles, "");
        return out;
    }

    // ── a list's problem and guide ──

    /** The text of a list problem's kind. */
    public static int problemText(ListState kind) {
        switch (kind) {
            case VENCIDA:
                return R.string.lista_problema_vencida;
            case RECHAZADA:
                return R.string.lista_problema_rechazada;
            case PAUSA:
                return R.string.lista_problema_pausa;
            case NO_ES_LISTA:
                return R.string.lista_problema_no_es_lista;
            default:
                return R.string.lista_problema_no_responde;
        }
    }

    public static int labelFor(ListState kind) {
        return problemText(kind);
    }

    /** What went wrong with a list, with the panel's own detail when it gave one. */
    public static String problemText(android.content.Context context, ListItemInfo problem) {
        String text = context.getString(problemText(problem.status));
        return StringUtils.isBlank(problem.detail) ? text : text + ": " + problem.detail;
    }

    public static String describirProblema(android.content.Context context, ListItemInfo problem) {
        return problemText(context, problem);
    }

    /** The error code a list problem shows. */
    public static EventType errorOf(ListItemInfo problem) {
        switch (problem.status) {
            case VENCIDA:
                return EventType.CUENTA_VENCIDA;
            case RECHAZADA:
                return EventType.PROHIBIDA;
            case PAUSA:
                return EventType.PAUSA_PANEL;
            case NO_ES_LISTA:
                return EventType.LISTA_INVALIDA;
            default:
                return EventType.NO_RESPONDE;
        }
    }

    /** The server a list's guide is asked from (the xmltv of its first server). */
    public static String guideSource(ListEntry entry) {
        return (String) ListUtils.firstOrNull(entry.servers);
    }

    public static String epgIdFor(ListEntry entry) {
        return guideSource(entry);
    }

    /** A season's name: "Especiales" for season 0 or below, else "Temporada n". */
    public static String formatSeasonName(android.content.Context context, int season, List seasons) {
        return season <= 0 ? context.getString(R.string.temporada_especiales) : context.getString(R.string.temporada, season);
    }

    /** The end screen's countdown ran out: the next episode plays. */
    public static void onCountdownFinished(ReproductorActivity activity) {
        Episode next = findNextEpisode(activity);
        if (next != null) {
            playEpisode(activity, next, false);
        } else {
            activity.finish();
        }
    }

    /** What the default player task does: the screen is brought in line with what plays. */
    public static void handleDefault(ReproductorActivity activity) {
        ReproductorActivity.actualizarEstado(activity);
    }

    /** Opens the phone's episode panel on the queue's episodes, pausing playback meanwhile. */
    public static void openPanel(ReproductorActivity activity) {
        if (CacheState.cachedItems.isEmpty()) {
            return;
        }
        EpisodeListController panel = activity.panelEpisodios;
        if (panel == null) {
            panel = new EpisodeListController(activity, activity.findViewById(R.id.episodios),
                    new PlayerAction2(activity, (byte) 8), new ReproductorCallback(activity, (byte) 3));
            activity.panelEpisodios = panel;
        }
        activity.ocultarControles();
        panel.setEpisodes(CacheState.cachedItems);
        panel.currentTitle = CacheState.cachedKey;
        ListEntry list = AppState.currentList;
        if (list != null) {
            ArrayList ids = new ArrayList();
            for (Object episode : CacheState.cachedItems) {
                ids.add(((Episode) episode).id);
            }
            panel.emptySeasonMap = activity.getGestor().getProgress(list.id, ContentType.EPISODIO, ids);
        }
        Episode current = currentEpisode(activity);
        if (current != null) {
            panel.selectedSeason = current.season;
            panel.selectedEpisode = current;
        }
        panel.updateSeasonUi();
        panel.view.setVisibility(View.VISIBLE);
    }

    /** The TV episode panel closed: playback paused by it resumes and the controls come back. */
    public static void alCerrarEpisodiosTv(ReproductorActivity activity) {
        if (activity.cargaDiferida && !StreamPlayer.getPlayer().isPlaying()) {
            StreamPlayer.togglePlayPause();
        }
        activity.cargaDiferida = false;
        ReproductorActivity.mostrarControles(activity, null, 3);
    }

    /** The elapsed and remaining time texts of the VOD bar. */
    public static void mostrarProgreso(ReproductorActivity activity, long position, long duration) {
        TextView time = activity.findViewById(R.id.exo_time);
        if (time != null) {
            time.setText(duration > 0L ? formatTime(position) + " / " + formatTime(duration) : formatTime(position));
        }
        TextView remaining = activity.findViewById(R.id.info_quedan);
        if (remaining != null) {
            remaining.setText(duration > 0L ? "-" + formatTime(duration - position) : "");
        }
    }

    /** While scrubbing, the texts follow the target position. */
    public static void notifySeek(ReproductorActivity activity, long position, long duration) {
        mostrarProgreso(activity, activity.getBarraProgreso().getBuscando() ? activity.getBarraProgreso().getObjetivo() : position, duration);
    }
}

/*
 * Controls the player's end-of-episode overlay and works out what should play next. loadEpisode
 * runs only when the channel key changes. It then clears the card and similar titles, cancels the
 * previous job, and launches one of two jobs: one for the next cached episode, or one that loads a
 * poster for a movie or series. ensureOverlay creates the overlay once and stores it in the
 * activity's shared state, where hideFinalOverlay later finds it. episodeTitle keeps an episode's
 * own title only when it says more than the series name or an episode number.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.List;

public abstract class EpisodeHelper {
   public static final PatternMatcher EPISODE_PATTERN;

   static {
      List keywords = ArrayUtils.asList(new String[]{"episodio", "episode", "episódio", "épisode", "capítulo", "capitulo", "cap", "ep", "eps", "e", "folge", "puntata", "odcinek", "bölüm", "серия", "серія", "эпизод", "епізод", "επεισόδιο", "פרק", "الحلقة", "حلقة", "قسمت", "قسط", "एपिसोड", "भाग", "পর্ব", "ตอนที่", "ตอน", "tập", "episodul", "aflevering", "kabanata", "에피소드"});
      // The pattern is case-insensitive and Unicode-aware. Its alternatives are a keyword with an
      // optional dot and digits ("ep.3", "Episode 5"), a number with a CJK or Korean counter,
      // "S1E2", "T1x2" or "T1:E2", or a bare run of digits.
      EPISODE_PATTERN = new PatternMatcher("(?iu)(?:(?:" + ListUtils.joinToString(keywords, "|", new ValueMapper((byte) 23), 30) + ")\\.?\\s*\\p{Nd}+|(?:第|제)?\\s*\\p{Nd}+\\s*(?:集|話|话|回|화|회)|s\\p{Nd}+\\s*e\\p{Nd}+|t\\p{Nd}+\\s*[:x]?\\s*e\\p{Nd}+|\\p{Nd}+)");
   }

   /**
    * Does nothing when ensureOverlay never created the overlay or when the overlay is already
    * hidden.
    */
   public static final void hideFinalOverlay(ReproductorActivity activity) {
      EndScreenController endScreen = (EndScreenController)activity.gestorCartel.endScreen;
      if (endScreen != null && endScreen.isShowing()) {
         endScreen.hide();
      }

   }

   public static final void loadEpisode(ReproductorActivity activity, ActivityConfig config) {
      EndScreenState state = activity.gestorCartel;
      AppScope scope = activity.scope;
      // Calls that repeat the current key return at once, so the cached episode, the cached title
      // and the running job are kept.
      if (!AppUtils.equalsNullSafe(state.channelKey, config.key)) {
         state.channelKey = config.key;
         state.nextEpisode = null;
         state.similar = null;
         // The old job is cancelled so that a late result cannot write into state that now belongs
         // to the new key.
         ChannelLoader previousJob = (ChannelLoader)state.job;
         if (previousJob != null) {
            previousJob.cancel(null);
         }

         AppState appState = AppState.INSTANCE;
         Account account = AppState.currentAccount();
         // With no account nothing is launched, but the key and the cache have already been reset
         // by this point.
         if (account != null) {
            String profileId = account.profile.id;
            Episode current = ReproductorActivity.currentEpisode(activity);
            Episode next;
            if (ReproductorActivity.currentEpisode(activity) == null) {
               next = null;
            } else {
               List items = CacheState.cachedItems;
               // Takes the cached item just after the cached position. For example, cachedCount 2
               // gives index 3, and getOrNull returns null past the end of the list.
               next = (Episode)ListUtils.getOrNull(CacheState.cachedCount + 1, items);
            }

            if (next != null) {
               long cachedTime = CacheState.cachedTime;
               String cachedKey = CacheState.cachedKey;
               state.job = KotlinHelpers.launch(scope, null, new EpisodeTitleCoroutine(next, activity, config, cachedKey, current, profileId, cachedTime, null), 3);
               // Returning here skips the poster path, so at most one job is started per key
               // change.
               return;
            }

            ContentType type = config.type;
            ValuePair target;
            // A movie uses config.id as its target. Any other type needs a current episode and
            // uses CacheState.cachedTime as the id.
            if (type == ContentType.PELICULA) {
               Long id = config.id;
               target = new ValuePair(ContentType.PELICULA, id);
            } else {
               if (current == null) {
                  return;
               }

               Long cachedTime = CacheState.cachedTime;
               target = new ValuePair(ContentType.SERIE, cachedTime);
            }

            ContentType targetType = (ContentType)target.first;
            long targetId = ((Number)target.second).longValue();
            state.job = KotlinHelpers.launch(scope, null, new PosterLoadJob(activity, config, profileId, targetType, targetId, null), 3);
         }
      }

   }

   /**
    * Returns the trimmed raw title, or null when it is empty, when it contains a non-blank series
    * title (ignoring case), or when it matches EPISODE_PATTERN. For series "Dark", "Dark 1x01"
    * gives null and "Secrets" gives "Secrets".
    */
   public static final String episodeTitle(String seriesTitle, Episode episode) {
      // Throws NullPointerException when seriesTitle is null.
      seriesTitle.getClass();
      String title = StringUtils.trim(episode.rawTitle).toString();
      String result;
      if (title.length() != 0 && (StringUtils.isBlank(seriesTitle) || !StringUtils.contains(title, seriesTitle, true)) && !EPISODE_PATTERN.matches(title)) {
         result = title;
      } else {
         result = null;
      }

      return result;
   }

   public static final EndScreenController ensureOverlay(ReproductorActivity activity) {
      EndScreenState state = activity.gestorCartel;
      EndScreenController existing = (EndScreenController)state.endScreen;
      EndScreenController endScreen = existing;
      // A ViewStub can be inflated only once, so the controller is cached in state.endScreen and
      // reused on later calls.
      if (existing == null) {
         View view = ((ViewStub)activity.findViewById(R.id.final_stub)).inflate();
         view.getClass();
         ViewGroup group = (ViewGroup)view;
         // Only on non-TV devices: saves the bottom bar's margins and applies window insets to the
         // exit box.
         if (!activity.isTvDevice()) {
            view = group.findViewById(R.id.final_abajo);
            view.getClass();
            PlayerUtils.saveViewMargins(view);
            view = group.findViewById(R.id.final_salir_caja);
            view.getClass();
            activity.applyWindowInsets(view, false, false, null);
         }

         endScreen = new EndScreenController(group, new ClipResult(activity, activity));
         state.setEndScreen(endScreen);
      }

      return endScreen;
   }
}

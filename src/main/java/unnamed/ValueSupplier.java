/*
 * A Task whose get returns one of many values, picked by the type byte. These include new
 * single-thread scheduled executors, unit, wall and boot clocks, player and channel state,
 * localized track labels, the saved UI language as a LanguageTag, an HTTP client that does not
 * follow redirects, session values, a main-thread Handler, the kernel boot id, and a default track
 * choice. Most cases build or read a fresh value on each call. Case 10 keeps its resources cached
 * in TrackLabels.cachedResources between calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ValueSupplier implements Task {

    public final byte type;

    public ValueSupplier(byte b) {
        this.type = b;
    }

    @Override
    public final Object get() {
        // result stays true and is returned only by cases 9 and 13 when their checks pass. bootId
        // stays null unless case 27 reads non-empty text.
        boolean result = true;
        String bootId = null;
        switch (this.type) {
            case 0:
                // Each call makes a new executor. Cases 0 and 28 differ only in thread factory
                // kind, 4 versus 6.
                return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory((byte) 4));
            case 1:
                return UnitValue.INSTANCE;
            case 2:
                return UnitValue.INSTANCE;
            case 3:
                return UnitValue.INSTANCE;
            case 4:
                return UnitValue.INSTANCE;
            case 5:
                // Cases 5 and 26 give wall-clock milliseconds. Cases 6 and 25 give
                // elapsedRealtime, which counts from boot, includes deep sleep, and is not moved
                // by clock changes.
                return System.currentTimeMillis();
            case 6:
                return SystemClock.elapsedRealtime();
            case 7:
                return Boolean.TRUE;
            case 8:
                return StreamPlayer.player;
            case 9: {
                ActivityConfig activityConfig = StreamPlayer.currentChannel;
                // True only when a current channel exists and is not closed.
                return activityConfig == null || activityConfig.closed ? false : result;
            }
            case 10: {
                // touching the static field forces class initialization
                int labelsRevision = TrackLabels.revision;
                LocaleManager localeManager = LocaleManager.instance;
                Context context = StreamPlayer.appContext;
                // If the app context was never set, the failure names app.
                if (context == null) {
                    RuntimeChecks.throwUninitialized("app");
                    throw null;
                }
                Locale locale = localeManager.resolveLocale(context).locale;
                ValuePair cached = TrackLabels.cachedResources;
                Resources resources;
                lookup: {
                    // reuse the cached resources while the locale is unchanged
                    if (cached != null) {
                        Locale cachedLocale = (Locale) cached.first;
                        resources = (Resources) cached.second;
                        // A locale match leaves the block with the cached resources. A miss, or no
                        // cache, builds localized resources and replaces the cache, so switching
                        // from one locale to another rebuilds once and later calls for the new
                        // locale reuse it.
                        if (RuntimeChecks.areEqual(cachedLocale, locale)) {
                            break lookup;
                        }
                    }
                    Context applicationContext = context.getApplicationContext();
                    resources = LocaleManager.localizedContext(applicationContext, locale).getResources();
                    TrackLabels.cachedResources = new ValuePair(locale, resources);
                }
                // Every label string must be non-null. The ResourceLookup of kind 26 is given the
                // same resources.
                return new TrackLabels(Objects.requireNonNull(resources.getConfiguration().getLocales().get(0)),
                        Objects.requireNonNull(resources.getString(R.string.pista_espanol_latino)),
                        Objects.requireNonNull(resources.getString(R.string.idioma_espanol)),
                        Objects.requireNonNull(resources.getString(R.string.pista_espanol_espana)),
                        Objects.requireNonNull(resources.getString(R.string.idioma_ingles)),
                        Objects.requireNonNull(resources.getString(R.string.pista_forzados)),
                        new ResourceLookup(resources, (byte) 26));
            }
            case 11: {
                LanguageTag defaultTag = LanguageTag.DEFAULT;
                Context context = StreamPlayer.appContext;
                if (context == null) {
                    RuntimeChecks.throwUninitialized("app");
                    throw null;
                }
                LocaleManager localeManager = LocaleManager.instance;
                IdiomaEntrada saved = LocaleManager.loadSavedLocale(context);
                LanguageTag tag;
                // With no saved locale, LanguageTag.DEFAULT is returned.
                if (saved != null) {
                    String language = saved.locale.getLanguage();
                    Locale root = Locale.ROOT;
                    // The saved language is lower-cased with the root locale so results do not
                    // depend on the device locale, then replaced by its ALIASES entry if one
                    // exists. Otherwise the lowered code itself is used.
                    String normalized = Strings.lowerCase(root, language, root);
                    String alias;
                    tag = new LanguageTag((alias = (String) LanguageTag.ALIASES.get(normalized)) != null ? alias : normalized);
                } else {
                    tag = LanguageTag.DEFAULT;
                }
                return tag;
            }
            case 12:
                return StreamPlayer.currentMedia;
            case 13: {
                // touching the static field forces class initialization
                Set keys = ReproductorActivity.teclasIgnoradas;
                PlaybackState2 state = (PlaybackState2) StreamPlayer.stateFlow.getValue();
                // True only in the REPRODUCIENDO or CARGANDO states. Any other state, or null,
                // gives false.
                return state != PlaybackState2.REPRODUCIENDO && state != PlaybackState2.CARGANDO ? false : result;
            }
            case 14: {
                ConfigOptions defaults = ConfigOptions.DEFAULT;
                // Returns the shared DEFAULT instance itself.
                return ConfigOptions.DEFAULT;
            }
            case 15:
                return 0.0F;
            case 16: {
                byte[] bytes = ByteCodec.BYTES;
                return ByteCodec.decode("");
            }
            case 17: {
                HttpClient2Builder builder = ((HttpClient2) ServiceLocator.get().client).newBuilder();
                // Starts from the shared client's builder, then turns off both plain and SSL
                // redirect following.
                builder.followRedirects = false;
                builder.followSslRedirects = false;
                TimeUnit segundos = TimeUnit.SECONDS;
                // The whole-call timeout is 8 seconds, checked under the name timeout, and the
                // read timeout is 30 seconds.
                builder.callTimeout = ByteArrays.checkDuration("timeout", 8L, segundos);
                builder.readTimeout(30L, segundos);
                return new HttpClient2(builder);
            }
            case 18:
                // Cases 18 to 21 read session values: the timestamp as a long, the version read
                // from the app context, the name string and a snapshot.
                return ((Number) SessionInfo.timestampProvider.get()).longValue();
            case 19: {
                ContextReader reader = SessionInfo.versionReader;
                Context context = SessionInfo.appContext;
                if (context == null) {
                    RuntimeChecks.throwUninitialized("app");
                    throw null;
                }
                return (Integer) reader.read(context);
            }
            case 20:
                return (String) SessionInfo.nameProvider.get();
            case 21: {
                SessionInfo sessionInfo = SessionInfo.INSTANCE;
                return SessionInfo.snapshot();
            }
            case 22:
                // Each call creates a new Handler on the main looper.
                return new Handler(Looper.getMainLooper());
            case 23: {
                byte[] bytes = ByteCodec.BYTES;
                return ByteCodec.decode("");
            }
            case 24: {
                byte[] bytes = ByteCodec.BYTES;
                return ByteCodec.decode("");
            }
            case 25:
                return SystemClock.elapsedRealtime();
            case 26:
                return System.currentTimeMillis();
            case 27:
                try {
                    // On Linux this file holds an identifier that changes with each boot. Any read
                    // failure, or text that is empty after trimming, yields null.
                    String text = TextUtil.trim(FileUtil.readText(new File("/proc/sys/kernel/random/boot_id"))).toString();
                    if (text.length() > 0) {
                        bootId = text;
                    }
                } catch (Exception e) {
                    // boot id not readable: null is returned
                }
                return bootId;
            case 28:
                return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory((byte) 6));
            default:
                // Any type above 28 gives a new TrackChoice labelled auto, with zeros and a null.
                return new TrackChoice(0, 0, 0, null, "auto");
        }
    }
}

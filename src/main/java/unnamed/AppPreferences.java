/*
 * Static holder for the app's settings and licence state: typed getters and setters over the
 * SharedPreferences in preferences, plus shared fields for the saved catalogue, licence data and
 * state cells. The preferences field must be assigned before most getters and every setter run;
 * only isShowEpg, isShowChannelNumbers and getChannelOrder fall back to defaults when it is null.
 * Each typed setter writes one key and then passes settingsVersion to HashUtils.update, while
 * setStringPref writes without touching it. Catalogue lookups go through activeConfig, and code,
 * label and refresh calls are forwarded to ServerSync.
 */
package unnamed;

import android.content.SharedPreferences;

public abstract class AppPreferences {

    public static SharedPreferences preferences;
    /** The same "ajustes" preferences, under the name the track selector reads. */
    public static SharedPreferences prefs;
    /**
     * settingsVersion and the next three fields are one and the same holder, so any of the four
     * names reads or changes the same value.
     */
    public static final MutableStateHolder settingsVersion = CharUtils.of(0);
    public static final MutableStateHolder settingsChanges = settingsVersion;
    public static final MutableStateHolder changes = settingsVersion;
    public static final MutableStateHolder changeCount = settingsVersion;
    /**
     * The single instance of this abstract type, made from an empty anonymous subclass; every
     * member is static, so it carries no state of its own.
     */
    public static final AppPreferences INSTANCE = new AppPreferences() { };

    // ── the licence's saved state, set up by App ──
    public static android.content.Context app;
    /** files/config.json, where the service's catalogue is kept with its hash. */
    public static StoreHolder saved;
    /** The "licencia" preferences. */
    public static PrefsStore vault;
    public static Clock3 clock;
    /** The device clock, as the licence clock's first source. */
    public static final java.util.function.LongSupplier timeSource = System::currentTimeMillis;
    /** Makes the verifier of the values the licence clock signs into its vault. */
    public static final java.util.function.Function<Object, Object> storeFactory = store -> new Verifier((PrefsStore) store);
    public static Long lastCheck;
    public static Phase phase = Phase.PRIMERA;
    public static Object pendingRequest;
    public static boolean checking;
    public static Throwable lastError;
    public static final MutableStateHolder status = new StateCell(null);
    /** The catalogue read back from config.json; override wins over it when set. */
    public static Config savedConfig;
    public static Config override;
    /** The licence data saved from the last answer; null when there is none. */
    public static String session;
    /** ConfigReady with the catalogue in use, or ConfigMissing. */
    public static final MutableStateHolder state = new StateCell(ConfigMissing.INSTANCE);
    /**
     * Not a separate holder but the ServerSync.license object itself, so reads and writes go
     * through that object.
     */
    public static final MutableStateHolder stateFlowAlias = ServerSync.license;

    public static Config activeConfig() {
        // A non-null override hides the saved catalogue; with both null the result is null.
        return override != null ? override : savedConfig;
    }

    /** The licence data saved from the last answer, or null. */
    public static String loadSession() {
        PrefsStore store = vault;
        // Returns null instead of failing when the licence vault is not set; otherwise returns the
        // value under the "sesion" key.
        return store != null ? store.get("sesion") : null;
    }

    /** Puts a catalogue in use. */
    public static void applyConfig(Config config) {
        AppState.INSTANCE.applyCatalog(config);
    }

    public static String getCurrentCode() {
        return ServerSync.getCurrentCode();
    }

    public static String getCurrentLabel() {
        return ServerSync.getCurrentLabel();
    }

    public static void requestRefresh() {
        ServerSync.requestRefresh();
    }

    // ── the settings under the names the settings pages use ──

    public static boolean openAtStart() {
        // This getter and the alias getters that follow only forward to the typed getters below.
        // Each therefore keeps its target's default and its behaviour when preferences is null.
        return isOpenOnStartup();
    }

    public static SubtitleStyle subtitleStyle() {
        return getSubtitleStyle();
    }

    public static ImageFit imageFit() {
        return getImageFit();
    }

    public static boolean epgGuide() {
        return isShowEpg();
    }

    public static boolean isGuideEnabled() {
        return isShowEpg();
    }

    public static boolean channelNumbers() {
        return isShowChannelNumbers();
    }

    public static boolean mostrarNumeros() {
        return isShowChannelNumbers();
    }

    public static boolean normalizeVolume() {
        return isNormalizeVolume();
    }

    public static boolean keepWatching() {
        return isAskContinueWatching();
    }

    public static boolean alwaysSubtitles() {
        return isSubtitlesAlways();
    }

    public static SubtitleSize subtitleSize() {
        return getSubtitleSize();
    }

    public static boolean isOpenOnStartup() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            // AppUtils.throwUninitialized is called with "prefs". The throw null after it ends the
            // path with a NullPointerException even if that call returns, so this getter never
            // yields a value without preferences.
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        // Defaults to true when the key was never written.
        return sharedPreferences.getBoolean("abrir_en_inicio", true);
    }

    public static SubtitleStyle getSubtitleStyle() {
        SubtitleStyle subtitleStyle;
        EntryList entries = SubtitleStyle.entries;
        entries.getClass();
        // Scans the SubtitleStyle entries in order for the one whose name() equals the stored
        // string. preferences is read only inside the loop, so with no entries no error is raised.
        ListItemIterator iterator = new ListItemIterator(entries, (byte) 0);
        while (true) {
            if (iterator.hasNext()) {
                subtitleStyle = (SubtitleStyle) iterator.next();
                SharedPreferences sharedPreferences = preferences;
                if (sharedPreferences == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                if (AppUtils.equalsNullSafe(subtitleStyle.name(), sharedPreferences.getString("estilo_subtitulos", null))) {
                    break;
                }
            } else {
                subtitleStyle = null;
                break;
            }
        }
        // A missing key, or a stored name that matches no current entry, gives SOMBRA.
        return subtitleStyle == null ? SubtitleStyle.SOMBRA : subtitleStyle;
    }

    public static ImageFit getImageFit() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        // The value is an index into ImageFit.entries that matches the ordinal written by
        // setImageFit, so entry order is part of the stored format.
        int i2 = sharedPreferences.getInt("imagen", 0);
        EntryList entries = ImageFit.entries;
        // Indices outside the list fall back to AJUSTAR. For example, 5 with three entries gives
        // AJUSTAR, while a missing key reads as 0 and gives the first entry.
        return (i2 < 0 || i2 >= entries.getSize()) ? ImageFit.AJUSTAR : (ImageFit) entries.get(i2);
    }

    public static boolean isShowEpg() {
        SharedPreferences sharedPreferences = preferences;
        // Unlike most getters here, a null preferences is not an error; the setting then reads as
        // true.
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("mostrar_epg", true);
        }
        return true;
    }

    public static boolean isShowChannelNumbers() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("mostrar_numeros_canales", true);
        }
        return true;
    }

    public static boolean isNormalizeVolume() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        return sharedPreferences.getBoolean("normalizar_volumen", true);
    }

    public static ChannelOrder getChannelOrder() {
        Object throwErrorForUnknownValue;
        SharedPreferences sharedPreferences = preferences;
        // POR_DEFECTO is both the result when preferences is null and the fallback when nothing
        // matches.
        ChannelOrder channelOrder = ChannelOrder.POR_DEFECTO;
        if (sharedPreferences == null) {
            return channelOrder;
        }
        String string = sharedPreferences.getString("orden_canales", null);
        ChannelOrder.Companion.getClass();
        EntryList entries = ChannelOrder.entries;
        entries.getClass();
        ListItemIterator it2 = new ListItemIterator(entries, (byte) 0);
        while (true) {
            if (!it2.hasNext()) {
                throwErrorForUnknownValue = null;
                break;
            }
            throwErrorForUnknownValue = it2.next();
            // Matches on each entry's key field, not on its name. A missing preference gives a
            // null string, which equals no key, so the default is used.
            if (((ChannelOrder) throwErrorForUnknownValue).key.equals(string)) {
                break;
            }
        }
        ChannelOrder channelOrder2 = (ChannelOrder) throwErrorForUnknownValue;
        return channelOrder2 == null ? channelOrder : channelOrder2;
    }

    public static GuideOrder getGuideOrder() {
        Object throwErrorForUnknownValue;
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        // Uses the same key lookup as getChannelOrder, but a null preferences raises instead of
        // returning a default, and no match gives COMO_VIENE.
        String string = sharedPreferences.getString("orden_grilla", null);
        GuideOrder.Companion.getClass();
        EntryList entries = GuideOrder.entries;
        entries.getClass();
        ListItemIterator it2 = new ListItemIterator(entries, (byte) 0);
        while (true) {
            if (!it2.hasNext()) {
                throwErrorForUnknownValue = null;
                break;
            }
            throwErrorForUnknownValue = it2.next();
            if (((GuideOrder) throwErrorForUnknownValue).key.equals(string)) {
                break;
            }
        }
        GuideOrder guideOrder = (GuideOrder) throwErrorForUnknownValue;
        return guideOrder == null ? GuideOrder.COMO_VIENE : guideOrder;
    }

    public static boolean isAskContinueWatching() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        return sharedPreferences.getBoolean("preguntar_sigue_viendo", true);
    }

    public static boolean isSubtitlesAlways() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        // The only boolean setting here whose default is false.
        return sharedPreferences.getBoolean("subtitulos_siempre", false);
    }

    public static SubtitleSize getSubtitleSize() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        int i2 = sharedPreferences.getInt("tamano_subtitulos", 0);
        EntryList entries = SubtitleSize.entries;
        // As in getImageFit, the stored index selects an entry by position, and out-of-range
        // values give CHICO.
        return (i2 < 0 || i2 >= entries.getSize()) ? SubtitleSize.CHICO : (SubtitleSize) entries.get(i2);
    }

    public static void setStringPref(String prefKey, String value) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value removes the key instead of storing null, so the getters then return their
        // defaults.
        if (value == null) {
            editor.remove(prefKey);
        } else {
            editor.putString(prefKey, value);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read already sees the value.
        editor.apply();
    }

    public static void setSubtitleStyle(SubtitleStyle value) {
        // Forces a NullPointerException on a null argument before anything is written.
        value.getClass();
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.getClass();
        editor.putString("estilo_subtitulos", value.name());
        editor.apply();
        // Passes settingsVersion's current number and 1 to HashUtils.update after the write;
        // setStringPref has no such step, so changes made through it leave settingsVersion alone.
        HashUtils.update((Number) settingsVersion.getValue(), 1, settingsVersion, null);
    }

    public static void setImageFit(ImageFit imageFit) {
        imageFit.getClass();
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.getClass();
        // Stores the position rather than the name, so reordering the ImageFit entries changes
        // what saved values mean.
        editor.putInt("imagen", imageFit.ordinal());
        editor.apply();
        HashUtils.update((Number) settingsVersion.getValue(), 1, settingsVersion, null);
    }

    public static void setSubtitleSize(SubtitleSize subtitleSize) {
        subtitleSize.getClass();
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.getClass();
        // Stored as the ordinal that getSubtitleSize reads back as an index.
        editor.putInt("tamano_subtitulos", subtitleSize.ordinal());
        editor.apply();
        HashUtils.update((Number) settingsVersion.getValue(), 1, settingsVersion, null);
    }
}

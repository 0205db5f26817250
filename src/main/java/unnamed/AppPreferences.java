package unnamed;

import android.content.SharedPreferences;

public abstract class AppPreferences {

    public static SharedPreferences preferences;
    public static final MutableStateHolder settingsVersion = CharUtils.of(0);
    public static final MutableStateHolder settingsChanges = settingsVersion;

    public static boolean isOpenOnStartup() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        return sharedPreferences.getBoolean("abrir_en_inicio", true);
    }

    public static SubtitleStyle getSubtitleStyle() {
        SubtitleStyle subtitleStyle;
        EntryList entries = SubtitleStyle.entries;
        entries.getClass();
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
        return subtitleStyle == null ? SubtitleStyle.SOMBRA : subtitleStyle;
    }

    public static ImageFit getImageFit() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        int i2 = sharedPreferences.getInt("imagen", 0);
        EntryList entries = ImageFit.entries;
        return (i2 < 0 || i2 >= entries.getSize()) ? ImageFit.AJUSTAR : (ImageFit) entries.get(i2);
    }

    public static boolean isShowEpg() {
        SharedPreferences sharedPreferences = preferences;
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
        return (i2 < 0 || i2 >= entries.getSize()) ? SubtitleSize.CHICO : (SubtitleSize) entries.get(i2);
    }

    public static void setStringPref(String prefKey, String value) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null) {
            editor.remove(prefKey);
        } else {
            editor.putString(prefKey, value);
        }
        editor.apply();
    }

    public static void setSubtitleStyle(SubtitleStyle value) {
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
        editor.putInt("tamano_subtitulos", subtitleSize.ordinal());
        editor.apply();
        HashUtils.update((Number) settingsVersion.getValue(), 1, settingsVersion, null);
    }
}

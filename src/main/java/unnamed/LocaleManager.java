/*
 * Chooses and applies the app's UI locale. wrapContext resolves an entry: first a tag saved under
 * "idioma_app" in the "ajustes" preferences, then a match of the system locale list against the
 * entries from resurrected, and finally the first element of citrus. It then sets the process-wide
 * defaults and returns a context configured for that locale. saveLocale writes the tag that
 * loadSavedLocale later looks up. findLocaleByTag and the display-name helpers build or describe
 * entries from tags.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.text.DisplayContext;
import android.icu.text.LocaleDisplayNames;
import android.icu.util.ULocale;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class LocaleManager {

    public static volatile ValuePair likely;

    public static final LocaleManager instance = new LocaleManager();
    public static final LocaleManager INSTANCE = instance;

    /**
     * Ordered built-in entries. Element 0 becomes defaultLocale, and findLocaleByTag returns the
     * first element whose tag matches, so reordering the list changes both results.
     */
    public static final List citrus = CollectionUtils.listOf(new IdiomaEntrada[]{
            new IdiomaEntrada("en", ScriptType.LATINA),      // English
            new IdiomaEntrada("es", ScriptType.LATINA),      // Spanish
            new IdiomaEntrada("id", ScriptType.LATINA),      // Indonesian
            new IdiomaEntrada("de", ScriptType.LATINA),      // German
            new IdiomaEntrada("fr", ScriptType.LATINA),      // French
            new IdiomaEntrada("it", ScriptType.LATINA),      // Italian
            new IdiomaEntrada("pl", ScriptType.LATINA),      // Polish
            new IdiomaEntrada("pt-BR", ScriptType.LATINA),   // Portuguese (Brazil)
            new IdiomaEntrada("vi", ScriptType.LATINA),      // Vietnamese
            new IdiomaEntrada("tr", ScriptType.LATINA),      // Turkish
            new IdiomaEntrada("ru", ScriptType.CIRILICA),    // Russian
            new IdiomaEntrada("ar", ScriptType.ARABE),       // Arabic
            new IdiomaEntrada("hi", ScriptType.DEVANAGARI),  // Hindi
            new IdiomaEntrada("th", ScriptType.TAILANDESA),  // Thai
            new IdiomaEntrada("zh-Hans", ScriptType.HAN),    // Chinese (Simplified)
            new IdiomaEntrada("ja", ScriptType.KANA),        // Japanese
            new IdiomaEntrada("ko", ScriptType.HANGUL),      // Korean
            new IdiomaEntrada("zh-Hant", ScriptType.HAN),    // Chinese (Traditional)
            new IdiomaEntrada("fa", ScriptType.ARABE),       // Persian
            new IdiomaEntrada("ur", ScriptType.ARABE),       // Urdu
            new IdiomaEntrada("ro", ScriptType.LATINA),      // Romanian
            new IdiomaEntrada("nl", ScriptType.LATINA),      // Dutch
            new IdiomaEntrada("el", ScriptType.GRIEGA),      // Greek
            new IdiomaEntrada("he", ScriptType.HEBREA),      // Hebrew
            new IdiomaEntrada("bn", ScriptType.BENGALI),     // Bengali
            new IdiomaEntrada("fil", ScriptType.LATINA),     // Filipino
            new IdiomaEntrada("ms", ScriptType.LATINA),      // Malay
            new IdiomaEntrada("uk", ScriptType.CIRILICA)     // Ukrainian
    });

    /**
     * These tags are matched only in step 1 of resolveBestLocale and are excluded from language
     * matching, so a system language of en never resolves to en-XA.
     */
    public static final Set<String> pseudoLocales = ArrayUtils2.setOf(new String[]{"en-XA", "ar-XB"});
    public static final IdiomaEntrada defaultLocale = (IdiomaEntrada) LocaleManager.citrus.get(0);

    /**
     * Supplies the selectable entries read through collapseSafe by both resolveBestLocale and
     * loadSavedLocale, so a saved tag missing from that list is never restored.
     */
    public static final LazyValue resurrected = new LazyValue(new ConfigProvider((byte) 20));

    /**
     * Defaults are set before the context is built, so Locale.getDefault and the returned
     * context's resources agree on the same locale.
     */
    public final Context wrapContext(Context base) {
        final IdiomaEntrada resolved = this.resolveLocale(base);
        LocaleManager.setDefaultLocale(resolved.locale);
        return LocaleManager.localizedContext(base, resolved.locale);
    }

    /**
     * Only the locale list and the layout direction are set on the override, so base keeps its
     * other configuration values. Layout direction follows the locale, for example right-to-left
     * for ar or he.
     */
    public static Context localizedContext(Context base, Locale locale) {
        final Configuration config = new Configuration();
        config.setLocales(new LocaleList(locale));
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }

    public static Context createLocalizedContext(Context base, Locale locale) {
        return localizedContext(base, locale);
    }

    /**
     * A saved choice always wins. A stored tag that is absent from the available entries yields
     * null here and falls through to system matching.
     */
    public final IdiomaEntrada resolveLocale(Context context) {
        final IdiomaEntrada saved = LocaleManager.loadSavedLocale(context);
        if (saved != null) return saved;
        return LocaleManager.resolveBestLocale(this);
    }

    /**
     * Walks the system locales in priority order and returns the first one that yields any match.
     * For example, with the system list [fr-CA, de], fr-CA has no pseudo-locale match, its
     * language fr gives the single candidate "fr", and that entry is returned without looking at
     * de.
     */
    public static IdiomaEntrada resolveBestLocale(LocaleManager lang) {
        final ArrayList supported = LocaleManager.systemLocales();
        final List available = (List) LocaleManager.resurrected.getValue();
        final int sortedLimit = supported.size();

        for (int i = 0; i < sortedLimit; i++) {
            final Locale sysLocale = (Locale) supported.get(i);
            // BCP 47 form, for example "en-XA", which is compared against the pseudo-locale tags
            // below.
            final String consistentSys = sysLocale.toLanguageTag();

            // Step 1: exact match against the pseudo-locales.
            IdiomaEntrada match = null;
            for (Object element : available) {
                IdiomaEntrada entry = (IdiomaEntrada) element;
                // This step is needed because step 2 skips pseudo-locales: a device set to en-XA
                // gets that entry here instead of plain English.
                if (LocaleManager.pseudoLocales.contains(entry.tag) && StringUtils2.matchesTag(entry.tag, consistentSys)) {
                    match = entry;
                    break;
                }
            }

            if (match == null) {
                // Step 2: match by language, leaving out the pseudo-locales.
                final String sysLang = LocaleManager.normalizeLanguageTag(sysLocale.getLanguage());
                final ArrayList candidates = new ArrayList();
                for (Object element : available) {
                    IdiomaEntrada entry = (IdiomaEntrada) element;
                    if (!LocaleManager.pseudoLocales.contains(entry.tag)
                            && LocaleManager.normalizeLanguageTag(entry.locale.getLanguage()).equals(sysLang)) {
                        candidates.add(entry);
                    }
                }
                if (candidates.size() > 1) {
                    // Several entries share the language: prefer the one with the same likely script.
                    final String sysScript = ULocale.addLikelySubtags(ULocale.forLocale(sysLocale)).getScript();
                    for (Object element : candidates) {
                        IdiomaEntrada it = (IdiomaEntrada) element;
                        if (ObjectUtils.modCount(ULocale.addLikelySubtags(ULocale.forLocale(it.locale)).getScript(), sysScript)) {
                            match = it;
                            break;
                        }
                    }
                    // If no script check passes, the first candidate in the order of the available
                    // list is chosen.
                    if (match == null) {
                        match = (IdiomaEntrada) candidates.get(0);
                    }
                } else {
                    // With zero candidates this yields null, and the loop moves on to the next
                    // system locale.
                    match = (IdiomaEntrada) KotlinUtils.firstOrNull(candidates);
                }
            }

            if (match != null) {
                return match;
            }
        }

        // No system locale matched anything. The code returns the available element that
        // ObjectUtils.modCount pairs with defaultLocale, and otherwise defaultLocale itself, even
        // if it is not in the available list.
        Iterator iterator4 = available.iterator();
        while (iterator4.hasNext()) {
            Object e = iterator4.next();
            if (ObjectUtils.modCount((IdiomaEntrada) e, LocaleManager.defaultLocale)) {
                return (IdiomaEntrada) e;
            }
        }

        return LocaleManager.defaultLocale;
    }

    public static IdiomaEntrada loadSavedLocale(Context context) {
        // Mode 0 is MODE_PRIVATE. The file and key must stay the same as those used in saveLocale.
        final SharedPreferences prefs = context.getSharedPreferences("ajustes", 0);
        final String stored = prefs.getString("idioma_app", null);
        // A missing or empty value means no choice has been saved. saveLocale writes an empty
        // string for a null entry, so saving null restores system-based resolution.
        if (stored == null || stored.length() == 0) return null;
        final Iterable iterable = (Iterable) LocaleManager.resurrected.getValue();
        for (Object element : iterable) {
            if (ObjectUtils.modCount(((IdiomaEntrada) element).tag, stored)) {
                return (IdiomaEntrada) element;
            }
        }
        return null;
    }

    public static void saveLocale(BaseActivity activity, IdiomaEntrada idioma) {
        final SharedPreferences prefs = activity.getSharedPreferences("ajustes", 0);
        final SharedPreferences.Editor editor = prefs.edit();
        String tag;
        // A null entry or a null tag is stored as an empty string, which loadSavedLocale treats as
        // unset.
        if (idioma == null || (tag = idioma.tag) == null) {
            tag = "";
        }
        // commit writes synchronously and blocks the calling thread until the write completes.
        editor.putString("idioma_app", tag).commit();
    }

    public static void setDefaultLocale(Locale locale) {
        // The default LocaleList is replaced only when it is not already a single-element list
        // holding this locale, as judged by ObjectUtils.modCount. The Locale categories below are
        // set every time.
        if (LocaleList.getDefault().size() != 1 || !ObjectUtils.modCount(LocaleList.getDefault().get(0), locale)) {
            LocaleList.setDefault(new LocaleList(locale));
        }
        Locale.setDefault(Locale.Category.DISPLAY, locale);
        // Formatting uses the same locale but with Latin digits.
        Locale.setDefault(Locale.Category.FORMAT, LocaleManager.withLatinDigits(locale));
    }

    /**
     * Returns a copy of the locale with the Unicode extension {@code nu-latn}, which requests Latin digits.
     */
    public static Locale withLatinDigits(Locale locale) {
        return new Locale.Builder().setLocale(locale).setUnicodeLocaleKeyword("nu", "latn").build();
    }

    /**
     * Returns the first citrus entry accepted by StringUtils2.matchesTag. When none matches, it
     * builds a new entry whose script type is derived from the tag.
     */
    public static IdiomaEntrada findLocaleByTag(String tag) {
        Iterator iterator = LocaleManager.citrus.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Pseudo-locales get fixed script types instead of going through the likely-subtag
                // lookup: en-XA maps to LATINA and ar-XB maps to ARABE.
                if (!tag.equals("en-XA")) {
                    if (tag.equals("ar-XB")) {
                        return new IdiomaEntrada(tag, ScriptType.ARABE);
                    }
                    Locale l = Locale.forLanguageTag(tag);
                    // ICU's likely script decides the type. For example, "sr" expands to
                    // sr-Cyrl-RS and maps to CIRILICA, while "sr-Latn" maps to LATINA.
                    String script = ULocale.addLikelySubtags(ULocale.forLocale(l)).getScript();
                    ScriptType scriptType;
                    if (script != null) {
                        switch (script) {
                            case "Arab":
                                scriptType = ScriptType.ARABE;
                                break;
                            case "Beng":
                                scriptType = ScriptType.BENGALI;
                                break;
                            case "Cyrl":
                                scriptType = ScriptType.CIRILICA;
                                break;
                            case "Deva":
                                scriptType = ScriptType.DEVANAGARI;
                                break;
                            case "Grek":
                                scriptType = ScriptType.GRIEGA;
                                break;
                            case "Hans":
                                scriptType = ScriptType.HAN;
                                break;
                            case "Hant":
                                scriptType = ScriptType.HAN;
                                break;
                            case "Hebr":
                                scriptType = ScriptType.HEBREA;
                                break;
                            // ICU reports Jpan for Japanese and Kore for Korean as combined
                            // scripts, so these two cases cover ja and ko.
                            case "Jpan":
                                scriptType = ScriptType.KANA;
                                break;
                            case "Kore":
                                scriptType = ScriptType.HANGUL;
                                break;
                            case "Latn":
                                scriptType = ScriptType.LATINA;
                                break;
                            case "Thai":
                                scriptType = ScriptType.TAILANDESA;
                                break;
                            // Any script without a case here, such as Taml, becomes OTRA.
                            default:
                                scriptType = ScriptType.OTRA;
                                break;
                        }
                    } else {
                        scriptType = ScriptType.OTRA;
                    }
                    return new IdiomaEntrada(tag, scriptType);
                }
                return new IdiomaEntrada(tag, ScriptType.LATINA);
            }
            IdiomaEntrada e = (IdiomaEntrada) iterator.next();
            if (StringUtils2.matchesTag(e.tag, tag)) {
                return e;
            }
        }
    }

    public static ArrayList systemLocales() {
        // Reads the device configuration rather than the app context, so the locale override
        // applied by localizedContext does not affect matching. The system's priority order is
        // kept.
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        NumberRange range = MathUtils.until(0, locales.size());
        // The range covers indices 0 through size-1. An empty system list yields an empty
        // ArrayList.
        ArrayList destination = new ArrayList(IterableUtils.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
            if (!rangeIterator.hasNext()) {
                return destination;
            }
            destination.add(locales.get(rangeIterator.nextInt()));
        }
    }

    /**
     * Display name of the entry in the given locale, with its first letter capitalized.
     */
    public static String localeDisplayName2(IdiomaEntrada id, Locale locale) {
        // Every result is the entry's name rendered in the given locale, using ICU's
        // capitalization context for menu and list items.
        String name = LocaleDisplayNames.getInstance(ULocale.forLocale(locale),
                DisplayContext.CAPITALIZATION_FOR_UI_LIST_OR_MENU).localeDisplayName(id.locale);
        // An empty name is returned unchanged. Otherwise a lowercase first character is
        // title-cased with the locale's rules, so a name starting with "e" begins with "E"
        // instead.
        if (name.length() > 0) {
            char lead = name.charAt(0);
            name = (Character.isLowerCase(lead) ? CharUtils.titlecase(lead, locale) : String.valueOf(lead))
                    + name.substring(1);
        }
        return name;
    }

    public static String displayName(IdiomaEntrada id) {
        // Names the entry in its own language, so the "de" entry is shown as "Deutsch".
        return localeDisplayName2(id, id.locale);
    }

    // Maps legacy ISO 639 language codes to their current form.
    public static String normalizeLanguageTag(String tag) {
        // Codes not listed here pass through unchanged. The mapping of "tl" to "fil" lets a
        // Tagalog system locale pick the Filipino entry.
        switch (tag) {
            case "in":
                return "id";
            case "iw":
                return "he";
            case "ji":
                return "yi";
            case "tl":
                return "fil";
            default:
                return tag;
        }
    }
}

/*
 * The words the track names are made of, in the language the app shows (its locale, Latin
 * American Spanish, Spanish, Spain's Spanish, English, forced subtitles) and a lookup of the
 * other texts by resource id. revision changes when the language changes; cachedResources keeps
 * the resources of the last locale asked.
 */
package unnamed;

import java.util.Locale;

public final class TrackLabels {
    public static int revision;
    public static ValuePair cachedResources;

    public final Locale locale;
    public final String latino;
    public final String espanol;
    public final String espana;
    public final String ingles;
    public final String forzados;
    public final ResourceLookup lookup;

    public TrackLabels(Locale locale, String latino, String espanol, String espana, String ingles, String forzados,
            ResourceLookup lookup) {
        this.locale = locale;
        this.latino = latino;
        this.espanol = espanol;
        this.espana = espana;
        this.ingles = ingles;
        this.forzados = forzados;
        this.lookup = lookup;
    }
}

/*
 * Turns each parsed playlist entry into one binary record and writes it to the output stream for
 * its content type: live, movie or series episode. apply caps the total at 500,000 entries and
 * reads an extension and a path hint from the URL. It picks a kind from the hint, the name pattern
 * or title keywords, and limits new titles to 20,000. It then builds stable ids from normalized
 * key strings and writes the fields in a fixed order per type. All counters, maps, streams and
 * hashers belong to the caller, and this class takes no locks around them. About every half
 * second, a snapshot of the per-type counts goes to the flusher.
 */
package unnamed;

import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Clasifica cada {@link PlaylistEntry} (vivo, película o episodio), trunca el título
 * y escribe el registro al flujo de su tipo. Los contadores, mapas y flujos son
 * miembros inyectados.
 */
public final class EntryWriter implements ObjectTransformer {

    /**
     * Counts every entry handed to apply, including entries later dropped by the new-title limit,
     * and is compared against 500,000.
     */
    public final MutableInt entryCounter;
    /**
     * One map per ContentType from truncated title to its enabled flag; a title absent from its
     * type's map counts as new.
     */
    public final LinkedHashMap seenKeys;
    public final MutableInt newCounter;
    /**
     * Number of entries dropped without writing because 20,000 new titles were already taken.
     */
    public final MutableInt overflowCounter;
    public final LinkedHashMap streams;
    /**
     * For VIVO and PELICULA, the last written position; for SERIE, the number of distinct series
     * ids seen.
     */
    public final HashMap counts;
    /**
     * Per-type hashers for live and movie ids; episode ids use the separate hasher field instead.
     */
    public final LinkedHashMap hashers;
    /**
     * Raised only for live entries whose isNew flag is set.
     */
    public final MutableInt idCounter;
    public final Hasher hasher;
    /**
     * Series ids already counted, so each series raises the SERIE count once however many episodes
     * it has.
     */
    public final SeenSet seenIds;
    /**
     * System.nanoTime value of the last dispatch to the flusher.
     */
    public final LongRef lastFlush;
    public final ObjectTransformer flusher;

    public EntryWriter(MutableInt entryCounter, LinkedHashMap seenKeys, MutableInt newCounter, MutableInt overflowCounter, LinkedHashMap streams, HashMap counts, LinkedHashMap hashers, MutableInt idCounter, Hasher hasher, SeenSet seenIds, LongRef lastFlush, ObjectTransformer flusher) {
        this.entryCounter = entryCounter;
        this.seenKeys = seenKeys;
        this.newCounter = newCounter;
        this.overflowCounter = overflowCounter;
        this.streams = streams;
        this.counts = counts;
        this.hashers = hashers;
        this.idCounter = idCounter;
        this.hasher = hasher;
        this.seenIds = seenIds;
        this.lastFlush = lastFlush;
        this.flusher = flusher;
    }

    @Override
    public final Object apply(Object object) {
        try {
            PlaylistEntry entry = (PlaylistEntry) object;
            boolean isNew = entry.isNew;
            String title = entry.title;
            String altId = entry.altId;
            LinkedHashMap headers = entry.headers;
            String poster = entry.poster;
            String url = entry.url;
            String name = entry.name;
            // The increment comes before the test, so the 500,001st call throws and no record is
            // written for it.
            if (++entryCounter.value > 500_000) {
                throw new PlaylistException("la lista trae más de " + 500_000 + " entradas");
            }
            String path = StringUtils.substringBefore(StringUtils.substringBefore(url, '?'), '#');
            Locale locale = Locale.ROOT;
            String cleaned = Strings.lowerCase(locale, path, locale);
            int slash = StringUtils.lastIndexOf(cleaned, '/', 0, 6);
            String ext;
            // The text after the last slash is the file name, "b.mkv" above; a path with no slash
            // is used whole.
            if (slash == -1) {
                ext = cleaned;
            } else {
                ext = cleaned.substring(slash + 1, cleaned.length());
            }
            // extensión: 1 a 5 caracteres alfanuméricos tras el último punto, o vacía
            if (StringUtils.containsChar(ext, '.')) {
                int dot = StringUtils.lastIndexOf(ext, '.', 0, 6);
                if (dot != -1) {
                    dot++;
                    ext = ext.substring(dot, ext.length());
                }
                int length = ext.length();
                check: {
                    // "b.tar.gz" keeps "gz". A six-character suffix, an empty one from a trailing
                    // dot, or one with a hyphen is rejected.
                    if (1 <= length && length < 6) {
                        int index = 0;
                        while (true) {
                            if (index >= ext.length()) {
                                break check;
                            }
                            if (!Character.isLetterOrDigit(ext.charAt(index))) {
                                break;
                            }
                            index++;
                        }
                    }
                    // Reached when the length is out of range or a character is not a letter or
                    // digit; a fully alphanumeric suffix jumps past this line.
                    ext = null;
                }
                if (ext == null) {
                    ext = "";
                }
            } else {
                ext = "";
            }
            // A "/movie/" or "/movies/" path marks a movie and wins over "/series/"; with none of
            // them the kind stays unknown.
            boolean contains = StringUtils.contains(cleaned, "/movie/", false);
            MediaKind kindOf;
            if (!contains && !StringUtils.contains(cleaned, "/movies/", false)) {
                if (StringUtils.contains(cleaned, "/series/", false)) {
                    kindOf = MediaKind.EPISODIO;
                } else {
                    kindOf = null;
                }
            } else {
                kindOf = MediaKind.PELICULA;
            }
            ClassifiedFile resolved;
            // With no path hint, an extension outside videoExtensions, or any playlist extension,
            // means a live channel. A path hint always goes on to the name checks.
            if (kindOf == null && (!CatalogIndex.videoExtensions.contains(ext) || CatalogIndex.playlistExtensions.contains(ext))) {
                // el último argumento es la máscara de valores por defecto del constructor
                resolved = new ClassifiedFile(MediaKind.VIVO, null, 30);
            } else {
                // Season and episode come from groups 1 and 2 or else 3 and 4; a digit run past
                // int range makes parseInt throw and fails the call.
                MatchResult find = PatternMatcher.find(CatalogIndex.seriesPattern, name);
                series: {
                    if (find != null) {
                        MatchGroups groups = find.groups;
                        if (kindOf != MediaKind.PELICULA) {
                            Capture capture = groups.getGroup(1);
                            Capture group = capture == null ? groups.getGroup(3) : capture;
                            int season = Integer.parseInt(group.value);
                            Capture group2 = groups.getGroup(2);
                            if (group2 == null) {
                                group2 = groups.getGroup(4);
                            }
                            int number = Integer.parseInt(group2.value);
                            int end = find.getRange().first;
                            // The series name is what comes before the marker: when the match
                            // starts with a separator (not a letter or digit) the cut takes it
                            // along, and when the marker opens the name nothing is left. The
                            // prefix is compacted, stripped of trailing separators and compacted
                            // again.
                            Character next = StringUtils.charAtOrNull(find.getRange().first, name);
                            String seriesName = StringUtils.compact(StringUtils.trimEnd(StringUtils.compact(name.substring(0,
                                    end + ((next != null && Character.isLetterOrDigit(next.charValue()) ? 1 : 0)
                                    ^ 1))).toString(), '-', '|', ':', '.', '_', '(', '[')).toString();
                            // A name that trims to empty falls through to the keyword test instead
                            // of making a nameless episode.
                            if (seriesName.length() > 0) {
                                resolved = new ClassifiedFile(MediaKind.EPISODIO, seriesName, season, number, ext);
                                break series;
                            }
                        }
                    }
                    Locale locale1 = Locale.ROOT;
                    String lowerTitle = Strings.lowerCase(locale1, title, locale1);
                    List keywords = CatalogIndex.seriesKeywords;
                    boolean any = false;
                    for (Object keyword : keywords) {
                        if (StringUtils.contains(lowerTitle, (String) keyword, false)) {
                            any = true;
                            break;
                        }
                    }
                    // A movie hint gives a movie and a series hint gives episode 1x1. With no
                    // hint, a title holding any series keyword, such as "mi serie" if "serie" is
                    // listed, gives episode 1x1; otherwise a movie.
                    if (kindOf != MediaKind.EPISODIO && (kindOf != null || !any)) {
                        resolved = new ClassifiedFile(MediaKind.PELICULA, ext, 14);
                    } else {
                        resolved = new ClassifiedFile(MediaKind.EPISODIO, StringUtils.compact(name).toString(), 1, 1, ext);
                    }
                }
            }
            // The first 200 characters of the title act as the dedupe key and are written as each
            // record's first string.
            String key = StringUtils.take(200, title);
            boolean enabled = entry.enabled;
            MediaKind category = resolved.category;
            int ordinal = category.ordinal();
            ContentType contentType;
            // Maps MediaKind ordinals 0, 1 and 2 to VIVO, PELICULA and SERIE, so this depends on
            // MediaKind's declaration order.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Failures.noBranchMatched();
                        return null;
                    }
                    contentType = ContentType.SERIE;
                } else {
                    contentType = ContentType.PELICULA;
                }
            } else {
                contentType = ContentType.VIVO;
            }
            // Only a title not yet seen for its type takes one of the 20,000 slots; repeated
            // titles are always written, even after the limit is reached.
            boolean containsKey = ((LinkedHashMap) MapAccess.getValue(seenKeys, contentType)).containsKey(key);
            if (!containsKey) {
                MutableInt counter = newCounter;
                int current = counter.value;
                if (current >= 20_000) {
                    overflowCounter.value++;
                    return UnitValue.INSTANCE;
                }
                counter.value = current + 1;
            }
            switch (category.ordinal()) {
                case 0: {
                    DataOutputStream stream = (DataOutputStream) MapAccess.getValue(streams, ContentType.VIVO);
                    // Positions are 1-based: with 6 live records written, this one gets 7.
                    int position = ((Number) MapAccess.getValue(counts, ContentType.VIVO)).intValue() + 1;
                    Hasher liveHasher = (Hasher) MapAccess.getValue(hashers, ContentType.VIVO);
                    // An empty altId adds no id key, and listOfNotNull drops the null, so only the
                    // two name keys feed the hash.
                    String id = altId.length() > 0 ? altId : null;
                    String idKey = id != null ? "v:id:".concat(id) : null;
                    String[] keys = new String[3];
                    keys[0] = idKey;
                    keys[1] = "v:n:" + CatalogIndex.normalize(name) + "|" + CatalogIndex.normalize(key);
                    keys[2] = Strings.builderOf("v:n:", CatalogIndex.normalize(name), "|", CatalogIndex.normalize(key), "|").append(altId).toString();
                    long uniqueId = CatalogIndex.uniqueId(liveHasher, ListFactory.listOfNotNull(keys));
                    ((LinkedHashMap) MapAccess.getValue(seenKeys, ContentType.VIVO)).putIfAbsent(key, enabled);
                    // Live layout: id, key, name, poster, order, id string, enabled, url, headers
                    // JSON, isNew, lang, quality, duration, size; readers must follow this order.
                    stream.writeLong(uniqueId);
                    CatalogIndex.writeLimitedUtf(stream, key);
                    CatalogIndex.writeLimitedUtf(stream, StringUtils.compact(name).toString());
                    CatalogIndex.writeLimitedUtf(stream, poster);
                    int sortOrder = entry.sortOrder;
                    // A sort order of 0 or less falls back to the position, so 0 with position 7
                    // writes 7.
                    stream.writeInt(sortOrder <= 0 ? position : sortOrder);
                    CatalogIndex.writeLimitedUtf(stream, altId.length() == 0 ? entry.id : altId);
                    stream.writeBoolean(enabled);
                    CatalogIndex.writeLimitedUtf(stream, url);
                    CatalogIndex.writeLimitedUtf(stream, CatalogIndex.toJson(headers));
                    stream.writeBoolean(isNew);
                    CatalogIndex.writeLimitedUtf(stream, entry.lang);
                    CatalogIndex.writeLimitedUtf(stream, entry.quality);
                    stream.writeInt(entry.duration);
                    Integer size = entry.size;
                    // A missing size is written as Integer.MIN_VALUE, so readers can tell it from
                    // any real value.
                    stream.writeInt(size != null ? size.intValue() : Integer.MIN_VALUE);
                    counts.put(ContentType.VIVO, position);
                    if (isNew) {
                        idCounter.value++;
                    }
                    break;
                }
                case 1: {
                    String extension = resolved.extension;
                    String[] keys = new String[2];
                    DataOutputStream stream = (DataOutputStream) MapAccess.getValue(streams, ContentType.PELICULA);
                    int position = ((Number) MapAccess.getValue(counts, ContentType.PELICULA)).intValue() + 1;
                    Hasher movieHasher = (Hasher) MapAccess.getValue(hashers, ContentType.PELICULA);
                    // One key without and one with the extension, so the hash can tell apart
                    // copies of the same title in different formats.
                    keys[0] = "p:" + CatalogIndex.normalize(name) + "|" + CatalogIndex.normalize(key);
                    keys[1] = Strings.builderOf("p:", CatalogIndex.normalize(name), "|", CatalogIndex.normalize(key), "|").append(extension).toString();
                    long uniqueId = CatalogIndex.uniqueId(movieHasher, ListFactory.listOf(keys));
                    ((LinkedHashMap) MapAccess.getValue(seenKeys, ContentType.PELICULA)).putIfAbsent(key, enabled);
                    stream.writeLong(uniqueId);
                    CatalogIndex.writeLimitedUtf(stream, key);
                    CatalogIndex.writeLimitedUtf(stream, StringUtils.compact(name).toString());
                    CatalogIndex.writeLimitedUtf(stream, poster);
                    stream.writeInt(position);
                    // An empty extension is stored as "mp4"; the dedupe key above still uses the
                    // empty one.
                    CatalogIndex.writeLimitedUtf(stream, extension.length() == 0 ? "mp4" : extension);
                    stream.writeBoolean(enabled);
                    CatalogIndex.writeLimitedUtf(stream, url);
                    CatalogIndex.writeLimitedUtf(stream, CatalogIndex.toJson(headers));
                    counts.put(ContentType.PELICULA, position);
                    break;
                }
                case 2: {
                    String extension = resolved.extension;
                    DataOutputStream stream = (DataOutputStream) MapAccess.getValue(streams, ContentType.SERIE);
                    String[] keys = new String[2];
                    String seriesName = resolved.seriesName;
                    // The series id comes from the series name and the truncated title, so the
                    // same name under different titles gives different series.
                    long seriesId = CatalogIndex.sha256Id("s:" + CatalogIndex.normalize(seriesName) + "|" + CatalogIndex.normalize(key));
                    int season = resolved.season;
                    int number = resolved.number;
                    keys[0] = "e:" + seriesId + ":" + season + ":" + number;
                    keys[1] = "e:" + seriesId + ":" + season + ":" + number + ":" + CatalogIndex.normalize(name);
                    List keyList = ListFactory.listOf(keys);
                    // Episode ids use the shared hasher field, not an entry from hashers.
                    long uniqueId = CatalogIndex.uniqueId(hasher, keyList);
                    ((LinkedHashMap) MapAccess.getValue(seenKeys, ContentType.SERIE)).putIfAbsent(key, enabled);
                    // cada serie nueva suma uno al contador de series
                    if (seenIds.add(seriesId)) {
                        counts.put(ContentType.SERIE, ((Number) MapAccess.getValue(counts, ContentType.SERIE)).intValue() + 1);
                    }
                    // Episode layout: series id, key, series name, poster, enabled, episode id,
                    // season, number, name, extension, url, headers JSON.
                    stream.writeLong(seriesId);
                    CatalogIndex.writeLimitedUtf(stream, key);
                    CatalogIndex.writeLimitedUtf(stream, seriesName);
                    CatalogIndex.writeLimitedUtf(stream, poster);
                    stream.writeBoolean(enabled);
                    stream.writeLong(uniqueId);
                    stream.writeInt(season);
                    stream.writeInt(number);
                    CatalogIndex.writeLimitedUtf(stream, StringUtils.compact(name).toString());
                    CatalogIndex.writeLimitedUtf(stream, extension.length() == 0 ? "mp4" : extension);
                    CatalogIndex.writeLimitedUtf(stream, url);
                    CatalogIndex.writeLimitedUtf(stream, CatalogIndex.toJson(headers));
                    break;
                }
                default:
                    Failures.noBranchMatched();
                    return null;
            }
            long nanoTime = System.nanoTime();
            LongRef longRef = lastFlush;
            // At most one dispatch per 500 ms; the copy keeps later puts on counts out of the map
            // handed over.
            if (nanoTime - longRef.value > 500_000_000L) {
                longRef.value = nanoTime;
                HashMap map = new HashMap<>(counts);
                flusher.apply2(map);
            }
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as IOException from the stream unchanged, without
            // declaring them.
            throw sneakyThrow(thrown);
        }
    }

    // relanza excepciones comprobadas (IOException) sin declararlas
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

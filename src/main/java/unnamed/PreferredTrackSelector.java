/*
 * Chooses audio and subtitle tracks from a renderer mapping, replacing the base selector's choice
 * with one driven by stored preferences, the configured language and usage counts. Each selector
 * gathers qualifying tracks into parallel lists of SlotInfo and TrackInfo, runs a matcher chain
 * over their indices and maps the winner back to its slot. Audio selection records its track in
 * selectedTrack, which subtitle selection then reads to judge whether the audio already matches
 * the language and which forced subtitles fit it. Subtitle ids that are rare duplicates of a
 * shared label are treated as forced.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class PreferredTrackSelector extends BaseTrackSelector {
    /**
     * Supplies the current LanguageTag; getValue is called on every selection, so a change takes
     * effect on the next call.
     */
    public final ValueSupplier settings;

    /**
     * Last audio track recorded by selectAudioTrack, or null when the base selector found nothing;
     * selectSubtitleTrack reads it, so subtitle results depend on audio having been selected
     * first.
     */
    public TrackInfo selectedTrack;

    /**
     * Maps a track id to an AtomicInteger count read by collectFrequentNames; it starts empty, and
     * while empty no subtitle id is flagged.
     */
    public volatile Map usageCounts;

    /**
     * When true, both selectors read the stored preferred audio and subtitle keys, and
     * AppPreferences.prefs must already be set or the call throws; when false they act as if
     * nothing were stored.
     */
    public volatile boolean usePreferences;

    public PreferredTrackSelector(Context context, ValueSupplier settings) {
        super(context);
        this.settings = settings;
        this.usageCounts = EmptyMap.INSTANCE;
    }

    /**
     * The list order (renderer group, then source group, then track) defines the indices both
     * selectors work with; every SlotInfo keeps its renderer group index, source group, track
     * index and format.
     */
    public static ArrayList collectCandidates(TrackMapping mapping, int[][][] support, int trackType) {
        ArrayList candidates = new ArrayList();
        int groupCount = mapping.count;
        for (int g = 0; g < groupCount; g++) {
            if (mapping.typeMap[g] != trackType) continue;
            TrackGroupArray inner = mapping.groups[g];
            inner.getClass();
            int sourceCount = inner.length;
            for (int s = 0; s < sourceCount; s++) {
                TrackGroup source = inner.get(s);
                int trackCount = source.length;
                for (int t = 0; t < trackCount; t++) {
                    // only tracks whose support level is exactly 4
                    if ((support[g][s][t] & 7) != 4) continue;
                    Format policy = source.formats[t];
                    policy.getClass();
                    candidates.add(new SlotInfo(g, source, t, policy));
                }
            }
        }
        return candidates;
    }

    /**
     * Builds the (id, label) pairs used for duplicate detection in two passes: first drops formats
     * that isForcedTrack reports as forced, then turns each remaining format into a ValuePair of
     * its id and display label, skipping formats whose id is null.
     */
    public static ArrayList toLanguageKeys(ArrayList formats) {
        ArrayList filtered = new ArrayList();
        Iterator formatIterator = formats.iterator();
        while (formatIterator.hasNext()) {
            Object item = formatIterator.next();
            Format format = (Format)item;
            PatternMatcher latinoPattern = SubtitleTrackLabels.LATINO_PATTERN;
            format.getClass();
            if (SubtitleTrackLabels.isForcedTrack(format.selectionFlags, format.language)) continue;
            filtered.add(item);
        }
        ArrayList result = new ArrayList();
        Iterator language = filtered.iterator();
        while (language.hasNext()) {
            ValuePair primary;
            Object raw = language.next();
            Format fmt = (Format)raw;
            if (fmt.id != null) {
                String string = SubtitleTrackLabels.getTrackLabel(fmt);
                primary = new ValuePair((String)fmt.id, string);
            } else {
                primary = null;
            }
            if (primary == null) continue;
            result.add(primary);
        }
        return result;
    }

    /**
     * Builds the TrackInfo the matcher chains inspect. A track counts as forced when its flags and
     * language say so or when its id is in frequentNamesNorm, which lets the subtitle path mark
     * rare duplicates as forced; the audio path passes an empty set, so only flags and language
     * count there.
     */
    public static TrackInfo toTrackInfo(Format format, Set frequentNamesNorm) {
        String category = SubtitleTrackLabels.classifyKey(format);
        String displayLabel = SubtitleTrackLabels.getTrackLabel(format);
        String formatLabel = format.label;
        String language = format.language;
        LanguageCategory lang = SubtitleTrackLabels.classifyTrack(formatLabel, language);
        int flags = format.selectionFlags;
        boolean forced;
        if (!SubtitleTrackLabels.isForcedTrack(flags, language) && !ListUtils.containsItem(frequentNamesNorm, format.id)) {
            forced = false;
        } else {
            forced = true;
        }
        String normalizedLanguage = SubtitleTrackLabels.stripDiacritics(language);
        boolean isHearingImpaired;
        audioDescription: {
            // isHearingImpaired comes from the diacritic-stripped language field: true when either
            // audio-description pattern matches it or StringUtils.containsWord finds any word from
            // AUDIO_DESCRIPTION_WORDS in it, false otherwise.
            if (!SubtitleTrackLabels.AUDIO_DESCRIPTION_PATTERN.matches(normalizedLanguage) && !((PatternMatcher)SubtitleTrackLabels.AUDIO_DESCRIPTION_REGEX.get()).matches(normalizedLanguage)) {
                List audioDescriptionWords = (List)SubtitleTrackLabels.AUDIO_DESCRIPTION_WORDS.get();
                if (audioDescriptionWords == null || !audioDescriptionWords.isEmpty()) {
                    Iterator iterator2 = audioDescriptionWords.iterator();
                    while (iterator2.hasNext()) {
                        String word = (String)iterator2.next();
                        if (StringUtils.containsWord(normalizedLanguage, word, false)) {
                            isHearingImpaired = true;
                            break audioDescription;
                        }
                    }
                }
                isHearingImpaired = false;
            } else {
                isHearingImpaired = true;
            }
        }
        // The last argument is bit 1 of selectionFlags, taken straight from the format.
        return new TrackInfo(category, displayLabel, lang, forced, isHearingImpaired, (flags & 1) != 0);
    }

    /**
     * Builds a TrackInfo for each supported audio track, reads the stored preferred id when
     * preferences are on, then runs a matcher chain over indices 0..n-1. When the chain yields
     * nothing it defers to the base selector and records that choice's TrackInfo instead.
     */
    @Override
    public final Pair selectAudioTrack(TrackMapping mapping, int[][][] rendererSupport, int[] rendererMixedSupport, ConfigOptions configOptions) {
        EmptySet emptySet = EmptySet.INSTANCE;
        ArrayList slots = PreferredTrackSelector.collectCandidates(mapping, rendererSupport, 1);
        // trackInfos stays parallel to slots: entry i describes slot i, which every index lookup
        // below relies on.
        ArrayList trackInfos = new ArrayList(CollectionUtils.capacityFor(slots, 10));
        for (Object item : slots) {
            SlotInfo slot = (SlotInfo)item;
            trackInfos.add(PreferredTrackSelector.toTrackInfo(slot.policy, emptySet));
        }
        String preferredAudioId;
        if (usePreferences) {
            SharedPreferences sharedPreferences = AppPreferences.prefs;
            // With preferences enabled, a missing prefs store ends the selection with an exception
            // rather than a default.
            if (sharedPreferences == null) {
                AppUtils.throwUninitialized("prefs");
                throw null;
            }
            preferredAudioId = sharedPreferences.getString("audio_preferido", null);
        } else {
            preferredAudioId = null;
        }
        LanguageTag languageTag = (LanguageTag)settings.getValue();
        // The chain depends on the tag: for "es" the preferred-id NameMatcher is followed by three
        // field mappers and a fallback; for any other tag it is followed by an ActionDispatcher
        // keyed on the tag, three mappers and a different fallback.
        Integer selected = (Integer)ListUtils.firstMatch(ArrayUtils.indicesOf(trackInfos),
                languageTag.tag.equals("es")
                ? new PredicateChainSelector(new NameMatcher(preferredAudioId, trackInfos, (byte)0), new ItemFieldMapper(trackInfos, (byte)3), new ItemFieldMapper(trackInfos, (byte)4), new ItemFieldMapper(trackInfos, (byte)5), new FallbackSelector((byte)22))
                : new PredicateChainSelector(new NameMatcher(preferredAudioId, trackInfos, (byte)1), new ActionDispatcher(languageTag, trackInfos, (byte)5), new ItemFieldMapper(trackInfos, (byte)6), new ItemFieldMapper(trackInfos, (byte)7), new ItemFieldMapper(trackInfos, (byte)0), new FallbackSelector((byte)21)));
        if (selected == null) {
            Pair selectedResult = super.selectAudioTrack(mapping, rendererSupport, rendererMixedSupport, configOptions);
            TrackInfo fallbackTrack;
            // The base selector may return null; selectedTrack is then cleared too, so a later
            // subtitle selection sees no current audio.
            if (selectedResult != null) {
                SelectionResult selection = (SelectionResult)selectedResult.first;
                TrackGroup group5 = selection.group;
                int index5 = selection.tracks[0];
                Format p = group5.formats[index5];
                p.getClass();
                fallbackTrack = PreferredTrackSelector.toTrackInfo(p, emptySet);
            } else {
                fallbackTrack = null;
            }
            selectedTrack = fallbackTrack;
            return selectedResult;
        }
        // selected indexes slots and trackInfos alike because both lists were built in the same
        // order.
        SlotInfo preferred2 = (SlotInfo)slots.get(selected);
        // position of the first slot that the configuration overrides, or -1
        int overriddenIndex = 0;
        Iterator iterator = slots.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                overriddenIndex = -1;
                break;
            }
            SlotInfo slot2 = (SlotInfo)iterator.next();
            // A slot counts as overridden only when its group has an override whose trackIndices
            // contains the slot's track index; an override without indices does not stop the scan.
            TrackOverride override = (TrackOverride)configOptions.extras.get(slot2.group);
            if (override != null) {
                if (override.trackIndices != null && override.trackIndices.contains(slot2.trackIndex)) {
                    break;
                }
            }
            overriddenIndex++;
        }
        // The recorded track may differ from the returned one: with slots [A, B, C], chosen index
        // 2 and an override naming B's track, selectedTrack becomes B's info while C is returned;
        // with no override it is C's info.
        selectedTrack = (TrackInfo)trackInfos.get(overriddenIndex < 0 ? selected.intValue() : overriddenIndex);
        return new Pair(new SelectionResult(preferred2.group, preferred2.trackIndex), preferred2.index);
    }

    /**
     * Picks a subtitle track from the stored key, the configured language and the audio recorded
     * in selectedTrack, returning null when nothing qualifies or when subtitles are turned off
     * with "-".
     */
    @Override
    public final Pair selectSubtitleTrack(TrackMapping mapping, int[][][] rendererSupport, ConfigOptions configOptions, String treatAsUserSelection) {
        ArrayList slots = PreferredTrackSelector.collectCandidates(mapping, rendererSupport, 3);
        ArrayList formats = new ArrayList(CollectionUtils.capacityFor(slots, 10));
        for (Object item : slots) {
            SlotInfo slot = (SlotInfo)item;
            formats.add(slot.policy);
        }
        // Ids returned by collectFrequentNames make their tracks count as forced in the TrackInfo
        // list built next.
        Set frequentNames = collectFrequentNames(PreferredTrackSelector.toLanguageKeys(formats));
        ArrayList trackInfos = new ArrayList(CollectionUtils.capacityFor(slots, 10));
        for (Object item : slots) {
            SlotInfo slot2 = (SlotInfo)item;
            trackInfos.add(PreferredTrackSelector.toTrackInfo(slot2.policy, frequentNames));
        }
        TrackInfo currentTrack = selectedTrack;
        // Ignored text selection flags of -3 (all but forced) force the "forzados" path below, whatever the stored preference
        // says.
        boolean forcedFlag = configOptions.valueU == -3;
        String preferredSubtitle;
        if (usePreferences) {
            SharedPreferences sharedPreferences = AppPreferences.prefs;
            if (sharedPreferences == null) {
                AppUtils.throwUninitialized("prefs");
                throw null;
            }
            preferredSubtitle = sharedPreferences.getString("subtitulos_preferidos", null);
        } else {
            preferredSubtitle = null;
        }
        if (forcedFlag) {
            preferredSubtitle = "forzados";
        }
        boolean showSubAlways = AppPreferences.isSubtitlesAlways();
        LanguageTag languageTag = (LanguageTag)settings.getValue();
        // With no recorded audio the category defaults to OTRO and the audio is treated as not
        // matching the language.
        LanguageCategory user = currentTrack != null ? currentTrack.category : LanguageCategory.OTRO;
        boolean currentMatchesLanguage = currentTrack != null && languageTag.matches(currentTrack);
        // One ranking chain serves every branch below; it starts with an ActionDispatcher keyed on
        // the audio's category, so the same candidates can rank differently for different audio.
        PredicateChainSelector strategy = new PredicateChainSelector(new ActionDispatcher(user, trackInfos, (byte)4), new ItemFieldMapper(trackInfos, (byte)1), new ItemFieldMapper(trackInfos, (byte)2), new FallbackSelector((byte)20));
        ArrayList matching = new ArrayList();
        Iterator indexIterator = ArrayUtils.indicesOf(trackInfos).iterator();
        while (indexIterator.hasNext()) {
            Object index = indexIterator.next();
            if (languageTag.matches((TrackInfo)trackInfos.get(((Number)index).intValue()))) {
                matching.add(index);
            }
        }
        ArrayList forcedIndices = new ArrayList();
        ArrayList regularIndices = new ArrayList();
        // Splits the language-matching indices into forced and regular lists, keeping their order.
        for (Object index : matching) {
            if (((TrackInfo)trackInfos.get(((Number)index).intValue())).forced) {
                forcedIndices.add(index);
                continue;
            }
            regularIndices.add(index);
        }
        Integer selectedIdx;
        select: {
            // "-" disables subtitles: nothing is chosen even when forced tracks exist.
            if (AppUtils.equalsNullSafe(preferredSubtitle, "-")) {
                selectedIdx = null;
            } else if (AppUtils.equalsNullSafe(preferredSubtitle, "forzados")) {
                // When the audio is in another language, the forced candidates become forced
                // tracks of any language whose label equals the audio's label; with matching audio
                // the language-filtered forced list is kept.
                if (!currentMatchesLanguage) {
                    forcedIndices = new ArrayList();
                    Iterator iterator = ArrayUtils.indicesOf(trackInfos).iterator();
                    while (iterator.hasNext()) {
                        Object index = iterator.next();
                        int position = ((Number)index).intValue();
                        if (((TrackInfo)trackInfos.get(position)).forced
                                && AppUtils.equalsNullSafe(((TrackInfo)trackInfos.get(position)).label, currentTrack != null ? currentTrack.label : null)) {
                            forcedIndices.add(index);
                        }
                    }
                }
                selectedIdx = (Integer)ListUtils.firstMatch(forcedIndices, strategy);
                // If that yields nothing, every forced track is tried regardless of language or
                // label.
                if (selectedIdx == null) {
                    ArrayList allForced = new ArrayList();
                    Iterator iterator = ArrayUtils.indicesOf(trackInfos).iterator();
                    while (iterator.hasNext()) {
                        Object index = iterator.next();
                        if (((TrackInfo)trackInfos.get(((Number)index).intValue())).forced) {
                            allForced.add(index);
                        }
                    }
                    selectedIdx = (Integer)ListUtils.firstMatch(allForced, strategy);
                }
            } else {
                // A stored key is tried first against non-forced tracks with exactly that key, in
                // any language; a miss falls through to the language rules.
                if (preferredSubtitle != null) {
                    ArrayList sameKey = new ArrayList();
                    Iterator iterator = ArrayUtils.indicesOf(trackInfos).iterator();
                    while (iterator.hasNext()) {
                        Object index = iterator.next();
                        int position = ((Number)index).intValue();
                        if (!((TrackInfo)trackInfos.get(position)).forced && AppUtils.equalsNullSafe(((TrackInfo)trackInfos.get(position)).key, preferredSubtitle)) {
                            sameKey.add(index);
                        }
                    }
                    Number number = (Integer)ListUtils.firstMatch(sameKey, strategy);
                    if (number != null) {
                        selectedIdx = number.intValue();
                        break select;
                    }
                }
                // Audio already in the configured language with "always" off gets only forced
                // subtitles; otherwise regular language matches come first and forced ones are the
                // fallback.
                if (currentMatchesLanguage && !showSubAlways) {
                    selectedIdx = (Integer)ListUtils.firstMatch(forcedIndices, strategy);
                } else {
                    selectedIdx = (Integer)ListUtils.firstMatch(regularIndices, strategy);
                    if (selectedIdx == null) {
                        selectedIdx = (Integer)ListUtils.firstMatch(forcedIndices, strategy);
                    }
                }
            }
        }
        // Maps the winning index back to its slot and returns a one-track selection paired with
        // that slot's index field.
        if (selectedIdx != null) {
            SlotInfo selectedValue = (SlotInfo)slots.get(selectedIdx);
            SelectionResult selection = new SelectionResult(selectedValue.group, new int[]{selectedValue.trackIndex});
            return new Pair(selection, selectedValue.index);
        }
        return null;
    }

    /**
     * Returns ids of subtitle tracks that share a label with at least one other track but have far
     * lower counts than the highest one. Pairs are joined with their counts (a missing count is
     * 0), grouped by label in first-seen order, and single-member groups are ignored. Example: ids
     * A, B, C with one label and counts 12, 2 and 0 give a maximum of 12; 2×5=10 and 0 are within
     * 12 while 60 is not, so B and C are returned.
     */
    public final Set collectFrequentNames(List langKeys) {
        Map counts2 = this.usageCounts;
        // Without any counts nothing can be compared, so the shared empty set is returned.
        if (counts2.isEmpty()) {
            return EmptySet.INSTANCE;
        }
        PatternMatcher latinoPattern = SubtitleTrackLabels.LATINO_PATTERN;
        ArrayList arr = new ArrayList(CollectionUtils.capacityFor(langKeys, 10));
        Iterator iterator2 = langKeys.iterator();
        while (iterator2.hasNext()) {
            ValuePair knownMapping = (ValuePair)iterator2.next();
            String id = (String)knownMapping.first;
            String normalized = (String)knownMapping.second;
            AtomicInteger atomicInteger = (AtomicInteger)counts2.get(id);
            arr.add(new Triple(id, normalized, Integer.valueOf(atomicInteger != null ? atomicInteger.get() : 0)));
        }
        HashSet frequentNames2 = new HashSet();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object entry : arr) {
            String string = (String)((Triple)entry).second;
            Object group = linkedHashMap.get(string);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(string, group);
            }
            ((List)group).add(entry);
        }
        for (List group : (Collection<List>)linkedHashMap.values()) {
            if (group.size() < 2) continue;
            Iterator groupIterator = group.iterator();
            if (!groupIterator.hasNext()) {
                ErrorUtils.emptyCollection();
                frequentNames2 = null;
                break;
            }
            int maxCount = ((Number)((Triple)groupIterator.next()).third).intValue();
            while (groupIterator.hasNext()) {
                int score = ((Number)((Triple)groupIterator.next()).third).intValue();
                if (maxCount < score) {
                    maxCount = score;
                }
            }
            // Groups whose top count is below 5 are skipped, so counts 4 and 0 flag nothing.
            if (maxCount >= 5) {
                // ids used at most a fifth as often as the most used id with the same label
                ArrayList rareEntries = new ArrayList();
                for (Object entry : group) {
                    if (((Number)((Triple)entry).third).intValue() * 5 <= maxCount) {
                        rareEntries.add(entry);
                    }
                }
                for (Object entry : rareEntries) {
                    frequentNames2.add((String)((Triple)entry).first);
                }
            }
        }
        return frequentNames2;
    }
}
